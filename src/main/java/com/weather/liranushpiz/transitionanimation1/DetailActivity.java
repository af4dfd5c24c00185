/*
 * Shows the forecast days of the last entered location as a horizontally paged list, opened at the
 * position passed in the intent. onCreate goes fullscreen, holds back the enter transition and
 * puts the city name in the toolbar. onResume loads the stored UV list, shows a progress dialog
 * and asks Network for the daily forecast. The result arrives as a MessageEvent9 on the main
 * thread, and only while the activity is registered between onStart and onStop. That handler
 * builds the adapter from the result and the UV list and sets up the shared-element transition.
 */
package com.weather.liranushpiz.transitionanimation1;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SnapHelper;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DetailActivity extends AppCompatActivity {

    RecyclerView recyclerView;

    Toolbar toolbarSettings;

    TextView tvToolbarDetails;


    private DailyAdapter adapter;
    int currentPosition;
    SharedPreferences spLast;
    List<WeatherForecast> weather;
    AppBarLayout bar;
    ProgressDialog progressDialog;
    Handler handler;

    List<DailyForecast> dataUV = new ArrayList<DailyForecast>();
    DailyForecast df = new DailyForecast();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // The enter transition is held back here, and onMessageEvent9 calls TransitionHelper once
        // the list has been filled.
        ActivityCompat.postponeEnterTransition(DetailActivity.this);

        setContentView(R.layout.activity_detail);
        bar = (AppBarLayout) findViewById(R.id.bar);


        getIntent().getLongExtra("ITEM_ID", -1);
        // Requires the intent to carry extras; a missing POSITION key reads as 0.
        currentPosition = getIntent().getExtras().getInt("POSITION");

        //toolbar title
        Toolbar toolbar = (Toolbar) bar.getChildAt(0);
        spLast = getSharedPreferences("INPUTLOCATIONSLAST", Context.MODE_PRIVATE);
        String locationLast = spLast.getString("locationsL", "London, UK");
        // Title is the text before the first comma: "London, UK" gives "London", "London" stays.
        String locationLast1 = locationLast.split(",")[0];

        toolbar.setTitle(locationLast1);


        // Tapping the toolbar's navigation icon closes the screen.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                DetailActivity.this.finish();



            }
        });

    }


    private void renderDailyForecastData(String city) {

    }

    @Override
    protected void onResume() {
        super.onResume();

        // A new dialog is created on every resume; the one from before was dismissed in onPause.
        progressDialog = new ProgressDialog(this);
        SharedPreferences prefs = getSharedPreferences("App_settings", MODE_PRIVATE);


        Gson gson = new Gson();
        String jsonSun = prefs.getString("myJson", "[]");
        Type type = new TypeToken<List<DailyForecast>>() {
        }.getType();
        // UV list saved as JSON under myJson, empty until the first one arrives; it is loaded
        // before the request below, so it is in place when the result event builds the adapter.
        dataUV = gson.fromJson(jsonSun, type);


        progressDialog.setMessage("\tLoading...");

        spLast = getSharedPreferences("INPUTLOCATIONSLAST", Context.MODE_PRIVATE);
        String locationLast = spLast.getString("locationsL", "London, UK");
        // All whitespace is removed before the request: "London, UK" becomes "London,UK".
        String locationLast1 = locationLast.replaceAll("\\s+", "");


            // The dialog is shown before the request so that it is up while the forecast is
            // loading.
            progressDialog.setCancelable(false);
            progressDialog.show();
            Network.renderDailyForecastData(locationLast1);
            handler = new Handler();
            // The dialog closes after a fixed 1.3 s, whether or not the forecast event has
            // arrived, or in onPause with this runnable cancelled.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    progressDialog.dismiss();

                }
            }, 1300);
    }

    @Override
    protected void onPause() {
        // handler is created in onResume, which runs before any onPause. Clearing it stops a
        // pending dismiss from firing after the activity has paused.
        handler.removeCallbacksAndMessages(null);
        progressDialog.dismiss();
        super.onPause();
    }

    @Override
    public void onStart() {
        super.onStart();

        // While the activity is not registered, forecast events are not delivered to it.
        EventBus.getDefault().register(this);


    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);

        super.onStop();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent9(MessageEvent9 event) {
        // The days in the list come from the event, while the UV values come from the list that
        // onResume loaded.
        List<DailyForecast> data = event.weather;

        // A horizontal list with PagerSnapHelper settles on exactly one card after each fling.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getBaseContext(), LinearLayoutManager.HORIZONTAL, false);
        SnapHelper snapHelper = new PagerSnapHelper();

        recyclerView = (RecyclerView) findViewById(R.id.rvh);

        // Each event builds a new adapter and layout manager, replacing the ones from any earlier
        // event.
        adapter = new DailyAdapter(getBaseContext(), data, dataUV);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.getLayoutManager().scrollToPosition(currentPosition);
        snapHelper.attachToRecyclerView(recyclerView);
        recyclerView.setAdapter(adapter);

        TransitionHelper.fixSharedElementTransitionForStatusAndNavigationBar(DetailActivity.this);
        TransitionHelper.setSharedElementEnterTransition(DetailActivity.this, R.transition.detail_activity_shared_element_enter_transition);


    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The home button closes the screen, the same as the navigation icon.
        if (id == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    //creates the option menu
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }


}
