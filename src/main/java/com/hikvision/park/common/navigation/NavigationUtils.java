package com.hikvision.park.common.navigation;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.util.Locale;

/**
 * Hands a drive from one place to another (BD09LL coordinates) to the Baidu map app, or to the
 * Baidu map web page when the app is not installed. A start of (0, 0) means "where I am".
 */
public class NavigationUtils {

    public static void startNavigation(Context context, String fromName, double fromLon, double fromLat,
                                       String toName, double toLon, double toLat) {
        // Only an exact (0, 0) start is dropped from the app link, so the app routes from the
        // device's own position.
        String origin = (fromLon == 0.0 && fromLat == 0.0) ? null : point(fromName, fromLat, fromLon);
        String destination = point(toName, toLat, toLon);
        Uri appUri = Uri.parse("baidumap://map/direction?"
                + (origin != null ? "origin=" + origin + "&" : "")
                + "destination=" + destination + "&coord_type=bd09ll&mode=driving&src="
                + Uri.encode(context.getPackageName()));
        Intent intent = new Intent(Intent.ACTION_VIEW, appUri);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // The web page always needs an origin; without coordinates it gets only the encoded
            // start name.
            Uri webUri = Uri.parse("https://api.map.baidu.com/direction?"
                    + "origin=" + (origin != null ? origin : Uri.encode(fromName))
                    + "&destination=" + destination
                    + "&mode=driving&region=&output=html&coord_type=bd09ll&src="
                    + Uri.encode(context.getPackageName()));
            Intent webIntent = new Intent(Intent.ACTION_VIEW, webUri);
            webIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                context.startActivity(webIntent);
            } catch (ActivityNotFoundException ignored) {
                // no browser either: nothing can show the route
            }
        }
    }

    private static String point(String name, double lat, double lon) {
        // Locale.US keeps '.' as the decimal mark on any device; six places, e.g. lat 30.1234567,
        // lon 103.5 give "latlng:30.123457,103.500000|name:". The name is encoded because it may
        // hold spaces or '&'.
        return "latlng:" + String.format(Locale.US, "%.6f,%.6f", lat, lon) + "|name:" + Uri.encode(name);
    }
}
