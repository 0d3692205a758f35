/*
 * Shows one parking bill: the presenter pushes record data, fee errors, payment options and
 * dialogs through the ParkRecordDetailView callbacks, and this fragment maps them onto bound views
 * and two child fragments. Arguments read in onCreate reach the presenter before any view exists.
 * onCreateView then binds views, builds the ad banner and adds the pay-method and pay-button
 * fragments, keeping the content hidden until showRecordInfo runs. User actions are gated by the
 * agreement checkbox where it is shown and forwarded to the presenter or to other screens, whose
 * results return through onActivityResult under request codes 1, 512 and 10. Two ViewStubs are
 * inflated lazily, each at most once, and afterwards only toggled.
 */
package com.hikvision.park.park;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.cloud.api.bean.AdvertisingInfo;
import com.cloud.api.bean.ArrearsInfo;
import com.cloud.api.bean.ChargePlateInfo;
import com.cloud.api.bean.ParkRecordInfo;
import com.cloud.api.bean.PlateInfo;
import com.facebook.drawee.view.SimpleDraweeView;
import com.hikvision.common.util.AmountUtils;
import com.hikvision.common.util.DensityUtils;
import com.hikvision.common.util.ToastUtils;
import com.hikvision.park.choosepaymethod.ChoosePayMethodFragment;
import com.hikvision.park.common.activity.CommonWebViewActivity;
import com.hikvision.park.common.analytics.AnalyticsUtils;
import com.hikvision.park.common.base.BaseMvpFragment;
import com.hikvision.park.common.dialog.BillChangePromptDialog;
import com.hikvision.park.common.dialog.ConfirmDialog;
import com.hikvision.park.common.dialog.OrderCreateAndPayDialog;
import com.hikvision.park.common.dialog.TipDialog;
import com.hikvision.park.common.device.DeviceUtils2;
import com.hikvision.park.common.fragment.FeeAndPayBtnFragment;
import com.hikvision.park.common.external.payment.PaymentOrder;
import com.hikvision.park.common.permission.PermissionHelper;
import com.hikvision.park.common.util.NoticeUtils;
import com.hikvision.park.hongya.R;
import com.hikvision.park.park.arrears.ArrearsActivity;
import com.hikvision.park.park.checkorder.BillOrderCheckActivity;
import com.hikvision.park.park.choosecoupon.CouponChooseListActivity;
import com.hikvision.park.park.complain.BillComplainActivity;
import com.hikvision.park.park.complain.ComplainDetailActivity;
import com.hikvision.park.park.payrecord.PayRecordActivity;
import com.hikvision.park.user.vehicle.list.PlateListActivity;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * <p> 账单详情fragment
 */
public class ParkRecordDetailFragment extends BaseMvpFragment<ParkRecordDetailPresenter>
        implements ParkRecordDetailView {

    @BindView(R.id.park_name_tv)
    TextView mParkNameTv;
    @BindView(R.id.start_time_tv)
    TextView mStartTimeTv;
    @BindView(R.id.park_in_time_tv)
    TextView mParkInTimeTv;
    @BindView(R.id.total_fee_tv)
    TextView mTotalFeeTv;
    @BindView(R.id.actual_paid_total_layout)
    RelativeLayout mActualPaidTotalLayout;
    @BindView(R.id.actual_paid_total_tv)
    TextView mActualPaidTotalTv;
    @BindView(R.id.service_term_chk)
    CheckBox mServiceTermChk;
    @BindView(R.id.app_service_term_tv)
    TextView mServiceTermTv;
    @BindView(R.id.pre_charge_layout)
    RelativeLayout mPreChargeLayout;
    @BindView(R.id.pre_charge_tv)
    TextView mPreChargeTv;
    @BindView(R.id.card_deduct_layout)
    RelativeLayout mCardDeductLayout;
    @BindView(R.id.card_deduct_money_tv)
    TextView mCardDeductMoneyTv;
    @BindView(R.id.coupon_name_tv)
    TextView mCouponNameTv;
    @BindView(R.id.coupon_discount_tv)
    TextView mCouponDiscountTv;
    @BindView(R.id.btn_lower_lock)
    Button mLowerLockBtn;
    @BindView(R.id.choose_method_pay_layout)
    FrameLayout mChooseMethodPayLayout;
    @BindView(R.id.pay_layout)
    FrameLayout mPayLayout;
    @BindView(R.id.banner)
    Banner mBanner;
    @BindView(R.id.tv_customer_info)
    TextView mTvCustomerInfoDesc;
    @BindView(R.id.record_state_layout)
    LinearLayout mRecordStateLayout;
    @BindView(R.id.record_state_title_tv)
    TextView mRecordStateTitleTv;
    @BindView(R.id.record_state_content_tv)
    TextView mRecordStateContentTv;
    @BindView(R.id.ad_rl)
    RelativeLayout mAdRl;
    @BindView(R.id.root_rl)
    RelativeLayout mRootRl;
    /**
     * Once inflated, setVisibility on this ViewStub is forwarded to the inflated refresh layout,
     * which is how later calls show or hide it without inflating again.
     */
    @BindView(R.id.refresh_bill_layout)
    ViewStub mRefreshBillLayoutVS;
    @BindView(R.id.tv_title_vehicle_info)
    TextView mVehicleInfoTitleTv;
    @BindView(R.id.plate_no_tv)
    TextView mPlateNoTv;
    @BindView(R.id.berth_no_tv)
    TextView mBerthNoTv;
    @BindView(R.id.berth_no_layout)
    RelativeLayout mBerthNoLayout;
    @BindView(R.id.coupon_name_layout)
    RelativeLayout mCouponNameLayout;
    @BindView(R.id.deduct_layout)
    LinearLayout mDeductLayout;
    @BindView(R.id.coupon_discount_layout)
    RelativeLayout mCouponDiscountLayout;
    @BindView(R.id.record_state_bg_view)
    View mRecordStateBgView;
    @BindView(R.id.pay_arrears_hint_tv)
    TextView mPayArrearsHintTv;
    /**
     * Same stub mechanism as the refresh layout: inflated on the first record with arrears, then
     * only shown or hidden.
     */
    @BindView(R.id.arrears_layout)
    ViewStub mArrearsLayoutVs;
    /**
     * Null until the arrears stub is first inflated; it doubles as the flag that the stub must not
     * be inflated a second time.
     */
    private ArrearsInfoView arrearsInfoView;

    Unbinder unbinder;
    /**
     * Kept so that showPaySection can load methods into it and showSamePayAmount can read the
     * chosen pay method at the moment of paying.
     */
    private ChoosePayMethodFragment payMethodFragment;
    private String uniqueId;
    /**
     * Boxed; it comes from Bundle.getLong, which yields 0 when the key is absent, so it is never
     * null after onCreate ran with arguments.
     */
    private Long parkId;
    private Long recordId;
    private FeeAndPayBtnFragment feeAndPayBtnFragment;
    /**
     * Null until onCreateOptionsMenu runs, which may happen before or after the first record
     * arrives.
     */
    private Menu menu;
    /**
     * Decides whether menu group 0 (the complaint item) is visible: true after showRecordInfo,
     * false after showFeeError.
     */
    private boolean recordShown;
    /**
     * Chooses the toolbar title in onResume and whether the banner starts auto-play there.
     */
    private boolean isFinished;
    /**
     * Last record shown; null until the first showRecordInfo. Click handlers and
     * openComplainDetail read it.
     */
    private ParkRecordInfo recordInfo;

    private RefreshStubView refreshStubView;

    //region lifecycle
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this, onCreateOptionsMenu is never called and the complaint menu never appears.
        this.setHasOptionsMenu(true);
        Bundle bundle = getArguments();
        if (bundle != null) {
            uniqueId = bundle.getString("unique_id");
            // Missing long keys come back as 0 and missing booleans or ints as the defaults given,
            // so a partial bundle still yields values.
            parkId = bundle.getLong("park_id");
            recordId = bundle.getLong("record_id");
            isFinished = bundle.getBoolean("is_finished", false);
            ChargePlateInfo selectPlateInfo = (ChargePlateInfo) bundle.getSerializable("charge_plate_info");
            int chargeSourceType = bundle.getInt("charge_source_type", 0);
            // Only runs when arguments exist; with no bundle the presenter gets no parameters at
            // all.
            presenter.setParams(uniqueId, parkId, recordId, selectPlateInfo, chargeSourceType);
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Clearing first leaves only the bill_complain items in this menu, even when it is created
        // again.
        menu.clear();
        inflater.inflate(R.menu.bill_complain, menu);
        this.menu = menu;
        // Uses recordShown so a record that arrived before the menu existed still makes the group
        // visible.
        menu.setGroupVisible(0, recordShown);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_park_record_detail, container, false);
        // Binding must come before initBanner and the listener below, since both touch bound
        // views.
        unbinder = ButterKnife.bind(this, view);

        initBanner();
        payMethodFragment = new ChoosePayMethodFragment();
        Bundle args = new Bundle();
        args.putInt("order_type", 5);
        payMethodFragment.setArguments(args);
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        // Both child fragments go into one transaction, committed once after the second add.
        transaction.add(R.id.choose_method_pay_layout, payMethodFragment);

        feeAndPayBtnFragment = new FeeAndPayBtnFragment();
        feeAndPayBtnFragment.setOnPayClickListener(() -> {
            // Payment is blocked only when both the checkbox and its text are visible and the box
            // is unchecked; a hidden agreement never blocks.
            if (mServiceTermChk.getVisibility() == View.VISIBLE && mServiceTermTv.getVisibility() == View.VISIBLE && !mServiceTermChk.isChecked()) { // 如果协议选项框为空，提示选中
                showAgreementTip();
                return;
            }
            // The pay button does not pay here; it only asks the presenter to reload the record.
            presenter.reloadRecord();
        });
        transaction.add(R.id.pay_layout, feeAndPayBtnFragment);
        transaction.commit();

        // Content stays hidden until showRecordInfo makes it visible, so a half-filled bill is
        // never shown.
        mRootRl.setVisibility(View.GONE);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this the fragment's bound fields are null; callbacks arriving later must not touch
        // them.
        unbinder.unbind();
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        if (item.getItemId() == R.id.bill_complain) {
            AnalyticsUtils.recordEvent(getActivity(), "bill_complain");
            // The click is still consumed (returns true) when no record is loaded yet, so nothing
            // else handles it.
            if (recordInfo == null) {
                return true;
            }
            // A complaint state of 1 opens the new-complaint form; any other value opens the
            // existing complaint detail.
            if (recordInfo.getComplainState().intValue() == 1) {
                openBillComplain();
            } else {
                openComplainDetail();
            }
            return true;
        }
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Finished bills get the payment-detail title and no banner auto-play; unfinished ones get
        // the pay title and start it.
        if (isFinished) {
            setToolbarTitle(getString(R.string.payment_detail));
        } else {
            setToolbarTitle(getString(R.string.pay_parking_fee));
            mBanner.startAutoPlay();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Auto-play stops on every stop, whichever title branch ran in onResume.
        mBanner.stopAutoPlay();
    }

    //region listener
    @Override
    public boolean loadData() {
        // The record itself is loaded by the presenter's refresh timer; this loads the service
        // phone.
        presenter.loadCustomerServicePhone();
        return false;
    }
    //endregion

    //endregion

    //region view
    public class BannerImageLoader extends ImageLoader {

        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {
            // The banner passes each image entry as Object; it must be a String or the cast
            // throws.
            imageView.setImageURI(Uri.parse((String) path));
        }

        @Override
        public ImageView createImageView(Context context) {
            // Inflated with a null root, so layout params from the XML root are not applied;
            // requireActivity throws if the fragment is detached.
            return (SimpleDraweeView) requireActivity().getLayoutInflater().inflate(R.layout.ads_pic_simple_drawee_view, null);
        }
    }

    @OnClick({R.id.actual_paid_total_tv, R.id.btn_lower_lock, R.id.record_state_content_tv, R.id.coupon_name_tv,
            R.id.plate_no_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.actual_paid_total_tv:
                AnalyticsUtils.recordEvent(getActivity(), "bill_details_records");
                // The payment-record list opens only when there is at least one record; an empty
                // list makes the tap do nothing.
                if (!recordInfo.getPayRecords().isEmpty()) {
                    Intent intent = new Intent(getActivity(), PayRecordActivity.class);
                    Bundle bundle = new Bundle();
                    // Bundle needs a Serializable, so the list returned by getPayRecords must
                    // really be an ArrayList for this cast to succeed.
                    bundle.putSerializable("pay_records", (ArrayList) recordInfo.getPayRecords());
                    intent.putExtra("bundle", bundle);
                    startActivity(intent);
                }
                break;
            case R.id.btn_lower_lock:
                // Same agreement gate as the pay button: only a visible, unchecked agreement stops
                // the lock from being lowered.
                if (mServiceTermChk.getVisibility() == View.VISIBLE && mServiceTermTv.getVisibility() == View.VISIBLE && !mServiceTermChk.isChecked()) { // 如果协议选项框为空，提示选中
                    showAgreementTip();
                    return;
                }
                presenter.lowerLock();
                break;
            case R.id.coupon_name_tv:
                AnalyticsUtils.recordEvent(getActivity(), "bill_details_coupon");
                // The presenter decides what follows; onCouponSubmit is the view callback that
                // opens the coupon list.
                presenter.submitCouponDeduction();
                break;
            case R.id.record_state_content_tv:
                AnalyticsUtils.onEventWithLabel(getActivity(), "bill_complain_details", "缴费详情入口");
                // Opens the detail only when the record carries complaint info, the same case in
                // which showRecordInfo adds the hint icon to this text.
                if (recordInfo != null && recordInfo.hasComplainInfo()) {
                    openComplainDetail();
                }
                break;
            case R.id.plate_no_tv:
                // Plate selection opens only when choosePlateable is 1; the chosen plate comes
                // back under request code 512.
                if (recordInfo.getChoosePlateable() == 1) {
                    Intent intent = new Intent(getActivity(), PlateListActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("choose_mode", true);
                    bundle.putInt("busi_type", 2);
                    intent.putExtra("bundle", bundle);
                    startActivityForResult(intent, 512);
                }
                break;
            default:
                break;
        }
    }
    //endregion

    //region about charge

    @Override
    public void showServicePhone(String number) {
        // Places the number at the end of the formatted text and makes that tail blue and
        // clickable, opening a call confirmation.
        mTvCustomerInfoDesc.setVisibility(View.VISIBLE);
        String str = getString(R.string.bill_info_desc_s, number);
        SpannableString spannableString = new SpannableString(str);
        // The span covers the last number.length()+1 characters: for a 30-character string and an
        // 11-digit number, start is 18 and end is 30.
        int start = str.length() - number.length() - 1;
        int index = str.length();
        spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(requireContext(), R.color.light_blue)), start, index,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                showCallConfirmDialog(number);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setUnderlineText(false);
            }
        }, start, index, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mTvCustomerInfoDesc.setText(spannableString);
        // ClickableSpan only receives taps when the TextView uses LinkMovementMethod.
        mTvCustomerInfoDesc.setMovementMethod(LinkMovementMethod.getInstance());
    }

    private void showCallConfirmDialog(String phoneNumber) {
        ConfirmDialog confirmDialog = new ConfirmDialog();
        confirmDialog.setButtonText(getString(com.hikvision.common.R.string.cancel), getString(R.string.call));
        confirmDialog.setMessage(phoneNumber);
        confirmDialog.setChooseResultListener(positive -> {
            // Only a positive answer requests CALL_PHONE; cancelling just closes the dialog.
            if (positive) {
                new PermissionHelper(requireActivity()).requestPermission(Manifest.permission.CALL_PHONE, true, new RecordDetailPermissionCallback(this, phoneNumber));
            }
        });
        confirmDialog.show(getChildFragmentManager(), null);
    }

    /**
     * Places the call directly; ACTION_CALL dials without a further prompt and needs CALL_PHONE
     * already granted, or startActivity throws SecurityException.
     */
    public void callPhone(String phoneNumber) {
        startCallIntent(phoneNumber);
    }

    private void startCallIntent(String phoneNumber) {
        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phoneNumber));
        startActivity(intent);
    }

    @Override
    public void showAmountChanged(ParkRecordInfo parkRecordInfo, Integer payTotal, int chargeSource) {
        BillChangePromptDialog billChangePromptDialog = new BillChangePromptDialog();
        Bundle bundle = new Bundle();
        bundle.putString("park_total_time", parkRecordInfo.getParkPeriodTime());
        bundle.putInt("park_fee", payTotal);
        billChangePromptDialog.setArguments(bundle);
        billChangePromptDialog.setListener(isConfirm -> {
            if (isConfirm) {
                showSamePayAmount(parkRecordInfo, payTotal, chargeSource);
            }
        });
        billChangePromptDialog.show(getChildFragmentManager(), null);
    }

    @Override
    public void showRecordInfo(ParkRecordInfo recordInfo, boolean isSetPlate) {
        this.recordInfo = recordInfo;
        // Set before the menu check so that a menu created later still picks up the visible state.
        recordShown = true;
        // Before onCreateOptionsMenu there is no menu yet; it then takes recordShown.
        if (menu != null) {
            menu.setGroupVisible(0, true);
        }
        mRootRl.setVisibility(View.VISIBLE);

        // A finished bill hides the ad block; an unfinished one leaves its visibility unchanged.
        if (recordInfo.getIsFinished() == 1) {
            // 账单已完结，不显示广告
            if (mAdRl.getVisibility() == View.VISIBLE) {
                mAdRl.setVisibility(View.GONE);
            }
        }

        if (TextUtils.isEmpty(recordInfo.getCommentTitle())) {
            mRecordStateBgView.setVisibility(View.GONE);
            mRecordStateLayout.setVisibility(View.GONE);
        } else {
            mRecordStateBgView.setVisibility(View.VISIBLE);
            mRecordStateLayout.setVisibility(View.VISIBLE);
            mRecordStateContentTv.setText(recordInfo.getComment());
            mRecordStateTitleTv.setText(recordInfo.getCommentTitle());
        }
        ArrearsInfo arrearsInfo = recordInfo.getArrearsInfo();
        // The arrears hint shows only with arrears and no comment title, so it never appears
        // together with the record-state block.
        if (hasArrears(arrearsInfo) && TextUtils.isEmpty(recordInfo.getCommentTitle())) {
            mPayArrearsHintTv.setVisibility(View.VISIBLE);
        } else {
            mPayArrearsHintTv.setVisibility(View.GONE);
        }
        if (hasArrears(arrearsInfo)) {
            // First arrears: inflate the stub and keep its holder; later calls only make it
            // visible again.
            if (arrearsInfoView == null) {
                mArrearsLayoutVs.setLayoutResource(R.layout.park_record_arrears_layout);
                View view = mArrearsLayoutVs.inflate();
                arrearsInfoView = new ArrearsInfoView(view);
                // The listener is set once, at inflation, and passes the argument ids rather than
                // values from the current record.
                arrearsInfoView.mTotalArrearsTv.setOnClickListener(v -> {
                    Intent intent = new Intent(getActivity(), ArrearsActivity.class);
                    intent.putExtra("unique_id", uniqueId);
                    intent.putExtra("park_id", parkId);
                    intent.putExtra("record_id", recordId);
                    startActivity(intent);
                });
            } else {
                mArrearsLayoutVs.setVisibility(View.VISIBLE);
            }
            arrearsInfoView.mTotalArrearsTv.setText(getString(R.string.rmb_sign_format,
                    AmountUtils.fen2yuan(arrearsInfo.getArrearsMoney())));

        } else if (arrearsInfoView != null) {
            mArrearsLayoutVs.setVisibility(View.GONE);
        }
        if (recordInfo.hasComplainInfo()) {
            mRecordStateContentTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_hint, 0);
        } else {
            mRecordStateContentTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }

        mParkNameTv.setText(recordInfo.getParkingName());
        mStartTimeTv.setText(recordInfo.getParkStartTime());
        mParkInTimeTv.setText(recordInfo.getParkPeriodTime());
        mTotalFeeTv.setText(getString(R.string.rmb_sign_format,
                AmountUtils.fen2yuan(recordInfo.getShouldPayTotal())));

        // The paid-total row, and its tap to the record list, appear only when payment records
        // exist.
        if (recordInfo.getPayRecords().isEmpty()) {
            mActualPaidTotalLayout.setVisibility(View.GONE);
        } else {
            mActualPaidTotalLayout.setVisibility(View.VISIBLE);
            mActualPaidTotalTv.setText(getString(R.string.rmb_sign_format,
                    AmountUtils.fen2yuan(recordInfo.getActualPaidTotal())));
            mActualPaidTotalTv.setClickable(true);
            mActualPaidTotalTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.btn_to_next_page_big, 0);
        }

        // Becomes true when any deduction row (pre-charge, card deduction, discount or coupon) is
        // shown; it decides the deduction section below.
        boolean isShowDeduct = false;
        if (recordInfo.getPreCharge().intValue() > 0) {
            mPreChargeLayout.setVisibility(View.VISIBLE);
            mPreChargeTv.setText(getString(R.string.rmb_sign_format, AmountUtils.fen2yuan(recordInfo.getPreCharge())));
            isShowDeduct = true;
        } else {
            mPreChargeLayout.setVisibility(View.GONE);
        }

        if (recordInfo.getCardDeductMoney().intValue() > 0) {
            mCardDeductLayout.setVisibility(View.VISIBLE);
            mCardDeductMoneyTv.setText(getString(R.string.rmb_sign_format,
                    AmountUtils.fen2yuan(recordInfo.getCardDeductMoney())));
            isShowDeduct = true;
        } else {
            mCardDeductLayout.setVisibility(View.GONE);
        }

        if (recordInfo.getDiscountTotal().intValue() > 0) {
            mCouponDiscountLayout.setVisibility(View.VISIBLE);
            mCouponDiscountTv.setText(getString(R.string.rmb_sign_format,
                    AmountUtils.fen2yuan(recordInfo.getDiscountTotal())));
            isShowDeduct = true;
        } else {
            mCouponDiscountLayout.setVisibility(View.GONE);
        }
        // The coupon row needs both payment support and coupons enabled; otherwise it is hidden
        // whatever the coupon state.
        if (recordInfo.isSupportPayment() && DeviceUtils2.isCouponEnabled()) {
            if (recordInfo.getCouponState() == 1) {  // 有可用优惠券
                mCouponNameLayout.setVisibility(View.VISIBLE);
                // With state 1 the record must carry coupon info, or getCouponName is called on
                // null.
                mCouponNameTv.setText(recordInfo.getCouponInfo().getCouponName());
                mCouponNameTv.setClickable(true);
                mCouponNameTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.btn_to_next_page_big, 0);
                isShowDeduct = true;
            } else if (recordInfo.getCouponState() == 2) {
                mCouponNameLayout.setVisibility(View.VISIBLE);
                mCouponNameTv.setText(R.string.coupon_not_use);
                mCouponNameTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.btn_to_next_page_big, 0);
                mCouponNameTv.setClickable(true);
                isShowDeduct = true;
            } else if (recordInfo.getCouponState() == 4 && recordInfo.getPreCharge() > 0) {
                mCouponNameLayout.setVisibility(View.VISIBLE);
                mCouponNameTv.setText(R.string.coupon_cannot_use);
                mCouponNameTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                mCouponNameTv.setClickable(false);
                isShowDeduct = true;
            } else { // 默认情况，不显示优惠券栏目
                mCouponNameLayout.setVisibility(View.GONE);
            }
        } else {
            mCouponNameLayout.setVisibility(View.GONE);
        }
        // 应付总额大于0且有抵扣项显示，或卡抵扣金额大于0
        mDeductLayout.setVisibility(((recordInfo.getShouldPayTotal().intValue() > 0 && isShowDeduct) || recordInfo.getCardDeductMoney().intValue() > 0) ? View.VISIBLE : View.GONE);

        if (recordInfo.isShowAgree()) {
            // The agreement row appears with the server's default check state; otherwise both
            // parts are hidden, which also disables the payment gates.
            showServiceTerm(recordInfo.getDefaultAgreeState());
        } else {
            mServiceTermChk.setVisibility(View.GONE);
            mServiceTermTv.setVisibility(View.GONE);
        }

        mLowerLockBtn.setVisibility(recordInfo.getUnlockable() == 1 ? View.VISIBLE : View.GONE);

        // A choosable plate shows the chosen number in black, or a grey please-choose prompt when
        // no plate is set yet.
        if (recordInfo.getChoosePlateable() == 1) {
            if (isSetPlate) {
                mPlateNoTv.setText(recordInfo.getPlateNo());
                mPlateNoTv.setTextColor(ContextCompat.getColor(requireContext(), com.hikvision.common.R.color.txt_black_color));
            } else {
                mPlateNoTv.setText(R.string.please_choose);
                mPlateNoTv.setTextColor(ContextCompat.getColor(requireContext(), R.color.input_hint_color));
            }
            mPlateNoTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_next_small, 0);
            mPlateNoTv.setCompoundDrawablePadding(DensityUtils.dp2px(getResources(), 10));
        } else {
            mPlateNoTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            // A virtual plate puts the berth number in the plate row and hides the berth row.
            if (recordInfo.isVirtualPlate()) {
                mVehicleInfoTitleTv.setText(getString(R.string.berth_no));
                mPlateNoTv.setText(recordInfo.getBerthNo());
                mBerthNoLayout.setVisibility(View.GONE);
                // Returning here skips the berth text below, since the berth number is already
                // shown in the plate row.
                return;
            } else {
                mVehicleInfoTitleTv.setText(getString(R.string.vehicle_info));
                mPlateNoTv.setText(recordInfo.getPlateNo());

                mBerthNoLayout.setVisibility(View.VISIBLE);
            }
        }
        mBerthNoTv.setText(recordInfo.getBerthNo());

    }


    @Override
    public void showFeeError(String errorMsg) {
        // A fee error hides the whole bill and the complaint menu, and shows the refresh layout
        // instead.
        mPayLayout.setVisibility(View.GONE);
        mRootRl.setVisibility(View.GONE);
        recordShown = false;
        if (menu != null) {
            menu.setGroupVisible(0, recordShown);
        }
        if (refreshStubView == null) {
            // Inflated only on the first error; later errors reuse the holder and its listener.
            mRefreshBillLayoutVS.setLayoutResource(R.layout.refresh_bill_layout);
            View view = mRefreshBillLayoutVS.inflate();
            refreshStubView = new RefreshStubView(view);
            refreshStubView.mRefreshButton.setOnClickListener(v -> {
                // Hides the refresh layout right after asking for a reload; a new error shows it
                // again.
                presenter.loadRecordDetail(false);
                mRefreshBillLayoutVS.setVisibility(View.GONE);
            });
        }
        // A null or empty message falls back to the generic fee-fetch failure text.
        refreshStubView.mParkingFeeErrorTv.setText(TextUtils.isEmpty(errorMsg) ? getString(R.string.refresh_bill_for_amount_get_fail) : errorMsg);
        mRefreshBillLayoutVS.setVisibility(View.VISIBLE);
    }

    @Override
    public void showPaymentOptions(boolean supportPayment, int amount, boolean showProtocol, int defaultChecked) {
        // The pay button area shows only when payment is supported, with the amount set into the
        // button fragment.
        if (supportPayment) {
            mPayLayout.setVisibility(View.VISIBLE);
            feeAndPayBtnFragment.setFee(amount);
        } else {
            mPayLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void showOrderCreated(ParkRecordInfo recordInfo, String orderNo) {
        openBillOrderCheck(recordInfo, orderNo);
    }

    @Override
    public void showLoadingDone() {
        // Acts only after the refresh stub was inflated; before that there is no refresh layout on
        // screen.
        if (refreshStubView != null) {
            mRefreshBillLayoutVS.setVisibility(View.GONE);
        }
    }

    @Override
    public void showLockLowered() {
        ToastUtils.showShortToast(getContext(), R.string.lower_lock_success, true);
    }

    @Override
    public void showZeroPayment(ParkRecordInfo recordInfo) {
        // Zero-amount bills need an explicit confirmation; only confirming asks the presenter to
        // create the order.
        ConfirmDialog confirmDialog = new ConfirmDialog();
        confirmDialog.setButtonText(getString(com.hikvision.common.R.string.cancel),
                getString(com.hikvision.common.R.string.confirm));
        confirmDialog.setMessage(getString(R.string.free_pay_confirm_tip));
        confirmDialog.setChooseResultListener(positive -> {
            if (positive) {
                presenter.createOrder(recordInfo);
            }
        });
        confirmDialog.show(getChildFragmentManager(), null);
    }

    @Override
    public void onCouponSubmit(String uniqueId, Long parkId, Integer busiType, String couponCode, Integer parkTime,
                               int payTotal) {
        Intent intent = new Intent(getActivity(), CouponChooseListActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("unique_id", uniqueId);
        // parkId, busiType and parkTime are unboxed here, so none of them may be null.
        bundle.putLong("park_id", parkId);
        bundle.putInt("business_type", busiType);
        bundle.putInt("park_time", parkTime);
        bundle.putInt("real_pay", payTotal);
        bundle.putString("coupon_code", couponCode);
        intent.putExtra("bundle", bundle);
        // Request code 1 matches the coupon case in onActivityResult.
        startActivityForResult(intent, 1);
    }

    @Override
    public void showPaySection(boolean showSection, int payAmount) {
        // The pay-method section shows only when requested and the amount is above 0; a zero
        // amount hides it.
        if (showSection && payAmount > 0) {  // 需要支付
            mChooseMethodPayLayout.setVisibility(View.VISIBLE);
            payMethodFragment.loadPayMethods(payAmount, parkId);
        } else {  // 不需要支付
            mChooseMethodPayLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1:  //优惠券列表选择
                if (resultCode == Activity.RESULT_OK) {
                    // A selected coupon needs both RESULT_OK and non-null data; otherwise the
                    // current coupon stays.
                    if (data != null) {
                        String couponCode = data.getStringExtra("coupon_code");
                        presenter.applyCouponCode(couponCode);
                    }
                }
                break;
            case 512:
                if (resultCode == Activity.RESULT_OK) {
                    // The plate is shown at once, then handed to the presenter.
                    PlateInfo plateInfo = (PlateInfo) data.getSerializableExtra("plate_info");
                    mPlateNoTv.setText(plateInfo.getPlateNo());
                    presenter.setPlateInfo(plateInfo);
                }
                break;
            case 10: // 账单确认页面
                if (resultCode == Activity.RESULT_OK) {
                    // Returning OK from the bill-check page closes the host activity, and this
                    // fragment with it.
                    requireActivity().finish();
                }
                break;
        }

    }

    @Override
    public ParkRecordDetailPresenter createPresenter() {
        return new ParkRecordDetailPresenter();
    }
    //endregion

    //region private method
    private void showServiceTerm(int agreeState) {
        mServiceTermChk.setVisibility(View.VISIBLE);
        mServiceTermTv.setVisibility(View.VISIBLE);
        // The box is pre-checked only when the default agreement state is 1.
        mServiceTermChk.setChecked(agreeState == 1);
        String quotesAll = getString(R.string.quotes_format, getString(R.string.disclaimer_agreement_term));
        SpannableString spannableString = new SpannableString(quotesAll);
        // A string's index of itself is 0, so both spans cover the whole quoted text: for an
        // 8-character text, 0 to 8.
        int quotesPosition = quotesAll.indexOf(quotesAll);
        spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(requireContext(), R.color.light_blue)),
                quotesPosition, quotesPosition + quotesAll.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ClickableSpan serviceTermSpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                Intent intent = new Intent(getActivity(), CommonWebViewActivity.class);
                intent.putExtra("web_url", NoticeUtils.getNoticeUrl(12, 0L));
                intent.putExtra("web_title", getString(R.string.disclaimer_agreement_term));
                startActivity(intent);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                // 去掉下划线
                ds.setUnderlineText(false);
            }
        };
        spannableString.setSpan(serviceTermSpan, quotesPosition, quotesPosition + quotesAll.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mServiceTermTv.setText(spannableString);
        // Needed so the agreement span reacts to taps.
        mServiceTermTv.setMovementMethod(LinkMovementMethod.getInstance());
    }

    private void openBillComplain() {
        Intent intent = new Intent(getActivity(), BillComplainActivity.class);
        Bundle bundle = new Bundle();
        // Uses the argument ids, whereas openComplainDetail uses the loaded record's ids.
        bundle.putLong("park_id", parkId);
        bundle.putString("unique_id", uniqueId);
        intent.putExtra("bill_complain_bundle", bundle);
        startActivity(intent);
    }

    private void openComplainDetail() {
        Intent intent = new Intent(getActivity(), ComplainDetailActivity.class);
        Bundle bundle = new Bundle();
        // Requires recordInfo; both callers check for it first.
        bundle.putLong("park_id", recordInfo.getParkId());
        bundle.putString("unique_id", recordInfo.getUniqueId());
        intent.putExtra("bundle", bundle);
        startActivity(intent);
    }

    private void openBillOrderCheck(ParkRecordInfo recordInfo, String orderNo) {
        Intent intent = new Intent(getActivity(), BillOrderCheckActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("plate_num", recordInfo.getPlateNo());
        bundle.putInt("plate_color", recordInfo.getPlateColor());
        bundle.putString("unique_id", recordInfo.getUniqueId());
        bundle.putLong("park_id", recordInfo.getParkId());
        bundle.putString("park_name", recordInfo.getParkingName());
        // The virtual-plate flag is sent as a boolean, true only when the record's value is 1.
        bundle.putBoolean("is_virtual_plate", recordInfo.getVirtualPlate() == 1);
        bundle.putString("order_no", orderNo);
        bundle.putString("pay_success_comment", recordInfo.getPaySucComment());
        intent.putExtra("bundle", bundle);
        // Request code 10 lets onActivityResult close the activity when this page returns OK.
        startActivityForResult(intent, 10);
    }

    @Override
    public void showSamePayAmount(ParkRecordInfo recordInfo, Integer payTotal, int chargeSourceType) {
        OrderCreateAndPayDialog.Builder builder = new OrderCreateAndPayDialog.Builder(getActivity());
        PaymentOrder order = new PaymentOrder();  //支付信息bean类
        order.payMoney = payTotal;
        // The coupon code is empty when there is no coupon.
        order.uniqueId = recordInfo.getUniqueId();
        order.parkId = recordInfo.getParkId();
        order.busiType = recordInfo.getBusiType();
        order.plateNo = recordInfo.getPlateNo();
        order.plateColor = recordInfo.getPlateColor();
        order.sourceType = chargeSourceType;
        order.couponCode = (recordInfo.getCouponInfo() != null) ? recordInfo.getCouponInfo().getCouponCode() : "";
        builder.setPayParam(order);
        // The pay method is read from the child fragment at the moment payment starts.
        builder.setPayType(payMethodFragment.getPayMethod());
        builder.setPayListener(new OrderCreateAndPayDialog.PayListener() {
            @Override
            public void onError(int errorCode, String msg) {
                trackPurchase(false);
                // Error code 20480 shows its message in a modal tip dialog; every other error
                // shows a short toast.
                if (errorCode == 20480) {
                    TipDialog tipDialog = new TipDialog();
                    Bundle bundle = new Bundle();
                    bundle.putString("tip_title", getString(R.string.tip));
                    bundle.putString("tip_content", msg);
                    bundle.putString("button_text", getString(com.hikvision.common.R.string.confirm));
                    tipDialog.setArguments(bundle);
                    tipDialog.show(getChildFragmentManager(), null);
                } else {
                    ToastUtils.showShortToast(context, msg, false);
                }
            }

            // Logs the purchase outcome with amount and method, on both success and failure.
            private void trackPurchase(boolean success) {
                AnalyticsUtils.onPurchaseEvent(getActivity(), "purchase_bill",
                        "账单缴费", "账单缴费", payMethodFragment.getPayMethod(),
                        payTotal, null, success);
            }

            @Override
            public void onSuccess(final String orderNo) {
                trackPurchase(true);
                // Posting to the main looper makes the check page open on the UI thread, 200 ms
                // after success, whichever thread called onSuccess.
                new Handler(Looper.getMainLooper()).postDelayed(() -> {
                    openBillOrderCheck(recordInfo, orderNo);
                }, 200);
            }
        });
        OrderCreateAndPayDialog orderCreateAndPayDialog = builder.build();
        orderCreateAndPayDialog.pay();
    }

    private void showAgreementTip() { // 服务协议提示
        TipDialog tipDialog = new TipDialog();
        Bundle bundle = new Bundle();
        bundle.putString("tip_content", getString(R.string.please_tick_disclaimer_agreement));
        bundle.putString("button_text", getString(com.hikvision.common.R.string.confirm));
        tipDialog.setArguments(bundle);
        tipDialog.show(getChildFragmentManager(), null);
    }

    private boolean hasArrears(ArrearsInfo arrearsInfo) {
        if (arrearsInfo == null) {
            return false;
        }
        // Needs all three: a non-null amount, an amount above 0 and at least one record; 500 with
        // an empty record list counts as no arrears.
        return arrearsInfo.getArrearsMoney() != null && arrearsInfo.getArrearsMoney() > 0 && !arrearsInfo.getArrearsRecords().isEmpty();
    }

    //endregion

    //region advertisement
    private void initBanner() {
        mBanner.setBannerStyle(1);
        mBanner.setImageLoader(new BannerImageLoader());
        // A single-entry list is given before start(), so the banner has one page until real
        // images arrive.
        List<String> images = new ArrayList<>();
        images.add("");
        mBanner.setImages(images);
        mBanner.setBannerAnimation(Transformer.Default);
        mBanner.isAutoPlay(true);
        // Pages change every 5000 ms while auto-play runs.
        mBanner.setDelayTime(5000);
        mBanner.setIndicatorGravity(6);
        mBanner.start();
        mBanner.setOnBannerListener(position -> {
            // The tapped page index goes to the presenter.
            presenter.onAdvertClick(position);
        });
    }

    @Override
    public void showAdvert(AdvertisingInfo advertisingInfo) {
        // Opens the advert's URL and title in the shared web view screen.
        Intent intent = new Intent(getActivity(), CommonWebViewActivity.class);
        intent.putExtra("web_url", advertisingInfo.getAdvertUrl());
        intent.putExtra("web_title", advertisingInfo.getAdvertTitle());
        intent.putExtra("is_intercept", false);
        startActivity(intent);
    }
    //endregion

    public static class RefreshStubView {
        public RefreshStubView(View view) {
            // Binds the holder's fields against the inflated refresh layout through the generated
            // view binding.
            ButterKnife.bind(this, view);
        }

        @BindView(R.id.parking_fee_error_tv)
        TextView mParkingFeeErrorTv;
        @BindView(R.id.refresh_bill_btn)
        Button mRefreshButton;
    }

    public static class ArrearsInfoView {
        public ArrearsInfoView(View view) {
            // Binds the total-arrears TextView against the inflated arrears layout.
            ButterKnife.bind(this, view);
        }

        @BindView(R.id.total_arrears_tv)
        TextView mTotalArrearsTv;
    }
}
