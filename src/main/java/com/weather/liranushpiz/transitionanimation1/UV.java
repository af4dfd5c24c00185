/*
 * Plain data holder for current UV readings: a numeric index, a feels-like Celsius value kept as
 * text, an observation epoch value, and an extra double named data.
 */
package com.weather.liranushpiz.transitionanimation1;

/**
 * weather current uv index object
 */
public class UV {

    private double uvIndex;
    private String feelslike_c;
    private double data;
    /**
     * Network sends this in MessageEvent6 next to the device's current millisecond time.
     */
    private long observation_epoch;

    public double getData() {
        return data;
    }

    public void setData(double data) {
        this.data = data;
    }

    public long getObservation_epoch() {
        return observation_epoch;
    }

    public void setObservation_epoch(long observation_epoch) {
        this.observation_epoch = observation_epoch;
    }


    public String getFeelslike_c() {
        return feelslike_c;
    }

    public void setFeelslike_c(String feelslike_c) {
        this.feelslike_c = feelslike_c;
    }

    public double getUvIndex() {
        return uvIndex;
    }

    public void setUvIndex(double uvIndex) {
        this.uvIndex = uvIndex;
    }
}
