/*
 * Stores the place and times of one observation as independent mutable fields. The setters keep
 * whatever they are given, and a field that was never set reads as 0 or null.
 */
package com.weather.liranushpiz.transitionanimation1;

/**
 * Where the current weather was observed: coordinates, country, city, visibility, and the update,
 * sunrise and sunset times in seconds.
 */
public class Place {
    /**
     * A float keeps about seven significant digits, enough for a coordinate such as 48.8566 but
     * not for many more decimals.
     */
    private float lat;
    private float lon;
    private String country;
    private String city;
    /**
     * The times are longs: a count of seconds above 2,147,483,647 fits in a long but would
     * overflow an int.
     */
    private long lastupdate;
    private long sunrise;
    private long sunset;
    private int visibility;

    public float getLat() {
        return lat;
    }

    public void setLat(float lat) {
        this.lat = lat;
    }

    public float getLon() {
        return lon;
    }

    public void setLon(float lon) {
        this.lon = lon;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public long getLastupdate() {
        return lastupdate;
    }

    public void setLastupdate(long lastupdate) {
        this.lastupdate = lastupdate;
    }

    public long getSunrise() {
        return sunrise;
    }

    public void setSunrise(long sunrise) {
        this.sunrise = sunrise;
    }

    public long getSunset() {
        return sunset;
    }

    public void setSunset(long sunset) {
        this.sunset = sunset;
    }

    public int getVisibility() {
        return visibility;
    }

    public void setVisibility(int visibility) {
        this.visibility = visibility;
    }
}
