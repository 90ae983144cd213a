/*
 * Wraps LocationManager to fetch the device position for a bridge module: startLocation lazily
 * builds the manager, criteria and listener, checks that GPS is on, then requests updates. Fixes
 * go to the MDLoactionListener given at construction; with audoStop on, the first non-null fix
 * removes the updates. If GPS is off, the module's callback gets an error JSON instead and no
 * updates are requested.
 */
package com.pelronor.hybird.md.engine.device;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

import com.pelronor.hybird.md.engine.bridge.MDModule;

import org.json.JSONException;
import org.json.JSONObject;

public class NativeLoaction {
    private MDLoactionListener mdLoactionListener;
    private LocationManager locationManager;
    /**
     * Read on each fix, so changing it affects a request already running.
     */
    private boolean audoStop = true;
    /**
     * Minimum distance in metres between updates, read at every startLocation.
     */
    private float filter = 1;
    /**
     * Read only in initLocation; once the manager and listener exist, later setAccuracy calls no
     * longer change the criteria.
     */
    private int accuracy = 0;
    private Criteria criteria;
    private String provider = "";
    private LocationListener locationListener;

    public NativeLoaction(MDLoactionListener listener) {
        this.mdLoactionListener = listener;
    }

    public void setAccuracy(int accuracy) {
        this.accuracy = accuracy;
    }

    public void setAudoStop(boolean audoStop) {
        this.audoStop = audoStop;
    }

    public void setFilter(float filter) {
        this.filter = filter;
    }

    private void initLocation(Context context) {
        locationManager = (LocationManager) context
                .getSystemService(Context.LOCATION_SERVICE);
        // 0 means unset and becomes Criteria.ACCURACY_FINE.
        if (accuracy == 0) {
            accuracy = Criteria.ACCURACY_FINE;
        }
        criteria = new Criteria();
        criteria.setAccuracy(accuracy);
        criteria.setAltitudeRequired(false);
        criteria.setBearingRequired(false);
        criteria.setCostAllowed(true);
        criteria.setPowerRequirement(Criteria.POWER_LOW);
        criteria.setSpeedRequired(false);
        // true limits the choice to enabled providers.
        provider = locationManager.getBestProvider(criteria, true);
        locationListener = new NativeLocationListener();
    }

    @SuppressLint("MissingPermission")
    public void startLocation(Context context, MDModule module, String method) {
        if (locationListener == null || locationManager == null) {
            initLocation(context);
        }
        if (locationListener != null && locationManager != null) {
            if (GPSisopen(locationManager, module, method)) {
                // Chosen again on each start: providers enabled since the first start count too.
                provider = locationManager.getBestProvider(criteria, true);
                // Updates arrive no more often than every 10000 ms and only after a move of at
                // least filter metres, 1 by default.
                locationManager.requestLocationUpdates(provider, 10000, filter,
                        locationListener);
            }
        }
    }

    public boolean GPSisopen(LocationManager locationManager, MDModule module, String method) {
        if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            JSONObject err = new JSONObject();
            try {
                err.put("msg", "GPS定位未打开！！");
                // excuteCallback gets the method name, null and the error object as a string; the
                // caller learns of the failure only through this.
                module.excuteCallback(method, null, err.toString());
                return false;
            } catch (JSONException e) {
                // If building the JSON fails, execution falls through to return true and the start
                // goes ahead as if GPS were on.
                e.printStackTrace();
            }

        }
        return true;
    }

    public void stopLocation() {
        // Before the first start there is nothing to remove.
        if (locationManager != null) {
            locationManager.removeUpdates(locationListener);
        }
    }

    public LocationManager getLocationManager() {
        return locationManager;
    }

    class NativeLocationListener implements LocationListener {
        String key;
        String name;

        @Override
        public void onLocationChanged(Location location) {
            // Null fixes, or a missing listener, are ignored and do not trigger the auto stop.
            if (location != null && mdLoactionListener != null) {
                mdLoactionListener.onLocationChanged(location);
                if (audoStop)
                    stopLocation();
            }

        }

        @Override
        public void onProviderDisabled(String arg0) {
        }

        @Override
        public void onProviderEnabled(String arg0) {
        }

        @Override
        public void onStatusChanged(String arg0, int arg1, Bundle arg2) {

        }
    }
}
