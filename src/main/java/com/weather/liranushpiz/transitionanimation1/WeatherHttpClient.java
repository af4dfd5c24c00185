package com.weather.liranushpiz.transitionanimation1;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Blocking HTTP GETs for the weather data; each returns the body, or null on failure. The system
 * property weather.server (e.g. http://127.0.0.1:8089), when set, replaces the scheme and host of
 * every request.
 */
public class WeatherHttpClient {

    private static final String BASE_URL = "http://api.openweathermap.org/data/2.5/weather?q=";
    private static final String FORECAST_URL = "http://api.openweathermap.org/data/2.5/forecast/daily?q=";
    private static final String IMG_URL = "http://openweathermap.org/img/w/";
    private static final String API_KEY = "&APPID=YOUR_OPENWEATHERMAP_API_KEY";

    // current weather; the query is "City,CC&units=metric"
    public String getWeatherData(String location) {
        return get(BASE_URL + location + API_KEY);
    }

    // daily forecast; the query adds "&cnt=7"
    public String getForecastData(String location) {
        return get(FORECAST_URL + location + API_KEY);
    }

    public String getWeatherUvData(String url) {
        return get(url);
    }

    public String getLocationTimes(String url) {
        return get(url);
    }

    public String getWeatherForecaUV(String url) {
        return get(url);
    }

    public Bitmap getNotificationImage(String icon) {
        InputStream is = open(IMG_URL + icon + ".png");
        return is == null ? null : BitmapFactory.decodeStream(is);
    }

    private String get(String url) {
        InputStream is = open(url);
        if (is == null) {
            return null;
        }
        try {
            ByteArrayOutputStream buffer = new ByteArrayOutputStream();
            byte[] chunk = new byte[4096];
            for (int n; (n = is.read(chunk)) != -1; ) {
                buffer.write(chunk, 0, n);
            }
            is.close();
            return buffer.toString("UTF-8");
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    // spaces in a query ("London, UK") are sent encoded
    private InputStream open(String url) {
        String server = System.getProperty("weather.server");
        if (server != null) {
            url = server + url.substring(url.indexOf('/', url.indexOf("//") + 2));
        }
        try {
            HttpURLConnection con = (HttpURLConnection) new URL(url.replace(" ", "%20")).openConnection();
            con.setRequestMethod("GET");
            return con.getInputStream();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
