/*
 * Follows the grid's options menu to InfoPage and checks that page: the URL its WebView loaded,
 * its JavaScript setting, the consent menu item and the up button. The main looper is paused under
 * Robolectric, so posted work is run by hand before menus are read.
 */
package com.Telsalor.ship;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class InfoPageTest {

    /** The grid's menu opens the privacy page; consent can be changed; up closes it. */
    @Test
    public void menuOpensPrivacyPageWhichUpCloses() {
        SecongPage grid = Robolectric.buildActivity(SecongPage.class).setup().get();
        // Runs posted main-thread work so the options menu has been built before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shadowOf(grid).getOptionsMenu().performIdentifierAction(R.id.privacyPolicy, 0));
        Intent next = shadowOf(grid).getNextStartedActivity();
        assertEquals(InfoPage.class.getName(), next.getComponent().getClassName());

        InfoPage info = Robolectric.buildActivity(InfoPage.class, next).setup().get();
        WebView webView = info.findViewById(R.id.privacy);
        assertEquals("https://www.wallpaper-app.example/privacy/", shadowOf(webView).getLastLoadedUrl());
        assertTrue(webView.getSettings().getJavaScriptEnabled());

        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shadowOf(info).getOptionsMenu().performIdentifierAction(R.id.ChangePolicyButton, 0));
        // The consent stub closes the privacy form with a null error, so no toast is expected
        // here.
        assertNull(ShadowToast.getLatestToast());

        // android.R.id.home is the up arrow, which should finish the page.
        shadowOf(info).clickMenuItem(android.R.id.home);
        assertTrue(info.isFinishing());
    }
}
