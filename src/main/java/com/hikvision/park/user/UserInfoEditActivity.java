/*
 * Shows the signed-in user's nickname and phone and routes each row to the screen that edits it.
 * The presenter loads the user info and calls showUserInfo. A nickname edited in
 * UserNameEditActivity comes back through onActivityResult and is written both to the session and
 * to the presenter, which sends it to the server. The password row's label and target depend on
 * whether the session user already has a password.
 */
package com.hikvision.park.user;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cloud.api.bean.UserInfo;
import com.hikvision.common.logging.PLog;
import com.hikvision.park.common.analytics.AnalyticsUtils;
import com.hikvision.park.common.base.BaseMvpActivity;
import com.hikvision.park.common.storage.StoragePaths;
import com.hikvision.park.common.third.payment.wxpay.WXAppRegister;
import com.hikvision.park.hongya.R;
import com.hikvision.park.loginregister.retrieve.RetrievePasswordActivity;
import com.hikvision.park.setting.account.PasswordChangeActivity;
import com.hikvision.park.setting.account.PhoneNumChangeActivity;
import com.hikvision.park.setting.account.binding.AuthAccountBindActivity;

import java.io.File;

public class UserInfoEditActivity extends BaseMvpActivity<UserInfoEditPresenter> implements UserInfoEditView {
    @BindView(R.id.nick_name_tv)
    TextView mNickNameTv;
    @BindView(R.id.phone_tv)
    TextView mPhoneTv;
    @BindView(R.id.password_tv)
    TextView mPasswordTv;
    @BindView(R.id.auth_binding_layout)
    RelativeLayout mAuthBindingLayout;

    /**
     * A failure to create the directory is logged and otherwise ignored.
     */
    private void createAvatarDir() {
        File file = new File(StoragePaths.AVATAR_PATH);
        if (!file.exists() && !file.mkdirs()) {
            PLog.e("Avatar storage dir mk fail");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @BindView fields and click handlers through the generated
        // UserInfoEditActivity_ViewBinding; those fields are null until this runs.
        ButterKnife.bind(this);

        // Hide account binding when no WeChat app id is configured
        if (TextUtils.isEmpty(WXAppRegister.APP_ID)) {
            mAuthBindingLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void showUserInfo(UserInfo userInfo) {
        mNickNameTv.setText(userInfo.getNickName());
        mPhoneTv.setText(userInfo.getPhone());
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Re-read on every resume so the label follows the session's password flag after the user
        // returns from the password screens.
        if (userSession.getUserInfo().isSetPassword()) {
            mPasswordTv.setText(R.string.change_password);
        } else {
            mPasswordTv.setText(R.string.set_password_hint);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any cancelled result, including the user backing out of the nickname editor, returns
        // before super.onActivityResult is reached.
        if (resultCode == RESULT_CANCELED) {
            return;
        }

        // 100 matches the request code used for the nickname row; the view and session are updated
        // before the presenter, which skips the server call when the name equals the one it holds.
        if (100 == requestCode) {
            String nickName = data.getStringExtra("nick_name");
            mNickNameTv.setText(nickName);
            userSession.updateNickName(nickName);
            presenter.setNickName(nickName);
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    @OnClick({R.id.nick_name_layout, R.id.password_layout, R.id.phone_layout, R.id.auth_binding_layout})
    public void onViewClicked(View view) {
        // The nickname row returns early and logs no analytics event; the other rows set part to a
        // Chinese label for password, phone number or third-party account binding, sent as the
        // event label.
        String part = null;
        switch (view.getId()) {
            case R.id.nick_name_layout:
                startActivityForResult(new Intent(this, UserNameEditActivity.class), 100);
                return;
            case R.id.password_layout:
                part = "密码";
                Intent intent;
                // Users who already have a password change it; others go to the password retrieval
                // screen with busi_type 2.
                if (userSession.getUserInfo().isSetPassword()) {
                    intent = new Intent(this, PasswordChangeActivity.class);
                } else {
                    intent = new Intent(this, RetrievePasswordActivity.class);
                    intent.putExtra("busi_type", 2);
                }
                startActivity(intent);
                break;
            case R.id.phone_layout:
                startActivity(new Intent(this, PhoneNumChangeActivity.class));
                part = "手机号";
                break;

            case R.id.auth_binding_layout:
                startActivity(new Intent(this, AuthAccountBindActivity.class));
                part = "第三方账号绑定";
                break;
        }
        AnalyticsUtils.onEventWithLabel(this, "user_info_edit", part);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_user_info_edit);
        setToolbarTitle(getString(R.string.personal_info));
    }

    @Override
    public UserInfoEditPresenter createPresenter() {
        return new UserInfoEditPresenter();
    }

    @Override
    protected void initData() {
        createAvatarDir();
    }

    @Override
    public boolean loadData() {
        presenter.loadUserInfo();
        return true;
    }
}
