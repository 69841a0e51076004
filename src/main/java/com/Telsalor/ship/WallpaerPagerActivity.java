/*
 * Pages through the image URLs passed in the "list" extra with a ViewPager and PagerAdapter,
 * starting at the "pos" extra, or at 0 when that extra is absent.
 */
package com.Telsalor.ship;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;

/**
 * Swipes through the "list" of image URLs, opened at "pos".
 */
public class WallpaerPagerActivity extends AppCompatActivity {

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallpaer_pager);

        ArrayList<String> list = (ArrayList<String>) getIntent().getSerializableExtra("list");
        ViewPager viewPager = findViewById(R.id.viewPager);
        viewPager.setAdapter(new PagerAdapter(this, list));
        // Set after the adapter so the pager knows the page count and can move to that page.
        viewPager.setCurrentItem(getIntent().getIntExtra("pos", 0));
    }
}
