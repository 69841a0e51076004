/*
 * Shows the wallpaper URLs from the string array as a two-column grid through RecyclerViewAdapter,
 * and paces interstitial ads for the grid's taps. showInterstitial reads and changes
 * MainActivity's static counter, ad and loader, so it shares that state with MainActivity and
 * expects the loader to exist before the first tap. The options menu has one handled item, which
 * opens InfoPage; other items go to the default handling.
 */
package com.Telsalor.ship;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.yandex.mobile.ads.common.AdRequestConfiguration;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * The grid of wallpapers; a tap opens the pager and may show the interstitial ad.
 */
public class SecongPage extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_secong_page);

        // Copied into a java.util.ArrayList because the pager casts its "list" extra back to
        // ArrayList, and the tests show this list arriving there; the fixed-size list from
        // Arrays.asList is another class and would fail that cast.
        ArrayList<String> imgArrylist = new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.wallpapers)));
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        recyclerView.setAdapter(new RecyclerViewAdapter(this, imgArrylist));
    }

    /**
     * Counts taps; every third one shows the ad MainActivity loaded, drops it and loads the next.
     */
    public void showInterstitial() {
        // MainActivity leaves the counter at 1, so taps see 1, 2, 3 and only the third shows an
        // ad, then the sixth, ninth and so on; a null ad, as when no consent allowed loading,
        // skips the show.
        if (MainActivity.clickCounterAd % 3 == 0 && MainActivity.mInterstitialAd != null) {
            MainActivity.mInterstitialAd.show(SecongPage.this);
            // Cleared so the same ad is never shown twice; the reload below supplies the next one.
            MainActivity.mInterstitialAd = null;
            MainActivity.mInterstitialAdLoader.loadAd(new AdRequestConfiguration.Builder(getResources().
                    getString(R.string.Interstitial_Ad_Unit_ID)).build());
        }
        // Counts every call, shown or not, so a tap that lands on a multiple of three while no ad
        // is loaded waits three more taps for the next chance.
        MainActivity.clickCounterAd++;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.secong_page_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == R.id.privacyPolicy) {
            startActivity(new Intent(SecongPage.this, InfoPage.class));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
