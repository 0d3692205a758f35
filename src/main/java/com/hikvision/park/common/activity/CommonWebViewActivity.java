/*
 * Hosts a CommonWebViewFragment that loads a page passed in through the Intent. initData copies
 * the url, plus is_intercept (default true) and text_zoom (default 100), into the fragment's
 * arguments. initView then puts the title in the toolbar, or hides the app bar when the title is
 * null or empty, and adds the fragment to the container.
 */
package com.hikvision.park.common.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;

import com.hikvision.common.util.ActivityUtils;
import com.hikvision.park.common.base.BaseActivity;
import com.hikvision.park.hongya.R;

/**
 * 外链网页容器Activity, Intent参数如下：
 * {@code web_title} 页面标题
 * {@code web_url} 待加载的url
 */
public class CommonWebViewActivity extends BaseActivity {

    private CommonWebViewFragment webViewFragment;
    private String title;

    @Override
    protected void initData() {
        Intent intentData = getIntent();
        title = intentData.getStringExtra("web_title");
        String url = intentData.getStringExtra("web_url");
        boolean isIntercept = intentData.getBooleanExtra("is_intercept", true);
        int textZoom = intentData.getIntExtra("text_zoom", 100);
        webViewFragment = new CommonWebViewFragment();
        Bundle args = new Bundle();
        args.putString("web_url", url);
        args.putBoolean("is_intercept", isIntercept);
        args.putInt("text_zoom", textZoom);
        webViewFragment.setArguments(args);
    }

    @Override
    protected void initListener() {

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the home button is handled, and it closes the screen; other items return false
        // without reaching the superclass.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return false;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_common_web_view);
        if (TextUtils.isEmpty(title)) {
            findViewById(R.id.app_bar_layout).setVisibility(View.GONE);
        } else {
            setToolbarTitle(title);
        }
        // webViewFragment is created in initData, which must therefore run before this.
        ActivityUtils.addFragmentToActivity(getSupportFragmentManager(), webViewFragment,
                R.id.ui_container);
    }
}
