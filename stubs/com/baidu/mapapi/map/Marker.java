// Stand-in for the Baidu map SDK's Marker (com.baidu.mapapi.map, not served by a registry): an
// icon standing with its bottom centre on a position.
package com.baidu.mapapi.map;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PointF;

import com.baidu.mapapi.model.LatLng;

public class Marker extends Overlay {
    private final LatLng position;
    private BitmapDescriptor icon;

    Marker(LatLng position, BitmapDescriptor icon) {
        this.position = position;
        this.icon = icon;
    }

    public void setIcon(BitmapDescriptor icon) {
        this.icon = icon;
        changed();
    }

    /** Whether a point of the map's view falls on the icon. */
    boolean covers(BaiduMap map, float x, float y) {
        Bitmap bitmap = icon.getBitmap(map.getContext());
        PointF point = map.toScreen(position);
        return bitmap != null && Math.abs(x - point.x) <= bitmap.getWidth() / 2f
                && y <= point.y && y >= point.y - bitmap.getHeight();
    }

    @Override
    void draw(Canvas canvas, BaiduMap map) {
        Bitmap bitmap = icon.getBitmap(map.getContext());
        if (bitmap == null) {
            return;
        }
        PointF point = map.toScreen(position);
        canvas.drawBitmap(bitmap, point.x - bitmap.getWidth() / 2f, point.y - bitmap.getHeight(), null);
    }
}
