/*
 * Event carrying a list of DailyForecast entries, optionally with a position index.
 */
package com.weather.liranushpiz.transitionanimation1;

import java.util.List;

public class MessageEvent9 {
    int position;
    List<DailyForecast> weather;

    public MessageEvent9(int position, List<DailyForecast> weather) {
        this.position = position;
        this.weather = weather;
}


    /**
     * This constructor leaves position at the int default of 0.
     */
    public MessageEvent9(List<DailyForecast> weather) {
        this.weather = weather;


    }
}
