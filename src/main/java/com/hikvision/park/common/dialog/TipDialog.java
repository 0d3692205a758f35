/*
 * Fills its title, content and button label from the arguments when the view is built. Unlike the
 * other dialogs, the listener path does not dismiss, so a listener that wants the dialog gone must
 * close it itself.
 */
package com.hikvision.park.common.dialog;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.hikvision.park.hongya.R;

/**
 * A tip with one button. Arguments: "tip_title" (optional), "tip_content", "button_text"
 * (optional). The button calls the OnConfirmListener, or closes the dialog when there is none.
 */
public class TipDialog extends BaseDialogFragment {

    private OnConfirmListener onConfirmListener;

    public TipDialog() {
        // Cancelable by default, so back or an outside touch closes it without calling the
        // listener.
        setStyle(STYLE_NORMAL, com.hikvision.common.R.style.FullWindowDialog);
    }

    public void setOnConfirmListener(OnConfirmListener listener) {
        this.onConfirmListener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.dialog_tip, container, false);
        Bundle args = getArguments() != null ? getArguments() : new Bundle();
        TextView titleTv = v.findViewById(R.id.tip_title_tv);
        String title = args.getString("tip_title");
        // A null or empty title hides the title view instead of leaving a blank line.
        if (TextUtils.isEmpty(title)) {
            titleTv.setVisibility(View.GONE);
        } else {
            titleTv.setText(title);
        }
        TextView contentTv = v.findViewById(R.id.tip_content_tv);
        contentTv.setText(args.getString("tip_content"));
        Button button = v.findViewById(R.id.tip_confirm_btn);
        // A null or empty label keeps the button text from the layout.
        String buttonText = args.getString("button_text");
        if (!TextUtils.isEmpty(buttonText)) {
            button.setText(buttonText);
        }
        // When a listener is set the dialog stays open after the click; closing it is then up to
        // the listener, and every click calls it again.
        button.setOnClickListener(view -> {
            if (onConfirmListener != null) {
                onConfirmListener.onConfirm();
            } else {
                dismiss();
            }
        });
        return v;
    }

    public interface OnConfirmListener {
        void onConfirm();
    }
}
