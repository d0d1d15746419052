/*
 * Robolectric tests of the content provider behind share intents, which is addressed by content
 * URIs made of the provider's authority followed by an asset path. One test reads a real photo:
 * its single query row gives the name, size, MIME type and data, and both ways of opening a
 * descriptor report the asset's own length. The other test asks for an absent asset: opening it
 * throws FileNotFoundException with the app's unable_to_open_file message built from the URI,
 * while the query still returns one row that has no size column.
 */
package com.mivorio.dev703525.app760792;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;

import android.content.ContentResolver;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.provider.OpenableColumns;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.FileNotFoundException;
import java.util.Arrays;

/** The provider that share targets read the photos from. */
@RunWith(RobolectricTestRunner.class)
public class FileAssetProviderTest {
    private final ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();

    private static Uri uri(String asset) {
        return Uri.parse("content://com.mivorio.dev703525.app760792.provider.FileAssetProvider/" + asset);
    }

    @Test
    public void servesAPhotoWithOneRowDescribingIt() throws Exception {
        Uri photo = uri(Screens.PHOTOS + "photo1.jpg");
        long size;
        // The expected size comes straight from the asset manager, so the provider's answers are
        // compared with the file itself.
        try (AssetFileDescriptor asset = RuntimeEnvironment.getApplication().getAssets().openFd(Screens.PHOTOS + "photo1.jpg")) {
            size = asset.getLength();
        }
        try (Cursor row = resolver.query(photo, null, null, null, null)) {
            assertEquals(1, row.getCount());
            row.moveToFirst();
            assertEquals("photo1.jpg", row.getString(row.getColumnIndexOrThrow(OpenableColumns.DISPLAY_NAME)));
            assertEquals(size, row.getLong(row.getColumnIndexOrThrow(OpenableColumns.SIZE)));
            assertEquals("image/jpeg", row.getString(row.getColumnIndexOrThrow(MediaStore.MediaColumns.MIME_TYPE)));
            // The data column holds only the file name, not the asset path.
            assertEquals("photo1.jpg", row.getString(row.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA)));
        }
        assertEquals("image/jpeg", resolver.getType(photo));
        try (AssetFileDescriptor fd = resolver.openAssetFileDescriptor(photo, "r")) {
            assertEquals(size, fd.getLength());
        }
        try (AssetFileDescriptor fd = resolver.openTypedAssetFileDescriptor(photo, "image/*", null)) {
            assertEquals(size, fd.getLength());
        }
    }

    @Test
    public void aMissingAssetIsNotFoundAndItsRowHasNoSize() throws Exception {
        Uri missing = uri("missing.jpg");
        // The expected message is formatted with the URI itself as its argument.
        String message = RuntimeEnvironment.getApplication().getString(R.string.unable_to_open_file, missing);
        try {
            resolver.openAssetFileDescriptor(missing, "r");
            fail();
        } catch (FileNotFoundException e) {
            assertEquals(message, e.getMessage());
        }
        try {
            resolver.openTypedAssetFileDescriptor(missing, "image/*", null);
            fail();
        } catch (FileNotFoundException e) {
            assertEquals(message, e.getMessage());
        }
        try (Cursor row = resolver.query(missing, null, null, null, null)) {
            assertEquals(1, row.getCount());
            // The row exists even for a missing asset; only the size column is left out.
            assertFalse(Arrays.asList(row.getColumnNames()).contains(OpenableColumns.SIZE));
        }
    }
}
