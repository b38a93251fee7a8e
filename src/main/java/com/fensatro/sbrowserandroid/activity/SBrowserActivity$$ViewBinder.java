/*
 * Connects the views of the browser layout to SBrowserActivity: bind looks up each view by id,
 * stores it in the matching activity field and attaches listeners that call the activity's back,
 * forward, go, stop, refresh and long-press methods. unbind clears the stored fields, so bind must
 * have run first and the activity must not touch those fields after unbind.
 */
package com.fensatro.sbrowserandroid.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fensatro.sbrowserandroid.R;
import com.fensatro.sbrowserandroid.SbWebView;

public class SBrowserActivity$$ViewBinder<T extends com.fensatro.sbrowserandroid.activity.SBrowserActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description if the layout lacks the id, so every id
    // bound here must exist in the sbrowser_activity layout.
    view = finder.findRequiredView(source, R.id.load_progress, "field 'mProgressBar'");
    target.mProgressBar = finder.<ProgressBar>castView(view, R.id.load_progress, "field 'mProgressBar'");
    view = finder.findRequiredView(source, R.id.tab_more_service_webview, "field 'mService_webview' and method 'generateContextMenu'");
    target.mService_webview = finder.<SbWebView>castView(view, R.id.tab_more_service_webview, "field 'mService_webview'");
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View p0) {
        // The activity's return value is passed back: true consumes the long press, and false lets
        // the WebView handle it as usual.
        return target.generateContextMenu();
      }
    });
    view = finder.findRequiredView(source, R.id.previousimageView3, "field 'mBackwardButton' and method 'webviewGoBack'");
    target.mBackwardButton = finder.<ImageView>castView(view, R.id.previousimageView3, "field 'mBackwardButton'");
    // DebouncingOnClickListener drops repeated clicks that arrive in quick succession, so a double
    // tap runs webviewGoBack once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.webviewGoBack();
      }
    });
    view = finder.findRequiredView(source, R.id.forward_nav_imageView4, "field 'mForwardButton' and method 'webviewGoForward'");
    target.mForwardButton = finder.<ImageView>castView(view, R.id.forward_nav_imageView4, "field 'mForwardButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.webviewGoForward();
      }
    });
    view = finder.findRequiredView(source, R.id.urleditText1, "field 'urleditText1'");
    target.urleditText1 = finder.<EditText>castView(view, R.id.urleditText1, "field 'urleditText1'");
    // The go, stop and refresh buttons only get listeners; no activity field keeps them.
    view = finder.findRequiredView(source, R.id.gobutton1, "method 'gotoUrl'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.gotoUrl();
      }
    });
    view = finder.findRequiredView(source, R.id.nav_stop_imageView1, "method 'webviewStop'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.webviewStop();
      }
    });
    view = finder.findRequiredView(source, R.id.nav_refresh_imageView2, "method 'webviewRefresh'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.webviewRefresh();
      }
    });
  }

  /**
   * Only the fields are cleared; the listeners set in bind stay on their views.
   */
  @Override public void unbind(T target) {
    target.mProgressBar = null;
    target.mService_webview = null;
    target.mBackwardButton = null;
    target.mForwardButton = null;
    target.urleditText1 = null;
  }
}
