/*
 * Connects AdminVehicleFragment to its layout. The constructor looks up the list, root and
 * add-entry views in the inflated source view and stores them in the fragment's fields. It also
 * routes clicks on the add entry to onAddVehicleLayoutClick. unbind reverses this by nulling the
 * fields and removing the listener.
 */
package com.hikvision.park.user.bag.adminvehicle;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hikvision.park.hongya.R;

public class AdminVehicleFragment_ViewBinding implements Unbinder {
  private AdminVehicleFragment target;

  private View addVehicleLayoutView;

  @UiThread
  public AdminVehicleFragment_ViewBinding(final AdminVehicleFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails at bind time if the layout lacks this id or the view has
    // another type.
    target.mBagVehicleListRecyclerView = Utils.findRequiredViewAsType(source, R.id.bag_vehicle_list_recycler_view, "field 'mBagVehicleListRecyclerView'", RecyclerView.class);
    target.mRootLayout = Utils.findRequiredViewAsType(source, R.id.root_layout, "field 'mRootLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.add_vehicle_layout, "field 'mAddVehicleLayout' and method 'onAddVehicleLayoutClick'");
    target.mAddVehicleLayout = Utils.castView(view, R.id.add_vehicle_layout, "field 'mAddVehicleLayout'", LinearLayout.class);
    addVehicleLayoutView = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a double tap
    // opens the plate picker only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAddVehicleLayoutClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AdminVehicleFragment target = this.target;
    // A second unbind call throws, since the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBagVehicleListRecyclerView = null;
    target.mRootLayout = null;
    target.mAddVehicleLayout = null;

    addVehicleLayoutView.setOnClickListener(null);
    addVehicleLayoutView = null;
  }
}
