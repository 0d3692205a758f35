// Stand-in for the Baidu location SDK's LocationClient (com.baidu.location, not served by a registry). There is no
// positioning device: the position is a setting of the stand-in, the system property "stub.location"
// ("latitude,longitude[,province,city,district,adcode]"), by default the centre of Hongya county, Meishan. No location
// permission granted to the app makes every attempt fail (locType 62), as the device gives no fix then. Results arrive
// on the main thread: once per start()/requestLocation(), or every scan span from 1000 ms on.
package com.baidu.location;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
    public static final String LOCATION_PROPERTY = "stub.location";
    private static final String DEFAULT_LOCATION = "29.9046,103.3726,四川省,眉山市,洪雅县,511423";

    private static final BDLocation stubLocation = parse(System.getProperty(LOCATION_PROPERTY, DEFAULT_LOCATION));

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<BDAbstractLocationListener> listeners = new ArrayList<>();
    private LocationClientOption option = new LocationClientOption();
    private boolean started;

    private final Runnable deliverTask = new Runnable() {
        @Override
        public void run() {
            if (!started) {
                return;
            }
            deliver();
            if (option.getScanSpan() >= 1000) {
                handler.postDelayed(this, option.getScanSpan());
            }
        }
    };

    public LocationClient(Context context) {
        this.context = context;
    }

    /** The position the stand-in reports. */
    public static BDLocation getStubLocation() {
        return stubLocation;
    }

    private static BDLocation parse(String text) {
        String[] parts = text.split(",", -1);
        try {
            double latitude = Double.parseDouble(parts[0].trim());
            double longitude = Double.parseDouble(parts[1].trim());
            String province = parts.length > 2 ? parts[2].trim() : null;
            String city = parts.length > 3 ? parts[3].trim() : null;
            String district = parts.length > 4 ? parts[4].trim() : null;
            String adcode = parts.length > 5 ? parts[5].trim() : null;
            return new BDLocation(BDLocation.TypeNetWorkLocation, latitude, longitude, 30f,
                    new Address(province, city, district, adcode));
        } catch (RuntimeException e) {
            if (DEFAULT_LOCATION.equals(text)) {
                throw e;
            }
            return parse(DEFAULT_LOCATION);
        }
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option == null ? new LocationClientOption() : option;
    }

    public void registerLocationListener(BDAbstractLocationListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unRegisterLocationListener(BDAbstractLocationListener listener) {
        listeners.remove(listener);
    }

    public void start() {
        if (started) {
            return;
        }
        started = true;
        handler.post(deliverTask);
    }

    public void stop() {
        started = false;
        handler.removeCallbacks(deliverTask);
    }

    public boolean isStarted() {
        return started;
    }

    /** Asks for one more result; 0 when it was accepted, 1 when the client is not started. */
    public int requestLocation() {
        if (!started) {
            return 1;
        }
        handler.post(this::deliver);
        return 0;
    }

    private void deliver() {
        BDLocation location;
        if (context.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && context.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            location = new BDLocation(BDLocation.TypeCriteriaException, Double.MIN_VALUE, Double.MIN_VALUE, 0f, null);
        } else {
            BDLocation fix = stubLocation;
            location = new BDLocation(fix.getLocType(), fix.getLatitude(), fix.getLongitude(), fix.getRadius(),
                    option.isNeedAddress() ? fix.getAddress() : null);
        }
        // Only the label changes: the coordinates stay as set, whereas the Baidu SDK converts them
        // into the requested system.
        location = location.withCoorType(option.getCoorType());
        for (BDAbstractLocationListener listener : new ArrayList<>(listeners)) {
            listener.onReceiveLocation(location);
        }
    }
}
