/*
 * Connects BagOrderCreateFragment to its inflated layout. The constructor looks up each required
 * view by id in the source view, casts it and stores it in the fragment's matching field. It also
 * attaches debounced click listeners that call the fragment's handler methods. The clickable views
 * are kept in this binding's own fields so that unbind can detach their listeners later. unbind
 * clears the fragment's fields and these listeners, and it can run only once.
 */
package com.hikvision.park.bag;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hikvision.common.widget.PlateNoGridView;
import com.hikvision.park.hongya.R;

public class BagOrderCreateFragment_ViewBinding implements Unbinder {
    /**
     * Fragment whose fields are filled; unbind sets it to null, which marks the binding as
     * cleared.
     */
    private BagOrderCreateFragment target;

    /**
     * This field and the ones below exist only so that unbind can remove the click listeners set
     * on these views.
     */
    private View associatedParkingTv;

    private View berthNumLayout;

    private View morePackageBtn;

    private View plateInfoLayout;

    private View bagPackageTv;

    private View startTimeTv;

    /**
     * Must run on the UI thread. If a view id is missing from source, the findRequired helpers
     * throw, and the message passed with each lookup names the field or method.
     */
    @UiThread
    public BagOrderCreateFragment_ViewBinding(final BagOrderCreateFragment target, View source) {
        this.target = target;

        View view;
        target.mParkNameTv = Utils.findRequiredViewAsType(source, R.id.park_name_tv, "field 'mParkNameTv'", TextView.class);
        target.mParkAddrTv = Utils.findRequiredViewAsType(source, R.id.park_addr_tv, "field 'mParkAddrTv'", TextView.class);
        // A view that is both a field and a click target is found once untyped, then cast for the
        // field, then kept and given a listener.
        view = Utils.findRequiredView(source, R.id.associated_parking_tv, "field 'mAssociatedParkingTv' and method 'onAssociatedParkingTvClicked'");
        target.mAssociatedParkingTv = Utils.castView(view, R.id.associated_parking_tv, "field 'mAssociatedParkingTv'", TextView.class);
        associatedParkingTv = view;
        // DebouncingOnClickListener ignores a click that arrives before the previous one has been
        // handled, so a double tap does not run the handler twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onAssociatedParkingTvClicked();
            }
        });
        target.mPlateNumGv = Utils.findRequiredViewAsType(source, R.id.plate_num_gv, "field 'mPlateNumGv'", PlateNoGridView.class);
        target.mGeneralBerthRb = Utils.findRequiredViewAsType(source, R.id.general_berth_rb, "field 'mGeneralBerthRb'", RadioButton.class);
        target.mHasLockBerthRb = Utils.findRequiredViewAsType(source, R.id.has_lock_berth_rb, "field 'mHasLockBerthRb'", RadioButton.class);
        target.mBerthTypeRg = Utils.findRequiredViewAsType(source, R.id.choose_berth_type_rg, "field 'mBerthTypeRg'", RadioGroup.class);
        target.mCanAutoLockImg = Utils.findRequiredViewAsType(source, R.id.can_auto_lock_img, "field 'mCanAutoLockImg'", ImageView.class);
        target.mBerthTv = Utils.findRequiredViewAsType(source, R.id.berth_tv, "field 'mBerthTv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.berth_num_layout, "field 'mBerthNumLayout' and method 'onBerthNumLayoutClicked'");
        target.mBerthNumLayout = Utils.castView(view, R.id.berth_num_layout, "field 'mBerthNumLayout'", LinearLayout.class);
        berthNumLayout = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBerthNumLayoutClicked();
            }
        });
        target.mPackage01Rb = Utils.findRequiredViewAsType(source, R.id.package_01_rb, "field 'mPackage01Rb'", RadioButton.class);
        target.mPackage02Rb = Utils.findRequiredViewAsType(source, R.id.package_02_rb, "field 'mPackage02Rb'", RadioButton.class);
        target.mPackageRg = Utils.findRequiredViewAsType(source, R.id.choose_package_rg, "field 'mPackageRg'", RadioGroup.class);
        // The package text view and the more-package button below share one handler, so tapping
        // either one calls onMorePackageBtnClicked.
        view = Utils.findRequiredView(source, R.id.bag_package_tv, "field 'mBagPackageTv' and method 'onMorePackageBtnClicked'");
        target.mBagPackageTv = Utils.castView(view, R.id.bag_package_tv, "field 'mBagPackageTv'", TextView.class);
        bagPackageTv = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onMorePackageBtnClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.more_package_btn, "field 'mMorePackageBtn' and method 'onMorePackageBtnClicked'");
        target.mMorePackageBtn = Utils.castView(view, R.id.more_package_btn, "field 'mMorePackageBtn'", ImageButton.class);
        morePackageBtn = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onMorePackageBtnClicked();
            }
        });
        // The start time text is clickable. Its next-arrow image and the end time text are bound
        // only as fields, with no listeners.
        view = Utils.findRequiredView(source, R.id.start_time_tv, "field 'mStartTimeTv' and method 'onStartTimeTvClicked'");
        target.mStartTimeTv = Utils.castView(view, R.id.start_time_tv, "field 'mStartTimeTv'", TextView.class);
        startTimeTv = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onStartTimeTvClicked();
            }
        });
        target.mStartTimeNextImg = Utils.findRequiredViewAsType(source, R.id.start_time_next_img, "field 'mStartTimeNextImg'", ImageView.class);
        target.mEndTimeTv = Utils.findRequiredViewAsType(source, R.id.end_time_tv, "field 'mEndTimeTv'", TextView.class);
        target.mRootView = Utils.findRequiredViewAsType(source, R.id.root_layout, "field 'mRootView'", LinearLayout.class);
        target.mPayLayout = Utils.findRequiredViewAsType(source, R.id.pay_layout, "field 'mPayLayout'", FrameLayout.class);
        target.mAddVehicleTv = Utils.findRequiredViewAsType(source, R.id.add_vehicle_tv, "field 'mAddVehicleTv'", TextView.class);
        // plate_info_layout has no fragment field; it is looked up only to receive the click
        // listener.
        view = Utils.findRequiredView(source, R.id.plate_info_layout, "method 'onPlateInfoLayoutClicked'");
        plateInfoLayout = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onPlateInfoLayoutClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        BagOrderCreateFragment target = this.target;
        // A null target means unbind has already run, so a second call throws instead of clearing
        // twice.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Nulling these fields drops the fragment's references to the old view hierarchy.
        target.mParkNameTv = null;
        target.mParkAddrTv = null;
        target.mAssociatedParkingTv = null;
        target.mPlateNumGv = null;
        target.mGeneralBerthRb = null;
        target.mHasLockBerthRb = null;
        target.mBerthTypeRg = null;
        target.mCanAutoLockImg = null;
        target.mBerthTv = null;
        target.mBerthNumLayout = null;
        target.mPackage01Rb = null;
        target.mPackage02Rb = null;
        target.mPackageRg = null;
        target.mBagPackageTv = null;
        target.mMorePackageBtn = null;
        target.mStartTimeTv = null;
        target.mStartTimeNextImg = null;
        target.mEndTimeTv = null;
        target.mRootView = null;
        target.mPayLayout = null;
        target.mAddVehicleTv = null;

        // Each kept view still holds the fragment through its anonymous listener. The listener is
        // removed first, then the kept reference is dropped.
        associatedParkingTv.setOnClickListener(null);
        associatedParkingTv = null;
        berthNumLayout.setOnClickListener(null);
        berthNumLayout = null;
        bagPackageTv.setOnClickListener(null);
        bagPackageTv = null;
        morePackageBtn.setOnClickListener(null);
        morePackageBtn = null;
        startTimeTv.setOnClickListener(null);
        startTimeTv = null;
        plateInfoLayout.setOnClickListener(null);
        plateInfoLayout = null;
    }
}
