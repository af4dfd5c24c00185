/*
 * Shows the saved locations from the "INPUTLOCATIONS" preferences as an editable list, and lets
 * the user open the add-city screen or delete selected entries. The list is built once, when the
 * view is created, by turning each stored entry into a LocationInfo with a short title and the
 * entry's key. While the fragment is started it listens on the default EventBus for MessageEvent3,
 * which carries how many rows are selected and which ones. A positive count switches the header
 * into remove mode, and tapping REMOVE deletes the matching keys and closes the activity.
 */
package com.weather.liranushpiz.transitionanimation1;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FragmentEditLocation extends Fragment {

    AppBarLayout barE;
    Toolbar toolbarE;
    RecyclerView rve;
    EditLocationsAdapter editAdapter;
    SharedPreferences sp;
    ArrayList<LocationInfo> locations2Remove = new ArrayList<>();
    SharedPreferences.Editor e;
    int counter;
    TextView tvTitleScreen, tvRemove, tvAddCity;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_edit_location, container, false);
        barE = (AppBarLayout) view.findViewById(R.id.barE);
        // The toolbar is taken as the first child of the app bar, and its navigation button closes
        // the whole activity rather than popping a fragment.
        Toolbar toolbar = (Toolbar)barE.getChildAt(0);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });

        rve = (RecyclerView) view.findViewById(R.id.rve);
        tvTitleScreen = (TextView) view.findViewById(R.id.tvEditLocation);
        tvRemove = (TextView) view.findViewById(R.id.remove);
        tvAddCity = (TextView) view.findViewById(R.id.tvAddCity);
        tvAddCity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FragmentNewLocation fragmentNewLocation = new FragmentNewLocation();
                // Replacing the container and adding the change to the back stack lets Back return
                // to this list instead of leaving the activity.
                FragmentTransaction transaction = getFragmentManager().beginTransaction();
                transaction.replace(R.id.container, fragmentNewLocation);
                transaction.addToBackStack(null);
                transaction.commit();
                getActivity().overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up);
            }
        });

        setuprv(); // Sets up adapter
        tvTitleScreen.setText("EDIT LOCATIONS");
        // The remove label starts empty and is filled in only after an event reports a selection.
        tvRemove.setText("");
        return view;
    }

    private void setuprv() {
        // The data is read once here, so later changes to the stored locations do not refresh this
        // adapter.
        editAdapter = new EditLocationsAdapter(getActivity(), getData());
        rve.setAdapter(editAdapter);
        rve.setLayoutManager(new LinearLayoutManager(getActivity()));
    }

    public List<LocationInfo> getData() {
        sp = getActivity().getSharedPreferences("INPUTLOCATIONS", Context.MODE_PRIVATE);
        List<LocationInfo> data = new ArrayList<>();
        LocationInfo current;

        // Every entry in the file becomes a row, whatever its key, and rows follow the map's
        // iteration order; for a value such as "London UK" the title is "London".
        Map<String, ?> allEntries = sp.getAll();
        for ( Map.Entry<String, ?> entry : allEntries.entrySet()) {
            current = new LocationInfo();
            current.iconId = R.mipmap.ic_location_on_black_18dp;
            // The title is the text before the first comma, or else before the first space; a
            // value with neither is the title as it is.
            String title0 = entry.getValue().toString();
            if(title0.contains(",")) {
                current.title = title0.substring(0, title0.indexOf(","));
            } else {
                current.title = title0.split(" ")[0];
            }
            current.key = entry.getKey();
            // This assignment replaces the one above, so every row ends up with the delete icon.
            current.iconId = R.mipmap.delete75;
            data.add(current);
        }
        return data;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registering here and unregistering in onStop means events arrive only while the fragment
        // is started, and on the main thread as the subscriber requests.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent3(final MessageEvent3 event) {
        // Each event replaces the REMOVE click listener, so a tap acts only on the list from the
        // latest event; a count of zero or below restores the title and hides the button.
        if (event.counter > 0) {
            tvTitleScreen.setText(event.counter + " selected");
            tvRemove.setText("REMOVE");
            tvRemove.setVisibility(View.VISIBLE);
            sp = getActivity().getSharedPreferences("INPUTLOCATIONS", Context.MODE_PRIVATE);

            tvRemove.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Map<String,?> allEntries = sp.getAll();
                    locations2Remove = event.list;

                    e = sp.edit();
                    counter = sp.getInt("counter",0);
                    for (int i = 0; i<locations2Remove.size() ; i++) {
                        String s = locations2Remove.get(i).key;
                        for (Map.Entry<String, ?> entry : allEntries.entrySet()) {
                            // Matching is by key, so only the selected entry is removed, not
                            // others that share its title.
                            if (entry.getKey().equals(s)) {
                                e.remove(entry.getKey());
                                // Each removal is committed at once, so the entries are already
                                // gone from storage when the activity finishes below; a selected
                                // key with no stored entry is skipped.
                                e.commit();
                            }
                        }
                    }
                    // The activity is closed instead of the list being reloaded here.
                    getActivity().finish();
                }
            });

        } else {
            tvTitleScreen.setText("EDIT LOCATIONS");
            tvRemove.setVisibility(View.GONE);
        }
    }

    private void orderSharedPrefs() {
        for (int i=0;i<counter;i++) {
            String s = sp.getString("locations" +(i+1),"");
            e.putString("locations" +i,s);
            e.commit();
        }
    }

    /**
     * The home item closes the activity, like the toolbar's navigation button, and other items go
     * to the default handling.
     */
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
        case android.R.id.home:
            getActivity().finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public interface OnFragmentInteractionListener {
        public void onFragmentInteraction(Uri uri);
    }
}
