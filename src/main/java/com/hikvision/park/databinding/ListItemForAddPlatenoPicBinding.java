/*
 * Exposes the FrameLayout root of the ListItemForAddPlatenoPic layout through the ViewBinding
 * getRoot contract, binding no child views.
 */
package com.hikvision.park.databinding;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ListItemForAddPlatenoPicBinding implements ViewBinding {
  @NonNull
  private FrameLayout rootView;

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }
}
