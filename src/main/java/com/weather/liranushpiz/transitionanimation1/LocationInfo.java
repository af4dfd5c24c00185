package com.weather.liranushpiz.transitionanimation1;

/**
 * Holds an icon id and a title, both set directly.
 */
public class LocationInfo {
    int iconId;
    String title;
}
