/*
 * Event carrying a snapshot of current conditions and place data. It holds the weather id,
 * temperature, humidity, texts, update time, visibility, coordinates, pressure, wind speed and sun
 * times.
 */
package com.weather.liranushpiz.transitionanimation1;

/**
 * Carries the current weather data
 */
public class MessageEvent5 {

    public int weatherId;
    public double temp;
    public float humidity;
    public String description;
    public String main;
    public long lastUpdate;
    public int visibility;
    public float lat;
    public float lng;
    public double speed;
    public float pressure;
    public long sunrise;
    public long sunset;

    /**
     * The parameter order differs from the field order: pressure comes before speed, and both
     * follow lat and lng. Positional callers must pass the values in this order, or pressure and
     * speed are swapped.
     */
    public MessageEvent5(int weatherId, double temp, float humidity,
                         String description, String main, long lastupdate, int visibility,float lat,float lng, float pressure,double speed, long sunrise,long sunset) {
        this.weatherId=weatherId;
        this.temp = temp;
        this.humidity = humidity;
        this.description=description;
        this.main=main;
        this.lastUpdate=lastupdate;
        this.visibility=visibility;
        this.lat=lat;
        this.lng=lng;
        this.speed=speed;
        this.pressure=pressure;
        this.sunrise=sunrise;
        this.sunset=sunset;
    }

}
