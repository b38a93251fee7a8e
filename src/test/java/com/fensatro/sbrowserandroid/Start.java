package com.fensatro.sbrowserandroid;

import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;
import android.webkit.WebView;

import com.fensatro.sbrowserandroid.activity.SBrowserActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

/**
 * Starts SBrowser under Robolectric as Android does when a link is opened, with the URL of
 * -Durl, or from the launcher without it. Run it with mvn test -Dtest=Start -Durl=URL.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    @Test
    public void start() {
        String url = System.getProperty("url", "");
        Intent intent = url.isEmpty()
                ? new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                : new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        SBrowserActivity activity = Robolectric.buildActivity(SBrowserActivity.class, intent).setup().get();
        EditText box = activity.findViewById(R.id.urleditText1);
        WebView webView = activity.findViewById(R.id.tab_more_service_webview);
        System.out.println("URL box: " + box.getText());
        System.out.println("Loaded URL: " + Shadows.shadowOf(webView).getLastLoadedUrl());
    }
}
