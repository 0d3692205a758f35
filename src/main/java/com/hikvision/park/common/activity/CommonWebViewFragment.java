/*
 * Supplies the url, intercept flag and text zoom that BaseWebViewFragment asks for, reading them
 * from the arguments in onCreate. Without arguments, url stays null, intercept stays true and
 * textZoom stays 0 instead of 100.
 */
package com.hikvision.park.common.activity;

import android.os.Bundle;

import com.hikvision.park.common.base.BaseWebViewFragment;

/**
 * 内链接页面
 */
public class CommonWebViewFragment extends BaseWebViewFragment {

    private String url;
    private boolean intercept = true;
    private int textZoom;

    @Override
    protected int getTextZoom() {
        return textZoom;
    }

    @Override
    protected String getUrl() {
        return url;
    }

    @Override
    protected boolean isIntercept() {
        return intercept;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            url = args.getString("web_url");
            intercept = args.getBoolean("is_intercept", true);
            textZoom = args.getInt("text_zoom", 100);
        }
    }
}
