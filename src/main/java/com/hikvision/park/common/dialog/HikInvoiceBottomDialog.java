/*
 * Shows an electronic-invoice summary in a bottom sheet that the user confirms or cancels;
 * touching outside does not close it. The constructor inflates the layout, binds the annotated
 * views through ButterKnife, configures the sheet and then fills the fields. The fill step must
 * come after binding because it writes to views that binding assigns. Confirm calls the listener
 * and closes the sheet, so setListener must be called before the user can tap it; cancel only
 * closes the sheet.
 */
package com.hikvision.park.common.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.hikvision.common.widget.TextInputView;
import com.hikvision.park.hongya.R;

public class HikInvoiceBottomDialog {

    @BindView(R.id.cancel_tv)
    TextView mCancelTv;
    @BindView(R.id.invoice_type_tiv)
    TextInputView mInvoiceTypeTiv;
    @BindView(R.id.invoice_header_tiv)
    TextInputView mInvoiceHeaderTiv;
    @BindView(R.id.invoice_num_tiv)
    TextInputView mInvoiceNumTiv;
    @BindView(R.id.phone_num_tiv)
    TextInputView mPhoneNumTiv;
    @BindView(R.id.sure_btn)
    Button mSureBtn;

    private BottomSheetDialog bottomSheetDialog;

    private OnConfirmListener listener;

    public HikInvoiceBottomDialog(Context context, String invoiceTitle, String taxNumber,
                                  String phoneNumber, int configType) {
        bottomSheetDialog = new BottomSheetDialog(context);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_hik_invoice, null);
        bottomSheetDialog.setContentView(view);
        // ButterKnife finds HikInvoiceBottomDialog_ViewBinding, which assigns the @BindView fields
        // and wires both click handlers.
        ButterKnife.bind(this, view);
        setupBottomSheet(view, configType);
        fillInvoiceInfo(context, invoiceTitle, taxNumber, phoneNumber);
    }

    private void fillInvoiceInfo(Context context, String invoiceTitle, String taxNumber,
                                 String phoneNumber) {
        mInvoiceTypeTiv.setContentText(context.getString(R.string.electronic_invoice));
        mInvoiceHeaderTiv.setContentText(invoiceTitle);
        // taxNumber and phoneNumber must be non-null because they are transformed here; for
        // example, a tax number of 91abc is shown as 91ABC.
        mInvoiceNumTiv.setContentText(taxNumber.toUpperCase());
        // Spaces are removed for display, so 123 456 789 becomes 123456789.
        mPhoneNumTiv.setContentText(phoneNumber.replace(" ", ""));
    }

    private void setupBottomSheet(View view, int configType) {
        // A configType of 2 hides the tax number row; any other value leaves it visible.
        if (configType == 2) {
            mInvoiceNumTiv.setVisibility(View.GONE);
        }
        bottomSheetDialog.setCanceledOnTouchOutside(false);
        // Posting defers this until the view has been laid out, so getHeight returns its real
        // height. A peek height equal to that height shows the whole content, and
        // setHideable(false) stops the sheet from being dragged away.
        view.post(() -> {
            BottomSheetBehavior behavior =
                    BottomSheetBehavior.from(bottomSheetDialog.getDelegate().findViewById(
                            com.hikvision.common.R.id.design_bottom_sheet));
            behavior.setHideable(false);
            behavior.setPeekHeight(view.getHeight());
        });
    }

    public void setListener(OnConfirmListener listener) {
        this.listener = listener;
    }

    public void show() {
        bottomSheetDialog.show();
    }

    /**
     * The generated binding calls this no-argument overload just before the View overload on every
     * confirm tap.
     */
    @OnClick(R.id.sure_btn)
    public void onViewClicked() {

    }

    @OnClick({R.id.cancel_tv, R.id.sure_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.cancel_tv:
                bottomSheetDialog.dismiss();
                break;
            case R.id.sure_btn:
                // The listener is notified before the sheet closes.
                listener.onConfirm();
                bottomSheetDialog.dismiss();
                break;
            default:
                break;
        }
    }

    public interface OnConfirmListener {
        void onConfirm();
    }


}
