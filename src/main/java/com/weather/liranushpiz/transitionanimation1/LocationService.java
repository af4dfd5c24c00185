package com.weather.liranushpiz.transitionanimation1;

import android.app.Service;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Looper;
import android.util.Log;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;

/**
 * Service that reposible to locate the user location.
 * gets location update every time period interval X
 * save location to sharedPreferances and sends a brodcast to update the weather based on the new location
 */
public class LocationService extends Service {
    private static final String TAG = "GoogleApiLocationLog";
    /**
     * Both intervals are in milliseconds: 120000 = 2 × 60 × 1000.
     */
    public static final long LOCATION_UPDATE_INTERVAL = 120000; // 2 min
    public static final long LOCATION_MAX_UPDATE_INTERVAL = 5*60000; // 5 min
    private MyLocationListener myLocationListener;
    private GoogleApiClient mGoogleApiClient;
    private LocationRequest mLocationRequest;
    private boolean isLocationServiceActive;
    private Looper locationLooper;

    @Override
    public void onCreate() {
        super.onCreate();
        Log.d(TAG, "on location service created");
        buildGoogleApiClient();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);
        Log.d(TAG,"on location service start command");
        // Repeated start commands are no-ops while a listener and client exist. START_STICKY has
        // the system restart the service after it is killed.
        buildGoogleApiClient();
        return START_STICKY;
    }


    /**
     * Creating new connection with google location API
     */
    protected synchronized void buildGoogleApiClient() {
        // A new client is built only when a field is null. stopLocationUpdates clears both, so the
        // next call after a stop builds afresh.
        if (myLocationListener != null && mGoogleApiClient != null) {
            Log.d(TAG, "connection is allray connencted " +
                    " my location listener = " + (myLocationListener == null) +
                    " apiClinte = " + (mGoogleApiClient == null));
        } else {
            Log.d(TAG, "build google play service connection");
            myLocationListener = new MyLocationListener();
            mGoogleApiClient = new GoogleApiClient.Builder(this)
                    .addConnectionCallbacks(myLocationListener)
                    .addOnConnectionFailedListener(myLocationListener)
                    .addApi(LocationServices.API)
                    .build();
            // The request must exist before connect(), because onConnected passes it to
            // requestLocationUpdates.
            createLocationRequest();
            mGoogleApiClient.connect();
        }
    }

    /**
     * Creating new request for getting location updates
     */
    protected void createLocationRequest() {
        Log.d(TAG, "create location request");
        mLocationRequest = new LocationRequest();
        mLocationRequest.setInterval(LOCATION_UPDATE_INTERVAL);
        mLocationRequest.setFastestInterval(LOCATION_MAX_UPDATE_INTERVAL);
        mLocationRequest.setPriority(LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY);
    }


    /**
     * Requesting location updates
     */
    public void startLocationUpdates() {
        // Updates are requested only on a connected client; otherwise this just logs and does not
        // retry.
        if(mGoogleApiClient != null && mGoogleApiClient.isConnected()) {
            Log.d(TAG, "start location updates");
            LocationServices.FusedLocationApi.requestLocationUpdates(
                    mGoogleApiClient, mLocationRequest, myLocationListener);
        }
        else
            Log.d(TAG, "start updates fialed ~ google client is null ? " + (mGoogleApiClient == null) );
    }


    /**
     * Trying to create new location listenrer again by running new thread that wil try to start location listener only if not alradey active
     * One such thread runs at a time; while it runs, it retries by itself.
     */
    private void addLocationListener() {
        if (locationLooper != null && locationLooper.getThread().isAlive()) {
            return;
        }
        Thread t = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Looper.prepare();
                    locationLooper = Looper.myLooper();
                    while (true) {
                        Log.e(TAG, "trying to start location services");
                        if (isLocationServiceActive) {
                            Log.e(TAG, "location found !");
                            Looper.loop();
                            break;
                        }
                        else {
                            Log.e(TAG, "location not found !");
                            // The failed client is dropped, so that a new one is built and
                            // connected.
                            stopLocationUpdates();
                            buildGoogleApiClient();
                            Thread.sleep(30000);
                        }
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                Log.e(TAG, "add listenr thread finished");
            }
        } ,"LocationThread");
        t.start();
    }

    /**
     * Saves new location to shared preferances
     * Sends New brodcast to update weather
     * @param location
     */
    public void updateLocation(Location location) {
        Log.e(TAG, "update locatein!");
        if (location == null)
            Log.e(TAG, "location is null ~!");
        else {
            Log.e(TAG, "location : " + location.getLatitude() + ", " + location.getLongitude());
            double currentLatitude = location.getLatitude();
            double currentLongitude = location.getLongitude();
            LocationPref locationPref = new LocationPref(this);
            locationPref.setLat(currentLatitude);
            locationPref.setLng(currentLongitude);
            // This action string must match the receiver's intent filter.
            sendBroadcast(new Intent("asus.myapplication55.LOCATION_UPDATE"));
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.e(TAG, "location service stoped");
        if (locationLooper != null) {
            // Ends the retry thread, whether it waits between tries or in its looper.
            locationLooper.getThread().interrupt();
            locationLooper.quit();
        }
        try {
            // Exceptions are swallowed so that onDestroy always completes.
            stopLocationUpdates();
        }catch (Exception ex){

        }
    }

    /**
     * Removes active location request and disconnects the client
     */
    protected void stopLocationUpdates() {
        try {
            LocationServices.FusedLocationApi.removeLocationUpdates(mGoogleApiClient ,myLocationListener);
            mGoogleApiClient.disconnect();
        }
        catch (Exception ex){
        }
        myLocationListener = null;
        mGoogleApiClient = null;
        isLocationServiceActive = false;
    }

    /**
     * Location listener
     */
    class MyLocationListener implements GoogleApiClient.ConnectionCallbacks,
            GoogleApiClient.OnConnectionFailedListener, LocationListener {
        @Override
        public void onConnectionFailed(ConnectionResult connectionResult) {
            Log.e(TAG, "on connection failed! " + connectionResult.getErrorCode());
            isLocationServiceActive = false;
            // Each failure marks the service inactive and starts a retry thread, unless one runs.
            addLocationListener();
        }

        @Override
        public void onConnected(Bundle bundle) {
            Log.e(TAG, "on connection success! ");
            // A null client means stopLocationUpdates ran before the connection finished, so the
            // service stops itself instead of requesting updates.
            if(mGoogleApiClient == null) {
                try{
                   stopSelf();
                }
                catch (Exception ex){ }
            }
            else {
                isLocationServiceActive = true;
                // getLastLocation may return null; updateLocation handles that case.
                Location mLastLocation = LocationServices.FusedLocationApi.getLastLocation(mGoogleApiClient);
                updateLocation(mLastLocation);
                startLocationUpdates();
            }
        }

        @Override
        public void onConnectionSuspended(int errorCode) {
            Log.e(TAG, "on connection suspended! " + errorCode);
        }

        @Override
        public void onLocationChanged(Location location) {
            Log.e(TAG, "on Location changed");
            updateLocation(location);
        }
    }
}
