/*
 * Event carrying UV index, feels-like text, observation time and a further time value.
 */
package com.weather.liranushpiz.transitionanimation1;

public class MessageEvent6 {
    /**
     *  contains uvIndex, observation_epoch, feels_like and last update.
     */

    double uvIndex;
    long observation_epoch;
    String feelsLike_c;
    long time;

    /**
     * feelslike_c comes before observation_epoch here, unlike the field order above.
     */
    public MessageEvent6(double uvIndex, String feelslike_c, long observation_epoch, long time) {
        this.uvIndex = uvIndex;
        this.feelsLike_c = feelslike_c;
        this.observation_epoch = observation_epoch;
        this.time = time;
    }
}
