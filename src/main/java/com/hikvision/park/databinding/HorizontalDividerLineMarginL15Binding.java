/*
 * Exposes the plain View root of this divider line layout through the ViewBinding getRoot
 * contract, binding no child views.
 */
package com.hikvision.park.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class HorizontalDividerLineMarginL15Binding implements ViewBinding {
  @NonNull
  private View rootView;

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
