package com.weather.liranushpiz.transitionanimation1;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

public class AlarmReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {


            // Last location the user entered; with none stored, "London, UK" (the city the main
            // screen shows) is passed to the service.
            SharedPreferences spLast = context.getSharedPreferences("INPUTLOCATIONSLAST", Context.MODE_PRIVATE);
            String locationLast = spLast.getString("locationsL", "London, UK");

            Intent serviceIntent = new Intent(context, WeatherService.class);
            serviceIntent.putExtra("LOCATION1", locationLast);
            context.startService(serviceIntent);
    }
}
