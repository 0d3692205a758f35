/*
 * Exposes the RelativeLayout root of the HikInvoiceRecordListItemLayout layout through the
 * ViewBinding getRoot contract, binding no child views.
 */
package com.hikvision.park.databinding;

import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class HikInvoiceRecordListItemLayoutBinding implements ViewBinding {
  @NonNull
  private RelativeLayout rootView;

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }
}
