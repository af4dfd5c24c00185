/*
 * Event carrying one cityCode string passed to the constructor.
 */
package com.weather.liranushpiz.transitionanimation1;

public class MessageEvent2 {
    public String cityCode;
    public MessageEvent2(String code) {
        cityCode = code;
    }
}
