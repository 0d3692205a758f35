/*
 * Builds the map marker bitmap for one park from its type, status and selection. The first stage
 * picks a background drawable by type, then by online state, shortage, charging and selection. The
 * second stage handles parks that are operating or nearest: it inflates a marker layout, sets the
 * drawable behind its text and, for operating parks, prints the free-space count. Every other park
 * gets the bare drawable as its bitmap.
 */
package com.hikvision.park.main.map;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.hikvision.park.hongya.R;

public class MarkerIconFactory {

    /**
     * type must not be null, because it is unboxed in the first comparison; leftSpace must not be
     * null when isOnlineAndOperating is true, because it is unboxed only then.
     */
    public static BitmapDescriptor createMarkerIcon(Context context, boolean isShort,
                                                    boolean isOnlineAndOperating, Integer leftSpace,
                                                    boolean isSelected, Integer type, boolean hasCharge, boolean isNearest) {
        int markerResId = 0;
        // Types 2 and 3 use parking lot icons (as their marker layouts below), type 4 charging
        // station icons, and any other type roadside icons.
        if (type == 2 || type == 3) {
            // An offline or non-operating status takes precedence and ignores isShort; the
            // offline, short and enough states each come in four variants from hasCharge and
            // isSelected, so lots have twelve icons.
            if (!isOnlineAndOperating) {
                if (hasCharge) {
                    if (isSelected) {
                        markerResId = R.drawable.ic_marker_parking_lot_offline_sel_charge;
                    } else {
                        markerResId = R.drawable.ic_marker_parking_lot_offline_charge;
                    }
                } else if (isSelected) {
                    markerResId = R.drawable.ic_marker_parking_lot_offline_sel;
                } else {
                    markerResId = R.drawable.ic_marker_parking_lot_offline;
                }
            } else {
                if (isShort) {
                    if (hasCharge) {
                        if (isSelected) {
                            markerResId = R.drawable.ic_marker_parking_lot_short_sel_charge;
                        } else {
                            markerResId = R.drawable.ic_marker_parking_lot_short_charge;
                        }
                    } else if (isSelected) {
                        markerResId = R.drawable.ic_marker_parking_lot_short_sel;
                    } else {
                        markerResId = R.drawable.ic_marker_parking_lot_short;
                    }
                } else {
                    if (hasCharge) {
                        if (isSelected) {
                            markerResId = R.drawable.ic_marker_parking_lot_enough_sel_charge;
                        } else {
                            markerResId = R.drawable.ic_marker_parking_lot_enough_charge;
                        }
                    } else if (isSelected) {
                        markerResId = R.drawable.ic_marker_parking_lot_enough_sel;
                    } else {
                        markerResId = R.drawable.ic_marker_parking_lot_enough;
                    }
                }
            }
        } else if (type == 4) {
            if (isSelected) {
                markerResId = R.drawable.ic_marker_selected_charge_station;
            } else {
                markerResId = R.drawable.ic_marker_normal_charge_station;
            }
        } else {
            // Roadside parks follow the same offline, short and enough tree as lots, with their
            // own drawables.
            if (!isOnlineAndOperating) {
                if (hasCharge) {
                    if (isSelected) {
                        markerResId = R.drawable.ic_marker_roadside_parking_offline_sel_charge;
                    } else {
                        markerResId = R.drawable.ic_marker_roadside_parking_offline_charge;
                    }
                } else if (isSelected) {
                    markerResId = R.drawable.ic_marker_roadside_parking_offline_sel;
                } else {
                    markerResId = R.drawable.ic_marker_roadside_parking_offline;
                }
            } else {
                if (isShort) {
                    if (hasCharge) {
                        if (isSelected) {
                            markerResId = R.drawable.ic_marker_roadside_parking_short_sel_charge;
                        } else {
                            markerResId = R.drawable.ic_marker_roadside_parking_short_charge;
                        }
                    } else if (isSelected) {
                        markerResId = R.drawable.ic_marker_roadside_parking_short_sel;
                    } else {
                        markerResId = R.drawable.ic_marker_roadside_parking_short;
                    }
                } else {
                    if (hasCharge) {
                        if (isSelected) {
                            markerResId = R.drawable.ic_marker_roadside_parking_enough_sel_charge;
                        } else {
                            markerResId = R.drawable.ic_marker_roadside_parking_enough_charge;
                        }
                    } else if (isSelected) {
                        markerResId = R.drawable.ic_marker_roadside_parking_enough_sel;
                    } else {
                        markerResId = R.drawable.ic_marker_roadside_parking_enough;
                    }
                }
            }
        }

        BitmapDescriptor descriptor = null;
        // The text layout is needed when a count must be shown or when the nearest pop-up layout
        // may apply.
        if (isOnlineAndOperating || isNearest) {
            int layoutResId;
            // Any type other than 2 or 3, type 4 included, uses the roadside layouts here.
            if (type == 2 || type == 3) {
                // The nearest pop-up layout applies only while the park is unselected; once the
                // park is selected, the selected layout is used.
                if (!isSelected && isNearest) {
                    layoutResId = R.layout.marker_parking_lot_with_nearest_popwin;
                } else {
                    layoutResId = isSelected ? R.layout.marker_parking_lot_selected : R.layout.marker_parking_lot_normal;
                }
            } else {
                if (!isSelected && isNearest) {
                    layoutResId = R.layout.marker_roadside_with_nearest_popwin;
                } else {
                    layoutResId = isSelected ? R.layout.marker_roadside_selected : R.layout.marker_roadside_normal;
                }
            }

            // Inflated with no parent, because the view is only rendered into a bitmap.
            View markerView = LayoutInflater.from(context).inflate(layoutResId, null);
            TextView textView = markerView.findViewById(R.id.parking_marker);
            textView.setBackgroundResource(markerResId);
            // A nearest park that is offline gets the layout but no count text.
            if (isOnlineAndOperating) {
                String num;
                int count = leftSpace;
                // The count is capped for display: 5 shows as "5" and 120 shows as "99+".
                if (count > 99) {
                    num = "99+";
                } else {
                    num = String.valueOf(count);
                }
                textView.setText(num);
            }
            descriptor = BitmapDescriptorFactory.fromView(markerView);
        } else {
            // Offline parks that are not nearest get the drawable alone, with no count.
            descriptor = BitmapDescriptorFactory.fromResource(markerResId);
        }
        return descriptor;
    }
}
