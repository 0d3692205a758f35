// Stand-in for the Baidu map SDK's MapView (com.baidu.mapapi.map, not served by a registry): a
// plain View that keeps its BaiduMap, draws it, tells it when it is first attached (loaded) and
// hands it the taps on the view.
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class MapView extends View {
    private final BaiduMap map;

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        map = new BaiduMap(this);
    }

    public BaiduMap getMap() {
        return map;
    }

    /** The stand-in map draws no zoom controls. */
    public void showZoomControls(boolean show) {
    }

    public void onResume() {
        invalidate();
    }

    public void onPause() {
    }

    public void onDestroy() {
        map.clear();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        post(map::onLoaded);
    }

    /** A tap (down, then up) goes to the map, which hands a marker under it to its listener. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only a tap reaches the map here; the SDK's MapView also pans and zooms on gestures.
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            map.tap(event.getX(), event.getY());
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        map.draw(canvas);
    }
}
