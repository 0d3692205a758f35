/*
 * Shows the outcome of an invoice submission, driven entirely by the arguments Bundle read in
 * onCreate. onCreateView binds the views and fills them from that Bundle. When the presenter
 * reports a successful retry through showCommitSuccess, the success flag is written back into the
 * same Bundle, so later view rebuilds and the back handler see it. On success the user can leave
 * or open the record list; on failure a retry button resubmits the stored form values.
 */
package com.hikvision.park.invoice.hikinvoice.admininvoice;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.hikvision.common.util.AmountUtils;
import com.hikvision.park.common.base.BaseMvpFragment;
import com.hikvision.park.hongya.R;
import com.hikvision.park.invoice.hikinvoice.invoicerecord.list.InvoiceRecordListActivity;

/**
 * 开票结果Fragment
 *
 */
public class InvoiceResultFragment extends BaseMvpFragment<InvoiceResultPresenter> implements
        InvoiceResultView {

    @BindView(R.id.commit_result_iv)
    ImageView mCommitResultIv;
    @BindView(R.id.commit_result_tv)
    TextView mCommitResultTv;
    @BindView(R.id.commit_result_explain_tv)
    TextView mCommitResultExplainTv;
    @BindView(R.id.invoice_header_tv)
    TextView mInvoiceHeaderTv;
    @BindView(R.id.invoice_amount_tv)
    TextView mInvoiceAmount;
    @BindView(R.id.commit_success_btn_layout)
    LinearLayout mCommitSuccessBtnLayout;
    @BindView(R.id.recommit_btn)
    Button mRecommitBtn;
    @BindView(R.id.continue_invoice_btn)
    Button mContinueInvoiceBtn;
    @BindView(R.id.invoice_record_btn)
    Button mInvoiceRecordBtn;

    /**
     * Set in onCreateView and released in onDestroyView, so it only holds a binding while the view
     * exists.
     */
    private Unbinder unbinder;
    /**
     * The fragment's own arguments Bundle, read and also changed here: it holds the submitted form
     * values and the is_commit_success flag.
     */
    private Bundle arguments;

    @Override
    public InvoiceResultPresenter createPresenter() {
        return new InvoiceResultPresenter();
    }

    @Override
    public boolean isPresenterAttached() {
        return false;
    }

    @Override
    public void onRequestStart() {

    }

    @Override
    public void onRequestFinish() {

    }

    @Override
    public void onRequestFailed() {

    }

    @Override
    public void showError() {

    }

    @Override
    public void showLoadingDialog() {

    }

    @Override
    public void dismissLoadingDialog() {

    }

    @Override
    public void showCommitSuccess() {
        // Stored in the Bundle, not only shown, so fillInvoiceInfo on a rebuilt view and
        // handleBackPressed both act on the new outcome.
        arguments.putBoolean("is_commit_success", true);
        showCommitResult(true);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_invoice_result, container, false);
        unbinder = ButterKnife.bind(this, root);
        fillInvoiceInfo();
        return root;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read here because onCreate runs before onCreateView, where fillInvoiceInfo needs it.
        arguments = getArguments();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound view fields and removes the button click listeners set up by the
        // binding.
        unbinder.unbind();
    }

    @Override
    public void onResume() {
        super.onResume();
        setToolbarTitle(getString(R.string.invoice));
    }

    /**
     * 根据开票结果，修改界面展示
     */
    private void showCommitResult(boolean isSuccess) {
        mCommitResultIv.setImageResource(isSuccess ? R.drawable.ic_order_success : R.drawable.ic_order_failed);
        mCommitResultTv.setText(isSuccess ? getString(R.string.commit_success) : getString(R.string.commit_fail));
        mCommitResultExplainTv.setText(isSuccess ? getString(R.string.commit_success_explain) : getString(R.string.commit_fail_explain));
        // Exactly one button area is visible at a time: the success layout with the continue and
        // record buttons, or the retry button.
        mCommitSuccessBtnLayout.setVisibility(isSuccess ? View.VISIBLE : View.GONE);
        mRecommitBtn.setVisibility(isSuccess ? View.GONE : View.VISIBLE);
    }

    /**
     * 填充界面数据
     */
    private void fillInvoiceInfo() {
        // With no arguments the views are left unfilled.
        if (arguments != null) {
            // A missing flag reads as false, so the failure state is the default.
            showCommitResult(arguments.getBoolean("is_commit_success"));
            mInvoiceHeaderTv.setText(arguments.getString("invoice_title"));
            // The amount is kept as an int and passed through AmountUtils.fen2yuan, then shown
            // with a ¥ prefix.
            mInvoiceAmount.setText(String.format("¥%s", AmountUtils.fen2yuan(arguments.getInt("total_invoice_amout"))));
        }
    }

    /**
     * 拦截返回按键事件
     */
    @Override
    public boolean handleBackPressed() {
        // Only after a success does back set RESULT_OK with invoice_result true and finish the
        // activity; on failure it returns false and does nothing itself.
        if (arguments.getBoolean("is_commit_success", false)) {
            Intent intent = new Intent();
            intent.putExtra("invoice_result", arguments.getBoolean("is_commit_success"));
            mActivity.setResult(Activity.RESULT_OK, intent);
            mActivity.finish();
            return true;
        }
        return false;
    }

    @OnClick({R.id.recommit_btn, R.id.continue_invoice_btn, R.id.invoice_record_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Resubmits the values stored in the Bundle in the presenter's parameter order, with a
            // fixed 0 as the eleventh argument; a reported success then reaches showCommitSuccess.
            case R.id.recommit_btn:
                //根据提交的数据，直接调用开票
                mPresenter.commitInvoice(
                        arguments.getInt("invoice_title_type"),  //发票抬头类型
                        arguments.getInt("total_invoice_amout"),
                        arguments.getString("invoice_title"),
                        arguments.getString("taxpayer_id"),
                        arguments.getString("bill_no"),
                        arguments.getString("busi_type"),
                        arguments.getString("phone"),
                        arguments.getString("taxpayer_addr"),
                        arguments.getString("taxpayer_account"),
                        arguments.getString("remark"),
                        0,
                        arguments.getLong("invoice_subject_id"),
                        arguments.getString("busi_type_text"));
                break;
            case R.id.continue_invoice_btn:
                // Finishes without setting a result.
                mActivity.finish();
                break;
            case R.id.invoice_record_btn:
                // Opens the invoice record list and finishes this screen, so back from the list
                // does not return here.
                startActivity(new Intent(getActivity(), InvoiceRecordListActivity.class));
                mActivity.finish();
        }
    }
}
