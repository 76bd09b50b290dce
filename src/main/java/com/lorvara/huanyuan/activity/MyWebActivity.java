/*
 * Opens a web page taken from the launching intent, with JavaScript on and navigation kept inside
 * the embedded view. The title bar follows the title that each loaded page reports. back closes
 * the screen, and onDestroy releases the bound views.
 */
package com.lorvara.huanyuan.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lorvara.huanyuan.R;
import com.lorvara.huanyuan.basic.BaseActivity;

/**
 * Shows the page at the "url" extra; the title bar takes the page's title.
 */
public class MyWebActivity extends BaseActivity {
    @Bind(R.id.title_name_tv)
    TextView titleTv;
    @Bind(R.id.web_view)
    WebView webView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_web);
        // Must run after setContentView, so that titleTv and webView exist before they are
        // configured below.
        ButterKnife.bind(this);
        webView.getSettings().setJavaScriptEnabled(true);
        // Links open in this view rather than in a browser.
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                // Called each time a page reports a title, so following a link replaces the
                // heading.
                titleTv.setText(title);
            }
        });
        webView.loadUrl(getIntent().getStringExtra("url"));
    }

    @Override
    public void back(View v) {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }
}
