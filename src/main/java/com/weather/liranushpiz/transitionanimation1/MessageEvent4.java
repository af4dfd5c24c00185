package com.weather.liranushpiz.transitionanimation1;

public class MessageEvent4 {
    /**
     * Carries sunrise, sunset, local time and the overall weather description.
     */
    public String description;
    public long sunrise;
    public long sunset;
    public long localTime;

    /**
     * The three times share the long type, so swapping these arguments compiles silently.
     */
    public MessageEvent4(String description, long sunrise, long sunset, long localTime) {
        this.description = description;
        this.sunrise = sunrise;
        this.sunset = sunset;
        this.localTime=localTime;
    }
}
