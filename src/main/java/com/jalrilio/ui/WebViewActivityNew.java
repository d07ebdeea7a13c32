/*
 * Shows a page in a WebView from a URL passed as an intent extra, with JavaScript enabled and
 * caching off. It returns RESULT_OK once navigation reaches a given login page. The inner client
 * keeps link navigation inside the WebView and manages the progress dialog. Each page start
 * replaces the dialog, and each page finish dismisses it. mBar is shared by the activity and the
 * client, so onCreate must create it before any page loads.
 */
package com.jalrilio.ui;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalrilio.R;
import com.jalrilio.ui.base.BaseActivity;

public class WebViewActivityNew extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.webView1)
    WebView webView;
    private ProgressDialog mBar;

    @Override
    protected int getResourceLayout() {
        return R.layout.content_webview;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        mBar = new ProgressDialog(WebViewActivityNew.this);
        // Starts empty so the URL is never null when the intent has no extras; a missing key gives
        // null, and TextUtils.isEmpty covers both cases.
        String urlToLoad = "";
        if (getIntent().getExtras() != null) {
            urlToLoad = getIntent().getExtras().getString("com.klozer.intent.extra.extra_url");
        }
        if (!TextUtils.isEmpty(urlToLoad)) {
            webView.loadUrl(urlToLoad);
            webView.getSettings().setJavaScriptEnabled(true);
        }
        webView.getSettings().setJavaScriptEnabled(true);
        WebViewClientImpl webViewClient = new WebViewClientImpl(this);
        webView.setWebViewClient(webViewClient);
        webView.loadUrl(urlToLoad);
        // Passing true also deletes the disk cache files, and with LOAD_NO_CACHE every page is
        // fetched from the network.
        webView.clearCache(true);
        WebSettings webSettings = webView.getSettings();
        webSettings.setDefaultTextEncodingName("utf-8");
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
    }

    /**
     * A non-static inner class, so it can read and replace the outer activity's mBar.
     */
    public class WebViewClientImpl extends WebViewClient {

        private AppCompatActivity activity = null;

        public WebViewClientImpl(AppCompatActivity activity) {
            this.activity = activity;
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (url != null) {
                // Reaching the login page ends this screen with a success result
                if (url.contains("https://www.sample-app.example/admin/login.html")) {
                    Intent resultIntent = new Intent();
                    activity.setResult(RESULT_OK, resultIntent);
                    activity.finish();
                } else {
                    view.loadUrl(url);
                }
            }
            // Returning true tells the WebView that the client handled the URL: other URLs are
            // loaded explicitly in the same view, and a null URL is ignored.
            return true;
        }
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            if (mBar.isShowing()) {
                mBar.dismiss();
            }
            // A fresh dialog is created for each page start and tied to the activity passed to the
            // constructor.
            mBar = new ProgressDialog(activity);
            mBar.show();
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            if (mBar.isShowing()) {
                mBar.dismiss();
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Returns true whatever super reports, so every item counts as consumed.
        super.onOptionsItemSelected(item);
        if (item.getItemId() == android.R.id.home) {
            finish();
        }

        return true;
    }

    @Override
    public void onClick(View view) {

    }
}
