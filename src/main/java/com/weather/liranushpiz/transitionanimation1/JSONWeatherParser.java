/*
 * Converts JSON response strings into the app's model objects. Current conditions become a Weather
 * holding a Place and condition data. Forecast lists become WeatherForecast or DailyForecast
 * lists, and a UV array becomes seven DailyForecast entries. Time zone and UV payloads become
 * Times or UV objects. Every method is static and keeps no state: each parses its own string into
 * a fresh JSONObject and fills newly created models. Each one catches JSONException, prints the
 * stack trace and returns null rather than a partly filled result, so callers must check for null
 * before use.
 */
package com.weather.liranushpiz.transitionanimation1;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JSONWeatherParser {
    /**
     * Reads "coord", "sys", the top-level "dt", "name" and "visibility", the first entry of the
     * "weather" array, "main" and "wind". It writes the condition and wind values into the
     * currentCondition and wind members, which this method does not create itself.
     */
    public static Weather getWeather(String data) {
        Weather weather = new Weather();
        try
        {
            // A malformed or empty string makes the JSONObject constructor throw JSONException, so
            // such input ends in a null return.
            JSONObject jsonObject = new JSONObject(data);
            Place place = new Place();
            JSONObject coordinatesObj = Utils.getObject("coord", jsonObject);
            place.setLat(Utils.getFloat("lat", coordinatesObj));
            place.setLon(Utils.getFloat("lon", coordinatesObj));

            JSONObject sysObj = Utils.getObject("sys", jsonObject);
            place.setCountry(Utils.getString("country", sysObj));
            // The update time comes from the top-level "dt", while sunrise and sunset come from
            // the nested "sys" object.
            place.setLastupdate(Utils.getInt("dt", jsonObject));
            place.setSunrise(Utils.getInt("sunrise", sysObj));
            place.setSunset(Utils.getInt("sunset", sysObj));
            place.setCity(Utils.getString("name", jsonObject));
            // isNull is true both for a missing key and for an explicit JSON null, so a response
            // without "visibility" stores 0 instead of failing the whole parse.
            if (jsonObject.isNull("visibility")) {
                place.setVisibility(0);
            }
            else
                place.setVisibility(Utils.getInt("visibility", jsonObject));

            weather.place = place;
            JSONArray jsonArray = jsonObject.getJSONArray("weather");
            // Only the first condition is used. An empty "weather" array makes getJSONObject(0)
            // throw, and the method returns null.
            JSONObject jsonWeather = jsonArray.getJSONObject(0);
            weather.currentCondition.setWeatherId(Utils.getInt("id",jsonWeather));
            weather.currentCondition.setDescription(Utils.getString("description",jsonWeather));
            weather.currentCondition.setMain(Utils.getString("main",jsonWeather));
            weather.currentCondition.setIcon(Utils.getString("icon", jsonWeather));
            JSONObject mainObj = Utils.getObject("main", jsonObject);
            weather.currentCondition.setHumidity(Utils.getInt("humidity", mainObj));
            weather.currentCondition.setPressure(Utils.getInt("pressure", mainObj));
            weather.currentCondition.setMinTemp(Utils.getFloat("temp_min", mainObj));
            weather.currentCondition.setMaxTemp(Utils.getFloat("temp_max", mainObj));
            // The current temperature is read as a double, while the min and max above are read as
            // floats.
            weather.currentCondition.setTemperature(Utils.getDouble("temp", mainObj));
            JSONObject windObj = Utils.getObject("wind", jsonObject);
            weather.wind.setSpeed(Utils.getFloat("speed", windObj));

        }catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
        return weather;
    }




    /**
     * Builds one WeatherForecast per entry of "list", in array order. An empty array gives an
     * empty list, not null. A single entry missing any required key (for example "temp.max")
     * throws and discards the whole list with a null return.
     */
    public static List<WeatherForecast> getForecastWeather(String forecastData){
        List<WeatherForecast> data = new ArrayList<>();
        try {
            JSONObject jObj = new JSONObject(forecastData);
            JSONArray jArr = jObj.getJSONArray("list");

            for(int i = 0 ; i < jArr.length() ; i++ ){
                WeatherForecast weather = new WeatherForecast();
                JSONObject jDayForecast = jArr.getJSONObject(i);
                JSONObject jTempObj = jDayForecast.getJSONObject("temp");

                weather.setMax(jTempObj.getDouble("max"));
                weather.setMin(jTempObj.getDouble("min"));

                JSONObject jWeatherObj = jDayForecast.getJSONArray("weather").getJSONObject(0);

                weather.setMain(jWeatherObj.getString("main"));
                weather.setIcon(jWeatherObj.getString("icon"));
                weather.setId(jWeatherObj.getInt("id"));
                // The single temperature shown for the entry is the "day" value inside "temp",
                // next to its max and min.
                weather.setTemperature(jTempObj.getDouble("day"));
                weather.setHumidity(jDayForecast.getInt("humidity"));
                weather.setPressure(jDayForecast.getInt("pressure"));
                weather.setSpeed(jDayForecast.getInt("speed"));
                weather.setDescription(jWeatherObj.getString("description"));
                data.add(weather);
            }
        }catch(JSONException e){
            e.printStackTrace();
            return null;
        }
        return data;
    }

    /**
     * Always reads exactly seven entries of "fcd" and sets only their UV value. With fewer
     * entries, for example five, getJSONObject(5) throws on the sixth pass and the method returns
     * null instead of the five it already built.
     */
    public static List<DailyForecast> getDailyForecaUV(String forecaUV){
        List<DailyForecast> data = new ArrayList<>();
        try {
            JSONObject jObj = new JSONObject(forecaUV);
            JSONArray jArr = jObj.getJSONArray("fcd");

            // reads the UV index of the first seven days
            for(int i = 0 ; i < 7 ; i++ ){
                DailyForecast dailyUV = new DailyForecast();
                JSONObject jDayForecast = jArr.getJSONObject(i);

                dailyUV.setUV(jDayForecast.getInt("uv"));

                data.add(dailyUV);
            }
        }catch(JSONException e){
            e.printStackTrace();
            return null;
        }
        return data;
    }

    /**
     * Same walk over "list" as getForecastWeather, but it fills DailyForecast objects and skips
     * the max and min temperatures.
     */
    public static List<DailyForecast> getDailyForecast(String dailyForecast){
        List<DailyForecast> data = new ArrayList<>();
        try {
            JSONObject jObj = new JSONObject(dailyForecast);
            JSONArray jArr = jObj.getJSONArray("list");
            for(int i = 0 ; i < jArr.length() ; i++ ){
                DailyForecast daily = new DailyForecast();
                JSONObject jDayForecast = jArr.getJSONObject(i);
                JSONObject jTempObj = jDayForecast.getJSONObject("temp");
                daily.setTemperature(jTempObj.getDouble("day"));
                daily.setHumidity(jDayForecast.getInt("humidity"));
                daily.setPressure(jDayForecast.getInt("pressure"));
                daily.setSpeed(jDayForecast.getInt("speed"));
                JSONObject jWeatherObj = jDayForecast.getJSONArray("weather").getJSONObject(0);
                daily.setDescription(jWeatherObj.getString("description"));
                daily.setMain(jWeatherObj.getString("main"));
                daily.setIcon(jWeatherObj.getString("icon"));
                daily.setId(jWeatherObj.getInt("id"));
                data.add(daily);
            }
        }catch(JSONException e){
            e.printStackTrace();
            return null;
        }
        return data;
    }
    /**
     * Wraps the parsed Times in a new Weather's times member. getLocationTimesNEW parses the same
     * two keys but returns the Times directly.
     */
    public static Weather getLocationTimes(String times) {
        Weather weather = new Weather();
        try
        {
            JSONObject jsonObject = new JSONObject(times);
            Times times1 = new Times();
            times1.setTimeZoneId(Utils.getString("timeZoneId", jsonObject));
            times1.setTimeZoneName(Utils.getString("timeZoneName", jsonObject));

            weather.times = times1;


        }catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
        return weather;
    }


    /**
     * The UV index, feels-like text and observation time are all read from the nested
     * "current_observation" object, not the top level.
     */
    public static Weather getWeatherUv(String uvData) {
        Weather weather = new Weather();
        try
        {
            UV uv = new UV();
            JSONObject jsonObject = new JSONObject(uvData);
            JSONObject uvObj = Utils.getObject("current_observation", jsonObject);
            uv.setUvIndex(Utils.getDouble("UV", uvObj));
            uv.setFeelslike_c(Utils.getString("feelslike_c", uvObj));
            uv.setObservation_epoch(Utils.getInt("observation_epoch", uvObj));
            weather.uv = uv;
        }catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
        return weather;
    }

    /**
     * Reads the top-level "data" number as the UV index. The Weather exists only as a holder, and
     * the returned object is the same UV created above.
     */
    public static UV getSunForecast(String data){
        Weather weather = new Weather();
        UV uv = new UV();
        try
        {
            JSONObject jsonObject = new JSONObject(data);
            uv.setUvIndex(Utils.getDouble("data", jsonObject));
            weather.uv= uv;

        }catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
        return weather.uv;
    }


    /**
     * Returns the bare Times with "timeZoneId" and "timeZoneName", or null if either read fails.
     */
    public static Times getLocationTimesNEW(String times) {
        Times times1 = new Times();
        try
        {
            JSONObject jsonObject = new JSONObject(times);
            times1.setTimeZoneId(Utils.getString("timeZoneId", jsonObject));
            times1.setTimeZoneName(Utils.getString("timeZoneName", jsonObject));
        }catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
        return times1;
    }

    /**
     * Stores "data" through setData, whereas getSunForecast puts the same key into setUvIndex.
     */
    public static UV getWeatherUv2(String uvData) {
        Weather weather = new Weather();
        UV uv;
        try
        {
            uv = new UV();
            JSONObject jsonObject = new JSONObject(uvData);
            uv.setData(Utils.getDouble("data", jsonObject));
            weather.uv = uv;
        }catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
        return weather.uv;
    }
}
