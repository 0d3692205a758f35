/*
 * Privacy-collection consent dialog built on ConfirmDialog. newInstance stores the main and
 * secondary text in the arguments, and onCreate reads them back, showing them with not-agree and
 * agree button labels.
 */
package com.hikvision.park.common.dialog;

import android.os.Bundle;

import com.hikvision.park.hongya.R;

public class PrivacyCollectPermissionRequestDialog extends ConfirmDialog {

    public static PrivacyCollectPermissionRequestDialog newInstance(String content,
                                                                    String secondaryContent) {

        PrivacyCollectPermissionRequestDialog dialog = new PrivacyCollectPermissionRequestDialog();
        Bundle bundle = new Bundle();
        bundle.putString("content", content);
        bundle.putString("secondaryContent", secondaryContent);
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, neither the texts nor the button labels are set.
        if (getArguments() != null) {
            String content = getArguments().getString("content");
            String secondaryContent = getArguments().getString("secondaryContent");
            setButtonText(getString(R.string.not_agree), getString(R.string.agree));
            setMessage(content);
            setSecondaryContent(secondaryContent);
        }
    }
}
