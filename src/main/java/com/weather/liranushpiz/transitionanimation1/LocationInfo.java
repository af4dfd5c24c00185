package com.weather.liranushpiz.transitionanimation1;

/**
 * Holds an icon id, a title and, in the edit list, the saved city's key, all set directly.
 */
public class LocationInfo {
    int iconId;
    String title;
    String key;
}
