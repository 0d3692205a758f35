/*
 * Builds the settings page and wires each row to its action. Version check and logout go through
 * SettingPresenter, which reports back through the SettingView callbacks. About replaces this
 * fragment in the activity's ui_container and adds it to the back stack. Other rows start separate
 * activities or open system notification settings. The logout button and delete-account row are
 * enabled from userSession when the view is built. onResume refreshes the title and notification
 * state and hides the debug row.
 */
package com.hikvision.park.setting;

import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.cloud.api.bean.AppUpdateInfo;
import com.hikvision.common.util.SpanStringUtils;
import com.hikvision.common.util.ToastUtils;
import com.hikvision.park.common.analytics.AnalyticsUtils;
import com.hikvision.park.common.base.BaseMvpFragment;
import com.hikvision.park.common.dialog.AppUpdateDialog;
import com.hikvision.park.common.dialog.ConfirmDialog;
import com.hikvision.park.common.permission.NotificationSettings;
import com.hikvision.park.hongya.R;
import com.hikvision.park.setting.about.AboutFragment;
import com.hikvision.park.setting.account.delete.AccountDeleteActivity;
import com.hikvision.park.setting.debug.DebugSettingActivity;
import com.hikvision.park.setting.privacy.PermissionManageActivity;
import com.hikvision.park.upgrade.UpgradeService;
import com.hikvision.park.user.UserInfoEditActivity;

public class SettingFragment extends BaseMvpFragment<SettingPresenter> implements SettingView {

    private TextView notificationStateTv;
    private LinearLayout debugSettingLayout;
    private Button logoutButton;
    /**
     * Created on the first About tap and reused on later taps.
     */
    private AboutFragment aboutFragment;
    /**
     * Created once and reused. The message and listener are set again before each show.
     */
    private ConfirmDialog confirmDialog;

    @Override
    public boolean loadData() {
        return false;
    }

    @Override
    public SettingPresenter createPresenter() {
        return new SettingPresenter();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_setting, container, false);
        // 版本更新
        TextView versionUpdateBtn = view.findViewById(R.id.version_update_btn);
        // The result arrives through showLatestVersion, showAppUpdate or showVersionCheckFail.
        versionUpdateBtn.setOnClickListener(v -> presenter.checkUpdate());

        // 关于
        TextView aboutBtn = view.findViewById(R.id.about_btn);
        aboutBtn.setOnClickListener(v -> {
            AnalyticsUtils.recordEvent(getActivity(), "set_about");
            FragmentManager fm =getActivity().getSupportFragmentManager();
            if (aboutFragment == null) {
                aboutFragment = new AboutFragment();
            }
            FragmentTransaction ft = fm.beginTransaction();
            // Targets the activity's ui_container, where SettingActivity placed this fragment.
            // Adding to the back stack lets Back return to settings.
            ft.replace(R.id.ui_container, aboutFragment);
            //添加到回退栈中
            ft.addToBackStack(null);
            ft.commit();
        });

        // 调试设置
        debugSettingLayout = view.findViewById(R.id.debug_setting_ll);
        TextView debugBtn = view.findViewById(R.id.debug_setting_btn);
        debugBtn.setOnClickListener(v -> startActivity(new Intent(getActivity(), DebugSettingActivity.class)));

        // 注销
        logoutButton = view.findViewById(R.id.logout_btn);
        logoutButton.setOnClickListener(v -> {
            if(confirmDialog == null) {
                confirmDialog = new ConfirmDialog();
            }
            confirmDialog.setMessage(getString(R.string.confirm_to_logout_or_not));
            confirmDialog.setChooseResultListener(isConfirm -> {
                if (isConfirm) {
                    presenter.logout();
                    // Disabled as soon as the user confirms, so the logout request cannot be sent
                    // again while it is running.
                    logoutButton.setEnabled(false);
                }
            });
            confirmDialog.show(getChildFragmentManager(), null);
        });
        // Read once when the view is built, so a login-state change while this view exists does
        // not re-enable it.
        logoutButton.setEnabled(userSession.isLoggedIn());

        //注销
        TextView deleteAccount = view.findViewById(R.id.delete_account_tv);
        deleteAccount.setOnClickListener(v -> {
            startActivity(new Intent(context, AccountDeleteActivity.class));
        });
        // Logged-out users see the delete-account row greyed out, and setClickable below also
        // stops it responding to taps.
        if (userSession.isLoggedIn()) {
            deleteAccount.setTextColor(ContextCompat.getColor(context,R.color.text_color_shallow_black));
        } else {
            deleteAccount.setTextColor(ContextCompat.getColor(context, R.color.light_gray));
        }
        deleteAccount.setClickable(userSession.isLoggedIn());

        // 通知
        notificationStateTv = view.findViewById(R.id.tv_notification_open_state);
        // Called here for the first draw and again in onResume, because the user can change the
        // setting in system settings and come back.
        updateNotificationState();
        view.findViewById(R.id.fl_notification_open).setOnClickListener(
                v -> NotificationSettings.openNotificationSettings(requireActivity()));

        TextView permissionManageBtn = view.findViewById(R.id.tv_permission_manage);
        // 设置description
        String permissionManagestr = getString(R.string.system_permission_manage);
        String permissionManageDesc = getString(R.string.system_permission_manage_desc);
        SpannableString permission = new SpannableString(permissionManagestr + "\n" + permissionManageDesc);
        // Finds where the description starts in the combined text. For title "AB" and description
        // "cd", the text is "AB\ncd", so from is 3 and to is 5. indexOf returns the first match,
        // so this relies on the description not appearing inside the title.
        int from = permission.toString().indexOf(permissionManageDesc);
        int to = from + permissionManageDesc.length();
        // Size and colour spans cover only the description, leaving the title line in its default
        // style.
        SpanStringUtils.setSizeSpan(permission, 14, from, to);
        SpanStringUtils.setColorSpan(permission,ContextCompat.getColor(requireContext(), R.color.form_light_gray),
                from, to);
        permissionManageBtn.setText(permission);
        permissionManageBtn.setOnClickListener(
                v -> startActivity(new Intent(context, PermissionManageActivity.class)));

        // 个人信息
        view.findViewById(R.id.tv_user_info)
                .setOnClickListener(v -> startActivity(new Intent(getActivity(), UserInfoEditActivity.class)));
        return view;
    }

    @Override
    public void onResume() {
        setToolbarTitle(getString(R.string.setting));
        updateNotificationState();
        // The debug row is hidden on every resume, so the debug settings button stays unreachable
        // from this screen.
        debugSettingLayout.setVisibility(View.GONE);
        super.onResume();
    }

    private void updateNotificationState() {
        // Reads the app-wide notification switch, shown as either already open or a prompt to open
        // it in the accent colour.
        boolean isOpen = NotificationManagerCompat.from(this.requireContext()).areNotificationsEnabled();
        notificationStateTv.setText(isOpen ? R.string.open_already : R.string.go_to_open);
        notificationStateTv.setTextColor(ContextCompat.getColor(requireContext(),
                isOpen ? R.color.form_light_gray : R.color.colorAccent));
    }

    @Override
    public void showLatestVersion() {
        ToastUtils.showShortToast(getActivity(), R.string.version_is_latest, true);
    }

    @Override
    public void showAppUpdate(final AppUpdateInfo updateInfo) {
        AppUpdateDialog updateDialog = new AppUpdateDialog();
        Bundle bundle = new Bundle();
        bundle.putSerializable("update_info", updateInfo);
        updateDialog.setArguments(bundle);
        updateDialog.setChooseListener(isOk -> {
            if(isOk) {
                // The upgrade starts only when the user accepts the dialog. Declining does
                // nothing.
                UpgradeService.startUpgrade(getActivity(), updateInfo);
            }
        });
        updateDialog.show(getChildFragmentManager(), null);
    }

    @Override
    public void showVersionCheckFail() {
        ToastUtils.showShortToast(getActivity(), R.string.version_check_fail, true);
    }

    @Override
    public void onLogoutSuccess() {
        ToastUtils.showShortToast(getActivity(), R.string.has_logged_out, true);
        logoutButton.setEnabled(false);
        // Finishes the hosting activity once the session is cleared, so the user leaves settings
        // after logging out.
        requireActivity().finish();
    }
}
