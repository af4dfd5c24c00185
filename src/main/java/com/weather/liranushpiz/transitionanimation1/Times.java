/*
 * Holds a time zone id and a name as two strings, stored as given with no checks.
 */
package com.weather.liranushpiz.transitionanimation1;

/**
 * Time zone of a location.
 */
public class Times {
    private String timeZoneId;
    private String timeZoneName;

    public String getTimeZoneId() {
        return timeZoneId;
    }

    public void setTimeZoneId(String timeZoneId) {
        this.timeZoneId = timeZoneId;
    }

    public void setTimeZoneName(String timeZoneName) {
        this.timeZoneName = timeZoneName;
    }
}
