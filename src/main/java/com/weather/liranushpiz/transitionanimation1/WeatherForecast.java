package com.weather.liranushpiz.transitionanimation1;

/**
 * One day of the forecast list: weather id, texts, icon code, temperatures, humidity, pressure
 * and wind speed.
 */
public class WeatherForecast {
    private int id;
    private String main;
    private String description;
    private String icon;
    private double max;
    private double min;
    private double temperature;
    private int humidity;
    private int pressure;
    private int speed;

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

    public void setDescription(String description) {
        this.description = description;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public double getMax() {
        return max;
    }

    public void setMax(double max) {
        this.max = max;
    }

    public double getMin() {
        return min;
    }

    public void setMin(double min) {
        this.min = min;
    }

    public void setTemperature(double temperature) {
        this.temperature = temperature;
    }

    public void setHumidity(int humidity) {
        this.humidity = humidity;
    }

    public void setPressure(int pressure) {
        this.pressure = pressure;
    }

    public void setSpeed(int speed) {
        this.speed = speed;
    }
}
