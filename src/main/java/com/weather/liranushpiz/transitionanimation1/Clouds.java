/*
 * Plain holder for one integer precipitation value, read and written through a getter and setter.
 */
package com.weather.liranushpiz.transitionanimation1;

public class Clouds {
    private int precipitations;

    public int getPrecipitations() {return precipitations;}
    public void setPrecipitations(int precipitations) {this.precipitations = precipitations;}
}
