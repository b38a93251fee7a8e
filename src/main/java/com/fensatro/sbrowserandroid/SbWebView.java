/*
 * A WebView subclass whose only constructor passes the layout's XML attributes to WebView
 * unchanged.
 */
package com.fensatro.sbrowserandroid;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * sbrowser的网页视图，由sbrowser_activity布局加载。
 * */
public class SbWebView extends WebView {

    public SbWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
