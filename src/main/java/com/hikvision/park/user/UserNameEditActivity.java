/*
 * Nickname editor that starts with the session's nickname and returns the edited text to its
 * caller under "nick_name".
 */
package com.hikvision.park.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hikvision.common.widget.AdvancedEditText;
import com.hikvision.park.common.base.BaseActivity;
import com.hikvision.park.hongya.R;

public class UserNameEditActivity extends BaseActivity {
    @BindView(R.id.nick_name_et)
    AdvancedEditText mNickNameEt;

    @Override
    protected void initData() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        mNickNameEt.setText(userSession.getNickName());
        // Puts the cursor after the prefilled text.
        mNickNameEt.setSelection(mNickNameEt.length());
    }

    @Override
    protected void initListener() {
    }

    @OnClick({R.id.cancel_tv_btn, R.id.done_tv_btn})
    public void onViewClicked(View view) {
        // Cancel finishes without setResult, so the caller sees RESULT_CANCELED; done with an
        // empty field does nothing and keeps the screen open, while any non-empty text, even "  ",
        // is returned with RESULT_OK.
        switch (view.getId()) {
            case R.id.cancel_tv_btn:
                break;
            case R.id.done_tv_btn:
                String nickName = mNickNameEt.getText().toString();
                if (nickName.length() <= 0) {
                    return;
                }
                Intent intent = new Intent();
                intent.putExtra("nick_name", nickName);
                setResult(RESULT_OK, intent);
                break;
            default:
                return;
        }
        finish();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_user_name_edit);
    }
}
