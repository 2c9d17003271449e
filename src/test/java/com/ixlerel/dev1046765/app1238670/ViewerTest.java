/*
 * Opens each gallery's viewer at a chosen photo and checks what its PhotoViewPager shows.
 * assertPage ties page k to index k of the gallery's photo path, photo_titles and photo_captions,
 * so those arrays must stay in the same order. assertCaptions checks every child the pager holds,
 * so the captions option must reach pages already built, not only the current one. The caption
 * state must also come back after recreation. The last test checks the long-press menu on a photo.
 */
package com.ixlerel.dev1046765.app1238670;

import static com.ixlerel.dev1046765.app1238670.GalleryTestSupport.IDS;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.Adapter;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * Each viewer pages through its gallery with titles and captions, and offers its menus.
 */
@RunWith(RobolectricTestRunner.class)
public class ViewerTest {

    /**
     * Image, title and caption must all come from index k; a page built from a different index
     * fails on whichever differs.
     */
    private static void assertPage(Activity viewer, int g, int k) throws Exception {
        View page = GalleryTestSupport.page(viewer, k);
        GalleryTestSupport.assertShows((ImageView) page.findViewById(R.id.photo), GalleryTestSupport.photoPath(g, k));
        assertEquals(GalleryTestSupport.array(g, "photo_titles")[k], ((TextView) page.findViewById(R.id.photo_title)).getText().toString());
        assertEquals(GalleryTestSupport.array(g, "photo_captions")[k], ((TextView) page.findViewById(R.id.photo_caption)).getText().toString());
    }

    private static void assertCaptions(Activity viewer, int visibility) {
        PhotoViewPager pager = viewer.findViewById(R.id.pager);
        // Requiring more than one child makes the loop cover neighbouring pages too, so it can't
        // pass by checking the current page alone.
        assertTrue(pager.getChildCount() > 1);
        for (int i = 0; i < pager.getChildCount(); i++) {
            assertEquals(visibility, pager.getChildAt(i).findViewById(R.id.caption_overlay).getVisibility());
        }
    }

    @Test
    public void viewerOpensAtTappedPhotoAndPagesOn() throws Exception {
        for (int g = 0; g < IDS.length; g++) {
            Activity viewer = GalleryTestSupport.openViewer(g, 1).get();
            PhotoViewPager pager = viewer.findViewById(R.id.pager);
            assertEquals(1, pager.getCurrentItem());
            assertPage(viewer, g, 1);
            // false turns off smooth scrolling so the page changes at once; idle then runs the
            // queued work before the page is checked.
            pager.setCurrentItem(2, false);
            GalleryTestSupport.idle();
            assertPage(viewer, g, 2);
        }
    }

    @Test
    public void captionsToggleOnAllLivePagesAndSurviveRecreation() throws Exception {
        for (int g = 0; g < IDS.length; g++) {
            ActivityController<? extends Activity> controller = GalleryTestSupport.openViewer(g, 1);
            assertCaptions(controller.get(), View.VISIBLE);
            GalleryTestSupport.chooseOption(controller.get(), R.id.captions);
            assertCaptions(controller.get(), View.GONE);
            GalleryTestSupport.chooseOption(controller.get(), R.id.captions);
            assertCaptions(controller.get(), View.VISIBLE);

            // Captions are left hidden before recreating because visible is what a fresh viewer
            // shows; only then does the check afterwards prove the state was kept.
            GalleryTestSupport.chooseOption(controller.get(), R.id.captions);
            controller.recreate();
            GalleryTestSupport.idle();
            assertCaptions(controller.get(), View.GONE);
        }
    }

    @Test
    public void longPressOnPhotoOpensContextMenu() throws Exception {
        for (int g = 0; g < IDS.length; g++) {
            Activity viewer = GalleryTestSupport.openViewer(g, 0).get();
            // Reset so the latest dialog can't be one left over from an earlier gallery.
            ShadowAlertDialog.reset();
            assertTrue(GalleryTestSupport.page(viewer, 0).findViewById(R.id.photo).performLongClick());
            Adapter items = shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getAdapter();
            // Exactly two items, with wallpaper first and share second.
            assertEquals(2, items.getCount());
            assertEquals(viewer.getString(R.string.photo_context_menu_wallpaper), items.getItem(0).toString());
            assertEquals(viewer.getString(R.string.photo_context_menu_share), items.getItem(1).toString());
        }
    }
}
