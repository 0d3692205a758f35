/*
 * Builds a WebView in code with JavaScript on and the subclass's text zoom, and loads the
 * subclass's URL when it is not null. When isIntercept() is true, shouldOverrideUrlLoading returns
 * false and the view loads links itself. Otherwise each link is handed to an ACTION_VIEW intent.
 */
package com.hikvision.park.common.base;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Hosts a WebView: loads getUrl() with the text zoom of getTextZoom(); when isIntercept() is true
 * the links open in the same view, else they go to the system.
 */
public abstract class BaseWebViewFragment extends BaseFragment {

    protected WebView webView;

    protected abstract String getUrl();

    protected abstract boolean isIntercept();

    protected abstract int getTextZoom();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        webView = new WebView(inflater.getContext());
        webView.getSettings().setJavaScriptEnabled(true);
        // Text zoom is a percentage, so 100 means normal size.
        webView.getSettings().setTextZoom(getTextZoom());
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                if (isIntercept()) {
                    // Returning false lets this WebView load the link itself.
                    return false;
                }
                startActivity(new Intent(Intent.ACTION_VIEW, request.getUrl()));
                return true;
            }
        });
        // A null URL leaves the view blank.
        if (getUrl() != null) {
            webView.loadUrl(getUrl());
        }
        return webView;
    }

    @Override
    public void onDestroyView() {
        // The WebView is destroyed with the view, because a new one is built in each onCreateView.
        webView.destroy();
        super.onDestroyView();
    }
}
