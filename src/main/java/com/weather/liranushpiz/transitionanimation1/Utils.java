/*
 * Static one-line reads of a single named value from an org.json JSONObject. Each delegates to the
 * getter of the same type, so the coercion rules and exceptions are that getter's.
 */
package com.weather.liranushpiz.transitionanimation1;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads one named value of a JSON object; a missing name throws JSONException.
 */
public class Utils {

    public static JSONObject getObject(String tagName, JSONObject jObj) throws JSONException {
        return jObj.getJSONObject(tagName);
    }

    public static String getString(String tagName, JSONObject jObj) throws JSONException {
        return jObj.getString(tagName);
    }

    /**
     * Reads a double and narrows it to float, keeping about seven significant digits; 1013.25, for
     * example, survives unchanged.
     */
    public static float getFloat(String tagName, JSONObject jObj) throws JSONException {
        return (float) jObj.getDouble(tagName);
    }

    public static int getInt(String tagName, JSONObject jObj) throws JSONException {
        return jObj.getInt(tagName);
    }

    public static double getDouble(String tagName, JSONObject jObj) throws JSONException {
        return jObj.getDouble(tagName);
    }
}
