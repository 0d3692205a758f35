/*
 * Builds its whole view in code: a vertical, centred layout with a spinner above a text. create
 * shows the dialog at once and returns it, so the caller keeps it and dismisses it when the
 * request ends.
 */
package com.hikvision.park.common.dialog;

import android.app.Dialog;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

/**
 * A small spinner with an optional message, shown while a request runs.
 */
public class WaitingDialog extends Dialog {

    /**
     * Private, so create is the only way to get one, and every instance it hands out is already
     * showing.
     */
    private WaitingDialog(FragmentActivity activity) {
        super(activity);
    }

    /**
     * @param textSizeSp size of the message text
     */
    public static WaitingDialog create(FragmentActivity activity, String message, boolean cancelable,
                                       int textSizeSp) {
        WaitingDialog dialog = new WaitingDialog(activity);
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        // 16 dp converted to pixels for this screen; for example, at a density of 2.0 the padding
        // is 32 px on each side.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16,
                activity.getResources().getDisplayMetrics());
        layout.setPadding(padding, padding, padding, padding);
        layout.addView(new ProgressBar(activity));
        TextView text = new TextView(activity);
        // The size is read as scaled pixels, so it follows the user's font-size setting.
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSizeSp);
        text.setText(message);
        // A null or empty message hides the text so only the spinner shows.
        text.setVisibility(TextUtils.isEmpty(message) ? View.GONE : View.VISIBLE);
        layout.addView(text);
        dialog.setContentView(layout);
        dialog.setCancelable(cancelable);
        // Outside touches never close it; back closes it only when cancelable is true.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        return dialog;
    }
}
