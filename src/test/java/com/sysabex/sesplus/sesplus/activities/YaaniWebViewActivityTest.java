/*
 * Builds YaaniWebViewActivity directly with Robolectric from an intent carrying query_url, with no
 * registered user. It checks that the page loads that URL in its web view with JavaScript on, and
 * that the toolbar back button finishes it.
 */
package com.sysabex.sesplus.sesplus.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.sysabex.sesplus.R;
import com.sysabex.sesplus.host.Host;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The web search page (its opener, the older combined search, is not in the tree). */
@RunWith(RobolectricTestRunner.class)
public class YaaniWebViewActivityTest {

    @After
    public void endProcess() throws Exception {
        // Runs after every test, whether it passed or failed.
        Host.endProcess();
    }

    @Test
    public void opensItsQueryUrlAndBackCloses() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), YaaniWebViewActivity.class)
                .putExtra("query_url", "https://search.example/?q=eczane");
        YaaniWebViewActivity page = Robolectric.buildActivity(YaaniWebViewActivity.class, intent).setup().get();
        WebView web = page.findViewById(R.id.yaani_webview);
        // The last URL given to loadUrl must be the query_url extra, unchanged.
        assertEquals("https://search.example/?q=eczane", shadowOf(web).getLastLoadedUrl());
        assertTrue(web.getSettings().getJavaScriptEnabled());
        page.findViewById(R.id.toolbar_back_button).performClick();
        // isFinishing shows that the back button called finish.
        assertTrue(page.isFinishing());
    }
}
