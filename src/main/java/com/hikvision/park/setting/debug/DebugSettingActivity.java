package com.hikvision.park.setting.debug;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;

import com.hikvision.common.util.SPUtils;
import com.hikvision.common.util.ToastUtils;
import com.hikvision.park.common.base.BaseActivity;
import com.hikvision.park.hongya.R;

/**
 * Debug settings: edits the server address saved as DEBUG_MSP_URL, which GlobalApplication reads
 * at the next start. An empty address removes the setting, so the default server is used again.
 */
public class DebugSettingActivity extends BaseActivity {

    private EditText mspUrlEt;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_debug_setting);
        setToolbarTitle(getString(R.string.debug_setting));
        mspUrlEt = findViewById(R.id.debug_msp_url_et);
        // Shows the saved address, or an empty field when none is set.
        mspUrlEt.setText((String) SPUtils.get(this, "DEBUG_MSP_URL", ""));
    }

    @Override
    protected void initListener() {
        Button saveBtn = findViewById(R.id.debug_save_btn);
        saveBtn.setOnClickListener(v -> {
            // Trimmed before both the empty test and the slash test, so whitespace alone counts as
            // empty.
            String url = mspUrlEt.getText().toString().trim();
            if (TextUtils.isEmpty(url)) {
                SPUtils.remove(this, "DEBUG_MSP_URL");
            } else {
                // The API paths are relative, so the base address has to end with a slash.
                SPUtils.put(this, "DEBUG_MSP_URL", url.endsWith("/") ? url : url + "/");
            }
            ToastUtils.showShortToast(this, R.string.debug_setting_saved, true);
            // Closes right away; the saved address takes effect only at the next start, when
            // GlobalApplication reads it.
            finish();
        });
    }
}
