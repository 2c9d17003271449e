/*
 * Checks sharing a photo for every gallery in IDS, from a grid cell's long-press menu and from the
 * viewer's options menu, by reading the intents the screen started. assertSharesPhoto checks the
 * chooser and the ACTION_SEND it wraps. It then opens the stream URI through the app's content
 * resolver, so the bytes must come back equal to the photo asset. It returns the send intent so
 * the viewer test can also check its authority and grant flag. The last two tests cover a copy
 * that cannot be written and the asset provider queried on its own.
 */
package com.ixlerel.dev1046765.app1238670;

import static com.ixlerel.dev1046765.app1238670.GalleryTestSupport.IDS;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileNotFoundException;

/**
 * Share, from the grid's long-press menu through FileAssetProvider and from the viewer's options
 * menu through FileProvider.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareTest {

    /** The started chooser wraps ACTION_SEND of the type; its stream opens to the photo's bytes. */
    private static Intent assertSharesPhoto(Activity activity, String type, String photoPath) throws Exception {
        // getNextStartedActivity consumes the queue of started intents, so the chooser must be the
        // first activity the screen started.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(type, send.getType());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // Opening the URI through the resolver proves a registered provider serves it, not only
        // that a URI was built.
        assertArrayEquals(GalleryTestSupport.asset(photoPath),
                GalleryTestSupport.read(GalleryTestSupport.app().getContentResolver().openInputStream(stream)));
        return send;
    }

    @Test
    public void gridSharesAssetThroughFileAssetProvider() throws Exception {
        for (int g = 0; g < IDS.length; g++) {
            Activity grid = GalleryTestSupport.openGrid(g);
            GalleryTestSupport.chooseFromContextMenu(GalleryTestSupport.cell(grid, 2), R.string.photo_context_menu_share);
            assertSharesPhoto(grid, "image/jpeg", GalleryTestSupport.photoPath(g, 2));
        }
    }

    @Test
    public void viewerSharesCopyThroughFileProviderWithReadGrant() throws Exception {
        for (int g = 0; g < IDS.length; g++) {
            Activity viewer = GalleryTestSupport.openViewer(g, 1).get();
            GalleryTestSupport.chooseOption(viewer, R.id.share);
            Intent send = assertSharesPhoto(viewer, "image/*", GalleryTestSupport.photoPath(g, 1));
            Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
            // The viewer's URI has authority PACKAGE + ".provider", while FileAssetProvider URIs
            // add ".FileAssetProvider" to that, so this tells the copy route from the asset route.
            assertEquals(GalleryTestSupport.PACKAGE + ".provider", stream.getAuthority());
            // The receiving app needs this read grant to open a FileProvider URI.
            assertTrue((send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        }
    }

    @Test
    public void viewerShareStartsNothingWhenTheCopyFails() throws Exception {
        // A plain file where the files folder was: the copy can't be written there.
        File files = GalleryTestSupport.app().getFilesDir();
        // File.delete fails on a non-empty directory, so the children go first.
        for (File file : files.listFiles()) {
            file.delete();
        }
        // Because of &&, createNewFile runs only if the folder was deleted.
        assertTrue(files.delete() && files.createNewFile());
        for (int g = 0; g < IDS.length; g++) {
            Activity viewer = GalleryTestSupport.openViewer(g, 1).get();
            GalleryTestSupport.chooseOption(viewer, R.id.share);
            // Nothing at all is started, not even the chooser.
            assertNull(shadowOf(viewer).getNextStartedActivity());
        }
        // Puts the files folder back as a directory.
        assertTrue(files.delete() && files.mkdir());
    }

    @Test
    public void assetProviderTypesByExtensionAndRefusesMissingAssets() throws Exception {
        Uri base = Uri.parse("content://" + GalleryTestSupport.PACKAGE + ".provider.FileAssetProvider/");
        // The two paths differ only in their extension, and the type follows it.
        assertEquals("image/jpeg", GalleryTestSupport.app().getContentResolver().getType(Uri.withAppendedPath(base, "a/b.jpg")));
        assertEquals("image/png", GalleryTestSupport.app().getContentResolver().getType(Uri.withAppendedPath(base, "a/b.png")));
        try {
            GalleryTestSupport.app().getContentResolver().openInputStream(Uri.withAppendedPath(base, "no/such.jpg"));
            // Reached only if the missing asset opened; any exception other than
            // FileNotFoundException also fails the test.
            throw new AssertionError("opened a missing asset");
        } catch (FileNotFoundException expected) {
        }
    }
}
