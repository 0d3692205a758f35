/*
 * Shows one invoice record and lets the user resend or reissue it. The invoice id arrives in the
 * arguments under invoice_id, and handleArguments asks the presenter to load it. The presenter
 * answers through showInvoiceDetail, which caches the record in invoiceDetail and fills the bound
 * views. Both buttons read that cached record, and onResume replays it so the page is refilled
 * after returning from the resend fragment pushed onto the back stack. Views are bound in
 * onCreateView and released in onDestroyView, so the view fields are only usable between those two
 * calls.
 */
package com.hikvision.park.invoice.hikinvoice.invoicerecord.detail;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.cloud.api.bean.HikInvoiceDetailInfo;
import com.hikvision.common.widget.TextInputView;
import com.hikvision.park.common.base.BaseMvpFragment;
import com.hikvision.park.common.dialog.TipDialog;
import com.hikvision.park.hongya.R;
import com.hikvision.park.invoice.hikinvoice.admininvoice.InvoiceViewActivity;
import com.hikvision.park.invoice.hikinvoice.invoicerecord.sendinvoiceagain.SendInvoiceAgainFragment;

public class InvoiceDetailFragment extends BaseMvpFragment<InvoiceDetailPresenter>
        implements InvoiceDetailView {

    @BindView(R.id.invoice_title_tiv)
    TextInputView mInvoiceTitleTiv;
    @BindView(R.id.invoice_num_tiv)
    TextInputView mInvoiceNumTiv;
    @BindView(R.id.invoice_amount_tiv)
    TextInputView mInvoiceAmountTiv;
    @BindView(R.id.invoice_apply_time_tiv)
    TextInputView mInvoiceApplyTimeTiv;
    @BindView(R.id.phone_tiv)
    TextInputView mPhoneTiv;
    @BindView(R.id.restart_send_invoice_btn)
    Button mRestartSendInvoiceBtn;
    @BindView(R.id.restart_invoice_btn)
    Button mRestartInvoiceBtn;
    @BindView(R.id.invoice_state_tv)
    TextView mInvoiceStateTv;
    @BindView(R.id.invoice_state_btn_layout)
    LinearLayout mInvoiceStateBtnLayout;
    @BindView(R.id.invoice_num_layout)
    LinearLayout mInvoiceNumLayout;
    @BindView(R.id.taxpayer_addr_layout)
    LinearLayout mTaxpayerAddrLayout;
    @BindView(R.id.taxpayer_addr_tiv)
    TextInputView mTaxpayerAddrTiv;
    @BindView(R.id.taxpayer_account_layout)
    LinearLayout mTaxpayerAccountLayout;
    @BindView(R.id.taxpayer_account_tiv)
    TextInputView mTaxpayerAccountTiv;
    @BindView(R.id.remark_layout)
    LinearLayout mRemarkLayout;
    @BindView(R.id.remark_tiv)
    TextInputView mRemarkTiv;

    /**
     * Holds the binding made in onCreateView; unbinding it nulls every bound view field and
     * detaches the two button listeners.
     */
    private Unbinder unbinder;

    /**
     * The last record passed to showInvoiceDetail. It stays null until the presenter delivers one,
     * and it outlives view re-creation so onResume can redraw it.
     */
    private HikInvoiceDetailInfo invoiceDetail;

    @Override
    public InvoiceDetailPresenter createPresenter() {
        return new InvoiceDetailPresenter();
    }

    @Override
    @Nullable
    public View onCreateView(
            LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(
                R.layout.fragment_hik_invoice_detail, container, false);
        // Binds after inflating so each @BindView field points into this view; the returned
        // Unbinder is kept for onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the view fields so nothing here references the old view tree while the fragment
        // waits on the back stack.
        unbinder.unbind();
    }

    @Override
    public boolean handleArguments() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Bundle.getLong returns 0 when the key is absent, so a missing id still triggers a
            // load with id 0; with no arguments at all, nothing is loaded.
            long invoiceId = bundle.getLong("invoice_id");
            // 加载发票信息
            presenter.loadInvoiceDetail(invoiceId);
        }
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
        setActionBarTitle(getString(R.string.invoice_detail));
        // 如果发票信息存在，则显示发票信息
        if (invoiceDetail != null) {
            showInvoiceDetail(invoiceDetail);
        }
    }

    @OnClick({R.id.restart_send_invoice_btn, R.id.restart_invoice_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
        case R.id.restart_send_invoice_btn:
            navigateToSendInvoiceAgain();
            break;
        case R.id.restart_invoice_btn:
            //判断是否支持重新开票
            if(invoiceDetail.getSupportAnewInvoice()==0){//不支持，弹窗提示，不支持重开
                showNotInvoiceTip();
                break;
            }
            // The reissue path hands InvoiceViewActivity the record's id, business type, subject,
            // subject id, amount and rate with is_reinvoice set to true.
            Intent intent = new Intent(getActivity(),InvoiceViewActivity.class);
            Bundle bundle = new Bundle();
            bundle.putBoolean("is_reinvoice",true);//true表示重新开票
            bundle.putLong("invoice_id", invoiceDetail.getInvoiceId());
            bundle.putString("busi_type_text", invoiceDetail.getBusiTypeText());
            bundle.putString("invoice_subject", invoiceDetail.getInvoiceSubject());
            bundle.putLong("invoice_subject_id", invoiceDetail.getInvoiceSubjectId());
            bundle.putInt("total_invoice_amout", invoiceDetail.getInvoiceAmount());
            bundle.putString("rate", invoiceDetail.getRate());
            intent.putExtras(bundle);
            startActivity(intent);
            // Finishing the host means Back from the reissue screen does not come back to this
            // detail page.
            getActivity().finish();
            break;
            default:
                break;
        }
    }

    @Override
    public void showInvoiceDetail(HikInvoiceDetailInfo invoiceDetail) {
        this.invoiceDetail = invoiceDetail;
        // 抬头类型为2时隐藏纳税人识别号
        if (invoiceDetail.getInvoiceTitleType() == 2) {
            mInvoiceNumLayout.setVisibility(View.GONE);
        } else {
            mInvoiceNumLayout.setVisibility(View.VISIBLE);
        }
        // 发票状态为2时显示操作按钮
        if (invoiceDetail.getInvoiceState() == 2) {
            mInvoiceStateBtnLayout.setVisibility(View.VISIBLE);
        } else {
            mInvoiceStateBtnLayout.setVisibility(View.GONE);
        }
        // 显示数据
        mInvoiceStateTv.setText(getString(R.string.invoice_state, invoiceDetail.getInvoiceStateText()));
        mInvoiceTitleTiv.setContentText(invoiceDetail.getInvoiceTitle());
        mInvoiceNumTiv.setContentText(invoiceDetail.getTaxpayerId());
        mInvoiceAmountTiv.setAmountContentText(invoiceDetail.getInvoiceAmountText());
        mInvoiceApplyTimeTiv.setContentText(invoiceDetail.getApplyTime());
        mPhoneTiv.setContentText(invoiceDetail.getPhone());
        // 显示非必填项
        if (!TextUtils.isEmpty(invoiceDetail.getTaxpayerAddr())) {
            // These rows are only ever switched to VISIBLE here, so a row revealed for one record
            // stays visible if a later record leaves that field empty.
            mTaxpayerAddrLayout.setVisibility(View.VISIBLE);
            mTaxpayerAddrTiv.setContentText(invoiceDetail.getTaxpayerAddr());
        }
        if (!TextUtils.isEmpty(invoiceDetail.getTaxpayerAccount())) {
            mTaxpayerAccountLayout.setVisibility(View.VISIBLE);
            mTaxpayerAccountTiv.setContentText(invoiceDetail.getTaxpayerAccount());
        }
        if (!TextUtils.isEmpty(invoiceDetail.getRemark())) {
            mRemarkLayout.setVisibility(View.VISIBLE);
            mRemarkTiv.setContentText(invoiceDetail.getRemark());
        }
    }

    /**
     * 转到重发发票界面
     */
    private void navigateToSendInvoiceAgain() {
        Fragment fragment = new SendInvoiceAgainFragment();
        Bundle bundle = new Bundle();
        bundle.putLong("invoice_id", invoiceDetail.getInvoiceId());
        // The phone is taken from the displayed field's text rather than from invoiceDetail; both
        // the id and the phone are read at click time.
        bundle.putString("phone", mPhoneTiv.getEditInputText());
        fragment.setArguments(bundle);

        // This replaces the current fragment in the same ui_container. Because of addToBackStack,
        // Back pops the resend fragment and rebuilds this fragment's view, which onResume then
        // refills.
        FragmentTransaction transaction =
                mActivity.getSupportFragmentManager().beginTransaction();
        // 把当前的Fragment页面添加到后退栈中
        transaction.replace(R.id.ui_container, fragment);
        transaction.addToBackStack(null);
        transaction.commit();
    }

    /**
     * 显示不支持开票提示
     */
    private void showNotInvoiceTip() {
        final TipDialog tipDialog = new TipDialog();
        tipDialog.init();
        Bundle bundle = new Bundle();
        bundle.putString("tip_content", getString(R.string.not_invoice_tip));
        bundle.putString("button_text", getString(R.string.known));
        tipDialog.setArguments(bundle);
        tipDialog.setOnConfirmListener(new TipDialog.OnConfirmListener() {
            @Override
            public void onConfirm() {
                tipDialog.dismiss();
            }
        });
        // The dialog is shown through the child fragment manager, so it belongs to this fragment
        // rather than to the activity.
        tipDialog.show(getChildFragmentManager(), null);
    }

}
