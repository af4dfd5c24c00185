package com.weather.liranushpiz.transitionanimation1;

/**
 * object containing all weather data
 */

public class Weather {


    /**
     * place, times and uv are not created here and stay null until assigned. Network reads place
     * and uv directly after parsing.
     */
    public Place place;

    // weather location time
    public Times times;

    public CurrentCondition currentCondition = new CurrentCondition();
    public Temperature temperature = new Temperature();
    public Wind wind = new Wind();

    // weather uv index
    public UV uv;

    // weather forecast
    public WeatherForecast wf = new WeatherForecast();

    public Snow snow = new Snow();
    public Clouds clouds = new Clouds();

    // icon weather object
    public String iconData;
}
