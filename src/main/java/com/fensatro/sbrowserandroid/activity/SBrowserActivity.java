/*
 * Runs the single-screen browser: on creation it binds the views, sets up the WebView with
 * JavaScript, multiple windows and zoom, and loads the URL carried by the launching intent.
 * SbWebViewClient reports page start, finish and errors back here, while the chrome client reports
 * progress and redirects new windows into the same view. Progress-bar and error-state changes go
 * through one Handler, and a delayed task marks a page as failed if it has not fully loaded within
 * 30 seconds. onResume clears the view when that error flag is set, and the Go button sends the
 * typed text to a web search in another app.
 */
package com.fensatro.sbrowserandroid.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.webkit.CookieSyncManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.fensatro.sbrowserandroid.R;
import com.fensatro.sbrowserandroid.SbWebView;
import com.fensatro.sbrowserandroid.SbWebViewClient;

public class SBrowserActivity extends Activity {
    private static final String TAG = "SBrowserActivity";
    /**
     * Set by the Handler on SHOW_CUSTOM_404_VIEW or by timeoutRunnable, and reset in onResume
     * after the view is cleared.
     */
    private boolean mIsRequestError = false;

    private static final int SHOW_PROGRESS_DIALOG = 0;
    private static final int DISMISS_PROGRESS_DIALOG = 1;
    private static final int SHOW_CUSTOM_404_VIEW = 2;

    /**
     * In milliseconds: 30 * 1000 = 30000, the delay after a page start before timeoutRunnable
     * checks progress.
     */
    private static final int TIMEOUT = 30 * 1000;

    /**
     * 加载进度变化时更新进度，加载完成后隐藏进度条并更新前进、后退按钮的状态
     * */
    private WebChromeClient chromeClient = new WebChromeClient() {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // The window progress bar runs from 0 to 10000, so WebView's 0-100 progress is scaled;
            // 50 becomes 5000.
            setProgress(newProgress * 100);
            if (newProgress >= 100) {
                handler.sendEmptyMessage(DISMISS_PROGRESS_DIALOG);
                // Button states follow the WebView history each time a page reaches 100.
                mBackwardButton.setEnabled(mService_webview.canGoBack());
                mForwardButton.setEnabled(mService_webview.canGoForward());
            }
        }

        /**
         * The browser has one screen, so a link or script that opens a new window is routed as a
         * link in this WebView: web pages load here and other schemes go to another app.
         * */
        @Override
        public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
            // This WebView is never shown; it is handed to the page as the new window only so that
            // its first navigation can be caught below.
            WebView window = new WebView(SBrowserActivity.this);
            window.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    // SbWebViewClient returns false for http and https, or for any URL during a
                    // back press, so those load in the main view; other schemes it has already
                    // sent to another app.
                    if (!webViewClient.shouldOverrideUrlLoading(mService_webview, url)) {
                        mService_webview.loadUrl(url);
                    }
                    // Always true, so the temporary window itself never loads anything.
                    return true;
                }
            });
            ((WebView.WebViewTransport) resultMsg.obj).setWebView(window);
            resultMsg.sendToTarget();
            return true;
        }
    };// webChromeClient

    ProgressBar mProgressBar;

    SbWebView mService_webview;


    ImageView mBackwardButton;

    ImageView mForwardButton;

    EditText urleditText1;// 网址编辑框


    /**
     * Called on a long press of the WebView; the return value tells the view whether the press was
     * consumed. A null or unknown hit returns false, an edit box returns true with no menu so its
     * own handling is not disturbed, a link is only logged, and an image or linked image shows the
     * popup at the bottom centre.
     */
    public boolean generateContextMenu()
    {
        WebView.HitTestResult result = mService_webview.getHitTestResult();
        if (result != null)
        {
          int type = result.getType();
          if (type == WebView.HitTestResult.UNKNOWN_TYPE) { return false; }//如果是未知类型，不处理

          if (type == WebView.HitTestResult.EDIT_TEXT_TYPE) { return true; };//若果是文本编辑框，就不要弹出菜单，不要干扰操作。

          // The popup is built for every hit type past the checks above but shown only in the
          // image cases.
          ItemLongClickedPopWindow menu = new ItemLongClickedPopWindow(this, WebView.HitTestResult.IMAGE_TYPE);

          switch (type)
          {
              case WebView.HitTestResult.ANCHOR_TYPE:

                  Log.d(TAG, "超链接");

                  break;

              case WebView.HitTestResult.IMAGE_TYPE:
              case WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE:

                  Log.d(TAG, "图片");

                  menu.showAtLocation(mService_webview, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                  break;
          }
        }
        else
        {
            return false;
        }


        return true;
    }

    /**
     * 网页向前导航
     * */
    public void webviewGoForward()
    {
        mService_webview.goForward();
    }

    /**
     * 网页向后导航
     * */
    public void webviewGoBack()
    {
        mService_webview.goBack();
    }


    private void restoreLoginSessionCookie(String url)
    {
        CookieSyncManager.createInstance(this);
        CookieSyncManager.getInstance().sync();
    }

    /**
     * 进入URL
     * */
    public void gotoUrl()
    {
        String searchTerm = urleditText1.getText().toString();//搜索关键词

        String prefixStr = "https://duckduckgo.com/?q=";// 默认的前缀

        Intent searchIntent = new Intent(Intent.ACTION_VIEW);
        // The text is URL-encoded before it is appended to the search prefix; for example "a b"
        // becomes ?q=a%20b.
        searchIntent.setData(Uri.parse(prefixStr + Uri.encode(searchTerm)));
        // The search opens only if some app can handle the ACTION_VIEW intent; otherwise the press
        // does nothing.
        if (searchIntent.resolveActivity(getPackageManager()) != null)
        {
            startActivity(searchIntent);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must come before setContentView, or the framework throws.
        requestWindowFeature(Window.FEATURE_PROGRESS);
        setContentView(R.layout.sbrowser_activity);

        // Fills the view fields through SBrowserActivity$$ViewBinder; the fields are null until
        // this runs, so it precedes every use below.
        ButterKnife.bind(this);

        checkPermission();// 检查权限是否有授予，没有的话，就提示要授权
        setProgressBarVisibility(true);

        WebSettings webSettings = mService_webview.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setSupportMultipleWindows(true);
        webSettings.setBuiltInZoomControls(true);
        mService_webview.setWebViewClient(webViewClient);
	    mService_webview.setWebChromeClient(chromeClient);

        String url = getUrlFromIntent();// url
        // The URL box shows the launching URL until onPageStarted replaces it with the URL
        // actually loading.
        urleditText1.setText(url);// 设置URL

        restoreLoginSessionCookie(url);// 恢复登录会话cookie


        mService_webview.loadUrl(url);
        mService_webview.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // Focus moves to the WebView on every touch; returning false leaves the touch for
                // the WebView to handle as usual.
                mService_webview.requestFocus();

                return false;
            }
        });
    }

    private void checkPermission() {
        if (!hasPermission()) {
            requestPermission();
        }
    }

    private static final String PERMISSION_STORAGE = "android.permission.WRITE_EXTERNAL_STORAGE";
    private static final String PERMISSION_RECORD_AUDIO = "android.permission.RECORD_AUDIO";
    private static final int PERMISSIONS_REQUEST = 1;

    private void requestPermission() {
        // Runtime permissions exist only from API 23 (M); below it the request is skipped,
        // matching hasPermission, which treats older versions as granted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (shouldShowRequestPermissionRationale(PERMISSION_STORAGE)) {
                Toast.makeText(this, "Camera AND storage permission are required for this demo", Toast.LENGTH_LONG).show();
            }
            requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, PERMISSIONS_REQUEST);
        }
    }

    private boolean hasPermission() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Get url from intent
     * */
    private String getUrlFromIntent()
    {
        String url = null;

        Intent intent = getIntent();

        Log.d(TAG, "getUrlFromIntent,action:" + intent.getAction());

        Uri urlUri = intent.getData();

        // A missing data Uri raises NullPointerException here, which is caught, so the method
        // returns null in that case.
        try {url = urlUri.toString();}
        catch(NullPointerException ex)
        {
            ex.printStackTrace();
        }

        Log.d(TAG, "getUrlFromIntent,url:" + url);

        return url;
    }

    /**
     * 停止网页加载
     * */
    public void webviewStop()
    {
        mService_webview.stopLoading();
    }

    /**
     * 刷新网页
     * */
    public void webviewRefresh()
    {
        mService_webview.reload();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mService_webview != null) {
            // After a failed or timed-out load the content is cleared once on return to the
            // activity, and the flag is reset so later resumes keep the page.
            if (mIsRequestError) {
                mIsRequestError = false;
                mService_webview.clearView();
            }
        }
    }

    @Override
    public void onBackPressed() {
        if (mService_webview.canGoBack()) {
            // The flag makes SbWebViewClient load every URL met while going back, including
            // redirects to other schemes, until onPageFinished clears it.
            webViewClient.setIsBackPressed(true);// 后退时不要把网页交给别的程序打开
            mService_webview.goBack();
        } else {
            // With no history left, the default back action runs and finishes the activity.
            super.onBackPressed();
        }
    }


    /**
     * sbrowser自定义的webViewCient类。
     * 功能包括：
     * 不要在本程序中打开别的程序，语音拨号等等，而是在别的程序中处理。
     * 根据加载页面过程中的不同情况改变用户界面的内容。
     * */
    private SbWebViewClient webViewClient = new SbWebViewClient(this);


    /**
     * 当网页访问出错时隐藏进度条，并记录出错状态
     * */
    public void showErrorPage() {
        handler.sendEmptyMessage(SHOW_CUSTOM_404_VIEW);
    }

    /**
     * 调用电话程序以打电话
     * */
    public void dialPhoneNumber(String url) {
        Uri numberUri = Uri.parse(url);
        Intent dial = new Intent(Intent.ACTION_DIAL);//这里是ACTION_DIAL而不是一般的ACTION_VIEW
        dial.setData(numberUri);
        // Dialing and email both start only when some app resolves the intent; otherwise nothing
        // happens and no error is shown.
        if (dial.resolveActivity(getPackageManager()) != null)
        {
            startActivity(dial);
        }
    }

    /**
     * 打开邮件程序并发送邮件
     * */
    public void composeEmail(String url) {
        Uri mailtoUri = Uri.parse(url);
        Intent email = new Intent(Intent.ACTION_SENDTO);

        email.setData(mailtoUri);// mailto uri
        email.putExtra(Intent.EXTRA_EMAIL, url);// recipients.
        if (email.resolveActivity(getPackageManager()) != null)// 有邮件应用
        {
            startActivity(email);
        }
    }

    /**
     * handler to show/dismiss the progress bar
     * when receive massage SHOW_PROGRESS_DIALOG, show the progress bar.
     * when receive massage DISMISS_PROGRESS_DIALOG, dismiss the progress bar.
     * when receive massage SHOW_CUSTOM_404_VIEW, dismiss the progress bar and mark the request as failed.
     */
    protected Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // The Handler is created with the activity on the main thread and uses that thread's
            // Looper, so every progress-bar change posted here runs on the UI thread.
            switch (msg.what) {
                case SHOW_PROGRESS_DIALOG:
                    mProgressBar.setVisibility(View.VISIBLE);
                    break;
                case DISMISS_PROGRESS_DIALOG:
                    mProgressBar.setVisibility(View.GONE);
                    break;
                // Hides the bar like a finished load, but also flags the error for onResume.
                case SHOW_CUSTOM_404_VIEW:
                    mProgressBar.setVisibility(View.GONE);
                    mIsRequestError = true;
                    break;
            }
        }
    };

    // 处理页面开始加载的事件
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        urleditText1.setText(url);// 网址编辑框
        handler.sendEmptyMessage(SHOW_PROGRESS_DIALOG);// 显示进度条
        // Each page start schedules a new check 30000 ms later; onPageFinished removes it, so only
        // a page that never finishes reaches timeoutRunnable.
        handler.postDelayed(timeoutRunnable, TIMEOUT);
    }

    public void onPageFinished(WebView view, String url) {
        handler.sendEmptyMessage(DISMISS_PROGRESS_DIALOG);// 不再显示进度条.如果handler在队列中，则必须在超时之前现删除它，才可以消除进度条。
        handler.removeCallbacks(timeoutRunnable);// url加载出来后，就要删除超时的延时任务，否则总是超时。
    }

    private Runnable timeoutRunnable = new Runnable() {
        @Override
        public void run() {
            // Checks the live progress, so a page that reached 100 without onPageFinished is not
            // marked as failed.
            if (mService_webview.getProgress() < 100) {
                mProgressBar.setVisibility(View.GONE);
                mIsRequestError = true;
            }
        }
    };
}
