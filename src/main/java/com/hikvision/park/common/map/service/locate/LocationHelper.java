/*
 * Reports changes of the system location switch to a listener until the owner is destroyed.
 * register keeps the application context and listens for the providers-changed broadcast. On each
 * broadcast it asks isLocationServiceEnabled for the current state, which counts as on when either
 * the GPS or the network provider is enabled. A lifecycle observer unregisters the receiver on
 * ON_DESTROY and clears it, so a second destroy event does nothing.
 */
package com.hikvision.park.common.map.service.locate;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.LocationManager;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

/**
 * Watches whether the system location service is on, for as long as its owner lives, and tells
 * the listener each time it is switched on or off.
 */
public class LocationHelper {

    private Context context;

    private BroadcastReceiver receiver;

    public void register(Context context, LifecycleOwner owner, OnLocationServiceChangedListener listener) {
        // The receiver is registered and later unregistered on this same application context.
        this.context = context.getApplicationContext();
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                listener.onChanged(isLocationServiceEnabled());
            }
        };
        this.context.registerReceiver(receiver, new IntentFilter(LocationManager.PROVIDERS_CHANGED_ACTION));
        owner.getLifecycle().addObserver((LifecycleEventObserver) (source, event) -> {
            if (event == Lifecycle.Event.ON_DESTROY && receiver != null) {
                this.context.unregisterReceiver(receiver);
                receiver = null;
            }
        });
    }

    public boolean isLocationServiceEnabled() {
        // Before register has run there is no context, so the service counts as off.
        if (context == null) {
            return false;
        }
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return lm != null && (lm.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER));
    }

    public interface OnLocationServiceChangedListener {
        void onChanged(boolean enabled);
    }
}
