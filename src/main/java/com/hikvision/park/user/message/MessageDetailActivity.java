package com.hikvision.park.user.message;

import android.os.Bundle;

import com.hikvision.common.util.ActivityUtils;
import com.hikvision.park.common.base.BaseActivity;
import com.hikvision.park.common.third.greendao.entity.MessageEntity;
import com.hikvision.park.hongya.R;

public class MessageDetailActivity extends BaseActivity {

    private MessageDetailFragment messageFragment;

    @Override
    protected void initData() {
        // The message and the flag are passed on under the same keys, because
        // MessageDetailFragment reads "message" and "notification_flag" from its arguments in
        // onCreate.
        MessageEntity message = (MessageEntity) getIntent().getSerializableExtra("message");
        boolean notificationFlag = getIntent().getBooleanExtra("notification_flag", false);
        Bundle bundle = new Bundle();
        bundle.putSerializable("message", message);
        bundle.putBoolean("notification_flag", notificationFlag);
        messageFragment = new MessageDetailFragment();
        messageFragment.setArguments(bundle);
    }

    @Override
    protected void initListener() {
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_user_message_detail);
        // This relies on initData having already created messageFragment and set its arguments.
        ActivityUtils.addFragmentToActivity(getSupportFragmentManager(), messageFragment, R.id.ui_container);
    }
}
