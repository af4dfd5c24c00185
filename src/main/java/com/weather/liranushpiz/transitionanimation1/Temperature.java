package com.weather.liranushpiz.transitionanimation1;

/**
 * Temperature holder of a Weather; nothing reads or writes it yet.
 */
public class Temperature {
}
