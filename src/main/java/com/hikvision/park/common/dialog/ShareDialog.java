/*
 * Builds the share text once in onCreateView from the arguments and the app name, shows it as a
 * preview, and hands that same string to an ACTION_SEND intent when the user confirms.
 */
package com.hikvision.park.common.dialog;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.hikvision.park.hongya.R;

/**
 * Shares a park (share_type 1, with park_id and park_name) or the app (share_type 2) through the
 * system share sheet.
 */
public class ShareDialog extends BaseDialogFragment {

    public ShareDialog() {
        setStyle(STYLE_NORMAL, com.hikvision.common.R.style.FullWindowDialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.dialog_share, container, false);
        // A single string is used by both the preview and the click lambda, so what is shared is
        // exactly what was shown.
        final String text = shareText();
        ((TextView) v.findViewById(R.id.share_content_tv)).setText(text);
        v.findViewById(R.id.negative_btn).setOnClickListener(view -> dismiss());
        v.findViewById(R.id.positive_btn).setOnClickListener(view -> {
            Intent send = new Intent(Intent.ACTION_SEND);
            send.setType("text/plain");
            send.putExtra(Intent.EXTRA_TEXT, text);
            // createChooser makes the system show its app picker, titled with the share string,
            // every time instead of using a default app.
            startActivity(Intent.createChooser(send, getString(R.string.common_share)));
            dismiss();
        });
        return v;
    }

    private String shareText() {
        Bundle args = getArguments() != null ? getArguments() : new Bundle();
        String appName = getString(com.hikvision.common.R.string.app_name);
        // Any share_type other than 1 falls through to the app text, including a missing one, for
        // which getInt gives 0; park_id is never read here.
        if (args.getInt("share_type") == 1) {
            return getString(R.string.common_share_park_format, args.getString("park_name"), appName);
        }
        return getString(R.string.common_share_app_format, appName);
    }
}
