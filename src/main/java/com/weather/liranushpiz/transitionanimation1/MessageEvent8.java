/*
 * Event carrying a list of WeatherForecast entries, as given.
 */
package com.weather.liranushpiz.transitionanimation1;

import java.util.List;

public class MessageEvent8 {
    List<WeatherForecast> weather;

    public MessageEvent8(List<WeatherForecast> weather) {
        this.weather = weather;
    }
}
