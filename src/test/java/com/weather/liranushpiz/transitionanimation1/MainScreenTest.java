package com.weather.liranushpiz.transitionanimation1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class MainScreenTest extends AppTest {

    @Test
    public void launchShowsTheLastCitysCurrentWeather() {
        lastCity("Paris, FR");
        MainActivity main = launchMain();
        assertEquals("20°C", text(main, R.id.tvDeg));
        assertEquals("sky is clear", text(main, R.id.tvDescription));
        assertEquals("Clear.", text(main, R.id.tvMain));
        assertEquals("Humidity:    60.0%", text(main, R.id.tvHumidity));
        assertEquals("Visibility:     9 km", text(main, R.id.itemVisibility));
        assertEquals("Wind: 10.0 m/s\nPressure: 1013.0 in hPa", text(main, R.id.windView));
        assertEquals("UV Index:    MODERATE", text(main, R.id.itemUV));
        assertEquals("Feels like:    19.5°C", text(main, R.id.tvFeels));
        assertTrue(text(main, R.id.tvUpdate).startsWith("Last update: "));
        assertTrue(text(main, R.id.tvSunrise1).matches("0[5-8]:\\d\\d"));
        assertTrue(text(main, R.id.tvSunset1).matches("1[6-9]:\\d\\d|2[0-2]:\\d\\d"));
    }
}
