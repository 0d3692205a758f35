/*
 * Binds the list fragment's RecyclerView field to the view with id suitable_parking_list_rv when
 * constructed; unbind clears both that field and the stored target.
 */
package com.hikvision.park.bag.suitableparkings;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hikvision.park.hongya.R;

public class SuitableParkingListFragment_ViewBinding implements Unbinder {
    private SuitableParkingListFragment target;

    @UiThread
    public SuitableParkingListFragment_ViewBinding(SuitableParkingListFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType fails if the view is missing or is not a RecyclerView, and the
        // quoted field name is used in its error message.
        target.mSuitableParkingListRv = Utils
                .findRequiredViewAsType(
                        source, R.id.suitable_parking_list_rv, "field 'mSuitableParkingListRv'",
                        RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SuitableParkingListFragment target = this.target;
        // A second unbind throws, because the first call already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mSuitableParkingListRv = null;
    }
}
