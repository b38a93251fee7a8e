/*
 * Routes links clicked in the browser WebView: http and https URLs stay in the WebView, and any
 * other scheme is handed to another app through an ACTION_VIEW intent. A back press sets a flag
 * that lets every URL load in place until the next page finishes. Page start, finish and error
 * events are forwarded to SBrowserActivity, which updates the URL box, the progress bar and its
 * error flag.
 */
package com.fensatro.sbrowserandroid;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.fensatro.sbrowserandroid.activity.SBrowserActivity;

import java.util.HashSet;
import java.util.Set;

/**
 * 把非http/https的链接交给别的程序处理，并把页面加载状态通知给浏览界面。
 * */
public class SbWebViewClient extends WebViewClient {

    /**
     * Set by SBrowserActivity.onBackPressed before goBack and cleared in onPageFinished, so
     * redirects met while going back are not sent to other apps.
     */
    protected boolean isBackPressed = false;// if back pressed, stop redirecting
    private SBrowserActivity browserActivity;// /content/main activity

    public SbWebViewClient(SBrowserActivity newBrowserActivity) {
        browserActivity = newBrowserActivity;
    }

    public void setIsBackPressed(Boolean isBackPressed) {
        this.isBackPressed = isBackPressed;
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        browserActivity.showErrorPage();//show error page when load error
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        Uri uri = Uri.parse(url);
        Set<String> validSchemes = new HashSet<>();
        validSchemes.add("http");
        validSchemes.add("https");
        String scheme = uri.getScheme();

        // Checked before the scheme, so while going back even a non-web scheme returns false and
        // is loaded by the WebView.
        if (isBackPressed) {
            return false;
        }

        if (validSchemes.contains(scheme)) {
            return false;
        } else {
            // Returning true tells the WebView not to load the URL itself; for example a tel: link
            // ends here.
            openInAnotherApp(url);
            return true;
        }

    }

    public void openInAnotherApp(String url) {
        Uri uri = Uri.parse(url);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        try {
            browserActivity.startActivity(intent);
        } catch (ActivityNotFoundException ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        browserActivity.onPageStarted(view, url, favicon);
        super.onPageStarted(view, url, favicon);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        isBackPressed = false;
        browserActivity.onPageFinished(view, url);
        super.onPageFinished(view, url);
    }

}
