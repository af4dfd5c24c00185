package com.weather.liranushpiz.transitionanimation1;

import java.util.List;

/**
 * Class for passing daily weather data
 */
public class MessageEvent12 {
    /**
     * The caller's list is stored by reference, not copied.
     */
    List<DailyForecast> data;

    public MessageEvent12(List<DailyForecast> data) {
        this.data = data;
    }
}
