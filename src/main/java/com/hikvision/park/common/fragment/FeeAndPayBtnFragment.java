/*
 * Shows a fee and a pay button, and passes taps on the button to a listener set from outside. The
 * fee may arrive before or after the view is built: setFee stores it and showFee writes it only
 * once feeTv exists, and onCreateView calls showFee again so that a fee set earlier still appears.
 */
package com.hikvision.park.common.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.hikvision.common.util.AmountUtils;
import com.hikvision.park.hongya.R;

/**
 * The bottom bar of a payment page: the fee to pay and the pay button.
 */
public class FeeAndPayBtnFragment extends Fragment {

    /**
     * Null until setFee is called; until then the view shows 0.
     */
    private Integer fee;

    private TextView feeTv;

    private OnPayClickListener onPayClickListener;

    public void setOnPayClickListener(OnPayClickListener listener) {
        this.onPayClickListener = listener;
    }

    /** The fee in fen; shown as soon as the view exists. */
    public void setFee(Integer fee) {
        this.fee = fee;
        showFee();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_fee_and_pay_btn, container, false);
        feeTv = v.findViewById(R.id.fee_tv);
        // The listener is read at tap time, so a listener set after the view is built still gets
        // the taps.
        v.findViewById(R.id.pay_btn).setOnClickListener(view -> {
            if (onPayClickListener != null) {
                onPayClickListener.onPayClick();
            }
        });
        showFee();
        return v;
    }

    private void showFee() {
        if (feeTv != null) {
            feeTv.setText(getString(R.string.common_fee_format, AmountUtils.fen2yuan(fee == null ? 0 : fee)));
        }
    }

    public interface OnPayClickListener {
        void onPayClick();
    }
}
