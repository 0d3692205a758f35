/*
 * A horizontal form row built in code: a fixed-style title TextView and a borderless EditText that
 * takes the remaining width. The title comes from android:text and the hint from android:hint in
 * XML. Every text change in the field is passed to the listener, if one is set.
 */
package com.hikvision.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A form row: a title (android:text) and an input field (android:hint) beside it.
 */
public class TextInputView extends LinearLayout {

    /**
     * Shows the title text and is never edited.
     */
    private final TextView titleTv;

    private final EditText inputEt;

    /**
     * Called after each change to the field's text, whatever the text holds.
     */
    private OnInputTextChangedListener onInputPhoneTextChangedListener;

    public TextInputView(Context context) {
        this(context, null);
    }

    public TextInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        titleTv = new TextView(context);
        titleTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        titleTv.setTextColor(0xFF333333);
        inputEt = new EditText(context);
        // A null background removes the default EditText underline and padding drawable.
        inputEt.setBackground(null);
        inputEt.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        if (attrs != null) {
            // Reads android:text from the XML attributes of this view. A missing attribute gives
            // null, which leaves the title empty.
            TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.text});
            titleTv.setText(a.getText(0));
            a.recycle();
            // android:hint is read the same way and set on the input field, not on the title.
            TypedArray h = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.hint});
            inputEt.setHint(h.getText(0));
            h.recycle();
        }
        addView(titleTv, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        // Width 0 with weight 1 makes the field fill whatever width the title leaves.
        addView(inputEt, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        inputEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (onInputPhoneTextChangedListener != null) {
                    onInputPhoneTextChangedListener.afterInputTextChanged(s);
                }
            }
        });
    }

    public void setContentText(String text) {
        inputEt.setText(text);
    }

    /** An amount text, shown with the yuan sign. */
    public void setAmountContentText(String amount) {
        // A null amount clears the field. Otherwise the text is prefixed, e.g. "12.50" is shown as
        // "¥12.50".
        inputEt.setText(amount == null ? null : "¥" + amount);
    }

    public String getEditInputText() {
        // Leading and trailing whitespace are removed.
        return inputEt.getText().toString().trim();
    }

    /** The phone number typed, without the spaces that group its digits. */
    public String getEditPhoneInputText() {
        // Only spaces are removed, e.g. "138 0000 1111" gives "13800001111". Other separators
        // stay.
        return inputEt.getText().toString().replace(" ", "");
    }

    public void setOnInputPhoneTextChangedListener(OnInputTextChangedListener listener) {
        this.onInputPhoneTextChangedListener = listener;
    }

    public interface OnInputTextChangedListener {
        void afterInputTextChanged(Editable s);
    }
}
