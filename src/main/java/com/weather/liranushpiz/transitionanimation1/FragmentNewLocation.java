package com.weather.liranushpiz.transitionanimation1;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

/**
 * Adds a city, typed as "City, Country", to the saved cities and makes it the last city.
 */
public class FragmentNewLocation extends Fragment {

    EditText etAddCity;
    Button btnSave;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_new_location, container, false);
        etAddCity = (EditText) view.findViewById(R.id.etAddCity);
        btnSave = (Button) view.findViewById(R.id.btnSave);
        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveCity();
            }
        });
        return view;
    }

    private void saveCity() {
        String city = etAddCity.getText().toString().trim();
        // DetailActivity and the edit list cut the title at the first comma.
        if (!city.contains(",")) {
            etAddCity.setError("Enter the city as \"City, Country\"");
            return;
        }
        // INPUTLOCATIONS holds only cities, under the first free key "locations" + i.
        SharedPreferences sp = getActivity().getSharedPreferences("INPUTLOCATIONS", Context.MODE_PRIVATE);
        int i = 0;
        while (sp.contains("locations" + i)) {
            i++;
        }
        sp.edit().putString("locations" + i, city).commit();
        getActivity().getSharedPreferences("INPUTLOCATIONSLAST", Context.MODE_PRIVATE).edit()
                .putString("locationsL", city).commit();
        getActivity().finish();
    }
}
