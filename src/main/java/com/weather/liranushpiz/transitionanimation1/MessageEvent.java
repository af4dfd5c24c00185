/*
 * Bundles a WeatherForecast element, its position, a view and the list it came from into one event
 * object.
 */
package com.weather.liranushpiz.transitionanimation1;

import android.view.View;

import java.util.List;

public class MessageEvent {
    public WeatherForecast element;
    public int position;
    public View view;
    public List<WeatherForecast> weather;

    /**
     * Stores the list reference as given.
     */
    public MessageEvent(int position, WeatherForecast element, View v, List<WeatherForecast> weather) {
        this.element = element;
        this.view = v;
        this.position = position;
        this.weather = weather;
    }
}
