package com.hikvision.park.invoice.thirdinvoice;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.hikvision.park.common.base.BaseActivity;
import com.hikvision.park.hongya.R;

/**
 * Shows the third-party invoicing page (extras "title" and "invoice_url"): issuing an invoice for
 * the chosen orders, or resending one. Links open inside the page; back steps back in its history
 * first.
 */
public class InvoiceWebViewActivity extends BaseActivity {

    private String title;
    private String invoiceUrl;
    private WebView webView;

    @Override
    protected void initData() {
        title = getIntent().getStringExtra("title");
        invoiceUrl = getIntent().getStringExtra("invoice_url");
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_invoice_web_view);
        setToolbarTitle(title);
        webView = findViewById(R.id.invoice_web_view);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        // A plain WebViewClient keeps link taps inside this WebView instead of handing them to a
        // browser.
        webView.setWebViewClient(new WebViewClient());
        // Without the "invoice_url" extra nothing loads, and the page stays blank.
        if (invoiceUrl != null) {
            webView.loadUrl(invoiceUrl);
        }
    }

    @Override
    public void onBackPressed() {
        // Back walks the page history first; the activity closes only from the first page.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
