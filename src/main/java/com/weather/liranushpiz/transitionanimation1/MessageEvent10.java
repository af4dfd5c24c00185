/*
 * Event carrying a list of Times objects, as given.
 */
package com.weather.liranushpiz.transitionanimation1;

import java.util.List;

class MessageEvent10 {
    List<Times> weather;

    public MessageEvent10(List<Times> weather) {
        this.weather = weather;
    }
}
