/*
 * Checks how FileUtils turns a picked Uri into a file path and size, and how it derives a file's
 * extension and MIME type. A content Uri is answered by PickedFiles, a provider registered under
 * the authority "picked", whose static columns and row each test sets before the code under test
 * queries it. A file Uri is read from a real file in the cache directory, and other schemes are
 * expected to give a null path and a size of zero. The extension cases cover names without an
 * inner dot and a null File.
 */
package com.naver.glink.android.sdk.a;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.webkit.MimeTypeMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class FileUtilsTest {

    /** Answers every query with the columns and row that the test gives it. */
    public static class PickedFiles extends ContentProvider {
        /**
         * Static, so the provider instance that Robolectric creates sees whatever the test
         * assigns; both fields must be set before FileUtils queries.
         */
        static String[] columns;
        static Object[] row;

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // Builds a one-row cursor whatever uri, projection or selection is asked for, since
            // those arguments are ignored.
            MatrixCursor cursor = new MatrixCursor(columns);
            cursor.addRow(row);
            return cursor;
        }

        @Override
        public boolean onCreate() {
            // Returning true reports that the provider loaded.
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void describesAPickedFile() throws Exception {
        Robolectric.setupContentProvider(PickedFiles.class, "picked");
        PickedFiles.columns = new String[] {MediaStore.Images.Media.DATA, MediaStore.Images.Media.SIZE};
        PickedFiles.row = new Object[] {"/sdcard/DCIM/shot.png", 2048L};
        Uri uri = Uri.parse("content://picked/images/7");

        // The DATA column of the single row is expected as the path, and the SIZE column gives
        // 2048.
        assertEquals("/sdcard/DCIM/shot.png", FileUtils.getDataColumnPath(context, uri));
        assertEquals(2048L, FileUtils.getFileSize(context, uri));
        // Robolectric's MimeTypeMap starts with no mappings, so png has to be added before
        // getMimeType can answer image/png.
        shadowOf(MimeTypeMap.getSingleton()).addExtensionMimeTypeMapping("png", "image/png");
        assertEquals("png", FileUtils.getExtension(new File("/sdcard/DCIM/shot.png")));
        // "Shot.PNG" still maps to image/png, so the extension is expected to match without regard
        // to case.
        assertEquals("image/png", FileUtils.getMimeType(new File("/sdcard/DCIM/Shot.PNG")));
    }

    @Test
    public void providerWithoutTheColumnsGivesNoPathAndNoSize() {
        Robolectric.setupContentProvider(PickedFiles.class, "picked");
        // With only a title column, the DATA and SIZE lookups find nothing, which is expected to
        // give null and 0.
        PickedFiles.columns = new String[] {"title"};
        PickedFiles.row = new Object[] {"shot"};
        Uri uri = Uri.parse("content://picked/images/7");

        assertNull(FileUtils.getDataColumnPath(context, uri));
        assertEquals(0L, FileUtils.getFileSize(context, uri));
    }

    @Test
    public void fileUrisAreReadFromDiskAndOtherSchemesGiveNothing() throws Exception {
        File file = new File(context.getCacheDir(), "clip.mp4");
        FileOutputStream out = new FileOutputStream(file);
        // Five zero bytes give a known size for the file Uri case.
        out.write(new byte[5]);
        out.close();
        Uri uri = Uri.fromFile(file);

        // For the file scheme the path itself comes back, and the size is read from the file on
        // disk.
        assertEquals(file.getPath(), FileUtils.getDataColumnPath(context, uri));
        assertEquals(5L, FileUtils.getFileSize(context, uri));
        assertNull(FileUtils.getDataColumnPath(context, Uri.parse("https://example.com/clip.mp4")));
        assertEquals(0L, FileUtils.getFileSize(context, Uri.parse("https://example.com/clip.mp4")));
    }

    @Test
    public void extensionNeedsADotInsideTheNameAndUnknownTypesAreOctetStream() {
        // An extension needs a dot with characters on both sides: "README" has no dot, ".profile"
        // starts with its only dot and "notes." ends with it, so each gives "", as null does.
        assertEquals("", FileUtils.getExtension(new File("README")));
        assertEquals("", FileUtils.getExtension(new File(".profile")));
        assertEquals("", FileUtils.getExtension(new File("notes.")));
        assertEquals("", FileUtils.getExtension(null));
        // "dat1" has no mapping, so the generic binary type is the expected fallback.
        assertEquals("application/octet-stream", FileUtils.getMimeType(new File("save.dat1")));
    }
}
