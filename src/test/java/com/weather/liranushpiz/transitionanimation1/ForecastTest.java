/*
 * Tests the forecast built from the weather server's data: the seven-row list on the main screen,
 * the detail card a row opens, a DetailActivity opened before any UV data and closed at once, the
 * UV bands on a card, and the date labels. The expected dates come from day(), so they hold
 * whatever day the test runs.
 */
package com.weather.liranushpiz.transitionanimation1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

public class ForecastTest extends AppTest {

    /**
     * Position p is today plus p+1 days, formatted in the default locale. Position 0 is tomorrow,
     * and position 5 is six days ahead.
     */
    private static String day(int position, String pattern) {
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DATE, position + 1);
        return new SimpleDateFormat(pattern).format(day.getTime());
    }

    @Test
    public void theMainScreenListsSevenDays() {
        lastCity("Paris, FR");
        MainActivity main = launchMain();
        RecyclerView list = (RecyclerView) main.findViewById(R.id.rvForecast);
        // The server's daily forecast gives one row for each of seven days.
        assertEquals(7, list.getAdapter().getItemCount());
        View row = list.findViewHolderForAdapterPosition(5).itemView;
        assertEquals(day(5, "EEEE"), text(row, R.id.itemDay));
        assertEquals(day(5, "dd/MMM"), text(row, R.id.itemDate));
        assertEquals("2.4°", text(row, R.id.itemMax));
        assertEquals("-1.2°", text(row, R.id.itemMin));
        assertEquals("Snow", text(row, R.id.itemMain));
        // iconImage shows the icon as text, namely the weather_snowy string.
        assertEquals(main.getString(R.string.weather_snowy), text(row, R.id.iconImage));
        final List<WeatherForecast> tapped = new ArrayList<>();
        ((ForecastAdapter) list.getAdapter()).setOnItemClickListener((position, v, forecast) -> tapped.add(forecast));
        row.performClick();
        assertEquals("Snow", tapped.get(0).getMain());
    }

    @Test
    public void tappingTheFourthRowOpensThatDaysDetail() {
        lastCity("Paris, FR");
        MainActivity main = launchMain();
        ((RecyclerView) main.findViewById(R.id.rvForecast)).findViewHolderForAdapterPosition(3).itemView.performClick();
        DetailActivity detail = next(DetailActivity.class);
        RecyclerView pager = (RecyclerView) detail.findViewById(R.id.rvh);
        View card = pager.getChildAt(0);
        assertEquals(3, pager.getChildAdapterPosition(card));
        assertEquals(day(3, "EEEE"), text(card, R.id.tvDayOfWeek));
        int color = ((TextView) card.findViewById(R.id.tvDayOfWeek)).getCurrentTextColor();
        // Each color channel must be above 200 out of 255, which makes a light text color.
        assertTrue("light on blue", Color.red(color) > 200 && Color.green(color) > 200 && Color.blue(color) > 200);
        assertEquals("19.2°C", text(card, R.id.tvDeg));
        assertEquals("thunderstorm", text(card, R.id.tvDescription));
        assertEquals("Humidity:     70%", text(card, R.id.tvHumidity));
        // Wind and pressure share one view, separated by a newline.
        assertEquals("Wind: 9.0 m/s\nPressure: 1004.0 in hPa", text(card, R.id.windView));
        assertEquals("UV Index:    MODERATE", text(card, R.id.itemUV1));
        // Only hour ranges are checked here: 05 to 08 for sunrise and 16 to 22 for sunset.
        assertTrue(text(card, R.id.tvSunrise2).matches("0[5-8]:\\d\\d"));
        assertTrue(text(card, R.id.tvSunset2).matches("1[6-9]:\\d\\d|2[0-2]:\\d\\d"));
        Toolbar toolbar = (Toolbar) ((ViewGroup) detail.findViewById(R.id.bar)).getChildAt(0);
        assertEquals("Paris", toolbar.getTitle().toString());
        // The navigation button is the toolbar's ImageButton child, and clicking it must finish
        // the detail screen.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
        assertTrue(detail.isFinishing());
    }

    @Test
    public void aDetailOpenedBeforeAnyUvWithABareCityAndLeftAtOnce() {
        // A city without a comma still gives the title "Paris". With no UV loaded yet the card
        // reads N/A, and the dialog shown on open must be gone once the activity is destroyed.
        lastCity("Paris");
        ActivityController<DetailActivity> controller = Robolectric.buildActivity(DetailActivity.class,
                new Intent(app, DetailActivity.class).putExtra("POSITION", 0)).setup();
        Toolbar toolbar = (Toolbar) ((ViewGroup) controller.get().findViewById(R.id.bar)).getChildAt(0);
        assertEquals("Paris", toolbar.getTitle().toString());
        View card = ((RecyclerView) controller.get().findViewById(R.id.rvh)).getChildAt(0);
        assertEquals("UV Index:    N/A", text(card, R.id.itemUV1));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        controller.pause().stop().destroy();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void theCardsUvBands() {
        // Each UV value is paired by index with the band text the card must show; 0 reads N/A and
        // 11 reads EXTREAM.
        int[] uv = {0, 2, 3, 6, 8, 11};
        String[] band = {"N/A", "LOW", "MODERATE", "HIGH", "VERY HIGH", "EXTREAM"};
        List<DailyForecast> days = new ArrayList<>();
        List<DailyForecast> uvs = new ArrayList<>();
        for (int value : uv) {
            // Each forecast day carries only a description, and each UV entry carries only a UV
            // value.
            DailyForecast day = new DailyForecast();
            day.setDescription("d");
            days.add(day);
            DailyForecast dayUv = new DailyForecast();
            dayUv.setUV(value);
            uvs.add(dayUv);
        }
        DailyAdapter adapter = new DailyAdapter(app, days, uvs);
        FrameLayout parent = new FrameLayout(app);
        for (int i = 0; i < uv.length; i++) {
            // Each position is bound into a fresh holder directly, with no RecyclerView involved.
            RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(parent, 0);
            adapter.onBindViewHolder(holder, i);
            assertEquals("UV Index:    " + band[i], text(holder.itemView, R.id.itemUV1));
        }
    }

    @Test
    public void dateLabelsStartTomorrow() {
        // Two blank forecasts are enough, because the labels depend only on the position; position
        // 1 is the day after tomorrow.
        List<WeatherForecast> forecast = new ArrayList<>(Arrays.asList(new WeatherForecast(), new WeatherForecast()));
        ForecastAdapter adapter = new ForecastAdapter(app, forecast);
        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(app), 0);
        adapter.onBindViewHolder(holder, 1);
        assertEquals(day(1, "EEEE"), text(holder.itemView, R.id.itemDay));
        assertEquals(day(1, "dd/MMM"), text(holder.itemView, R.id.itemDate));
    }
}
