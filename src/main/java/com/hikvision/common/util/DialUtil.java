/*
 * Places a phone call for a host activity after asking for the CALL_PHONE runtime permission. dial
 * stores the number in a field, then asks PermissionUtil for the permission. On grant, callPhone
 * reads that field to build a tel: URI for an ACTION_CALL intent; on denial, a
 * PermissionDeniedDialog is shown whose button opens the permission settings. The number and the
 * dialog live in fields because the callbacks run apart from dial and read them there.
 */
package com.hikvision.common.util;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.hikvision.common.permission.OpenPermissionSettingHelper;
import com.hikvision.common.permission.PermissionDeniedDialog;

import java.util.List;

public class DialUtil {

    private final FragmentActivity mActivity;

    private String mPhoneNumber;

    private PermissionDeniedDialog mPermissionDeniedDialog;

    public DialUtil(FragmentActivity activity) {
        mActivity = activity;
    }

    private void callPhone() {
        // For example, a stored number of 12345 gives the URI tel:12345. ACTION_CALL places the
        // call directly, which is why the permission is requested first.
        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + mPhoneNumber));
        mActivity.startActivity(intent);
    }

    private void showCallPhonePermissionDenied() {
        // A dialog that is still attached is dismissed before a new one is built, so repeated
        // denials do not stack dialogs.
        Fragment currentDialog = mPermissionDeniedDialog;
        if (currentDialog != null && currentDialog.isAdded()) {
            mPermissionDeniedDialog.dismiss();
        }
        mPermissionDeniedDialog = new PermissionDeniedDialog(Manifest.permission.CALL_PHONE);
        mPermissionDeniedDialog.setOnDialogClickListener(() -> {
            openPermissionSettings();
            // Clearing the field once settings are opened lets the next denial skip the dismiss
            // step.
            mPermissionDeniedDialog = null;
        });
        mPermissionDeniedDialog.show(mActivity.getSupportFragmentManager(), null);
    }

    public void openPermissionSettings() {
        new OpenPermissionSettingHelper().openPermissionSetting(mActivity);
    }

    /**
     * 拨打电话，需要动态获取拨号权限
     *
     * @param phoneNumber 电话号码
     * @see PermissionUtil
     */
    public void dial(String phoneNumber) {
        // Null or empty numbers return early, so no permission request is made.
        if (TextUtils.isEmpty(phoneNumber)) {
            return;
        }
        mPhoneNumber = phoneNumber;
        PermissionUtil.requestPermissions(mActivity,
                new PermissionUtil.OnPermissionRequestCallback() {
                    @Override
                    public void onGranted() {
                        callPhone();
                    }

                    @Override
                    public void onDenied(List<String> deniedList) {
                        showCallPhonePermissionDenied();
                    }
                }, Manifest.permission.CALL_PHONE);
    }
}
