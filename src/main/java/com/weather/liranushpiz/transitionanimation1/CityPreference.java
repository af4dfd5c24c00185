/*
 * Class with a single package-private SharedPreferences field and no methods.
 */
package com.weather.liranushpiz.transitionanimation1;

import android.content.SharedPreferences;

public class CityPreference  {

  SharedPreferences sp;

}
