/*
 * Builds its view from the fragment arguments and reports the button choice through a listener
 * that the caller sets. The deposit argument is an int count of fen; AmountUtils.fen2yuan turns it
 * into yuan text, which fills a string-resource format.
 */
package com.hikvision.park.common.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.hikvision.common.util.AmountUtils;
import com.hikvision.park.hongya.R;

/**
 * Shows what cancelling an order gives back before the user confirms. Arguments:
 * "refundable_deposit" (fen), "explain". The choice goes to the OnChooseResultListener.
 */
public class OrderCancelPreviewDialog extends BaseDialogFragment {

    private OnChooseResultListener onChooseResultListener;

    public OrderCancelPreviewDialog() {
        // It stays cancelable, so back or an outside touch closes it without calling the listener.
        setStyle(STYLE_NORMAL, com.hikvision.common.R.style.FullWindowDialog);
    }

    public void setOnChooseResultListener(OnChooseResultListener listener) {
        this.onChooseResultListener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.dialog_order_cancel_preview, container, false);
        // getInt returns 0 for a missing key, so without refundable_deposit the dialog shows a
        // zero deposit, and without explain the text view stays empty.
        Bundle args = getArguments() != null ? getArguments() : new Bundle();
        ((TextView) v.findViewById(R.id.refundable_deposit_tv)).setText(getString(
                R.string.common_refundable_deposit_format,
                AmountUtils.fen2yuan(Long.valueOf(args.getInt("refundable_deposit")))));
        ((TextView) v.findViewById(R.id.explain_tv)).setText(args.getString("explain"));
        v.findViewById(R.id.negative_btn).setOnClickListener(view -> choose(false));
        v.findViewById(R.id.positive_btn).setOnClickListener(view -> choose(true));
        return v;
    }

    private void choose(boolean yesOrNo) {
        // Dismisses first, then reports; with no listener the choice is lost.
        dismiss();
        if (onChooseResultListener != null) {
            onChooseResultListener.getChooseResult(yesOrNo);
        }
    }

    public interface OnChooseResultListener {
        void getChooseResult(boolean yesOrNo);
    }
}
