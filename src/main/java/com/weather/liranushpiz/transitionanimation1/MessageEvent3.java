/*
 * Event carrying a fixed message, a counter and a list of LocationInfo entries.
 */
package com.weather.liranushpiz.transitionanimation1;

import java.util.ArrayList;

public class MessageEvent3 {

    public final String message;
    public int counter;
    ArrayList<LocationInfo> list;

    public MessageEvent3(String message, int counter, ArrayList<LocationInfo> information) {
        this.message = message;
        this.counter = counter;
        // Keeps the caller's list reference, so later changes to that list are visible here.
        this.list=information;
    }

}
