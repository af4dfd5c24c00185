/*
 * Event carrying a single cityCode string taken from a response.
 */
package com.weather.liranushpiz.transitionanimation1;

public class MessageEvent1 {
    public String cityCode;

    public MessageEvent1(String response) {
        cityCode = response;
    }
}
