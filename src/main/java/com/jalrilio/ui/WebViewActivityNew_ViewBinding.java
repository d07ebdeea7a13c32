/*
 * Binds WebViewActivityNew's webView field to the webView1 view under the given root, which
 * defaults to the window's decor view, and clears it in unbind. The lookup is required, so a
 * missing view or one that is not a WebView fails at bind time.
 */
package com.jalrilio.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalrilio.R;

public class WebViewActivityNew_ViewBinding implements Unbinder {
    private WebViewActivityNew target;

    @UiThread
    public WebViewActivityNew_ViewBinding(WebViewActivityNew target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public WebViewActivityNew_ViewBinding(WebViewActivityNew target, View source) {
        this.target = target;

        target.webView = Utils.findRequiredViewAsType(source, R.id.webView1, "field 'webView'", WebView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        WebViewActivityNew target = this.target;
        // The first unbind nulls the target, so any later call throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.webView = null;
    }
}
