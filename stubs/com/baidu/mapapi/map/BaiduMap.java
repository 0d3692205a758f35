// Stand-in for the Baidu map SDK's BaiduMap (com.baidu.mapapi.map, not served by a registry),
// written from its callers: the map of a MapView. It keeps its overlays in a list, its status
// (centre and zoom, within the zoom limits) and its listeners, and draws the overlays where a
// Web Mercator projection around the centre puts them. There are no map tiles.
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;

import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class BaiduMap {
    private static final float TILE_SIZE = 256f;

    public interface OnMapLoadedCallback {
        void onMapLoaded();
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    private final MapView view;
    private final UiSettings uiSettings = new UiSettings();
    private final List<Overlay> overlays = new ArrayList<>();
    private MapStatus status;
    private float maxZoom = 21f;
    private float minZoom = 4f;
    private boolean myLocationEnabled;
    private MyLocationData myLocationData;
    private OnMapLoadedCallback loadedCallback;
    private OnMarkerClickListener markerClickListener;
    private boolean loaded;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    BaiduMap(MapView view) {
        this.view = view;
        // the map opens where the location stand-in says the user is
        BDLocation start = LocationClient.getStubLocation();
        status = new MapStatus(new LatLng(start.getLatitude(), start.getLongitude()), 12f);
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
        invalidate();
    }

    public void setMyLocationData(MyLocationData data) {
        myLocationData = data;
        invalidate();
    }

    /** The stand-in map draws no traffic. */
    public void setTrafficEnabled(boolean enabled) {
    }

    public void setMaxAndMinZoomLevel(float max, float min) {
        if (min > max) {
            return;
        }
        maxZoom = max;
        minZoom = min;
        status = new MapStatus(status.target, clampZoom(status.zoom));
        invalidate();
    }

    public float getMaxZoomLevel() {
        return maxZoom;
    }

    public float getMinZoomLevel() {
        return minZoom;
    }

    public void setOnMapLoadedCallback(OnMapLoadedCallback callback) {
        loadedCallback = callback;
    }

    public void setMapStatus(MapStatusUpdate update) {
        if (update == null) {
            return;
        }
        MapStatus next = update.apply(status);
        status = new MapStatus(next.target, clampZoom(next.zoom));
        invalidate();
    }

    /** Moves at once: the stand-in has no animation. */
    public void animateMapStatus(MapStatusUpdate update) {
        setMapStatus(update);
    }

    /**
     * The durationMs argument is ignored here and the map jumps straight to the new status,
     * whereas the Baidu SDK animates the change over that many milliseconds.
     */
    public void animateMapStatus(MapStatusUpdate update, int durationMs) {
        setMapStatus(update);
    }

    public Overlay addOverlay(OverlayOptions options) {
        Overlay overlay = options.createOverlay();
        overlay.map = this;
        overlays.add(overlay);
        invalidate();
        return overlay;
    }

    public void clear() {
        for (Overlay overlay : overlays) {
            overlay.map = null;
        }
        overlays.clear();
        invalidate();
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    /** A tap on the view: the topmost shown marker under it goes to the marker click listener. */
    void tap(float x, float y) {
        Marker hit = null;
        for (Overlay overlay : overlays) {
            if (overlay instanceof Marker && overlay.isVisible() && ((Marker) overlay).covers(this, x, y)
                    && (hit == null || overlay.getZIndex() >= hit.getZIndex())) {
                hit = (Marker) overlay;
            }
        }
        if (hit != null && markerClickListener != null) {
            markerClickListener.onMarkerClick(hit);
        }
    }

    void removeOverlay(Overlay overlay) {
        overlays.remove(overlay);
        invalidate();
    }

    void invalidate() {
        view.invalidate();
    }

    Context getContext() {
        return view.getContext();
    }

    /** Called once by the view when it is first attached. */
    void onLoaded() {
        if (loaded) {
            return;
        }
        loaded = true;
        if (loadedCallback != null) {
            loadedCallback.onMapLoaded();
        }
    }

    private float clampZoom(float zoom) {
        return Math.max(minZoom, Math.min(maxZoom, zoom));
    }

    private static double worldX(double longitude, double worldSize) {
        return (longitude + 180.0) / 360.0 * worldSize;
    }

    private static double worldY(double latitude, double worldSize) {
        double sin = Math.sin(Math.toRadians(Math.max(-85.0, Math.min(85.0, latitude))));
        return (0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI)) * worldSize;
    }

    /** Where a position is on the view. */
    PointF toScreen(LatLng position) {
        double worldSize = TILE_SIZE * Math.pow(2, status.zoom);
        LatLng centre = status.target;
        float x = (float) (worldX(position.longitude, worldSize) - worldX(centre.longitude, worldSize)) + view.getWidth() / 2f;
        float y = (float) (worldY(position.latitude, worldSize) - worldY(centre.latitude, worldSize)) + view.getHeight() / 2f;
        return new PointF(x, y);
    }

    void draw(Canvas canvas) {
        canvas.drawColor(Color.rgb(0xF2, 0xEF, 0xE9));
        List<Overlay> visible = new ArrayList<>();
        for (Overlay overlay : overlays) {
            if (overlay.isVisible()) {
                visible.add(overlay);
            }
        }
        visible.sort((a, b) -> Integer.compare(a.getZIndex(), b.getZIndex()));
        for (Overlay overlay : visible) {
            overlay.draw(canvas, this);
        }
        if (myLocationEnabled && myLocationData != null) {
            PointF point = toScreen(new LatLng(myLocationData.latitude, myLocationData.longitude));
            float radius = 6 * view.getResources().getDisplayMetrics().density;
            paint.setColor(Color.WHITE);
            canvas.drawCircle(point.x, point.y, radius * 1.4f, paint);
            paint.setColor(Color.rgb(0x1E, 0x88, 0xE5));
            canvas.drawCircle(point.x, point.y, radius, paint);
        }
    }
}
