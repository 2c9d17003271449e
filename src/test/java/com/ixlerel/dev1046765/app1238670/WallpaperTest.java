/*
 * Checks Set as wallpaper, from a grid cell's long-press menu and from the viewer's options menu,
 * for every gallery. The flow asks for write-storage permission, showing a rationale dialog first
 * when the package manager says to. It then copies the photo into a folder under the public
 * Pictures directory and starts a chooser for ACTION_ATTACH_DATA on a media content URI. When no
 * activity can be started, the bitmap goes through WallpaperManager instead. LegacyMediaStore is
 * registered before each test to serve the media rows. Call answerRationale before answerRequest,
 * the order in which the screen asks.
 */
package com.ixlerel.dev1046765.app1238670;

import static com.ixlerel.dev1046765.app1238670.GalleryTestSupport.IDS;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.WallpaperManager;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.content.res.Resources;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Set as wallpaper, from the grid's long-press menu and from the viewer's options menu.
 */
@RunWith(RobolectricTestRunner.class)
public class WallpaperTest {

    private static final String STORAGE = Manifest.permission.WRITE_EXTERNAL_STORAGE;

    /**
     * MediaStore as a device shows it to this app (target SDK 28, so legacy storage), where a row
     * names its file by _data. Robolectric's own fake refuses _data as scoped storage does.
     */
    static final class LegacyMediaStore extends ContentProvider {
        /**
         * A row's _ID is its index here plus 1, so the first insert gets 1 and no row has 0.
         */
        final List<String> paths = new ArrayList<String>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            // Only _ID is returned, whatever projection is asked for.
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.MediaColumns._ID});
            // The path is taken from selectionArgs[0], so a query must pass it as its first
            // argument; a query without arguments throws.
            if (paths.contains(selectionArgs[0])) {
                // With A and then B inserted, a query for B gives _ID 2, the same number that
                // insert returned for it.
                cursor.addRow(new Object[]{paths.indexOf(selectionArgs[0]) + 1});
            }
            return cursor;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // A repeated path is added again, but query's indexOf finds the first copy, so it
            // answers with that row's _ID.
            paths.add(values.getAsString(MediaStore.MediaColumns.DATA));
            return ContentUris.withAppendedId(uri, paths.size());
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }

    @Before
    public void useLegacyMediaStore() {
        // Runs before each test builds any screen, so every insert and lookup reaches this
        // provider.
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, new LegacyMediaStore());
    }

    private static File folder() {
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Tesla car");
    }

    private static void clearFolder() {
        File[] files = folder().listFiles();
        // listFiles is null while the folder doesn't exist yet; the guard turns that into an empty
        // pass.
        for (int i = 0; files != null && i < files.length; i++) {
            files[i].delete();
        }
    }

    private static Application app() {
        return (Application) GalleryTestSupport.app();
    }

    /** The copy holds the photo's bytes and the started chooser offers it to ACTION_ATTACH_DATA. */
    private static void assertSetAsChooser(Activity activity, String photoPath, String copyName) throws Exception {
        // The copy on disk is read back and compared byte for byte with the asset.
        assertArrayEquals(GalleryTestSupport.asset(photoPath),
                GalleryTestSupport.read(new FileInputStream(new File(folder(), copyName))));
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent attach = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_ATTACH_DATA, attach.getAction());
        assertEquals("image/*", attach.getType());
        assertEquals("content", attach.getData().getScheme());
        // "media" is MediaStore.AUTHORITY, the authority served by the provider registered before
        // each test.
        assertEquals("media", attach.getData().getAuthority());
    }

    /** The request for storage that the screen made; the user's answer is given back to it. */
    private static void answerRequest(Activity activity, int result) {
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // Only storage is asked for, in a single request.
        assertArrayEquals(new String[]{STORAGE}, request.requestedPermissions);
        // Consumed so that the next started activity is whatever the screen starts after the
        // answer, such as the chooser.
        shadowOf(activity).getNextStartedActivity(); // the system's permission prompt
        if (result == PackageManager.PERMISSION_GRANTED) {
            // Granted before the callback, so a permission check inside it already sees the grant.
            shadowOf(app()).grantPermissions(STORAGE);
        }
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{result});
        GalleryTestSupport.idle();
    }

    /** Answers the rationale dialog that the screen shows with one of its buttons. */
    private static void answerRationale(Activity activity, int button) {
        AlertDialog rationale = (AlertDialog) ShadowDialog.getLatestDialog();
        // While the rationale shows, no request has been made; the request follows only a positive
        // answer.
        assertNull(shadowOf(activity).getLastRequestedPermission());
        rationale.getButton(button).performClick();
        GalleryTestSupport.idle();
    }

    @Test
    public void gridLongPressAsksForStorageThenOffersCopyToSetAs() throws Exception {
        for (int g = 0; g < IDS.length; g++) {
            // Cleared so the first copy is named wallpaper.jpg; while that file exists, the next
            // copy becomes wallpaper1.jpg, as the second half shows.
            clearFolder();
            shadowOf(app()).denyPermissions(STORAGE);
            Activity grid = GalleryTestSupport.openGrid(g);
            // Makes the screen show its rationale before asking.
            shadowOf(grid.getPackageManager()).setShouldShowRequestPermissionRationale(STORAGE, true);
            GalleryTestSupport.chooseFromContextMenu(GalleryTestSupport.cell(grid, 2), R.string.photo_context_menu_wallpaper);
            answerRationale(grid, DialogInterface.BUTTON_POSITIVE);
            answerRequest(grid, PackageManager.PERMISSION_GRANTED);
            assertSetAsChooser(grid, GalleryTestSupport.photoPath(g, 2), "wallpaper.jpg");

            // Permission is now held, so no dialog or request comes between the choice and the
            // chooser.
            GalleryTestSupport.chooseFromContextMenu(GalleryTestSupport.cell(grid, 1), R.string.photo_context_menu_wallpaper);
            assertSetAsChooser(grid, GalleryTestSupport.photoPath(g, 1), "wallpaper1.jpg");
        }
    }

    @Test
    public void viewerOptionAsksForStorageThenOffersShownPhoto() throws Exception {
        for (int g = 0; g < IDS.length; g++) {
            clearFolder();
            shadowOf(app()).denyPermissions(STORAGE);
            Activity viewer = GalleryTestSupport.openViewer(g, 1).get();
            GalleryTestSupport.chooseOption(viewer, R.id.set_as_wallpaper);
            // No rationale is asked for here, so the request comes straight after the option.
            answerRequest(viewer, PackageManager.PERMISSION_GRANTED);
            assertSetAsChooser(viewer, GalleryTestSupport.photoPath(g, 1), "wallpaper.jpg");
        }
    }

    @Test
    public void cancellingOrDenyingStorageDoesNothing() throws Exception {
        // Cleared once, because this test never writes anything, so the file check holds for every
        // gallery.
        clearFolder();
        shadowOf(app()).denyPermissions(STORAGE);
        for (int g = 0; g < IDS.length; g++) {
            Activity grid = GalleryTestSupport.openGrid(g);
            shadowOf(grid.getPackageManager()).setShouldShowRequestPermissionRationale(STORAGE, true);
            GalleryTestSupport.chooseFromContextMenu(GalleryTestSupport.cell(grid, 0), R.string.photo_context_menu_wallpaper);
            answerRationale(grid, DialogInterface.BUTTON_NEGATIVE);
            // Declining the rationale makes no request.
            assertNull(shadowOf(grid).getLastRequestedPermission());

            // Without a rationale the request goes out at once and is denied; nothing starts and
            // no copy is written.
            shadowOf(grid.getPackageManager()).setShouldShowRequestPermissionRationale(STORAGE, false);
            GalleryTestSupport.chooseFromContextMenu(GalleryTestSupport.cell(grid, 0), R.string.photo_context_menu_wallpaper);
            answerRequest(grid, PackageManager.PERMISSION_DENIED);
            assertNull(shadowOf(grid).getNextStartedActivity());
            assertFalse(new File(folder(), "wallpaper.jpg").exists());
        }
    }

    /** Gallery 0's grid as it runs when the third entry of its photo_files array is empty. */
    public static class EmptyEntryGrid extends Photogallery_1615864781_5abfab776c {
        /**
         * Cached so every call returns the same wrapper.
         */
        private Resources resources;

        @Override
        public Resources getResources() {
            final Resources base = super.getResources();
            if (resources == null) {
                resources = new Resources(base.getAssets(), base.getDisplayMetrics(), base.getConfiguration()) {
                    @Override
                    public String[] getStringArray(int id) {
                        String[] array = base.getStringArray(id);
                        // Only the photo_files array is changed, and only its entry 2, the cell
                        // this test uses.
                        if (id == R.array.Photogallery_1615864781_5abfab776c_photo_files) {
                            array[2] = new String(); // empty, as resources give it, not the "" constant
                        }
                        return array;
                    }
                };
            }
            return resources;
        }
    }

    @Test
    public void gridSkipsAnEmptyPhotoEntry() throws Exception {
        clearFolder();
        shadowOf(app()).grantPermissions(STORAGE);
        // Built from the subclass directly, then idled before the cell is used.
        Activity grid = Robolectric.buildActivity(EmptyEntryGrid.class).setup().get();
        GalleryTestSupport.idle();
        // Permission is held, so only the empty entry can stop both actions on cell 2; neither may
        // start anything or write a copy.
        GalleryTestSupport.chooseFromContextMenu(GalleryTestSupport.cell(grid, 2), R.string.photo_context_menu_wallpaper);
        GalleryTestSupport.chooseFromContextMenu(GalleryTestSupport.cell(grid, 2), R.string.photo_context_menu_share);
        assertNull(shadowOf(grid).getNextStartedActivity());
        assertFalse(new File(folder(), "wallpaper.jpg").exists());
    }

    @Test
    public void withoutChooserThePhotoGoesStraightToWallpaperManager() throws Exception {
        shadowOf(app()).grantPermissions(STORAGE);
        // With checkActivities on, starting an activity that nothing resolves throws, so the
        // chooser can't start and the photo has to reach WallpaperManager directly.
        shadowOf(app()).checkActivities(true);
        WallpaperManager wallpapers = WallpaperManager.getInstance(app());
        for (int g = 0; g < IDS.length; g++) {
            Activity grid = GalleryTestSupport.openGrid(g);
            GalleryTestSupport.chooseFromContextMenu(GalleryTestSupport.cell(grid, 0), R.string.photo_context_menu_wallpaper);
            // Grid cell 0, then the same gallery's viewer at photo 2, each checked against its own
            // asset.
            assertWallpaperAndOneToast(wallpapers, GalleryTestSupport.photoPath(g, 0));

            GalleryTestSupport.chooseOption(GalleryTestSupport.openViewer(g, 2).get(), R.id.set_as_wallpaper);
            assertWallpaperAndOneToast(wallpapers, GalleryTestSupport.photoPath(g, 2));
        }
    }

    private static void assertWallpaperAndOneToast(WallpaperManager wallpapers, String photoPath) throws Exception {
        // The asset is decoded separately; its width and the pixel at (1, 1) stand in for the
        // whole bitmap.
        Bitmap expected = BitmapFactory.decodeStream(app().getAssets().open(photoPath));
        Bitmap wallpaper = shadowOf(wallpapers).getBitmap(WallpaperManager.FLAG_SYSTEM);
        assertEquals(expected.getWidth(), wallpaper.getWidth());
        assertEquals(expected.getPixel(1, 1), wallpaper.getPixel(1, 1));

        // The count is read first because toasts from earlier calls stay counted.
        int toasts = ShadowToast.shownToastCount();
        app().sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        GalleryTestSupport.idle();
        // The first ACTION_WALLPAPER_CHANGED gives exactly one toast, with the success text.
        assertEquals(toasts + 1, ShadowToast.shownToastCount());
        assertEquals(app().getString(R.string.wallpaper_set_successfully), ShadowToast.getTextOfLatestToast());
        app().sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        GalleryTestSupport.idle();
        // A second broadcast adds none, so the toast comes once per wallpaper set.
        assertEquals(toasts + 1, ShadowToast.shownToastCount());
    }
}
