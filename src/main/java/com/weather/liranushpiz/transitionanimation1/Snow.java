/*
 * Holds a single snow precipitation figure as a plain int, with a getter and setter.
 */
package com.weather.liranushpiz.transitionanimation1;

/**
 * class containing snow data
 */
public class Snow {

    private int precipitations;

    public int getPrecipitations() {
        return precipitations;
    }

    public void setPrecipitations(int precipitations) {
        this.precipitations = precipitations;
    }
}
