/*
 * Starts background weather requests and broadcasts their results: each render method launches an
 * AsyncTask that fetches text through WeatherHttpClient on a worker thread, parses it with
 * JSONWeatherParser, and posts a MessageEvent on the default EventBus from the UI thread. A
 * current-conditions result triggers three follow-up requests (time zone, current UV, daily UV)
 * keyed by its coordinates. The static weather and weatherTimes fields are replaced by whichever
 * task or call finishes parsing last. Two synchronous helpers serve the notification service
 * instead.
 */
package com.weather.liranushpiz.transitionanimation1;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.util.Log;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Network and async task
 */

public class Network {

    // all weather data object
    public static Weather weather = new Weather();
    // weather timezone object
    public static Weather weatherTimes = new Weather();

    //weather current conditions
    public static void renderWeatherData(String city) {
        WeatherTask weatherTask = new WeatherTask();
        // The argument is a query fragment and '&units=metric' is joined onto it, so a city of
        // 'London' becomes 'London&units=metric'.
        weatherTask.execute(city + "&units=metric");
    }

    //weather uv data
    public static void renderWeatherUvData(float lat, float lng) {
        WeatherUvTask uvTask = new WeatherUvTask();
        // Coordinates are concatenated with Java's default float formatting, latitude first, then
        // longitude.
        uvTask.execute("http://api.wunderground.com/api/YOUR_WUNDERGROUND_API_KEY/conditions/q/" + lat + "," + lng + ".json");
    }

    // weather location time zone
    public static void renderWeatherSunriseSunset(float lat, float lng) {
        SunriseTask sunriseTask = new SunriseTask();
        // The location parameter takes latitude,longitude, and the parsed result feeds
        // SunriseTask.
        sunriseTask.execute("https://maps.googleapis.com/maps/api/timezone/json?location=" + lat + "," + lng + "&timestamp=1458000000&key=YOUR_GOOGLE_API_KEY");
    }

    // weather forecast object
    public static void renderWeatherForecastData(String locationLast) {
        ForecastWeatherTask forecastTask = new ForecastWeatherTask();
        // cnt=7 is appended alongside metric units; renderDailyForecastData builds the identical
        // fragment but parses the response differently.
        forecastTask.execute(locationLast + "&units=metric&cnt=7");
    }

    // daily forecast object
    public static void renderDailyForecastData(String locationLast) {
        DailyWeatherTask dailyTask = new DailyWeatherTask();
        dailyTask.execute(locationLast + "&units=metric&cnt=7");
    }

    // daily forecast UV data
    public static void renderDailyForecaUV(double lat, double lng) {
        DailyForecaUV forecaUV = new DailyForecaUV();
        // This query takes longitude before latitude, the reverse of the method's parameter order.
        forecaUV.execute("http://apitest.foreca.net/?lon=" + lng + "&lat=" + lat + "&key=YOUR_FORECA_API_KEY&format=json");
    }

    //Weather for update notification
    public static Weather renderWeatherDataForNotification(String location) {
        // Runs on the caller's thread with no AsyncTask, so it blocks until the fetch and parse
        // finish; it also replaces the shared static weather.
        String data = (new WeatherHttpClient()).getWeatherData(location);
        weather = JSONWeatherParser.getWeather(data);
        return weather;
    }


    // image weather for update notification
    public static Bitmap getWeatherImage(String icon) {
        return (new WeatherHttpClient()).getNotificationImage(icon);
    }

    //Async task to parse result string returned from weather current conditions to weather object
    public static class WeatherTask extends AsyncTask<String, Void, Weather> {
        /**
         * Parses on the worker thread and stores the result in the static weather as well as
         * returning it.
         */
        @Override
        protected Weather doInBackground(String... params) {
            // Convert String to Object
            String data = (new WeatherHttpClient()).getWeatherData(params[0]);
            weather = JSONWeatherParser.getWeather(data);
            return weather;
        }

        // post the weather data on the event bus
        @Override
        protected void onPostExecute(Weather weather) {
            super.onPostExecute(weather);

            // onPostExecute runs on the UI thread; the event carries thirteen values copied from
            // the parsed current condition, place and wind.
            EventBus.getDefault().post(new MessageEvent5(weather.currentCondition.getWeatherId(), weather.currentCondition.getTemperature(), weather.currentCondition.getHumidity(),
                    weather.currentCondition.getDescription(), weather.currentCondition.getMain(), weather.place.getLastupdate(), weather.place.getVisibility(),
                    weather.place.getLat(), weather.place.getLon(), weather.currentCondition.getPressure(), weather.wind.getSpeed(),
                    weather.place.getSunrise(), weather.place.getSunset()));
            // The three follow-ups start only after the event is posted, and each reuses the
            // parsed coordinates; the float values widen to double for the last call.
            renderWeatherSunriseSunset(weather.place.getLat(), weather.place.getLon());
            renderWeatherUvData(weather.place.getLat(), weather.place.getLon());
            renderDailyForecaUV(weather.place.getLat(), weather.place.getLon());
        }
    }

    // get current UV data from weatherUnderground
    public static class WeatherUvTask extends AsyncTask<String, Void, Weather> {
        @Override
        protected Weather doInBackground(String... params) {
            // current uv data
            String data = (new WeatherHttpClient()).getWeatherUvData(params[0]);
            // Stores the UV-only parse result in the shared static weather, replacing whatever
            // WeatherTask stored there.
            weather = JSONWeatherParser.getWeatherUv(data);
            return weather;
        }

        // post current UV data on the event bus
        @Override
        protected void onPostExecute(Weather uv) {
            super.onPostExecute(uv);
            // The last value is the device's current time in milliseconds, sent alongside the
            // observation epoch.
            EventBus.getDefault().post(new MessageEvent6(uv.uv.getUvIndex(), uv.uv.getFeelslike_c(), uv.uv.getObservation_epoch(), new Date().getTime()));
        }
    }

    // get forecast
    public static class ForecastWeatherTask extends AsyncTask<String, Void, List<WeatherForecast>> {
        /**
         * This field shadows the outer static weather inside the task, so doInBackground writes
         * only the task's own list.
         */
        List<WeatherForecast> weather = new ArrayList<WeatherForecast>();
        List<DailyForecast> daily = new ArrayList<DailyForecast>();

        @Override
        protected List<WeatherForecast> doInBackground(String... params) {
            String forecastData = (new WeatherHttpClient()).getForecastData(params[0]);
            weather = JSONWeatherParser.getForecastWeather(forecastData);
            return weather;
        }

        @Override
        protected void onPostExecute(List<WeatherForecast> weather) {
            EventBus.getDefault().post(new MessageEvent8(weather));
        }
    }

    // daily forecast
    public static class DailyWeatherTask extends AsyncTask<String, Void, List<DailyForecast>> {
        List<DailyForecast> data = new ArrayList<DailyForecast>();

        @Override
        protected List<DailyForecast> doInBackground(String... params) {
            // Uses the same fetch method as ForecastWeatherTask but parses the body as daily
            // forecasts.
            String dailyData = (new WeatherHttpClient()).getForecastData(params[0]);
            data = JSONWeatherParser.getDailyForecast(dailyData);
            return data;
        }

        @Override
        protected void onPostExecute(List<DailyForecast> weather) {
            EventBus.getDefault().post(new MessageEvent9(weather));
        }
    }

    // daily forecast with uv data from foreca
    public static class DailyForecaUV extends AsyncTask<String, Void, List<DailyForecast>> {

        @Override
        protected List<DailyForecast> doInBackground(String... params) {

            String forecaUV = (new WeatherHttpClient()).getWeatherForecaUV(params[0]);
            // The result goes straight to onPostExecute without touching any shared field.
            return JSONWeatherParser.getDailyForecaUV(forecaUV);
        }

        // post daily forecast with uv data on the event bus
        @Override
        protected void onPostExecute(List<DailyForecast> data) {
            EventBus.getDefault().post(new MessageEvent12(data));
        }
    }

    // location time zone
    public static class SunriseTask extends AsyncTask<String, Void, Weather> {
        @Override
        protected Weather doInBackground(String... params) {

            // parsing string to weatherTimes
            String times = (new WeatherHttpClient()).getLocationTimes(params[0]);
            Log.v("times", times);
            // Replaces the shared static weatherTimes; the onPostExecute parameter of the same
            // name shadows it.
            weatherTimes = JSONWeatherParser.getLocationTimes(times);
            return weatherTimes;
        }

        @Override
        protected void onPostExecute(Weather weatherTimes) {
            super.onPostExecute(weatherTimes);
            //post location time zone on the event bus
            EventBus.getDefault().post(new MessageEvent7(weatherTimes.times.getTimeZoneId()));
        }
    }
}
