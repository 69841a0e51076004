/*
 * Starts MainActivity under Robolectric with the consent and ad stubs, which answer at once, so
 * when setup() returns the grid's intent is already queued and the static ad and counter are set.
 * One test swaps in a shadow that refuses ads to check the grid still opens without an ad. Another
 * feeds a system-bar inset to the root layout and checks that only the app name takes it as extra
 * top padding.
 */
package com.Telsalor.ship;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.ump.ConsentInformation;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /** The splash asks for consent, starts the ads and opens the grid. */
    @Test
    public void startOpensGridWithAdLoaded() {
        // Static fields can outlive a single test, so the ad is cleared first to prove this start
        // loads it.
        MainActivity.mInterstitialAd = null;
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(SecongPage.class.getName(), next.getComponent().getClassName());
        assertNotNull(MainActivity.mInterstitialAd);
        // The grid's taps then see 1, 2 and 3, and the third shows the ad.
        assertEquals(1, MainActivity.clickCounterAd);

        SecongPage grid = Robolectric.buildActivity(SecongPage.class, next).setup().get();
        RecyclerView recyclerView = grid.findViewById(R.id.recyclerView);
        int count = recyclerView.getAdapter().getItemCount();
        assertEquals(grid.getResources().getStringArray(R.array.wallpapers).length, count);
        System.out.println("Open screen: " + grid.getClass().getSimpleName() + ", its grid holds " + count + " wallpapers");
    }

    /** Consent that does not allow ads once the form closes. */
    @Implements(ConsentInformation.class)
    public static class ShadowAdsNotAllowed {
        /**
         * Replaces the stub's answer, so ads are refused even after the consent update succeeds.
         */
        @Implementation
        protected boolean canRequestAds() {
            return false;
        }
    }

    /** Without consent for ads the splash still opens the grid, with no ad loaded. */
    @Test
    @Config(shadows = ShadowAdsNotAllowed.class, instrumentedPackages = "com.google.android.ump")
    public void startWithoutAdConsentStillOpensGrid() {
        // The shadow applies only because instrumentedPackages lets Robolectric instrument the
        // consent stub package; the stub's update still reports success.
        MainActivity.mInterstitialAd = null;
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(SecongPage.class.getName(), next.getComponent().getClassName());
        // With ads refused nothing is loaded, yet the grid still opens.
        assertNull(MainActivity.mInterstitialAd);
    }

    /** Only the app name is pushed down by the system bar; subtitle and spinner keep fixed tops. */
    @Test
    public void systemBarInsetPadsOnlyTheName() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        float density = main.getResources().getDisplayMetrics().density;
        // An 80 px top system bar inset, as from a status bar.
        WindowInsetsCompat insets = new WindowInsetsCompat.Builder()
                .setInsets(WindowInsetsCompat.Type.systemBars(), Insets.of(0, 80, 0, 0)).build();
        // Dispatched from the root so whatever inset listener sits there receives it.
        ViewCompat.dispatchApplyWindowInsets(main.findViewById(R.id.mainRootLayout), insets);

        View name = main.findViewById(R.id.splashname1);
        // The inset is added to the name's own 20 dp top padding, for example 80 + 20 = 100 px at
        // density 1.
        assertEquals(80 + Math.round(20 * density), name.getPaddingTop());
        // The subtitle and spinner keep their 15 dp and 5 dp, unaffected by the inset.
        assertEquals(Math.round(15 * density), main.findViewById(R.id.wall2).getPaddingTop());
        assertEquals(Math.round(5 * density), main.findViewById(R.id.spin_kit).getPaddingTop());
    }
}
