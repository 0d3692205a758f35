/*
 * Connects AuditInfoFragment's annotated fields to views in its inflated layout by id and routes
 * taps on the modify button to onModifyBtnClicked. The constructor does all lookups at once.
 * unbind reverses them and may run only once, after which the fragment holds no view references.
 */
package com.hikvision.park.user.vehicle.audit.auditinfo;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hikvision.common.widget.AutoScalingTextView;
import com.hikvision.park.hongya.R;

public class AuditInfoFragment_ViewBinding implements Unbinder {
  private AuditInfoFragment target;

  /**
   * Kept so unbind can detach the click listener from the same view later.
   */
  private View modifyBtnView;

  @UiThread
  public AuditInfoFragment_ViewBinding(final AuditInfoFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is absent from the layout or the view has another
    // type; the quoted field name goes into the error message.
    target.mAuditStateTv = Utils.findRequiredViewAsType(source, R.id.audit_state_tv, "field 'mAuditStateTv'", TextView.class);
    target.mAuditRefuseExplainTv = Utils.findRequiredViewAsType(source, R.id.audit_refuse_explain_tv, "field 'mAuditRefuseExplainTv'", TextView.class);
    target.mPicGridRv = Utils.findRequiredViewAsType(source, R.id.pic_grid_rv, "field 'mPicGridRv'", RecyclerView.class);
    View view;
    // Looked up once as a plain View so the same instance serves both the field and the click
    // binding; castView then checks that it is a Button.
    view = Utils.findRequiredView(source, R.id.modify_btn, "field 'mModifyBtn' and method 'onModifyBtnClicked'");
    target.mModifyBtn = Utils.castView(view, R.id.modify_btn, "field 'mModifyBtn'", Button.class);
    modifyBtnView = view;
    // DebouncingOnClickListener ignores a second click that arrives before the first has been
    // handled, so one quick double tap starts PlateAuditActivity only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onModifyBtnClicked();
      }
    });
    target.mRemarkResultLl = Utils.findRequiredViewAsType(source, R.id.ll_remark_result, "field 'mRemarkResultLl'", LinearLayout.class);
    target.mPlateNoAtv = Utils.findRequiredViewAsType(source, R.id.plate_num_tv, "field 'mPlateNoAtv'", AutoScalingTextView.class);
    target.mOwnerNameTv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'mOwnerNameTv'", TextView.class);
    target.mIdCardNumTv = Utils.findRequiredViewAsType(source, R.id.id_card_num_tv, "field 'mIdCardNumTv'", TextView.class);
    target.mPhoneNumTv = Utils.findRequiredViewAsType(source, R.id.phone_tv, "field 'mPhoneNumTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AuditInfoFragment target = this.target;
    // Clearing target before anything else makes any repeat call fail fast here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAuditStateTv = null;
    target.mAuditRefuseExplainTv = null;
    target.mPicGridRv = null;
    target.mModifyBtn = null;
    target.mRemarkResultLl = null;
    target.mPlateNoAtv = null;
    target.mOwnerNameTv = null;
    target.mIdCardNumTv = null;
    target.mPhoneNumTv = null;

    // Removing the listener drops the button's reference back to the fragment.
    modifyBtnView.setOnClickListener(null);
    modifyBtnView = null;
  }
}
