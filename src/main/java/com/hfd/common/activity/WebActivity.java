/*
 * Screen that shows a web page in a WebView under a title from the intent. The URL is either the
 * "url" extra or, when "linkFlag" is present, an agreement page built from AGREEMENT_URL plus
 * query parameters taken from the extras. The chosen URL is passed through ToastUtil.serverUrl
 * before it is loaded.
 */
package com.hfd.common.activity;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.hfd.common.base.BaseActivity;
import com.talvalix.ooymusicmianfei.R;

import util.ToastUtil;

/**
 * A web page: the extra "url", or the agreement page named by "linkFlag" on the server with the
 * channel, app id, device id and timeout mode; "title" above it.
 */
public class WebActivity extends BaseActivity {
    public static final String AGREEMENT_URL = "http://203.0.113.10/h5/agreement/";
    public WebView webView;
    public TextView titleView;

    @Override
    public int setLayout() {
        return R.layout.activity_web;
    }

    @Override
    public void setView() {
        titleView = (TextView) fvbi(R.id.tv_title);
        webView = (WebView) fvbi(R.id.web_view);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // another app.
        webView.setWebViewClient(new WebViewClient());
    }

    @Override
    public void setClick() {
        fvbi(R.id.ll_back).setOnClickListener(v -> finish());
    }

    @Override
    public void setData() {
        Intent intent = getIntent();
        titleView.setText(intent.getStringExtra("title"));
        // Runs last in BaseActivity's order, after setView has found webView and titleView.
        webView.loadUrl(ToastUtil.serverUrl(pageUrl(intent)));
    }

    public static String pageUrl(Intent intent) {
        // A non-null linkFlag always wins over the "url" extra.
        String linkFlag = intent.getStringExtra("linkFlag");
        if (linkFlag == null) {
            // Returns null when neither extra is set.
            return intent.getStringExtra("url");
        }
        // For example, linkFlag "privacy" with no other extras gives AGREEMENT_URL + "privacy"
        // with empty channel, weishiAppId and oaid, and agreementTimeoutMode=0. The Uri builder
        // encodes each value.
        return Uri.parse(AGREEMENT_URL + linkFlag).buildUpon()
                .appendQueryParameter("channel", orEmpty(intent.getStringExtra("channel")))
                .appendQueryParameter("weishiAppId", orEmpty(intent.getStringExtra("weishiAppId")))
                .appendQueryParameter("oaid", orEmpty(intent.getStringExtra("oaid")))
                .appendQueryParameter("agreementTimeoutMode", String.valueOf(intent.getIntExtra("agreementTimeoutMode", 0)))
                .build().toString();
    }

    private static String orEmpty(String s) {
        return s == null ? "" : s;
    }
}
