/*
 * Checks JSONWeatherParser's methods on small JSON strings. Text that is not JSON, or that lacks
 * fields the parser needs, must give null. A current-weather answer without a visibility key gives
 * visibility 0, and one with the key keeps its value.
 */
package com.weather.liranushpiz.transitionanimation1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class JSONWeatherParserTest {

    /**
     * A current-weather answer for Paris with one weather entry and no visibility key. The tests
     * build their variants from it by string replacement, so each replaced fragment must match
     * this text exactly.
     */
    private static final String CURRENT = "{\"coord\":{\"lat\":48.85,\"lon\":2.35},"
            + "\"weather\":[{\"id\":800,\"main\":\"Clear\",\"description\":\"sky is clear\",\"icon\":\"01d\"}],"
            + "\"main\":{\"temp\":20,\"humidity\":60,\"pressure\":1013,\"temp_min\":14,\"temp_max\":23},"
            + "\"wind\":{\"speed\":10},\"dt\":1700000000,\"sys\":{\"country\":\"FR\",\"sunrise\":1,\"sunset\":2},\"name\":\"Paris\"}";

    @Test
    public void badOrShortAnswersGiveNull() {
        assertNull(JSONWeatherParser.getWeather("not json"));
        // Emptying the weather array must give null rather than a partly filled Weather.
        assertNull(JSONWeatherParser.getWeather(CURRENT.replace("[{\"id\":800,\"main\":\"Clear\",\"description\":\"sky is clear\",\"icon\":\"01d\"}]", "[]")));
        assertNull(JSONWeatherParser.getForecastWeather("{\"list\":[{\"temp\":{\"max\":1}}]}"));
        assertNull(JSONWeatherParser.getDailyForecaUV("{\"fcd\":[{\"uv\":1},{\"uv\":2}]}"));
        assertNull(JSONWeatherParser.getWeatherUv("{}"));
        assertNull(JSONWeatherParser.getLocationTimes("{\"timeZoneName\":\"x\"}"));
    }

    @Test
    public void missingVisibilityIsZero() {
        Weather weather = JSONWeatherParser.getWeather(CURRENT);
        assertEquals(0, weather.place.getVisibility());
        assertEquals(1013f, weather.currentCondition.getPressure(), 0);
        assertEquals(9000, JSONWeatherParser.getWeather(CURRENT.replace("\"name\"", "\"visibility\":9000,\"name\"")).place.getVisibility());
    }
}
