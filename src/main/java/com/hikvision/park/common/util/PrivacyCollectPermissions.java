/*
 * Keeps a per-user consent flag for six kinds of data collection in SPUtils storage and asks for
 * consent with a dialog when the flag is missing. checkPrivacyPermission reads the flag under a
 * key built from the collect type and user id. When the flag is set it calls back at once;
 * otherwise it shows a dialog with type-specific texts, and only a grant is saved.
 * clearPrivacyConsent removes the flags of all six types for one user.
 */
package com.hikvision.park.common.util;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;

import com.hikvision.common.util.SPUtils;
import com.hikvision.park.common.dialog.PrivacyCollectPermissionRequestDialog;
import com.hikvision.park.hongya.R;

import java.util.Arrays;
import java.util.List;

public class PrivacyCollectPermissions {

    /**
     * These are the types cleared by clearPrivacyConsent, and the dialog texts use the same codes
     * 1 to 6.
     */
    private static final List<Integer> collectTypes = Arrays.asList(1, 2, 3, 4, 5, 6);

    /**
     * Reports the check result: onGranted when consent is stored or given now, onDenied when the
     * dialog choice is a refusal.
     */
    public interface PrivacyPermissionCallback {

        void onGranted();

        void onDenied();
    }

    public static void clearPrivacyConsent(Context context, long userId) {
        for (Integer collectType : collectTypes) {
            removePrivacyConsent(context, userId, collectType);
        }
    }

    private static void removePrivacyConsent(Context context, long userId, int collectType) {
        String key = buildPrivacyKey(collectType, userId);
        SPUtils.remove(context, key);
    }

    /**
     * The key has the form "PRIVACY_COLLECT_PERMISSION_<type>_<userId>", so type 3 and user 42
     * give "PRIVACY_COLLECT_PERMISSION_3_42". Consent is therefore kept apart per user and per
     * type.
     */
    private static String buildPrivacyKey(int collectType, long userId) {
        StringBuilder builder = new StringBuilder();
        builder.append("PRIVACY_COLLECT_PERMISSION")
                .append("_")
                .append(collectType)
                .append("_")
                .append(userId);
        return builder.toString();
    }

    /**
     * 根据收集事件类型获取隐私授权对话框中显示的文案
     */

    private static String[] getPrivacyTexts(Context context, int collectType) {
        // Index 0 holds the confirmation prompt and index 1 the purpose text. An unknown type
        // leaves both empty.
        String[] privacyTexts = new String[]{"", ""};

        switch (collectType) {
            case 1:
                privacyTexts[0] = context.getString(R.string.confirm_to_upload_plate_no_and_color);
                privacyTexts[1] = context.getString(R.string.upload_plate_info_purpose);
                break;
            case 2:
                privacyTexts[0] = context.getString(R.string.confirm_to_upload_vehicle_audit_info);
                privacyTexts[1] = context.getString(R.string.upload_vehicle_audit_info_purpose);
                break;
            case 3:
                privacyTexts[0] = context.getString(R.string.confirm_to_upload_invoice_info_to_third_invoice_system);
                privacyTexts[1] = context.getString(R.string.upload_invoice_info_purpose);
                break;
            case 4:
                privacyTexts[0] = context.getString(R.string.confirm_to_upload_icbc_etcp_open_info);
                privacyTexts[1] = context.getString(R.string.upload_icbc_etcp_open_info_purpose);
                break;
            case 5:
                privacyTexts[0] = context.getString(R.string.confirm_to_share_destination_to_third_map);
                privacyTexts[1] = context.getString(R.string.share_destination_to_third_map_purpose);
                break;
            case 6:
                privacyTexts[0] = context.getString(R.string.confirm_to_upload_destination_to_baidu_map);
                privacyTexts[1] = context.getString(R.string.upload_destination_to_baidu_map_purpose);
                break;
        }

        return privacyTexts;
    }

    /**
     * 根据传入的事件类型，检查对应的事件是否已授权隐私采集权限，
     * 如果未授权，则弹出对话框提示
     */
    public static void checkPrivacyPermission(Context context, long userId, int collectType, FragmentManager fm, @NonNull PrivacyPermissionCallback callback) {
        String key = buildPrivacyKey(collectType, userId);
        // A missing key reads as false, so a user without a stored grant for this type sees the
        // dialog.
        boolean privacyPermission = (boolean) SPUtils.get(context, key, false);

        if (privacyPermission) {
            // On the granted path the callback runs synchronously, before this method returns.
            callback.onGranted();
        } else {
            // 展示隐私授权对话框
            String[] texts = getPrivacyTexts(context, collectType);
            PrivacyCollectPermissionRequestDialog dialog = PrivacyCollectPermissionRequestDialog.newInstance(texts[0], texts[1]);
            dialog.setChooseResultListener((isGrant) -> {
                // The flag is written before onGranted. A refusal is not stored, so the dialog
                // appears again on the next check.
                if (isGrant) {
                    // 写入该事件已授权标志
                    SPUtils.put(context, key, true);
                    callback.onGranted();
                } else {
                    callback.onDenied();
                }
            });
            // The dialog is shown without a fragment tag.
            dialog.show(fm, null);
        }
    }
}
