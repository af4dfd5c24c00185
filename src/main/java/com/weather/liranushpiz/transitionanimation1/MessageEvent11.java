/*
 * Event carrying a list of UV objects, as given.
 */
package com.weather.liranushpiz.transitionanimation1;

import java.util.List;

public class MessageEvent11 {
    List<UV> data;

    public MessageEvent11(List<UV> data) {
        this.data = data;
    }
}
