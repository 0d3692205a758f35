/*
 * Binds the location-permission prompt layout, a CardView holding an icon, a container and an open
 * text view, so that an outer binding can reach those views through typed fields. bind looks up
 * the three children in order and throws with the first ID that is not found.
 */
package com.hikvision.park.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.hikvision.park.hongya.R;

public final class IncludeLocationPermissionOpenLayoutBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final ImageView locationIconIv;

  @NonNull
  public final LinearLayout locationPermissionOpenLl;

  @NonNull
  public final TextView openTv;

  private IncludeLocationPermissionOpenLayoutBinding(@NonNull CardView rootView,
      @NonNull CardView cardView, @NonNull ImageView locationIconIv,
      @NonNull LinearLayout locationPermissionOpenLl, @NonNull TextView openTv) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.locationIconIv = locationIconIv;
    this.locationPermissionOpenLl = locationPermissionOpenLl;
    this.openTv = openTv;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeLocationPermissionOpenLayoutBinding bind(@NonNull View rootView) {
    // The root is itself the card, so cardView and rootView end up as the same object; a root that
    // is not a CardView fails at this cast before any lookup.
    CardView cardView = (CardView) rootView;

    int id;
    // Each null lookup breaks out with id still set to the ID being searched for, and the
    // exception resolves that ID into a resource name.
    missingId: {
      id = R.id.iv_location;
      ImageView locationIconIv = rootView.findViewById(id);
      if (locationIconIv == null) {
        break missingId;
      }

      id = R.id.ll_location_permission_open;
      LinearLayout locationPermissionOpenLl = rootView.findViewById(id);
      if (locationPermissionOpenLl == null) {
        break missingId;
      }

      id = R.id.tv_open;
      TextView openTv = rootView.findViewById(id);
      if (openTv == null) {
        break missingId;
      }

      // Reached only when all three lookups succeed; the root is passed twice, once as the root
      // and once as the card field.
      return new IncludeLocationPermissionOpenLayoutBinding((CardView) rootView, cardView,
          locationIconIv, locationPermissionOpenLl, openTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
