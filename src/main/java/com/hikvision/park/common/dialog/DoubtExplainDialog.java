/*
 * Reads its title and content from the fragment arguments when the view is built. It has no
 * listener, so the caller is never told when it closes.
 */
package com.hikvision.park.common.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.hikvision.park.hongya.R;

/**
 * Explains something the user asked about. Arguments: "title", "content". The button closes it.
 */
public class DoubtExplainDialog extends BaseDialogFragment {

    public DoubtExplainDialog() {
        // Unlike ConfirmDialog it stays cancelable, so back or an outside touch also closes it.
        setStyle(STYLE_NORMAL, com.hikvision.common.R.style.FullWindowDialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.dialog_doubt_explain, container, false);
        // With no arguments an empty Bundle is used, so getString returns null for both keys and
        // the text views stay empty instead of throwing.
        Bundle args = getArguments() != null ? getArguments() : new Bundle();
        ((TextView) v.findViewById(R.id.explain_title_tv)).setText(args.getString("title"));
        ((TextView) v.findViewById(R.id.explain_content_tv)).setText(args.getString("content"));
        v.findViewById(R.id.explain_close_btn).setOnClickListener(view -> dismiss());
        return v;
    }
}
