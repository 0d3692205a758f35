/*
 * Presents an available app update, read from the Serializable "update_info" argument, and reports
 * the user's choice through ConfirmDialog.ChooseResultListener. A forced update (getIsForce() ==
 * 1) shows one update button; otherwise the negative and positive pair is shown. Accepting goes
 * through only while DownloadManagerResolver reports the download manager enabled; if it is not,
 * the text switches to a tip, and an enable button restores the update text and calls
 * enableDownloadManager. For a forced update, closing without accepting still reports false from
 * onDismiss.
 */
package com.hikvision.park.common.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cloud.api.bean.AppUpdateInfo;
import com.hikvision.common.resolver.DownloadManagerResolver;
import com.hikvision.park.hongya.R;

/**
 *@description:应用升级对话框
 */
public class AppUpdateDialog extends BaseDialogFragment {

    private TextView titleTv;

    private TextView contentTv;

    private Button enableDownloadBtn;

    private Button forceUpdateBtn;

    private LinearLayout selectableBtnLayout;

    private AppUpdateInfo updateInfo;

    private ConfirmDialog.ChooseResultListener chooseListener;

    /**
     * Set only when a forced update is accepted, so onDismiss can tell that exit apart from any
     * other way a forced-update dialog closes.
     */
    private boolean confirmed;

    public AppUpdateDialog() {
        setStyle(STYLE_NORMAL, com.hikvision.common.R.style.FullWindowDialog);
    }

    /**
     * May stay unset; each call site checks it for null first.
     */
    public void setChooseListener(ConfirmDialog.ChooseResultListener listener) {
        this.chooseListener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            updateInfo = (AppUpdateInfo) args.getSerializable("update_info");
        }
        // A missing argument fails here rather than later, since onCreateView, onDismiss and the
        // enable listener read updateInfo without checks.
        if (updateInfo == null) {
            throw new RuntimeException("Update info is null!!!");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.dialog_app_update, container, false);
        titleTv = v.findViewById(R.id.title_tv);
        titleTv.setText(String.format(getString(R.string.found_new_version_format), updateInfo.getVersionName()));
        contentTv = v.findViewById(R.id.content_tv);
        contentTv.setText(updateInfo.getUpdateLog());
        enableDownloadBtn = v.findViewById(R.id.enable_download_manager_state_btn);
        forceUpdateBtn = v.findViewById(R.id.force_update_btn);
        selectableBtnLayout = v.findViewById(R.id.selectable_btn_layout);
        Button negativeBtn = v.findViewById(R.id.negative_btn);
        Button positiveBtn = v.findViewById(R.id.positive_btn);

        // Both visibilities come from the same force flag, so exactly one of the two button sets
        // is shown.
        forceUpdateBtn.setVisibility(updateInfo.getIsForce() == 1 ? View.VISIBLE : View.GONE);
        selectableBtnLayout.setVisibility(updateInfo.getIsForce() == 1 ? View.GONE : View.VISIBLE);

        if (updateInfo.getIsForce() == 1) {
            forceUpdateBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The check runs on every tap, so once the manager has been enabled, the same
                    // button goes through on the next tap.
                    if (DownloadManagerResolver.isDownloadManagerEnable(getContext())) {
                        // confirmed is set before dismiss() so the onDismiss that follows does not
                        // send a second, false result.
                        confirmed = true;
                        if (chooseListener != null) {
                            chooseListener.getChooseResult(true);
                        }
                        dismiss();
                    } else {
                        titleTv.setText(R.string.tip);
                        contentTv.setText(R.string.download_manager_not_enable_tip);
                        // The accept control stays hidden until the enable button puts it back.
                        forceUpdateBtn.setVisibility(View.GONE);
                        enableDownloadBtn.setVisibility(View.VISIBLE);
                        enableDownloadBtn.setOnClickListener(enableDownloadClickListener);
                    }
                }
            });
        } else {
            negativeBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (chooseListener != null) {
                        chooseListener.getChooseResult(false);
                    }
                    // This path leaves confirmed false, but onDismiss only acts for forced
                    // updates, so no second result is sent.
                    dismiss();
                }
            });
            positiveBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (DownloadManagerResolver.isDownloadManagerEnable(getContext())) {
                        if (chooseListener != null) {
                            chooseListener.getChooseResult(true);
                        }
                        dismiss();
                    } else {
                        titleTv.setText(R.string.tip);
                        contentTv.setText(R.string.download_manager_not_enable_tip);
                        selectableBtnLayout.setVisibility(View.GONE);
                        enableDownloadBtn.setVisibility(View.VISIBLE);
                        enableDownloadBtn.setOnClickListener(enableDownloadClickListener);
                    }
                }
            });
        }
        return v;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // A forced-update dialog that closes without passing through the accept branch reports
        // false here, so the listener still gets exactly one result.
        if (updateInfo.getIsForce() == 1 && !confirmed) {
            if (chooseListener != null) {
                chooseListener.getChooseResult(false);
            }
        }
    }

    /**
     * Shared by both paths: it restores the version title and log and whichever button set the
     * force flag selects, then calls enableDownloadManager; the user still has to tap accept again
     * afterwards.
     */
    private View.OnClickListener enableDownloadClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            titleTv.setText(getString(R.string.found_new_version_format, updateInfo.getVersionName()));
            contentTv.setText(updateInfo.getUpdateLog());
            enableDownloadBtn.setVisibility(View.GONE);
            if (updateInfo.getIsForce() == 1) {
                forceUpdateBtn.setVisibility(View.VISIBLE);
            } else {
                selectableBtnLayout.setVisibility(View.VISIBLE);
            }
            DownloadManagerResolver.enableDownloadManager(getContext());
        }
    };

    @Override
    public void onResume() {
        super.onResume();
    }

}
