/*
 * Butter Knife binding for BookDetailFragment. The constructor looks up each bound field's view in
 * the inflated root, casts it to the field's type, and wires the three clickable views to the
 * fragment's handlers. unbind undoes this by clearing the fields and listeners, and it can run
 * only once per binding.
 */
package com.hikvision.park.user.book;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hikvision.park.hongya.R;

public class BookDetailFragment_ViewBinding implements Unbinder {

    /**
     * The fragment whose fields are filled. unbind sets it to null, which is how a second unbind
     * call is detected.
     */
    private BookDetailFragment target;

    /**
     * The clickable views are kept so that unbind can remove their listeners.
     */
    private View naviImgBtnView;
    private View bookAgainBtnView;
    private View parkingInfoView;

    @UiThread
    public BookDetailFragment_ViewBinding(final BookDetailFragment target, View source) {
        this.target = target;

        // Each required lookup throws if the id is missing from the layout or the view has a
        // different type. A layout change that drops or retypes one of these ids therefore fails
        // at bind time, not later.
        target.mBookStateTv = Utils.findRequiredViewAsType(source, R.id.book_state_tv, "field 'mBookStateTv'", TextView.class);
        target.mBookHintTv = Utils.findRequiredViewAsType(source, R.id.book_hint_tv, "field 'mBookHintTv'", TextView.class);
        // A view with both a field and a click handler is found once as a plain View, then cast
        // for the field and kept for unbind.
        View view = Utils.findRequiredView(source, R.id.navi_img_btn, "field 'mNaviImgBtn' and method 'onNaviImgBtnClicked'");
        target.mNaviImgBtn = Utils.castView(view, R.id.navi_img_btn, "field 'mNaviImgBtn'", ImageButton.class);
        naviImgBtnView = view;
        // The debouncing listener drops clicks that arrive before its reset runs, so a quick
        // double tap calls the handler only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onNaviImgBtnClicked();
            }
        });
        target.mParkNameTv = Utils.findRequiredViewAsType(source, R.id.park_name_tv, "field 'mParkNameTv'", TextView.class);
        target.mParkAddrTv = Utils.findRequiredViewAsType(source, R.id.park_addr_tv, "field 'mParkAddrTv'", TextView.class);
        target.mBookDetailCommonFl = Utils.findRequiredViewAsType(source, R.id.book_detail_common_fl, "field 'mBookDetailCommonFl'", FrameLayout.class);
        target.mPlateNoTv = Utils.findRequiredViewAsType(source, R.id.plate_no_tv, "field 'mPlateNoTv'", TextView.class);
        target.mBerthNoTv = Utils.findRequiredViewAsType(source, R.id.berth_no_tv, "field 'mBerthNoTv'", TextView.class);
        target.mPackageTv = Utils.findRequiredViewAsType(source, R.id.package_tv, "field 'mPackageTv'", TextView.class);
        target.mOrderTimeTv = Utils.findRequiredViewAsType(source, R.id.order_time_tv, "field 'mOrderTimeTv'", TextView.class);
        target.mPaymentTv = Utils.findRequiredViewAsType(source, R.id.payment_tv, "field 'mPaymentTv'", TextView.class);
        target.mOrderNoTv = Utils.findRequiredViewAsType(source, R.id.order_no_tv, "field 'mOrderNoTv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.book_again_btn, "field 'mBookAgainBtn' and method 'onBookAgainBtnClicked'");
        target.mBookAgainBtn = Utils.castView(view, R.id.book_again_btn, "field 'mBookAgainBtn'", Button.class);
        bookAgainBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBookAgainBtnClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.parking_info_layout, "field 'mParkingInfoLayout' and method 'onParkingInfoClicked'");
        target.mParkingInfoLayout = Utils.castView(view, R.id.parking_info_layout, "field 'mParkingInfoLayout'", RelativeLayout.class);
        parkingInfoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onParkingInfoClicked();
            }
        });
        target.mDetailImg = Utils.findRequiredViewAsType(source, R.id.detail_img, "field 'mDetailImg'", ImageView.class);
        target.mBookDetailLayout = Utils.findRequiredViewAsType(source, R.id.book_detail_layout, "field 'mBookDetailLayout'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // The fragment is copied to a local before the field is nulled, so the rest of the method
        // can still reach it.
        BookDetailFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mBookStateTv = null;
        target.mBookHintTv = null;
        target.mNaviImgBtn = null;
        target.mParkNameTv = null;
        target.mParkAddrTv = null;
        target.mBookDetailCommonFl = null;
        target.mPlateNoTv = null;
        target.mBerthNoTv = null;
        target.mPackageTv = null;
        target.mOrderTimeTv = null;
        target.mPaymentTv = null;
        target.mOrderNoTv = null;
        target.mBookAgainBtn = null;
        target.mParkingInfoLayout = null;
        target.mDetailImg = null;
        target.mBookDetailLayout = null;

        // Removing the listeners drops the anonymous listeners' references to the fragment once
        // its view is gone.
        naviImgBtnView.setOnClickListener(null);
        naviImgBtnView = null;
        bookAgainBtnView.setOnClickListener(null);
        bookAgainBtnView = null;
        parkingInfoView.setOnClickListener(null);
        parkingInfoView = null;
    }
}
