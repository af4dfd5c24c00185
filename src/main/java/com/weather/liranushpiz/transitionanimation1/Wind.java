package com.weather.liranushpiz.transitionanimation1;

/**
 * Wind speed in the units of the request (m/s for metric).
 */
public class Wind {
    private float speed;

    public float getSpeed() {
        return speed;
    }

    public void setSpeed(float speed) {
        this.speed = speed;
    }
}
