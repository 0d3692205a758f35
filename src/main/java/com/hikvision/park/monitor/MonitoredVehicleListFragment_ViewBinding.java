/*
 * Wires MonitoredVehicleListFragment's view fields and handlers to its layout and undoes this in
 * unbind. The constructor finds each required view by id, casts it into the fragment's field and
 * sets debouncing click listeners for the cancel text and the search field. It also adds a
 * TextWatcher that forwards text changes to onSearchEtTextChanged. unbind nulls those fields,
 * removes the listeners and throws if called twice.
 */
package com.hikvision.park.monitor;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hikvision.common.widget.AdvancedEditText;
import com.hikvision.park.hongya.R;

public class MonitoredVehicleListFragment_ViewBinding implements Unbinder {
  private MonitoredVehicleListFragment target;

  private View viewSearchEt;

  private TextWatcher searchEtTextWatcher;

  private View viewCancelTv;

  @UiThread
  public MonitoredVehicleListFragment_ViewBinding(final MonitoredVehicleListFragment target,
      View source) {
    this.target = target;

    View view;
    // The cancel view is both a field and a click target, so it is also kept in viewCancelTv for
    // unbind.
    view = Utils.findRequiredView(source, R.id.cancel_tv, "field 'mCancelTv' and method 'onCancelTvClicked'");
    target.mCancelTv = Utils.castView(view, R.id.cancel_tv, "field 'mCancelTv'", TextView.class);
    viewCancelTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCancelTvClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.search_et, "field 'mSearchEt', method 'onSearchEtClicked', and method 'onSearchEtTextChanged'");
    target.mSearchEt = Utils.castView(view, R.id.search_et, "field 'mSearchEt'", AdvancedEditText.class);
    viewSearchEt = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSearchEtClicked();
      }
    });
    // Only onTextChanged forwards; the before and after callbacks are empty, so the fragment sees
    // every change, including setText("").
    searchEtTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onSearchEtTextChanged(p0);
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(searchEtTextWatcher);
    // These two views have no handlers, so only the typed lookup is needed and nothing is kept for
    // unbind.
    target.mMonitoredVehicleListRv = Utils.findRequiredViewAsType(source, R.id.monitored_vehicle_list_rv, "field 'mMonitoredVehicleListRv'", RecyclerView.class);
    target.mSearchLayout = Utils.findRequiredViewAsType(source, R.id.search_layout, "field 'mSearchLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // A local copy is needed because this.target is cleared before the fragment's fields are
    // nulled through it.
    MonitoredVehicleListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCancelTv = null;
    target.mSearchEt = null;
    target.mMonitoredVehicleListRv = null;
    target.mSearchLayout = null;

    viewCancelTv.setOnClickListener(null);
    viewCancelTv = null;
    viewSearchEt.setOnClickListener(null);
    ((TextView) viewSearchEt).removeTextChangedListener(searchEtTextWatcher);
    // The watcher was removed from the search field just above, so typing no longer calls into the
    // fragment.
    searchEtTextWatcher = null;
    viewSearchEt = null;
  }
}
