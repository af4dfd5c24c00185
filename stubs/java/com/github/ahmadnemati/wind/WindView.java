// Stand-in for the WindView library view (not served by any registry): just the members the app
// calls; it shows the wind speed and the pressure with their units as text.
package com.github.ahmadnemati.wind;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.Locale;

public class WindView extends TextView {
    private float windSpeed;
    private String windSpeedUnit = "";
    private float pressure;
    private String pressureUnit = "";

    public WindView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setWindSpeed(float windSpeed) {
        this.windSpeed = windSpeed;
    }

    public void setWindSpeedUnit(String windSpeedUnit) {
        this.windSpeedUnit = windSpeedUnit;
    }

    public void setPressure(float pressure) {
        this.pressure = pressure;
    }

    public void setPressureUnit(String pressureUnit) {
        this.pressureUnit = pressureUnit;
    }

    // shows the values set so far
    public void start() {
        setText(String.format(Locale.US, "Wind: %.1f %s\nPressure: %.1f %s", windSpeed, windSpeedUnit, pressure, pressureUnit));
    }
}
