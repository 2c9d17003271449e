/*
 * Test helpers that walk the real screens under Robolectric: startHome resolves the launcher,
 * openGrid taps a home row and openViewer taps a grid cell. Each start builds the activity from
 * the intent that the previous screen recorded. Resource and asset names are derived from IDS and
 * the gallery index, and await together with idle drives the main looper while image decodes
 * finish on the loader's thread.
 */
package com.ixlerel.dev1046765.app1238670;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.ImageView;
import android.widget.ListView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.Callable;

/**
 * Drives the app as a person would: from the launcher to a gallery's grid, and from the grid to
 * its viewer.
 */
final class GalleryTestSupport {

    /**
     * Index g must match row g of the home list, because openGrid taps position g and the names
     * built from IDS[g] must belong to that gallery.
     */
    static final String[] IDS = {"1615864781_5abfab776c", "1615864783_46dc18db87", "1615864785_4a9ffedbba",
            "1615864787_4a99f71a8e", "1615864789_bf34d538b9", "1615864791_dcb49d5a24", "1615864793_a9ee099528"};
    static final String PACKAGE = "com.ixlerel.dev1046765.app1238670";

    private GalleryTestSupport() {
    }

    static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    static String folder(int gallery) {
        // For gallery 0 this gives Photogallery_1615864781_5abfab776c/gallery_0/.
        return "Photogallery_" + IDS[gallery] + "/gallery_" + gallery + "/";
    }

    static String[] array(int gallery, String name) {
        // getIdentifier gives 0 for an unknown name and getStringArray then throws, so a missing
        // array fails the test at once.
        int id = app().getResources().getIdentifier("Photogallery_" + IDS[gallery] + "_" + name, "array", PACKAGE);
        return app().getResources().getStringArray(id);
    }

    static String photoPath(int gallery, int k) {
        return folder(gallery) + array(gallery, "photo_files")[k];
    }

    /** The launcher, resolved from the manifest as Android does it. */
    static ActivityController<? extends Activity> startHome() throws Exception {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(PACKAGE);
        ResolveInfo info = app().getPackageManager().resolveActivity(launch, 0);
        assertNotNull("no launcher activity", info);
        return start(launch.setClassName(PACKAGE, info.activityInfo.name));
    }

    @SuppressWarnings("unchecked")
    static ActivityController<? extends Activity> start(Intent intent) throws Exception {
        // The class comes from the intent's component, so the intent must name one explicitly.
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
        // Runs the work posted during setup, such as the delayed ad hook.
        idle();
        return controller;
    }

    /** The gallery's grid, opened by a tap on its title on the home screen. */
    static Activity openGrid(int gallery) throws Exception {
        Activity home = startHome().get();
        // Relies on HomeActivity setting its ListView as the only content view.
        ListView list = (ListView) ((ViewGroup) home.findViewById(android.R.id.content)).getChildAt(0);
        // getChildAt counts only the rows laid out on screen, so the gallery index must be a
        // visible row.
        list.performItemClick(list.getChildAt(gallery), gallery, gallery);
        // getNextStartedActivity consumes the recorded intent, so each tap is read only once.
        return start(shadowOf(home).getNextStartedActivity()).get();
    }

    static View cell(Activity grid, int k) {
        RecyclerView recycler = grid.findViewById(R.id.recycler);
        // Returns null for a position that has not been laid out yet, which ends in a
        // NullPointerException here.
        return recycler.findViewHolderForAdapterPosition(k).itemView;
    }

    /** The viewer of a gallery, opened by a tap on photo k of its grid. */
    static ActivityController<? extends Activity> openViewer(int gallery, int k) throws Exception {
        Activity grid = openGrid(gallery);
        cell(grid, k).performClick();
        return start(shadowOf(grid).getNextStartedActivity());
    }

    static View page(Activity viewer, int k) {
        PhotoViewPager pager = viewer.findViewById(R.id.pager);
        for (int i = 0; i < pager.getChildCount(); i++) {
            View child = pager.getChildAt(i);
            // Pages stand one pager width and margin apart, counted from the current one.
            int offset = Math.round((float) (child.getLeft() - pager.getScrollX()) / (pager.getWidth() + pager.getPageMargin()));
            // Only pages the pager keeps as children can match; any other page ends in the
            // assertion below.
            if (offset == k - pager.getCurrentItem()) {
                return child;
            }
        }
        throw new AssertionError("page " + k + " is not live");
    }

    /** Long-presses the view and picks the titled entry of the context menu that opens. */
    static void chooseFromContextMenu(View view, int titleId) {
        // Clears earlier dialogs so that the latest one is the menu opened by this long press.
        ShadowAlertDialog.reset();
        assertTrue(view.performLongClick());
        AlertDialog menu = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull("no context menu", menu);
        String title = app().getString(titleId);
        Adapter items = shadowOf(menu).getAdapter();
        for (int i = 0; i < items.getCount(); i++) {
            if (title.equals(items.getItem(i).toString())) {
                shadowOf(menu).clickOnItem(i);
                idle();
                return;
            }
        }
        fail("no entry " + title);
    }

    /** Builds the activity's options menu and chooses the item, as a tap on it does. */
    static void chooseOption(Activity activity, int itemId) {
        RoboMenu menu = new RoboMenu(activity);
        activity.onCreateOptionsMenu(menu);
        // Fails when the activity does not report the item as handled.
        assertTrue(activity.onOptionsItemSelected(menu.findItem(itemId)));
        idle();
    }

    /** Runs the main looper until the condition holds; image decoding runs on another thread. */
    static void await(Callable<Boolean> condition) throws Exception {
        // Ten-second limit; the condition is checked before the deadline on every pass.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            // The pause lets the decode thread make progress, and idle then delivers the results
            // it posted.
            Thread.sleep(5);
            idle();
        }
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        // Copies in 8 KB chunks until read returns -1, and closes the stream itself.
        for (int n; (n = in.read(buffer)) != -1; ) {
            out.write(buffer, 0, n);
        }
        in.close();
        return out.toByteArray();
    }

    static byte[] asset(String path) throws IOException {
        return read(app().getAssets().open(path));
    }

    /** Waits for the image view to show the asset, then checks the size and colour of its bitmap. */
    static void assertShows(final ImageView view, String assetPath) throws Exception {
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return view.getDrawable() != null;
            }
        });
        Drawable drawable = view.getDrawable();
        Bitmap shown = ((BitmapDrawable) drawable).getBitmap();
        // The expected bitmap is decoded at full size, so the check holds only for assets whose
        // longer side is at most 1024 px; larger ones are sampled down by ImageLoader and fail the
        // width check.
        Bitmap expected = BitmapFactory.decodeStream(app().getAssets().open(assetPath));
        assertEquals(expected.getWidth(), shown.getWidth());
        assertEquals(expected.getHeight(), shown.getHeight());
        // Beyond the size, only the centre pixel is compared.
        assertEquals(expected.getPixel(expected.getWidth() / 2, expected.getHeight() / 2),
                shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2));
    }
}
