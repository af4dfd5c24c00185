package com.weather.liranushpiz.transitionanimation1;

/**
 * One day of the forecast list: a daily forecast with its maximum and minimum temperatures.
 */
public class WeatherForecast extends DailyForecast {
    private double max;
    private double min;

    public double getMax() {
        return max;
    }

    public void setMax(double max) {
        this.max = max;
    }

    public double getMin() {
        return min;
    }

    public void setMin(double min) {
        this.min = min;
    }
}
