/*
 * Fills ArrearsFragment's four @BindView fields from its inflated layout, and clears them again.
 * ButterKnife.bind in onCreateView constructs this class, and it looks each view up by id. The
 * fragment's onDestroyView calls unbind, which nulls the same fields.
 */
package com.hikvision.park.park.arrears;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hikvision.common.widget.PlateNumTextView;
import com.hikvision.park.hongya.R;

public class ArrearsFragment_ViewBinding implements Unbinder {
    private ArrearsFragment target;

    @UiThread
    public ArrearsFragment_ViewBinding(ArrearsFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is absent or the view is of another type. The
        // quoted text names the field in that error.
        target.mArrearsRl = Utils.findRequiredViewAsType(source, R.id.arrears_rl, "field 'mArrearsRl'", RecyclerView.class);
        target.mEmptyTipTv = Utils.findRequiredViewAsType(source, R.id.empty_tip_tv, "field 'mEmptyTipTv'", TextView.class);
        target.mEmptyTipLayout = Utils.findRequiredViewAsType(source, R.id.empty_tip_layout, "field 'mEmptyTipLayout'", FrameLayout.class);
        target.mPlateNoTv = Utils.findRequiredViewAsType(source, R.id.plate_no_tv, "field 'mPlateNoTv'", PlateNumTextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ArrearsFragment target = this.target;
        // target is cleared on the first unbind, so a second call throws instead of passing
        // silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mArrearsRl = null;
        target.mEmptyTipTv = null;
        target.mEmptyTipLayout = null;
        target.mPlateNoTv = null;
    }
}
