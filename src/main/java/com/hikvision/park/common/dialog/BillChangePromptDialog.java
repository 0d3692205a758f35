/*
 * Shows the parking duration and fee passed in the arguments, with a countdown that closes the
 * dialog by itself after 30 seconds. The close and confirm buttons report false and true to
 * BillChangeListener and then dismiss; the timeout dismisses without calling the listener. The
 * timer starts in onCreate, updates a label each second while the fragment is added, and is
 * cancelled in onDismiss.
 */
package com.hikvision.park.common.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.hikvision.common.R;
import com.hikvision.common.util.AmountUtils;

public class BillChangePromptDialog extends BaseDialogFragment {

    private BillChangeListener listener;

    private String parkTotalTime;

    private int parkFee;

    private TextView countDownTv;

    private BillCountDownTimer countDownTimer;

    public BillChangePromptDialog() {
        setStyle(STYLE_NORMAL, R.style.FullWindowDialog);
    }

    public void setListener(BillChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        // getArguments() is read without a null check, so the dialog must be given arguments
        // holding "park_total_time" and "park_fee".
        parkTotalTime = args.getString("park_total_time");
        parkFee = args.getInt("park_fee");
        // A 30 000 ms timer ticking every 1 000 ms; it starts before the view exists.
        countDownTimer = new BillCountDownTimer(30 * 1000L, 1000L);
        countDownTimer.start();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(com.hikvision.park.hongya.R.layout.dialog_bill_change_prompt, container, false);
        TextView durationTv = v.findViewById(com.hikvision.park.hongya.R.id.duration_tv);
        durationTv.setText(parkTotalTime);
        TextView feeTv = v.findViewById(com.hikvision.park.hongya.R.id.fee_tv);
        feeTv.setText(getString(com.hikvision.park.hongya.R.string.rmb_sign)
                + AmountUtils.fen2yuan(Integer.valueOf(parkFee)));
        countDownTv = v.findViewById(com.hikvision.park.hongya.R.id.count_down_tv);

        Button closeBtn = v.findViewById(com.hikvision.park.hongya.R.id.close_btn);
        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.getChooseResult(false);
                }
                dismiss();
            }
        });
        Button btn = v.findViewById(com.hikvision.park.hongya.R.id.confirm);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.getChooseResult(true);
                }
                dismiss();
            }
        });
        return v;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // 停止计时
        countDownTimer.cancel();
    }

    class BillCountDownTimer extends CountDownTimer {
        public BillCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // Uses the state-loss-tolerant dismiss because the timeout can fire after the host has
            // saved its state.
            dismissAllowingStateLoss();
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // isAdded() keeps getString from running on a detached fragment; each tick shows whole
            // seconds left, so 12 400 ms remaining shows 12.
            if (isAdded()) {
                countDownTv.setText(getString(com.hikvision.park.hongya.R.string.second_count_down_format,
                        millisUntilFinished / 1000));
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public interface BillChangeListener {
        /**
         * 点击确定按钮的回调
         * @param choose true:点击确定  false:点击关闭
         */
        void getChooseResult(boolean choose);
    }
}
