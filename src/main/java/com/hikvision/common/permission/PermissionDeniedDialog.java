/*
 * Tells the user that a permission was denied and offers a button that calls back. onCreateView
 * fills the confirm layout: the message names the permission, the secondary text is hidden, "Go to
 * settings" closes the dialog then calls the listener, and "cancel" only closes it. permissionName
 * turns known permissions into readable names.
 */
package com.hikvision.common.permission;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.hikvision.common.R;

/**
 * Tells the user that a permission was denied. "Go to settings" calls the OnDialogClickListener;
 * "cancel" only closes the dialog.
 */
public class PermissionDeniedDialog extends DialogFragment {

    private String permission;

    private OnDialogClickListener onDialogClickListener;

    /**
     * The style is set in the constructor so it applies before the dialog is created.
     */
    public PermissionDeniedDialog() {
        setStyle(STYLE_NORMAL, R.style.FullWindowDialog);
    }

    /**
     * Only this constructor sets the permission; with the no-argument one, permissionName returns
     * "".
     */
    public PermissionDeniedDialog(String permission) {
        this();
        this.permission = permission;
    }

    /**
     * Optional; with no listener set, the positive button only closes the dialog.
     */
    public void setOnDialogClickListener(OnDialogClickListener listener) {
        this.onDialogClickListener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.dialog_confirm, container, false);
        ((TextView) v.findViewById(R.id.confirm_message_tv)).setText(
                getString(R.string.common_permission_denied_format, permissionName()));
        // This dialog shows one message, so the shared layout's second line is hidden.
        v.findViewById(R.id.confirm_secondary_tv).setVisibility(View.GONE);
        TextView positiveBtn = v.findViewById(R.id.positive_btn);
        positiveBtn.setText(R.string.common_go_to_settings);
        v.findViewById(R.id.negative_btn).setOnClickListener(view -> dismiss());
        // Closes the dialog before calling the listener, so the listener can open another screen
        // without the dialog still on top.
        positiveBtn.setOnClickListener(view -> {
            dismiss();
            if (onDialogClickListener != null) {
                onDialogClickListener.onClick();
            }
        });
        return v;
    }

    /**
     * Turns the permission into the text inserted in the message, e.g. CAMERA gives the camera
     * string.
     */
    private String permissionName() {
        if (permission == null) {
            return "";
        }
        switch (permission) {
            case android.Manifest.permission.CALL_PHONE:
                return getString(R.string.common_permission_call_phone);
            case android.Manifest.permission.CAMERA:
                return getString(R.string.common_permission_camera);
            // Coarse and fine location share one name.
            case android.Manifest.permission.ACCESS_COARSE_LOCATION:
            case android.Manifest.permission.ACCESS_FINE_LOCATION:
                return getString(R.string.common_permission_location);
            default:
                // Other permissions show the part after the last dot:
                // "android.permission.RECORD_AUDIO" becomes "RECORD_AUDIO"; with no dot,
                // lastIndexOf gives -1 and the whole string is kept.
                return permission.substring(permission.lastIndexOf('.') + 1);
        }
    }

    public interface OnDialogClickListener {
        void onClick();
    }
}
