/*
 * Collects a name, phone number, ID number and three photos for a plate certification request and
 * forwards them to PlateAuditPresenter. The arguments set the skip option and the vehicle;
 * loadData hands that vehicle to the presenter, which fills the form and photo slots through
 * showVehicleInfo and showPictures. A slot tap opens ImageSelectUtil, and the chosen file is only
 * remembered in currPic until the next onResume uploads it. Each text change and each picture
 * refresh re-runs canSubmit to enable the confirm button. A submit, a skip, or a back press while
 * skip is shown broadcasts a close action and finishes the activity.
 */
package com.hikvision.park.user.vehicle.audit;

import static android.app.Activity.RESULT_CANCELED;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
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
import com.hikvision.common.util.SpanStringUtils;
import com.hikvision.common.util.ToastUtils;
import com.hikvision.park.common.activity.CommonWebViewActivity;
import com.hikvision.park.common.base.BaseMvpFragment;
import com.hikvision.park.common.util.ImageCallbackUtil;
import com.hikvision.park.common.util.ImageSelectUtil;
import com.hikvision.park.common.util.NoticeUtils;
import com.hikvision.park.common.util.PrivacyCollectPermissions;
import com.hikvision.park.hongya.R;

import java.io.File;
import java.util.List;
import java.util.Objects;

/**
 * 车牌认证页面
 */
public class PlateAuditFragment
    extends BaseMvpFragment<PlateAuditPresenter>
    implements PlateAuditView {
    /**
     * Held from onCreateView so that onDestroyView can release the bound views.
     */
    private Unbinder unbinder;

    @BindView(R.id.name_et) EditText mNameEt;

    @BindView(R.id.id_card_num_et) EditText mIdCardNumEt;

    @BindView(R.id.phone_et) EditText mPhoneEt;

    @BindView(R.id.balance_auto_deduction_note_tv)
    TextView mBalanceAutoDeductionNoteTv;

    @BindView(R.id.confirm_btn) Button mConfirmBtn;

    @BindView(R.id.pic_grid_rv) RecyclerView mPicGridRv;

    /**
     * Shows the presenter's photo slots, and showPictures replaces its whole data set each time.
     */
    private BaseQuickAdapter<PicInfo, BaseViewHolder> picAdapter;

    /**
     * Created with each view and with cropping off. The clicked position passed to its dialog
     * comes back as type in onFileResult.
     */
    private ImageSelectUtil mImageSelectUtil;

    /**
     * 是否显示跳过
     */
    private Boolean mShowSkip = true;

    /**
     * Read from the arguments in onCreate and handed to the presenter in loadData. It stays null
     * if the argument is absent.
     */
    private VehicleInfo vehicleInfo;

    /**
     * 待处理的照片的下标
     */
    private int currPicIndex;

    /**
     * 待处理的照片
     */
    private File currPic;

    @Override public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this call onCreateOptionsMenu is not called, so the skip item would never be
        // added.
        setHasOptionsMenu(true);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Skip defaults to on when the argument is absent. With no arguments at all, mShowSkip
            // keeps its initial value of true.
            mShowSkip = bundle.getBoolean("isShowSkip", true);
            vehicleInfo =
                (VehicleInfo) bundle.getSerializable("vehicleInfo");
        }
    }

    @Nullable @Override
    public View onCreateView(LayoutInflater inflater,
        @Nullable ViewGroup container, @Nullable Bundle savedInstanceState
    ) {
        View rootView =
            inflater.inflate(R.layout.fragment_plate_no_binding, container,
                false);
        // Binding has to come before the listeners below, because the fields are null until it
        // runs.
        unbinder = ButterKnife.bind(this, rootView);
        // Each field gets its own watcher, but every watcher checks all three fields together.
        mNameEt.addTextChangedListener(new AuditTextWatcher());
        mIdCardNumEt.addTextChangedListener(new AuditTextWatcher());
        mPhoneEt.addTextChangedListener(new AuditTextWatcher());
        mImageSelectUtil = new ImageSelectUtil(this);
        mImageSelectUtil.setCropEnabled(false);

        (picAdapter =
            new BaseQuickAdapter<PicInfo, BaseViewHolder>(R.layout.list_item_for_add_plateno_pic) {
                @Override protected void convert(
                    @NonNull BaseViewHolder holder, PicInfo item
                ) {
                    LinearLayout gravityLl = holder.getView(R.id.gravity_ll);
                    // Even positions align to start and odd positions to end, so slots 0 and 2 sit
                    // at start and slot 1 sits at end.
                    gravityLl.setGravity(holder.getAdapterPosition() % 2 == 0 ?
                        Gravity.START : Gravity.END);
                    holder.setText(R.id.explain_tv, item.getHint());
                    SimpleDraweeView imageView = holder.getView(R.id.iv_pic);
                    if (item.hasPics()) {
                        // A locally picked file is shown in preference to the stored URL. A slot
                        // with neither shows its placeholder drawable.
                        Uri uri = item.getFile() != null ?
                            Uri.fromFile(item.getFile()) :
                            Uri.parse(item.getPictureUrl());
                        imageView.setImageURI(uri);
                    } else {
                        imageView.setImageResource(item.getPictureResId());
                    }
                    holder.setVisible(R.id.layout_pic, true);
                }
            }).setOnItemClickListener((adapter, view, position) -> {
                // A filled slot hands its PicInfo to the select util and an empty slot hands null.
                // The position is the slot index that later returns as type.
                PicInfo pi = Objects.requireNonNull(picAdapter.getItem(position));
                if (pi.hasPics()) {
                    mImageSelectUtil.setPicInfo(true, pi);
                } else {
                    mImageSelectUtil.setPicInfo(false, null);
                }
                mImageSelectUtil.showSelectDialog(position);
            });
        picAdapter.openLoadAnimation();
        mPicGridRv.setAdapter(picAdapter);

        mImageSelectUtil.setResultListener(new ImageSelectUtil.ImageResultListener() {
            // Only records the pick. The upload waits for onResume, which runs after the camera or
            // gallery screen returns.
            @Override public void onFileResult(int type, File tmpFile) {
                currPicIndex = type;
                currPic = tmpFile;
            }

            @Override
            public void onBitmapResult(int type, Bitmap bitmap) {
                ImageCallbackUtil.onBitmapResult(this, type, bitmap);
            }
        });

        String str = getString(R.string.quotes_format,
            getString(R.string.explain_balance_auto_deduction));
        // The colour span runs from index 1 to str.length() - 1, so the first and last characters
        // of the formatted string are left uncoloured.
        mBalanceAutoDeductionNoteTv
            .setText(SpanStringUtils.getColorSpanStr(str,
                getResources().getColor(R.color.light_blue), 1,
                str.length() - 1));
        return rootView;
    }

    @Override public void onActivityResult(
        int requestCode, int resultCode, Intent data
    ) {
        // A cancelled pick returns early, so the select util never sees it and currPic keeps its
        // previous value.
        if (resultCode == RESULT_CANCELED) {
            return;
        }
        mImageSelectUtil.onActivityResult(requestCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override public void onResume() {
        super.onResume();
        setToolbarTitle(getString(R.string.audit_info));
        if (currPic != null) {
            // currPic is cleared only in showPictures, which runs once the upload response
            // arrives.
            presenter.onPicSelected(currPicIndex, currPic);
        }
    }

    @Override
    public void onViewCreated(
        @NonNull View view, @Nullable Bundle savedInstanceState
    ) {
        // The privacy check runs each time the view is created, with user id 0 when nobody is
        // logged in. FinishCallback closes the host if the user refuses.
        super.onViewCreated(view, savedInstanceState);
        // 进入该页面时检查隐私政策
        PrivacyCollectPermissions
            .checkPrivacyPermission(requireContext(),
                userSession.isLoggedIn() ? userSession.getUserId() : 0L,
                2,
                getChildFragmentManager(),
                new FinishCallback(this));
    }

    @Override public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound views and their click listeners. The view fields are null afterwards.
        unbinder.unbind();
    }

    @OnClick({R.id.balance_auto_deduction_note_tv, R.id.confirm_btn})
    public void onConfirmBtnClicked(View view) {
        // The note text and the confirm button both route here. The note opens the explanation
        // page, and the button submits the trimmed field values.
        switch (view.getId()) {
            case R.id.balance_auto_deduction_note_tv:
                openBalanceExplain();
                break;
            case R.id.confirm_btn:
                // The arguments go in the order name, phone, ID, which matches submitAudit's
                // parameter order.
                presenter.submitAudit(mNameEt.getText().toString().trim(),
                    mPhoneEt.getText().toString().trim(),
                    mIdCardNumEt.getText().toString().trim());
                break;
            default:
        }
    }

    @Override public boolean handleBackPressed() {
        // When skip is enabled, back behaves like skip and closes the whole flow. Otherwise the
        // default back handling applies.
        if (mShowSkip) {
            closeAll();
            return true;
        }
        return super.handleBackPressed();
    }

    /**
     * Sends the com.close.activity action through the local broadcast manager to any receiver
     * registered for it, then finishes this activity.
     */
    private void closeAll() {
        Intent intent = new Intent();
        intent.setAction("com.close.activity");
        LocalBroadcastManager.getInstance(requireContext()).sendBroadcast(intent);
        getActivity().finish();
    }

    @Override public PlateAuditPresenter createPresenter() {
        return new PlateAuditPresenter();
    }

    @Override public void onCreateOptionsMenu(
        @NonNull Menu menu, @NonNull MenuInflater inflater
    ) {
        super.onCreateOptionsMenu(menu, inflater);
        // Clearing first leaves the skip item, when it is allowed, as the only entry.
        menu.clear();
        if (mShowSkip) {
            inflater.inflate(R.menu.skip, menu);
        }
    }

    @Override public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.skip) {
            closeAll();
            return true;
        } else {
            // Returning false lets other handlers process any item other than skip.
            return false;
        }
    }

    @Override public void showVehicleInfo(VehicleInfo vi) {
        mNameEt.setText(vi.getName());
        mPhoneEt.setText(vi.getPhone());
        mIdCardNumEt.setText(vi.getIdCardNum());
    }

    @Override public void showSubmitResult(Integer result) {
        // A result of 1 shows audit_sumitted_with_info and any other value shows audit_submitted,
        // then the flow closes.
        ToastUtils.showShortToast((result == 1 ?
            getActivity() : getActivity()), (result == 1 ?
            getString(R.string.audit_sumitted_with_info) :
            getString(R.string.audit_submitted)), true);
        closeAll();
    }

    @Override public boolean loadData() {
        // The presenter ignores this call once its slots exist, so repeated loads keep the photos
        // already chosen.
        presenter.bindVehicleInfo(vehicleInfo);
        return false;
    }

    @Override public void showPictures(List<PicInfo> pictures) {
        picAdapter.replaceData(pictures);
        // The upload has been answered, so the pending pick is dropped and onResume does not send
        // it again.
        currPic = null;
        mConfirmBtn.setEnabled(presenter
            .canSubmit(mNameEt.getText().toString().trim(),
                mPhoneEt.getText().toString().trim(),
                mIdCardNumEt.getText().toString().trim()));
    }

    public void openBalanceExplain() {
        Intent intent = new Intent(getActivity(), CommonWebViewActivity.class);
        // Opens the page URL from NoticeUtils, titled with the same explanation string as the note
        // text.
        intent.putExtra("web_url", NoticeUtils.getNoticeUrl(4, 0L));
        intent.putExtra("web_title",
            getString(R.string.explain_balance_auto_deduction));
        startActivity(intent);
    }

    public void finishHost() {
        // Called by FinishCallback when the privacy check is refused. Unlike closeAll, it finishes
        // without sending the close broadcast.
        requireActivity().finish();
    }

    /**
     * Re-checks submit eligibility on every text change. Only onTextChanged does any work.
     */
    class AuditTextWatcher implements TextWatcher {
        @Override public void beforeTextChanged(
            CharSequence s, int start, int count, int after
        ) {

        }

        @Override public void onTextChanged(
            CharSequence s, int start, int before, int count
        ) {
            boolean b = presenter.canSubmit(mNameEt.getText().toString().trim(),
                mPhoneEt.getText().toString().trim(),
                mIdCardNumEt.getText().toString().trim());
            mConfirmBtn.setEnabled(b);
        }

        @Override public void afterTextChanged(Editable s) {

        }
    }
}
