/*
 * Turns on JavaScript, keeps navigation inside the WebView, and loads the html extra as a page.
 * The order matters: settings and client are applied before loading, so the very first page
 * already runs script and stays in the view.
 */
package com.lorvara.huanyuan.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lorvara.huanyuan.R;
import com.lorvara.huanyuan.basic.BaseActivity;

/**
 * 快捷支付: shows the payment page whose HTML (a form sent by the server as data.redirectUrl) comes
 * in the "html" extra.
 */
public class FastPayActivity extends BaseActivity {
    @Bind(R.id.title_name_tv)
    TextView titleTv;
    @Bind(R.id.web_view)
    WebView webView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fast_pay);
        ButterKnife.bind(this);
        titleTv.setText("快捷支付");
        // The form submits itself by script, and the pages it opens stay in this view.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        // With a null base URL the page's base is about:blank, so a relative address in the html
        // has nothing to resolve against. The string is read as UTF-8.
        webView.loadDataWithBaseURL(null, getIntent().getStringExtra("html"), "text/html", "utf-8", null);
    }

    @Override
    public void back(View v) {
        // back closes the screen at once, without stepping back through pages the WebView has
        // visited.
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }
}
