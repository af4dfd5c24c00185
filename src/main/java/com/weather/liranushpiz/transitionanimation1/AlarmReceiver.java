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
            SharedPreferences sp3 = context.getSharedPreferences("INPUTLOCATIONSLAST", Context.MODE_PRIVATE);
            String locationLast = sp3.getString("locationsL", "London, UK");

            Intent intent1 = new Intent(context, WeatherService.class);
            intent1.putExtra("LOCATION1", locationLast);
            context.startService(intent1);
    }
}
