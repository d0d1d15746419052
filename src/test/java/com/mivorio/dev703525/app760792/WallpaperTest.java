/*
 * Sets photo 1 as wallpaper from both screens: the index through its thumbnail's context menu, the
 * viewer through its options menu. Each permission outcome is tried, with and without an activity
 * to hand the picture to. A granted request copies the asset into a folder under Pictures, enters
 * it in the media store and offers it with an ATTACH_DATA chooser, while WallpaperManagerShadow
 * keeps the bytes of a direct set.
 */
package com.mivorio.dev703525.app760792;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

/** Set as wallpaper, from the index's context menu and from the viewer's options menu. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = WallpaperManagerShadow.class)
public class WallpaperTest {
    private static final String PERMISSION = Manifest.permission.WRITE_EXTERNAL_STORAGE;

    /**
     * The viewer opens at position 1, so both screens act on the same photo; the index comes
     * first, and that order decides which copy gets which name.
     */
    private static List<Activity> screens() {
        return Arrays.<Activity>asList(Screens.index(),
                Screens.viewer(new Intent().putExtra("index_position", 1)));
    }

    /** Asks the screen to set photo 1 (the index's second thumbnail, the viewer's page). */
    private static void setWallpaper(Activity screen) {
        // The index acts on the thumbnail at position 1 through its context menu, while the viewer
        // needs only the menu item's id.
        if (screen instanceof Gallery133280) {
            screen.onContextItemSelected(Screens.contextItem(Screens.thumbnail((Gallery133280) screen, 1), 1));
        } else {
            screen.onOptionsItemSelected(new RoboMenuItem(R.id.set_as_wallpaper));
        }
    }

    private static void grant() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSION);
    }

    /** The photo was copied into its own folder under Pictures, entered in the media store and offered. */
    private static void assertAttachesCopy(String fileName) throws Exception {
        List<ShadowContentResolver.InsertStatement> inserts =
                shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).getInsertStatements();
        // The last insert's DATA column holds the path of the copy just made.
        File copy = new File(inserts.get(inserts.size() - 1).getContentValues().getAsString(MediaStore.Images.Media.DATA));
        assertEquals(fileName, copy.getName());
        // The copy's grandparent is Pictures, so it sits in a subfolder there rather than in
        // Pictures itself.
        assertEquals(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                copy.getParentFile().getParentFile());
        assertArrayEquals(Files.readAllBytes(copy.toPath()), RuntimeEnvironment.getApplication().getAssets()
                .open(Screens.PHOTOS + "photo2.jpg").readAllBytes());
        Intent attach = Screens.nextChosen();
        assertEquals(Intent.ACTION_ATTACH_DATA, attach.getAction());
        assertEquals("image/*", attach.getType());
        assertTrue(attach.getData().toString().startsWith(MediaStore.Images.Media.EXTERNAL_CONTENT_URI.toString()));
    }

    @Test
    public void grantedCopiesThePhotoUnderAUniqueNameAndOffersIt() throws Exception {
        grant();
        // Both screens copy into the same folder, so the second copy, finding wallpaper.jpg taken,
        // is expected as wallpaper1.jpg.
        String[] names = { "wallpaper.jpg", "wallpaper1.jpg" };
        int n = 0;
        for (Activity screen : screens()) {
            setWallpaper(screen);
            assertAttachesCopy(names[n++]);
        }
    }

    @Test
    public void withoutPermissionItIsRequestedAndAGrantGoesOn() throws Exception {
        String[] names = { "wallpaper.jpg", "wallpaper1.jpg" };
        int n = 0;
        for (Activity screen : screens()) {
            setWallpaper(screen);
            // Without a grant the screen requests the permission, which shows up as the system's
            // request-permissions activity starting.
            ShadowActivity.PermissionsRequest request = shadowOf(screen).getLastRequestedPermission();
            assertArrayEquals(new String[] { PERMISSION }, request.requestedPermissions);
            assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, Screens.nextStarted().getAction());

            // Empty results, as when the request is interrupted, must not go on; only a granted
            // result carries on to the copy.
            screen.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[0]);
            assertNull(Screens.nextStarted());
            screen.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                    new int[] { PackageManager.PERMISSION_GRANTED });
            assertAttachesCopy(names[n++]);
        }
    }

    @Test
    public void afterARefusalTheRationaleComesFirstAndItsPositiveButtonRequests() {
        for (Activity screen : screens()) {
            // With a rationale due, a dialog comes before any request.
            shadowOf(screen.getPackageManager()).setShouldShowRequestPermissionRationale(PERMISSION, true);
            setWallpaper(screen);
            assertNull(shadowOf(screen).getLastRequestedPermission());
            AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
            // Declining it requests nothing, even after the looper runs whatever the click posted.
            dialog.getButton(Dialog.BUTTON_NEGATIVE).performClick();
            shadowOf(screen.getMainLooper()).idle();
            assertNull(shadowOf(screen).getLastRequestedPermission());

            // A second attempt shows the rationale again, and its positive button is what makes
            // the request.
            setWallpaper(screen);
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(Dialog.BUTTON_POSITIVE).performClick();
            shadowOf(screen.getMainLooper()).idle();
            assertArrayEquals(new String[] { PERMISSION },
                    shadowOf(screen).getLastRequestedPermission().requestedPermissions);
        }
    }

    @Test
    public void withNoSetAsAppTheSystemPickerOpensOrTheAssetIsSetDirectly() {
        grant();
        // With activity checking on, no app resolves the attach intent, so the asset is expected
        // to be set directly through WallpaperManager, which the shadow records.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        for (Activity screen : screens()) {
            ShadowToast.reset();
            // Cleared for each screen so that each pass proves its own direct set and counts its
            // own toasts.
            WallpaperManagerShadow.wallpaper = null;
            setWallpaper(screen);
            assertNotNull(WallpaperManagerShadow.wallpaper);
            // Two change broadcasts must yield a single success toast, so at most one toast
            // follows a set.
            screen.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
            screen.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
            shadowOf(screen.getMainLooper()).idle();
            assertEquals(1, ShadowToast.shownToastCount());
            assertEquals(screen.getString(R.string.wallpaper_set_successfully), ShadowToast.getTextOfLatestToast());
        }

        // Once an activity handles SET_WALLPAPER, the screens are expected to open it instead of
        // setting the asset themselves.
        IntentFilter picker = new IntentFilter(Intent.ACTION_SET_WALLPAPER);
        picker.addCategory(Intent.CATEGORY_DEFAULT);
        ComponentName pickerActivity = new ComponentName("android", "WallpaperPicker");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(pickerActivity);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(pickerActivity, picker);
        for (Activity screen : screens()) {
            setWallpaper(screen);
            assertEquals(Intent.ACTION_SET_WALLPAPER, Screens.nextStarted().getAction());
        }
    }

    @Test
    public void aWallpaperChangeMadeElsewhereShowsNoToast() {
        // No set was started from these screens, so a change broadcast alone must show no toast.
        for (Activity screen : screens()) {
            screen.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        }
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(0, ShadowToast.shownToastCount());
    }
}
