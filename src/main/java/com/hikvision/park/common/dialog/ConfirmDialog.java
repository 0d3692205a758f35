/*
 * The caller sets the message, the secondary text, the button labels and the listener through
 * setters before the dialog is shown. onCreateView reads those fields once, when it builds the
 * view, so a setter called after that does not change the view already shown.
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
 * Asks the user to confirm: a message, an optional secondary message, and a negative and a
 * positive button. The choice goes to the ChooseResultListener; either button closes the dialog.
 * Not cancelable unless the caller says so.
 */
public class ConfirmDialog extends BaseDialogFragment {

    private String message;

    private String secondaryContent;

    private String negativeText;

    private String positiveText;

    private ChooseResultListener chooseResultListener;

    public ConfirmDialog() {
        // The full-window style from the common module is set in the constructor, so every
        // instance has it before onCreate.
        setStyle(STYLE_NORMAL, com.hikvision.common.R.style.FullWindowDialog);
        // Back presses and outside touches don't close it, so the user must pick a button; a
        // caller can call setCancelable(true) after construction to change this.
        setCancelable(false);
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setSecondaryContent(String secondaryContent) {
        this.secondaryContent = secondaryContent;
    }

    public void setButtonText(String negativeText, String positiveText) {
        this.negativeText = negativeText;
        this.positiveText = positiveText;
    }

    public void setChooseResultListener(ChooseResultListener listener) {
        this.chooseResultListener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.dialog_confirm, container, false);
        TextView messageTv = v.findViewById(R.id.confirm_message_tv);
        messageTv.setText(message);
        TextView secondaryTv = v.findViewById(R.id.confirm_secondary_tv);
        // A null or empty secondary text hides its view instead of leaving a blank line.
        if (TextUtils.isEmpty(secondaryContent)) {
            secondaryTv.setVisibility(View.GONE);
        } else {
            secondaryTv.setText(secondaryContent);
        }
        Button negativeBtn = v.findViewById(R.id.negative_btn);
        Button positiveBtn = v.findViewById(R.id.positive_btn);
        // A null label keeps the text from the layout, but an empty string replaces it with a
        // blank label, because only null is checked here.
        if (negativeText != null) {
            negativeBtn.setText(negativeText);
        }
        if (positiveText != null) {
            positiveBtn.setText(positiveText);
        }
        negativeBtn.setOnClickListener(view -> choose(false));
        positiveBtn.setOnClickListener(view -> choose(true));
        return v;
    }

    private void choose(boolean confirmed) {
        // The dialog is already dismissed when the listener runs, so the listener can show another
        // dialog or leave the screen; with no listener the choice is dropped.
        dismiss();
        if (chooseResultListener != null) {
            chooseResultListener.getChooseResult(confirmed);
        }
    }

    public interface ChooseResultListener {
        /**
         * @param chooseValue true: the positive button, false: the negative one
         */
        void getChooseResult(boolean chooseValue);
    }
}
