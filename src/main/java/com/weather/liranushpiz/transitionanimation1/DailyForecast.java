/*
 * Holds one day's values as independent mutable fields with unchecked setters. When an instance
 * carries only a UV entry, the other fields keep their defaults: 0 for the numbers and null for
 * the texts. ForecastTest builds both kinds this way, one holding only a description and the other
 * only a UV value.
 */
package com.weather.liranushpiz.transitionanimation1;

/**
 * One day of the daily forecast, or, from the daily UV answer, that day's UV index alone.
 */
public class DailyForecast {
    private int id;
    private String main;
    private String description;
    private String icon;
    private double temperature;
    /**
     * Humidity, pressure and speed are ints, so a caller holding a fractional reading must convert
     * it before calling the setter. CurrentCondition holds the same readings as floats.
     */
    private int humidity;
    private int pressure;
    private int speed;
    /**
     * A whole-number index. A card turns it into a band text, which ForecastTest checks for sample
     * values.
     */
    private int UV;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getMain() {
        return main;
    }

    public void setMain(String main) {
        this.main = main;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public double getTemperature() {
        return temperature;
    }

    public void setTemperature(double temperature) {
        this.temperature = temperature;
    }

    public int getHumidity() {
        return humidity;
    }

    public void setHumidity(int humidity) {
        this.humidity = humidity;
    }

    public int getPressure() {
        return pressure;
    }

    public void setPressure(int pressure) {
        this.pressure = pressure;
    }

    public int getSpeed() {
        return speed;
    }

    public void setSpeed(int speed) {
        this.speed = speed;
    }

    public int getUV() {
        return UV;
    }

    public void setUV(int UV) {
        this.UV = UV;
    }
}
