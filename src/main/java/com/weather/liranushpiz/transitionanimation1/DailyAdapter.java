/*
 * Binds each DailyForecast of data to one card of a list and fills the card through MyHolder's
 * cached child views. On every bind, onBindViewHolder rereads three preference stores: SUNSTATUS,
 * the default preferences that pick units, and ZONEID with the coordinates and time zone. It
 * converts temperature, wind speed and pressure to the chosen unit and computes sunrise and sunset
 * for the card's day. It then maps the UV value at the same position to a band. setWeatherIcon
 * picks the glyph and its colour from the condition id, and the card at position 0 is dated
 * tomorrow.
 */
package com.weather.liranushpiz.transitionanimation1;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.preference.PreferenceManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.github.ahmadnemati.wind.WindView;
import com.luckycatlabs.sunrisesunset.SunriseSunsetCalculator;
import com.luckycatlabs.sunrisesunset.dto.Location;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

/**
 * One card per forecast day. data and dataUV are read at the same position; a day that dataUV
 * does not reach shows its UV as N/A.
 */
public class DailyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Full weekday name in the default locale, e.g. "Monday"; one static instance is shared by
     * every adapter.
     */
    private final static SimpleDateFormat sdfDay = new SimpleDateFormat("EEEE");
    /**
     * Day and short month, e.g. "05/Mar".
     */
    private final static SimpleDateFormat sdfMonth = new SimpleDateFormat("dd/MMM");
    /**
     * Drives getItemCount, and every bound position indexes into it.
     */
    public List<DailyForecast> data = Collections.emptyList();
    /**
     * May be shorter than data, which is why binding checks the size before reading it.
     */
    public List<DailyForecast> dataUV = Collections.emptyList();
    public LayoutInflater inflater;
    Context context;
    Typeface weatherFont;
    /**
     * These preference fields are reassigned on each bind rather than once in the constructor.
     */
    SharedPreferences sharedConfig;
    SharedPreferences spSunStatus;
    SharedPreferences spZone;
    String resultRise, resultSet;

    /**
     * Keeps references to the caller's lists rather than copies, so the caller's list objects are
     * what get read at bind time.
     */
    public DailyAdapter(Context context, List<DailyForecast> data, List<DailyForecast> dataUV) {
        this.context = context;
        this.data = data;
        inflater = LayoutInflater.from(context);
        this.dataUV = dataUV;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = inflater.inflate(R.layout.custom_row_daily_forecast, parent, false);

        MyHolder holder = new MyHolder(v);
        return holder;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        MyHolder myHolder = (MyHolder) holder;
        final DailyForecast current = data.get(position);
        final DailyForecast currentUV = position < dataUV.size() ? dataUV.get(position) : new DailyForecast();

        // The font is loaded from the assets again for every card that is bound.
        weatherFont = Typeface.createFromAsset(context.getAssets(), "weather.ttf");
        spSunStatus = context.getSharedPreferences("SUNSTATUS", Context.MODE_PRIVATE);
        // Both values default to 0 when SUNSTATUS holds nothing.
        long sunrise = spSunStatus.getLong("SUNRISE", 0);
        long sunset = spSunStatus.getLong("SUNSET", 0);


        myHolder.iconImage.setTypeface(weatherFont);

        // The glyph is computed here, which also sets the text colour, but it is only placed in
        // the view further down.
        String icon = setWeatherIcon(current.getId(), sunrise, sunset, myHolder.iconImage);
        myHolder.itemHumidity.setText("Humidity:     " + current.getHumidity() + "%");
        myHolder.itemDescription.setText(current.getDescription());
        myHolder.itemMain.setText(current.getMain());
        // Raw value with no unit; it is overwritten only when the preference matches one of the
        // two labels below exactly, otherwise it stays as is.
        myHolder.itemTemperature.setText(current.getTemperature() + "");

        sharedConfig = PreferenceManager.getDefaultSharedPreferences(context);
        String tempv = sharedConfig.getString("pref_temperature", "Celsius(°C)");
        if (tempv.equals("Celsius(°C)")) {
            // "#.#" keeps at most one decimal and drops a trailing zero: 21.46 gives "21.5", 20.0
            // gives "20".
            DecimalFormat decimalFormat = new DecimalFormat("#.#");

            String tempFormat = decimalFormat.format(current.getTemperature());
            myHolder.itemTemperature.setText(tempFormat + "°C");
        } else if (tempv.equals("Fahrenheit (°F)")) {
            double f = current.getTemperature();
            // Celsius to Fahrenheit: 20 gives 9*20/5+32 = 68, shown as "68°F".
            f = (9 * f) / 5 + 32;
            DecimalFormat decimalFormat = new DecimalFormat("#.#");
            String tempFormat = decimalFormat.format(f);
            myHolder.itemTemperature.setText(tempFormat + "°F");
        }

        // Speeds are taken to be in m/s; a preference value matching none of the three branches
        // sets no speed at all.
        String speedv = sharedConfig.getString("pref_wind", "m/s");
        if (speedv.equals("m/s")) {
            myHolder.windView.setWindSpeed(current.getSpeed());
            myHolder.windView.setWindSpeedUnit("m/s");
        } else if (speedv.equals("km/h")) {
            double kmh = current.getSpeed();
            // 5 m/s * 3.6 = 18 km/h.
            kmh *= 3.6;
            myHolder.windView.setWindSpeed((float) kmh);
            myHolder.windView.setWindSpeedUnit("km/h");
        } else if (speedv.equals("mph")) {
            double mph = current.getSpeed();
            // 5 m/s / 0.447 ≈ 11.19 mph.
            mph /= 0.447;
            myHolder.windView.setWindSpeed((float) mph);
            myHolder.windView.setWindSpeedUnit("mph");
        }

        // Pressure is taken to be in hPa; an unmatched preference sets no pressure.
        String pressurev = sharedConfig.getString("pref_pressure", "hPa");
        if (pressurev.equals("hPa")) {
            myHolder.windView.setPressure(current.getPressure());
            myHolder.windView.setPressureUnit("in hPa");
        } else if (pressurev.equals("kPa")) {
            double kPa = current.getPressure();
            // 1013 hPa * 0.1 = 101.3 kPa.
            kPa *= 0.1;
            myHolder.windView.setPressure((float) kPa);
            myHolder.windView.setPressureUnit("in kPa");
        } else if (pressurev.equals("mm/Hg")) {
            double mmhg = current.getPressure();
            // 1013 hPa * 0.75006 ≈ 759.8 mm/Hg.
            mmhg *= 0.75006;
            myHolder.windView.setPressure((float) mmhg);
            myHolder.windView.setPressureUnit("in mm/Hg");
        }

        myHolder.iconImage.setText(icon);
        // Started only after the speed and pressure for this card have been set.
        myHolder.windView.start();
        Log.v("getHumidity2", "" + current.getHumidity());
        Date d = new Date();
        final Calendar gc = new GregorianCalendar();
        gc.setTime(d);

        // The offset is position + 1, so position 0 is tomorrow; if today is Tuesday, position 0
        // shows Wednesday.
        gc.add(Calendar.DATE, position + 1);
        myHolder.itemDayOfWeek.setText(sdfDay.format(gc.getTime()));
        myHolder.itemDate.setText(sdfMonth.format(gc.getTime()));


        // The zone id and coordinates default to "" and 0,0 when nothing is stored.
        spZone = context.getSharedPreferences("ZONEID", Context.MODE_PRIVATE);
        String zoneId = spZone.getString("zoneid", "");
        double lat = spZone.getFloat("lat", 0);
        double lng = spZone.getFloat("lng", 0);


        Location location = new Location(lat, lng);

        // Builds a new calculator on each bind, so it always uses the zone and coordinates read
        // just above.
        SunriseSunsetCalculator calculator = new SunriseSunsetCalculator(location, zoneId);

        // Uses the same position + 1 day offset as the date labels, so the sun times match the day
        // that is shown.
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE, position + 1);
        String officialSunrise = calculator.getOfficialSunriseForDate(c);
        String officialSunset = calculator.getOfficialSunsetForDate(c);

        myHolder.itemSunrise.setText(officialSunrise);
        myHolder.itemSunset.setText(officialSunset);


        // UV comes from the parallel list, not from current.
        double uvIndex = currentUV.getUV();

        // 0 shows N/A, below 3 LOW, 3 to below 6 MODERATE, 6 to below 8 HIGH, 8 to below 11 VERY
        // HIGH, 11 and above EXTREAM. Negative values fall into LOW.
        if (uvIndex == 0)
            myHolder.itemUV.setText("UV Index:    N/A");
        else if (uvIndex < 3)
            myHolder.itemUV.setText("UV Index:    LOW");
        else if (uvIndex >= 3 && uvIndex < 6)
            myHolder.itemUV.setText("UV Index:    MODERATE");
        else if (uvIndex >= 6 && uvIndex < 8)
            myHolder.itemUV.setText("UV Index:    HIGH");
        else if (uvIndex >= 8 && uvIndex < 11)
            myHolder.itemUV.setText("UV Index:    VERY HIGH");
        else
            myHolder.itemUV.setText("UV Index:    EXTREAM");


        Drawable iconRise = context.getResources().getDrawable(R.mipmap.weather_sunrise_icon);
        // SRC_ATOP keeps the icon's alpha shape and replaces its colours with white.
        iconRise.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);
        myHolder.itemRise.setImageDrawable(iconRise);

        Drawable iconSet = context.getResources().getDrawable(R.mipmap.weather_sunset_icon);
        iconSet.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);
        myHolder.itemSet.setImageDrawable(iconSet);


    }

    /**
     * Groups by the hundreds digit: 501 / 100 = 5 gives rainy in dark gray. 800 is tested first
     * because 800 / 100 = 8 would otherwise give cloudy, while 801 still falls into case 8. A
     * hundreds digit outside 2, 3, 5, 6, 7 and 8 (e.g. 100) returns "" and leaves the text colour
     * unchanged.
     */
    private String setWeatherIcon(int actualId, long sunrise, long sunset, TextView iconImage) {

        int id = actualId / 100;
        String icon = "";
        if (actualId == 800) {
            icon = context.getString(R.string.weather_sunny);
            iconImage.setTextColor(context.getResources().getColor(R.color.yellow));
        } else {
            switch (id) {
                case 2:
                    icon = context.getString(R.string.weather_thunder);
                    iconImage.setTextColor(context.getResources().getColor(R.color.dark_gray));
                    break;
                case 3:
                    icon = context.getString(R.string.weather_drizzle);
                    iconImage.setTextColor(context.getResources().getColor(R.color.ligth_gray));
                    break;
                case 5:
                    icon = context.getString(R.string.weather_rainy);
                    iconImage.setTextColor(context.getResources().getColor(R.color.dark_gray));
                    break;
                case 6:
                    icon = context.getString(R.string.weather_snowy);
                    iconImage.setTextColor(context.getResources().getColor(R.color.white));

                    break;
                case 7:
                    icon = context.getString(R.string.weather_foggy);
                    iconImage.setTextColor(context.getResources().getColor(R.color.ligth_gray));

                    break;
                case 8:
                    icon = context.getString(R.string.weather_cloudy);
                    iconImage.setTextColor(context.getResources().getColor(R.color.ligth_gray));
                    break;

            }
        }
        return icon;
    }


    @Override
    public int getItemCount() {
        // The count comes from data alone; dataUV never limits it.
        return data.size();
    }


    /**
     * Looks up each child view once per inflated row, so binding needs no further findViewById
     * calls.
     */
    public static class MyHolder extends RecyclerView.ViewHolder {
        public TextView itemTemperature, itemDate, itemDescription, itemSunrise, itemSunset, itemHumidity, itemDayOfWeek, itemWind, itemUV, itemMain;
        public TextView iconImage;
        public ImageView itemRise, itemSet;
        WindView windView;
        /**
         * Field initializers run after super(v) has set itemView, so itemView is already non-null
         * here.
         */
        RelativeLayout container = (RelativeLayout) itemView.findViewById(R.id.item_layout_container);

        public MyHolder(View v) {
            super(v);
            itemDayOfWeek = (TextView) v.findViewById(R.id.tvDayOfWeek);
            itemDate = (TextView) v.findViewById(R.id.tvDate);
            itemTemperature = (TextView) v.findViewById(R.id.tvDeg);
            itemDescription = (TextView) v.findViewById(R.id.tvDescription);

            itemHumidity = (TextView) v.findViewById(R.id.tvHumidity);

            iconImage = (TextView) v.findViewById(R.id.imageView);

            itemWind = (TextView) v.findViewById(R.id.tvWind);
            itemUV = (TextView) v.findViewById(R.id.itemUV1);
            itemMain = (TextView) v.findViewById(R.id.tvMain);
            windView = (WindView) v.findViewById(R.id.windView);
            itemSunrise = (TextView) v.findViewById(R.id.tvSunrise2);
            itemSunset = (TextView) v.findViewById(R.id.tvSunset2);
            itemRise = (ImageView) v.findViewById(R.id.ivrise);
            itemSet = (ImageView) v.findViewById(R.id.ivset);


        }
    }

}
