/*
 * Holds the current weather for one place as plain mutable fields behind getters and setters. No
 * setter checks its argument, so a null text is stored as null and a number that was never set
 * reads as 0. The fields are independent of each other; nothing here derives one value from
 * another.
 */
package com.weather.liranushpiz.transitionanimation1;

/**
 * Current conditions: weather id, texts, icon code, humidity, pressure and temperatures.
 */
public class CurrentCondition {
    /**
     * The id, the two texts and the icon code are kept exactly as given; nothing here maps an id
     * to a text or an icon.
     */
    private int weatherId;
    private String description;
    private String main;
    private String icon;
    private float humidity;
    private float pressure;
    private float minTemp;
    private float maxTemp;
    /**
     * A double, unlike the float minTemp and maxTemp, so comparing it with them widens the floats
     * to double.
     */
    private double temperature;

    public int getWeatherId() {
        return weatherId;
    }

    public void setWeatherId(int weatherId) {
        this.weatherId = weatherId;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getMain() {
        return main;
    }

    public void setMain(String main) {
        this.main = main;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public float getHumidity() {
        return humidity;
    }

    public void setHumidity(float humidity) {
        this.humidity = humidity;
    }

    public float getPressure() {
        return pressure;
    }

    public void setPressure(float pressure) {
        this.pressure = pressure;
    }

    public float getMinTemp() {
        return minTemp;
    }

    public void setMinTemp(float minTemp) {
        this.minTemp = minTemp;
    }

    public float getMaxTemp() {
        return maxTemp;
    }

    public void setMaxTemp(float maxTemp) {
        this.maxTemp = maxTemp;
    }

    public double getTemperature() {
        return temperature;
    }

    public void setTemperature(double temperature) {
        this.temperature = temperature;
    }
}
