/*
 * Shows one vehicle's audit record: onCreate takes a serialized VehicleInfo from the arguments,
 * onCreateView binds the views and builds the picture grid adapter, and loadData hands the vehicle
 * to the presenter. The presenter calls showVehicleInfo and then showPics. showVehicleInfo records
 * the audit status that the adapter's convert later reads, so the status is in place before any
 * picture row is bound. Status 3 shows the refusal reason and a modify button that reopens
 * PlateAuditActivity with the same vehicle.
 */
package com.hikvision.park.user.vehicle.audit.auditinfo;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cloud.api.bean.PicInfo;
import com.cloud.api.bean.VehicleInfo;
import com.facebook.drawee.view.SimpleDraweeView;
import com.hikvision.common.util.DensityUtils;
import com.hikvision.common.widget.AutoScalingTextView;
import com.hikvision.park.common.activity.LargeImageActivity;
import com.hikvision.park.common.base.BaseMvpFragment;
import com.hikvision.park.common.util.PlateNumUtils;
import com.hikvision.park.common.util.PrivacyUtils;
import com.hikvision.park.hongya.R;
import com.hikvision.park.user.vehicle.audit.PlateAuditActivity;

import java.util.List;

public class AuditInfoFragment extends BaseMvpFragment<AuditInfoPresenter> implements AuditInfoView {
    /**
     * Set by ButterKnife.bind in onCreateView and released in onDestroyView, which nulls every
     * bound view field.
     */
    Unbinder unbinder;
    /**
     * 审核状态
     */
    @BindView(R.id.audit_state_tv)
    TextView mAuditStateTv;
    /**
     * 驳回详情
     */
    @BindView(R.id.audit_refuse_explain_tv)
    TextView mAuditRefuseExplainTv;
    /**
     * 图片列表
     */
    @BindView(R.id.pic_grid_rv)
    RecyclerView mPicGridRv;
    /**
     * 重新审核
     */
    @BindView(R.id.modify_btn)
    Button mModifyBtn;
    /**
     * Hidden when auditStatus is 1 and shown for every other status.
     */
    @BindView(R.id.ll_remark_result)
    LinearLayout mRemarkResultLl;
    /**
     * 车牌号
     */
    @BindView(R.id.plate_num_tv)
    AutoScalingTextView mPlateNoAtv;
    /**
     * 车主姓名
     */
    @BindView(R.id.name_tv)
    TextView mOwnerNameTv;
    /**
     * 证件号
     */
    @BindView(R.id.id_card_num_tv)
    TextView mIdCardNumTv;
    /**
     * 电话
     */
    @BindView(R.id.phone_tv)
    TextView mPhoneNumTv;

    /**
     * Comes from the arguments in onCreate and stays null when no arguments were given. It is
     * passed to the presenter and to PlateAuditActivity, and the plate, ID number and phone are
     * read from this field.
     */
    private VehicleInfo vehicleInfo;
    private BaseQuickAdapter<PicInfo, BaseViewHolder> picAdapter;
    /**
     * Stays 0 until showVehicleInfo runs. The adapter reads it to hide tv_add on each row when it
     * is 2.
     */
    private int auditStatus;


    @Override
    public boolean loadData() {
        // The presenter fills the header, then the picture list, synchronously, both from this
        // same vehicle.
        presenter.loadAuditInfo(vehicleInfo);
        return false;
    }

    @Override
    public void showPics(List<PicInfo> pics) {
        // Replaces every row the adapter shows; the presenter always sends three entries.
        picAdapter.replaceData(pics);
    }

    @Override
    public AuditInfoPresenter createPresenter() {
        return new AuditInfoPresenter();
    }

    @Override
    public void showVehicleInfo(VehicleInfo vehicleInfo) {
        // Branches on the status: 1 hides the remark block and skips the plate setup. 2 shows the
        // waiting texts. 3 shows the refusal. Any other value shows the block and the plate but
        // leaves both state texts unchanged.
        auditStatus = vehicleInfo.getAuditStatus();
        if (auditStatus == 1) {
            mRemarkResultLl.setVisibility(View.GONE);
        } else {
            mRemarkResultLl.setVisibility(View.VISIBLE);
            mPlateNoAtv.setVisibility(View.VISIBLE);
            // Plate colour picks both the text colour and the background drawable, so the two
            // always match.
            mPlateNoAtv.setTextColor(PlateNumUtils.getPlateTextColor(getResources(), this.vehicleInfo.getPlateColor()));
            mPlateNoAtv.setScalingText(PlateNumUtils.highlightPlate(getResources(), this.vehicleInfo.getPlateNo()));
            mPlateNoAtv.setBackgroundResource(PlateNumUtils.getPlateBgRes(this.vehicleInfo.getPlateColor()));
            if (auditStatus == 2) {
                mAuditStateTv.setText(getString(R.string.audit_waiting));
                mAuditRefuseExplainTv.setText(getString(R.string.audit_state_waiting));
            } else if (auditStatus == 3) {
                //重新编辑
                mModifyBtn.setVisibility(View.VISIBLE);
                // Only status 3 makes the modify button visible. The refused state gets an icon to
                // the right of its text with 15dp padding, and the explanation view shows the
                // server's reason instead of a fixed string.
                mAuditStateTv.setText(getString(R.string.audit_refused));
                mAuditStateTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_audit_refuse, 0);
                mAuditStateTv.setCompoundDrawablePadding(DensityUtils.dp2px(getResources(), 15.0F));
                mAuditRefuseExplainTv.setText(vehicleInfo.getAuditExplain());
            }
        }
        // Runs for every status; the ID number and phone pass through PrivacyUtils masking before
        // display.
        mOwnerNameTv.setText(vehicleInfo.getName());
        mIdCardNumTv.setText(PrivacyUtils.maskIdCardNum(this.vehicleInfo.getIdCardNum()));
        mPhoneNumTv.setText(PrivacyUtils.maskPhone(this.vehicleInfo.getPhone()));
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            // Same key that onModifyBtnClicked uses, so the edit screen gets this record in the
            // same form.
            vehicleInfo = (VehicleInfo) arguments.getSerializable("vehicleInfo");
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.fragment_audit_info, container, false);
        // Binding must come first, because mPicGridRv is only set by ButterKnife and setAdapter
        // below would otherwise hit null.
        unbinder = ButterKnife.bind(this, inflate);
        picAdapter = new BaseQuickAdapter<PicInfo, BaseViewHolder>(R.layout.list_item_for_add_plateno_pic) {
            @Override
            protected void convert(@NonNull BaseViewHolder helper, PicInfo item) {
                //使相邻的两个Item方向不同
                int layoutPosition = helper.getLayoutPosition();
                LinearLayout gravityLl = helper.getView(R.id.gravity_ll);
                FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) gravityLl.getLayoutParams();
                // Alternates alignment by row: with the presenter's order, row 0 (licence front)
                // and row 2 (car head) sit at START and row 1 (licence back) at END.
                lp.gravity = layoutPosition % 2 == 0 ? Gravity.START : Gravity.END;

                if (auditStatus == 2) {
                    helper.setVisible(R.id.tv_add, false);
                }
                helper.setText(R.id.explain_tv, item.getHint());
                SimpleDraweeView picIv = helper.getView(R.id.iv_pic);
                //使用自定义的布局layout_pic是否显示来控制
                if (item.hasPics()) {
                    // A recycled holder can still show an earlier picture, so the empty case
                    // clears the image with a null Uri as well as hiding layout_pic.
                    picIv.setImageURI(Uri.parse(item.getPictureUrl()));
                    helper.setVisible(R.id.layout_pic, true);
                } else {
                    picIv.setImageURI((Uri) null);
                    helper.setVisible(R.id.layout_pic, false);
                }
            }
        };
        picAdapter.setOnItemClickListener((adapter, view, pos) -> {
            PicInfo item = picAdapter.getItem(pos);
            // Opens the full-size viewer with the tapped PicInfo.
            LargeImageActivity.start(requireActivity(), item);
        });
        picAdapter.openLoadAnimation();
        mPicGridRv.setAdapter(picAdapter);
        return inflate;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbind clears the view fields and the click listener; a second call throws
        // IllegalStateException.
        unbinder.unbind();
    }

    @OnClick(R.id.modify_btn)
    public void onModifyBtnClicked() {
        Intent intent = new Intent(getActivity(), PlateAuditActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("vehicleInfo", vehicleInfo);
        // Passes the vehicle under the same "vehicleInfo" key and sets isShowSkip to false.
        bundle.putBoolean("isShowSkip", false);
        intent.putExtra("bundle", bundle);
        startActivity(intent);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Set on every resume, so the title is reapplied when the user comes back from another
        // screen such as PlateAuditActivity.
        setToolbarTitle(getString(R.string.audit_info));
    }
}
