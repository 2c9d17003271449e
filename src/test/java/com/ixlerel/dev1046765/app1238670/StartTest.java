/*
 * Follows the app's start. The home screen's list has one entry per gallery in IDS, in order, each
 * shown by that gallery's title string. A click starts the gallery's grid, whose Up starts home
 * again, while a viewer's Up finishes it instead. The last test calls NavigationHelper.isReachable
 * directly with a grid, the home screen and a screen whose parents are all unusable.
 */
package com.ixlerel.dev1046765.app1238670;

import static com.ixlerel.dev1046765.app1238670.GalleryTestSupport.IDS;
import static com.ixlerel.dev1046765.app1238670.GalleryTestSupport.PACKAGE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;

/**
 * The app's start: the launcher lists the galleries and opens each; Up leads back.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void launcherOpensEachGalleryAndUpReturnsHome() throws Exception {
        Activity home = GalleryTestSupport.startHome().get();
        // The list is taken as the first child of the content view.
        ListView list = (ListView) ((ViewGroup) home.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(IDS.length, list.getCount());
        for (int i = 0; i < IDS.length; i++) {
            // The string name is built from the id; if it is missing, getIdentifier gives 0 and
            // getString throws, failing the test.
            int titleId = home.getResources().getIdentifier("Photogallery_" + IDS[i] + "_activity_title", "string", PACKAGE);
            assertEquals(home.getString(titleId), list.getItemAtPosition(i));
            list.performItemClick(list.getChildAt(i), i, i);
            Intent started = shadowOf(home).getNextStartedActivity();
            // The class name follows the id, so an id of 7 would start PACKAGE +
            // ".Photogallery_7".
            assertEquals(PACKAGE + ".Photogallery_" + IDS[i], started.getComponent().getClassName());

            // The grid is started from the very intent the click produced.
            Activity grid = GalleryTestSupport.start(started).get();
            assertEquals(home.getString(titleId), grid.getTitle().toString());
            assertTrue(grid.onOptionsItemSelected(new RoboMenuItem(android.R.id.home)));
            Intent up = shadowOf(grid).getNextStartedActivity();
            assertEquals(home.getClass().getName(), up.getComponent().getClassName());
            // CLEAR_TOP makes Up return to the existing home screen and drop the grid above it,
            // instead of stacking a new home.
            assertTrue((up.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        }
    }

    @Test
    public void upFromViewerFinishesIt() throws Exception {
        Activity viewer = GalleryTestSupport.openViewer(0, 0).get();
        assertTrue(viewer.onOptionsItemSelected(new RoboMenuItem(android.R.id.home)));
        assertTrue(viewer.isFinishing());
        // Finishing while starting nothing takes the user back to the screen that opened the
        // viewer.
        assertNull(shadowOf(viewer).getNextStartedActivity());
    }

    @Test
    public void parentIsReachableOnlyWhenItResolvesAndIsAnotherScreen() throws Exception {
        AndromoActivity grid = (AndromoActivity) GalleryTestSupport.openGrid(0);
        AndromoActivity.NavigationHelper helper = new AndromoActivity.NavigationHelper();
        assertTrue(helper.isReachable(grid, "material"));
        assertFalse(helper.isReachable(GalleryTestSupport.startHome().get(), "material"));
        // This screen is created with new and never started. Its first parent resolves to no class
        // and its second is the screen itself, so neither counts.
        assertFalse(helper.isReachable(new Photogallery_1615864781_5abfab776c() {
            @Override
            public String[] getParentClassNamesArray() {
                return new String[]{"no.such.Screen", getClass().getName()};
            }
        }, "material"));
    }
}
