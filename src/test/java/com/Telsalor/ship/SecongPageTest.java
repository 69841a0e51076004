/*
 * Each test starts MainActivity so the stubs leave a loaded ad and a counter of 1, then builds the
 * grid from the intent it started. Cells are tapped by adapter position after the main looper
 * runs, and the tests check where a tap leads, the list and position handed to the pager, and how
 * the counter and ad change.
 */
package com.Telsalor.ship;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.yandex.mobile.ads.interstitial.InterstitialAd;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class SecongPageTest {

    private SecongPage grid;
    private RecyclerView recyclerView;

    @Before
    public void startApp() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        grid = Robolectric.buildActivity(SecongPage.class, shadowOf(main).getNextStartedActivity()).setup().get();
        recyclerView = grid.findViewById(R.id.recyclerView);
    }

    /**
     * Idles first so the RecyclerView has laid out; before that findViewHolderForAdapterPosition
     * returns null and the click would throw.
     */
    private void tap(int position) {
        shadowOf(Looper.getMainLooper()).idle();
        recyclerView.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    /** Every cell loads its URL with Glide; a tap opens the pager on that URL. */
    @Test
    public void gridLoadsEachImageAndTapOpensPager() throws Exception {
        String base = TestSupport.startImageServer();
        ArrayList<String> urls = new ArrayList<>(Arrays.asList(base + "/a.png", base + "/b.png"));
        // Swaps in local server URLs so image loading can be observed.
        recyclerView.setAdapter(new RecyclerViewAdapter(grid, urls));
        shadowOf(Looper.getMainLooper()).idle();

        // Waits until both images have been requested from the server.
        TestSupport.idleUntil(() -> TestSupport.requested.containsAll(Arrays.asList("/a.png", "/b.png")));
        tap(1);

        Intent pager = shadowOf(grid).getNextStartedActivity();
        assertEquals(WallpaerPagerActivity.class.getName(), pager.getComponent().getClassName());
        assertEquals(urls, pager.getSerializableExtra("list"));
        assertEquals(1, pager.getIntExtra("pos", -1));
        // One tap moves the counter from 1 to 2, and no ad is shown because 1 is not a multiple of
        // 3.
        assertEquals(2, MainActivity.clickCounterAd);
    }

    /** The third tap shows the loaded ad, drops it and loads the next one. */
    @Test
    public void everyThirdTapShowsTheAdAndLoadsTheNext() {
        InterstitialAd first = MainActivity.mInterstitialAd;
        assertNotNull(first);
        tap(0);
        tap(1);
        // The taps at 1 and 2 leave the ad untouched.
        assertSame(first, MainActivity.mInterstitialAd);
        // At counter 3 the ad is shown, cleared and reloaded.
        tap(2);

        assertNotNull(MainActivity.mInterstitialAd);
        assertNotSame(first, MainActivity.mInterstitialAd);
        // The ad stub's show() only logs, naming the activity it was shown on.
        assertTrue(ShadowLog.getLogsForTag("InterstitialAd").get(0).msg.endsWith("on SecongPage"));
        // Three taps take the counter from 1 to 4.
        assertEquals(4, MainActivity.clickCounterAd);
    }
}
