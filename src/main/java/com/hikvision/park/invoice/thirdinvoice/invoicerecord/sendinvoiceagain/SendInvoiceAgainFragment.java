/*
 * Lets the user resend an issued invoice to an email address. It needs an InvoiceInfo with an
 * invoice id in its arguments, prefills the address from it, and enables sending only while the
 * trimmed text is non-empty. Pressing send hands the address and id to the presenter, which
 * replies with showEmailIllegal or onSendSuccess; onSendSuccess then closes the screen.
 */
package com.hikvision.park.invoice.thirdinvoice.invoicerecord.sendinvoiceagain;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.Nullable;

import com.cloud.api.bean.InvoiceInfo;
import com.hikvision.common.util.ToastUtils;
import com.hikvision.common.widget.AdvancedEditText;
import com.hikvision.park.common.base.BaseMvpFragment;
import com.hikvision.park.hongya.R;

public class SendInvoiceAgainFragment extends BaseMvpFragment<SendInvoiceAgainPresenter> implements
        SendInvoiceAgainView {

    private InvoiceInfo invoiceInfo;

    @Override
    public boolean loadData() {
        return false;
    }

    @Override
    public SendInvoiceAgainPresenter createPresenter() {
        return new SendInvoiceAgainPresenter();
    }

    @Override
    public void showEmailIllegal() {
        ToastUtils.showShortToast(getActivity(), R.string.email_illegal, false);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Throws at creation if the record or its id is missing, because the send action needs the
        // id.
        this.invoiceInfo = (InvoiceInfo) getArguments().getSerializable("invoiceInfo");
        if (invoiceInfo == null || invoiceInfo.getInvoiceId() == null) {
            throw new RuntimeException("invoice or invoice id is null!");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_send_invoice_again, container, false);
        AdvancedEditText emailEt = view.findViewById(R.id.email_address_et);
        Button sendButton = view.findViewById(R.id.send_invoice_again_btn);
        // The address is prefilled before the watcher is added, so this text does not run the
        // enable check; the button keeps its layout state until the first edit.
        emailEt.setText(invoiceInfo.getEmail());
        emailEt.requestFocus();
        // Puts the cursor at the start of the prefilled address.
        emailEt.setSelection(0);
        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the trimmed text; the address format is checked by the presenter, not
                // here.
                presenter.sendInvoiceAgain(emailEt.getText().toString().trim(),
                        invoiceInfo.getInvoiceId());
            }
        });
        emailEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Whitespace-only input counts as empty and disables sending.
                if (TextUtils.isEmpty(emailEt.getText().toString().trim())) {
                    sendButton.setEnabled(false);
                } else {
                    sendButton.setEnabled(true);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        setToolbarTitle(getString(R.string.send_invoice_again));
    }

    @Override
    public void onSendSuccess() {
        ToastUtils.showShortToast(getActivity(), R.string.send_invoice_again_success, true);
        // Leaves the screen through the activity's back handling after the success toast.
        getActivity().onBackPressed();
    }
}
