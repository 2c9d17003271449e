/*
 * Exercises every gallery's grid through the real screens, and checks ImageLoader's tag guard and
 * cache directly on a bare ImageView.
 */
package com.ixlerel.dev1046765.app1238670;

import static com.ixlerel.dev1046765.app1238670.GalleryTestSupport.IDS;
import static com.ixlerel.dev1046765.app1238670.GalleryTestSupport.PACKAGE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

/**
 * Each grid shows its gallery's thumbnails and opens the viewer at the tapped photo.
 */
@RunWith(RobolectricTestRunner.class)
public class GridTest {

    @Test
    public void gridShowsThumbnailsAndTapOpensViewer() throws Exception {
        for (int g = 0; g < IDS.length; g++) {
            Activity grid = GalleryTestSupport.openGrid(g);
            String[] thumbs = GalleryTestSupport.array(g, "photo_index_files");
            RecyclerView recycler = grid.findViewById(R.id.recycler);
            // One cell for each entry of the gallery's photo_index_files array.
            assertEquals(thumbs.length, recycler.getAdapter().getItemCount());
            for (int k = 0; k < thumbs.length; k++) {
                ImageView thumbnail = GalleryTestSupport.cell(grid, k).findViewById(R.id.thumbnail);
                GalleryTestSupport.assertShows(thumbnail, GalleryTestSupport.folder(g) + thumbs[k]);

                // Each tap's started intent is read before the next cell is tapped, so every check
                // sees its own intent.
                GalleryTestSupport.cell(grid, k).performClick();
                Intent started = shadowOf(grid).getNextStartedActivity();
                // The viewer class name is built from the package and the gallery id, with a
                // _Content suffix.
                assertEquals(PACKAGE + ".Photogallery_" + IDS[g] + "_Content", started.getComponent().getClassName());
                // The -1 default makes a missing index_position extra fail the check.
                assertEquals(k, started.getIntExtra("index_position", -1));
            }
        }
    }

    @Test
    public void loadedImageSkipsRecycledViewAndIsCached() throws Exception {
        final ImageLoader loader = ImageLoader.getInstance(GalleryTestSupport.app());
        final String path = GalleryTestSupport.photoPath(6, 2);
        final ImageView view = new ImageView(GalleryTestSupport.app());
        view.setTag("another/path.jpg");
        // The first calls return null and queue decodes; the loop ends once a call finds the
        // drawable cached.
        GalleryTestSupport.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return loader.loadDrawable(path, new ImageLoadTask(view, path)) != null;
            }
        });
        // The posted results never reached the view, because its tag names another path.
        assertNull(view.getDrawable());
        BitmapDrawable cached = loader.loadDrawable(path, new ImageLoadTask(view, path));
        // A hit returns the same cached instance every time.
        assertSame(cached, loader.loadDrawable(path, new ImageLoadTask(view, path)));

        new ImageLoadTask(view, path).onLoaded(cached);
        assertNull(view.getDrawable());
        // With the tag now matching, onLoaded sets the drawable.
        view.setTag(path);
        new ImageLoadTask(view, path).onLoaded(cached);
        assertSame(cached, view.getDrawable());
    }
}
