/*
 * Opens the pager on two URLs from the local image server, the second a path the server answers
 * with 404, starting at position 1. The tests check how a failed page and a loaded page look, and
 * that the download, share and set-wallpaper buttons save a JPEG, send a FileProvider URI and
 * offer a MediaStore URI. Image loading and saving finish off the main thread, so each test waits
 * with idleUntil on a toast, a message or a started activity.
 */
package com.Telsalor.ship;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class WallpaerPagerActivityTest {

    private WallpaerPagerActivity pager;
    private ViewPager viewPager;

    @Before
    public void openPager() throws Exception {
        String base = TestSupport.startImageServer();
        // TestSupport answers /missing.png with 404 and any other path with its PNG.
        ArrayList<String> list = new ArrayList<>(Arrays.asList(base + "/a.png", base + "/missing.png"));
        Intent intent = new Intent(Intent.ACTION_VIEW).putExtra("list", list).putExtra("pos", 1);
        // Gives the intent an explicit component so it resolves to the pager activity.
        intent.setClassName("com.Telsalor.ship", WallpaerPagerActivity.class.getName());
        pager = Robolectric.buildActivity(WallpaerPagerActivity.class, intent).setup().get();
        viewPager = pager.findViewById(R.id.viewPager);
    }

    /** The page at position, found by where it lies beside the current one. */
    private View page(int position) {
        shadowOf(Looper.getMainLooper()).idle();
        // ViewPager places pages one width apart, offset by its scroll, and child order need not
        // follow position; with current item 1, width 320 and scrollX 320, page 0 lies at left 0
        // and page 1 at 320.
        int left = (position - viewPager.getCurrentItem()) * viewPager.getWidth() + viewPager.getScrollX();
        for (int i = 0; i < viewPager.getChildCount(); i++) {
            if (viewPager.getChildAt(i).getLeft() == left) {
                return viewPager.getChildAt(i);
            }
        }
        // Reached when the page is not attached, as for a page beyond the offscreen limit.
        throw new AssertionError("no page " + position);
    }

    private Intent tapAndAwaitChooser(int button) throws InterruptedException {
        page(0).findViewById(button).performClick();
        Intent[] started = new Intent[1];
        // Array holder because the lambda can only capture effectively final variables; the loop
        // stops once any activity has been started.
        TestSupport.idleUntil(() -> (started[0] = shadowOf(pager).getNextStartedActivity()) != null);
        assertEquals(Intent.ACTION_CHOOSER, started[0].getAction());
        // The chooser carries the real intent in EXTRA_INTENT.
        return started[0].getParcelableExtra(Intent.EXTRA_INTENT);
    }

    /** Opens at "pos"; a failed image shows the message and hides its page; the other loads. */
    @Test
    public void opensAtPosAndHidesAFailedPage() throws Exception {
        // Position 1 came from the "pos" extra.
        assertEquals(1, viewPager.getCurrentItem());
        View failed = page(1);
        TextView message = failed.findViewById(R.id.textLoading);
        // Waits until the failed load has written its message.
        TestSupport.idleUntil(() -> message.getText().toString().startsWith("The image failed to load"));
        for (int id : new int[]{R.id.simpleImage, R.id.download, R.id.share, R.id.set_wallpaper}) {
            assertEquals(View.INVISIBLE, failed.findViewById(id).getVisibility());
        }

        // No smooth scroll, so page 0 settles at once and page() finds it by its left edge.
        viewPager.setCurrentItem(0, false);
        View loaded = page(0);
        assertEquals(View.VISIBLE, loaded.findViewById(R.id.simpleImage).getVisibility());
        // A page that loaded shows no message.
        assertEquals("", ((TextView) loaded.findViewById(R.id.textLoading)).getText().toString());
    }

    /** The download button saves the image as a JPEG under Download/ and says so. */
    @Test
    public void downloadSavesJpeg() throws Exception {
        page(0).findViewById(R.id.download).performClick();
        // Saving runs in the background, so the test waits for the success toast.
        TestSupport.idleUntil(() -> "Successfully saved".equals(ShadowToast.getTextOfLatestToast()));

        File[] saved = new File(Environment.getExternalStorageDirectory(), "Download").listFiles();
        assertEquals(1, saved.length);
        // Exactly one file, named img followed by digits with a .jpg extension.
        assertTrue(saved[0].getName().matches("img\\d+\\.jpg"));
        // The file must decode as an image.
        assertNotNull(BitmapFactory.decodeFile(saved[0].getPath()));
    }

    /** Share sends the image saved under Pictures/Share/ by its FileProvider URI. */
    @Test
    public void shareSendsFileProviderUri() throws Exception {
        Intent send = tapAndAwaitChooser(R.id.share);

        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", uri.getScheme());
        assertEquals("com.Telsalor.ship.provider", uri.getAuthority());
        // Sharing first writes one file under Pictures/Share.
        assertEquals(1, new File(Environment.getExternalStorageDirectory(), "Pictures/Share").listFiles().length);
    }

    /** Set as wallpaper offers the image inserted into MediaStore. */
    @Test
    public void setWallpaperOffersInsertedImage() throws Exception {
        Intent attach = tapAndAwaitChooser(R.id.set_wallpaper);

        assertEquals(Intent.ACTION_ATTACH_DATA, attach.getAction());
        assertTrue(attach.getData().toString().startsWith("content://media/"));
    }
}
