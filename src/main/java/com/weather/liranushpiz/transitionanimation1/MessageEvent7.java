/*
 * Event carrying a time zone id string.
 */
package com.weather.liranushpiz.transitionanimation1;

public class MessageEvent7 {
    String timeZoneId;

    public MessageEvent7(String timeZoneId) {
        this.timeZoneId = timeZoneId;
    }
}
