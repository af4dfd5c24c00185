/*
 * Binds a list of daily forecasts to the rows of a RecyclerView and reports row taps to an
 * optional listener. For each row, onBindViewHolder reads the stored sunrise and sunset times and
 * the temperature unit preference. It then picks a glyph and colour from the forecast's condition
 * id through setWeatherIcon, formats the high and low, and labels the row with a day counted
 * forward from today by its position. MyHolder looks up the row views once and forwards clicks
 * with the tapped position and forecast. The list passed to the constructor is used as given, so
 * the row count and order follow it.
 */
package com.weather.liranushpiz.transitionanimation1;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.preference.PreferenceManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

class ForecastAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Replaced by the constructor with the caller's list; rows index straight into it, so adapter
     * positions match list positions.
     */
    public List<WeatherForecast> data = Collections.emptyList();
    public LayoutInflater inflater;
    /**
     * Holds the forecast of the last tapped row, set in handleClick; it is null when the tap came
     * with no valid position.
     */
    WeatherForecast element;
    Context context;
    int currentPos = 0;
    private OnItemClickListener onItemClickListener;
    Typeface weatherFont;
    SharedPreferences sharedConfig, spSunStatus;
    /**
     * Shared by all adapters: "EEEE" gives the full weekday name and "dd/MMM" gives the two-digit
     * day and short month name, both in the default locale.
     */
    private final static SimpleDateFormat sdfDay = new SimpleDateFormat("EEEE");
    private final static SimpleDateFormat sdfMonth = new SimpleDateFormat("dd/MMM");

    // Creates Constructor
    public ForecastAdapter(Context context, List<WeatherForecast> data) {
        this.context = context;
        this.data = data;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        // Inflating with attachToRoot false lets the RecyclerView add the row itself, while parent
        // still supplies the layout params.
        View view = inflater.inflate(R.layout.list_row_day, parent, false);
        MyHolder holder = new MyHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        MyHolder myHolder = (MyHolder) holder;
        final WeatherForecast current = data.get(position);

        // Get icon font
        weatherFont = Typeface.createFromAsset(context.getAssets(), "weather.ttf");
        // Both times are read as milliseconds and default to 0 when never stored; setWeatherIcon
        // compares them with the current time.
        spSunStatus = context.getSharedPreferences("SUNSTATUS", Context.MODE_PRIVATE);
        long sunrise = spSunStatus.getLong("SUNRISE", 0);
        long sunset = spSunStatus.getLong("SUNSET", 0);
        myHolder.iconImage.setTypeface(weatherFont);

        // set icon weather
        String icon = setWeatherIcon(current.getId(), sunrise, sunset, myHolder.iconImage);

        // Formatting tempetures
        sharedConfig = PreferenceManager.getDefaultSharedPreferences(context);
        // Only these two exact strings are handled, and any other stored value sets neither
        // temperature view; the default makes a missing preference show Celsius.
        String tempv = sharedConfig.getString("pref_temperature", "Celsius(°C)");
        if (tempv.equals("Celsius(°C)")) {
            // "#.#" keeps at most one decimal and drops a trailing zero, so 12.34 shows as 12.3
            // and 18.0 shows as 18.
            DecimalFormat decimalFormat = new DecimalFormat("#.#");
            String tempFormatMaxC = decimalFormat.format(current.getMax());
            String tempFormatMinC = decimalFormat.format(current.getMin());
            myHolder.itemTempMax.setText(tempFormatMaxC +"°");
            myHolder.itemTempMin.setText(tempFormatMinC +"°");

        } else if(tempv.equals("Fahrenheit (°F)")) {

            //set temp Fahrenheit
            double fMax = current.getMax() * 9 / 5 + 32;
            // Same conversion as the high: a low of 20 becomes 20 * 9 / 5 + 32 = 68, shown as
            // "68°".
            double fMin = current.getMin() * 9 / 5 + 32;

            DecimalFormat decimalFormat2 = new DecimalFormat("#.#");
            String tempFormatMaxF =decimalFormat2.format(fMax);
            String tempFormatMinF = decimalFormat2.format(fMin);
            myHolder.itemTempMax.setText(tempFormatMaxF +"°");
            myHolder.itemTempMin.setText(tempFormatMinF +"°");
        }

        // Rest of data set
        myHolder.itemMain.setText(current.getMain());
        // The glyph string from setWeatherIcon is drawn in the icon font set above; an empty
        // string leaves the icon blank.
        myHolder.iconImage.setText(icon);

        // Set day & date
        Date d = new Date();
        Calendar gc = new GregorianCalendar();
        gc.setTime(d);
        // Position 0 is one day after today, position 1 is two days after, and so on; the calendar
        // rolls over month and year ends.
        gc.add(Calendar.DAY_OF_MONTH, position + 1);
        myHolder.itemDay.setText(sdfDay.format(gc.getTime()));
        myHolder.itemDate.setText(sdfMonth.format(gc.getTime()));
    }

    /**
     * Maps a condition id to a glyph and, as a side effect, sets the colour of iconImage. Only id
     * 800 depends on the time: it gives the sun in yellow when now lies in [sunrise, sunset),
     * otherwise the night glyph in white, which is also the result when both stored times are 0.
     * Other ids are grouped by hundreds, so 503 gives 5 and dark-gray rain, and 801 gives 8 and
     * clouds. A group with no case returns an empty string and leaves the colour unchanged.
     */
    private String setWeatherIcon(int actualId, long sunrise, long sunset, TextView iconImage) {
        int id = actualId / 100;
        String icon = "";
        if (actualId == 800) {
            long currentTime = new Date().getTime();
            if (currentTime >= sunrise && currentTime < sunset) {
                icon = context.getString(R.string.weather_sunny);
                iconImage.setTextColor(context.getResources().getColor(R.color.yellow));
            } else {
                icon = context.getString(R.string.weather_clear_night);
                iconImage.setTextColor(context.getResources().getColor(R.color.white));
            }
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

    // override the getitemcount
    @Override
    public int getItemCount() {
        // The count is read from the list on every call, so changes to the list appear once the
        // adapter is notified.
        return data.size();
    }

    /**
     * Until a listener is set, handleClick ignores taps and returns false.
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public class MyHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

        public TextView itemDay, itemDate, itemTempMax, itemTempMin, itemMain,iconImage, itemHumidity;
        public View lineView ;
        public RelativeLayout relativeLayout;

        public MyHolder(View view) {
            super(view);

            // Views are found once per holder and reused on every bind.
            itemDay = (TextView) view.findViewById(R.id.itemDay);
            itemDate = (TextView) view.findViewById(R.id.itemDate);
            itemTempMax = (TextView) view.findViewById(R.id.itemMax);
            itemTempMin = (TextView) view.findViewById(R.id.itemMin);
            relativeLayout = (RelativeLayout) view.findViewById(R.id.rl);
            itemMain = (TextView) view.findViewById(R.id.itemMain);
            iconImage = (TextView) view.findViewById(R.id.iconImage);

            //Setup the click listener
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            handleClick(v);
        }

        //This is our helper method from which we will handle the clicks
        private boolean handleClick(View v) {
            // This can be RecyclerView.NO_POSITION while the row is being removed; it is passed on
            // unchanged, with no forecast.
            int pos = getAdapterPosition();
            // With no listener, nothing is read and false is returned; otherwise the forecast is
            // looked up only for a real position.
            if (onItemClickListener != null) {
                element = pos == RecyclerView.NO_POSITION ? null : data.get(pos);
                onItemClickListener.onItemClick(pos, v, element);
                return true;
            }
            else
                return false;
        }
    }

    // Creates an onItemClick actions
    public interface OnItemClickListener {
        /**
         * position may be RecyclerView.NO_POSITION, and in that case main is null.
         */
        void onItemClick(int position, View v,WeatherForecast main);
    }
}
