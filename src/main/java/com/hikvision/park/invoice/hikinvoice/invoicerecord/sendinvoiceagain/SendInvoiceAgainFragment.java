/*
 * Lets the user resend an invoice to a phone number. The fragment arguments prefill the phone
 * field and supply the invoice id. The confirm button is enabled only while the typed text passes
 * InspectionUtils.isPhoneNum. Clicking it sends the typed number and the stored id to the
 * presenter. On success a single-button tip dialog appears, and confirming it finishes the host
 * activity. ButterKnife binds the views in onCreateView and releases them in onDestroyView.
 */
package com.hikvision.park.invoice.hikinvoice.invoicerecord.sendinvoiceagain;

import android.os.Bundle;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.hikvision.common.util.InspectionUtils;
import com.hikvision.common.widget.TextInputView;
import com.hikvision.park.common.base.BaseMvpFragment;
import com.hikvision.park.common.dialog.TipDialog;
import com.hikvision.park.hongya.R;

public class SendInvoiceAgainFragment extends BaseMvpFragment<SendInvoiceAgainPresenter>
        implements SendInvoiceAgainView {
    @BindView(R.id.phone_tiv)
    TextInputView mPhoneTiv;
    @BindView(R.id.sure_btn)
    Button mSureBtn;

    private Unbinder unbinder;
    /**
     * Stays 0 when the fragment has no arguments, and is then sent as-is.
     */
    private long invoiceId;


    @Override
    public boolean initData() {
        setPageTitle(getString(R.string.restart_send_invoice));

        // This writes to mPhoneTiv, so it depends on the view binding done in onCreateView.
        Bundle b = getArguments();
        if (b != null) {
            String phone = b.getString("phone");
            mPhoneTiv.setContentText(phone);
            invoiceId = b.getLong("invoice_id");
        }
        return false;
    }

    @Override
    public SendInvoiceAgainPresenter createPresenter() {
        return new SendInvoiceAgainPresenter();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_hik_send_invoice_again, container, false);
        unbinder = ButterKnife.bind(this, view);

        mPhoneTiv.setOnInputPhoneTextChangedListener(new TextInputView.OnInputTextChangedListener() {
            @Override
            public void afterInputTextChanged(Editable s) {
                // Checked again after every edit, so the button reflects the current text and not
                // the prefilled number.
                mSureBtn.setEnabled(InspectionUtils.isPhoneNum(mPhoneTiv.getEditPhoneInputText()));
            }
        });
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound fields. A second unbind throws IllegalStateException from the binding
        // class.
        unbinder.unbind();
    }

    @Override
    public void onSendInvoiceSuccess() {
        showSendSuccessTip();
    }

    private void showSendSuccessTip() {
        TipDialog tipDialog = new TipDialog();
        tipDialog.setSingleButtonStyle();
        Bundle bundle = new Bundle();
        bundle.putString("tip_content", getString(R.string.invoice_send_phone_success_tip));
        bundle.putString("button_text", getString(R.string.known));
        tipDialog.setArguments(bundle);
        tipDialog.setOnConfirmListener(new TipDialog.OnConfirmListener() {
            @Override
            public void onConfirm() {
                // Confirming closes the whole host activity, not just this fragment.
                getActivity().finish();
            }
        });
        tipDialog.show(getChildFragmentManager(), null);
    }

    @OnClick(R.id.sure_btn)
    public void onViewClicked() {
        // Sends the number currently in the field, which may differ from the one passed in the
        // arguments.
        mPresenter.sendInvoice(mPhoneTiv.getEditPhoneInputText(), invoiceId);
    }
}
