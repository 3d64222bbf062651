/*
 * Tests FileUtils copying, raw-resource and asset reading, content-URI writing and lookup, and the
 * size check under Robolectric. setUp initialises AppManager with the application before each
 * test, since several FileUtils calls take no Context argument. MediaProvider is registered under
 * the media.test authority so that getFileFromContentUri can be driven through a cursor that does
 * have a DATA column. The FileProvider URI used for writing has no such column, which is why the
 * same file gives null through one authority and a File through the other.
 */
package com.velvonex.sdk.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.velvonex.mvvm.base.AppManager;
import com.velvonex.sdk.core.R;
import com.velvonex.sdk.entity.UpFileBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class FileUtilsTest {

    private Application app;

    /** Answers like the media store: a file's path, name and size. */
    public static class MediaProvider extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            File file = new File(uri.getPath());
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.MediaColumns.DATA,
                    MediaStore.MediaColumns.DISPLAY_NAME, MediaStore.MediaColumns.SIZE});
            if (file.exists()) {
                cursor.addRow(new Object[]{file.getPath(), file.getName(), file.length()});
            }
            return cursor;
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

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        AppManager.getIns().init(app);
    }

    @Test
    public void copiesAndReadsBundledText() throws Exception {
        File src = new File(app.getFilesDir(), "src.bin");
        // Casting i to byte makes the values cycle through all 256 byte values, so the comparison
        // below covers every value.
        byte[] bytes = new byte[3000];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) i;
        }
        Files.write(src.toPath(), bytes);
        File dest = new File(app.getFilesDir(), "dest.bin");
        FileUtils.copy(src, dest);
        assertEquals(bytes.length, dest.length());
        // ISO_8859_1 maps each byte to exactly one char, so equal strings mean byte-for-byte equal
        // files.
        assertEquals(new String(bytes, StandardCharsets.ISO_8859_1),
                new String(Files.readAllBytes(dest.toPath()), StandardCharsets.ISO_8859_1));

        assertEquals("first line\nsecond line\n", FileUtils.getRawText(app, R.raw.jh_test_lines));
        // An id of 0 and a missing asset both yield an empty string rather than an exception.
        assertEquals("", FileUtils.getRawText(app, 0));
        // Unlike getRawText's result, the expected asset text contains no line break.
        assertEquals("{  \"name\": \"velvonex\"}", FileUtils.getAssetsFile("jh_test.json"));
        assertEquals("", FileUtils.getAssetsFile("missing.json"));
    }

    @Test
    public void writesAndDescribesFilesThroughContentUris() throws Exception {
        File file = new File(app.getFilesDir(), "report.txt");
        Uri uri = FileUtils.uriFromFile(file);
        // The path segment files maps to the app's files directory under the FileProvider
        // authority.
        assertEquals("content://com.velvonex.sdk.core.FileProvider/files/report.txt", uri.toString());

        byte[] body = "feedback attachment".getBytes(StandardCharsets.UTF_8);
        // Nothing creates report.txt beforehand, so write2File is shown to create the file and
        // return true.
        assertTrue(FileUtils.write2File(app, uri, new ByteArrayInputStream(body)));
        assertEquals("feedback attachment", new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));

        UpFileBean info = FileUtils.getFileInfoFromContentUri(uri);
        assertEquals("report.txt", info.getFileName());
        // The size comes from the provider's cursor and matches the 19 bytes written.
        assertEquals(body.length, info.getSize());
        // The FileProvider's cursor has no DATA column; an unknown file gives an empty cursor.
        assertNull(FileUtils.getFileFromContentUri(uri));

        Robolectric.setupContentProvider(MediaProvider.class, "media.test");
        // Appending the absolute file path makes the provider's uri.getPath() return that same
        // path.
        Uri media = Uri.parse("content://media.test" + file.getPath());
        assertEquals(file, FileUtils.getFileFromContentUri(media));
        assertEquals("report.txt", FileUtils.getFileInfoFromContentUri(media).getFileName());
        // The provider finds no such file and returns an empty cursor, which yields null.
        assertNull(FileUtils.getFileFromContentUri(Uri.parse("content://media.test/missing.txt")));
        assertNull(FileUtils.getFileFromContentUri(null));
        assertNull(FileUtils.getFileInfoFromContentUri(null));
    }

    @Test
    public void sizeLimitIsInclusive() {
        // Exactly 5 MB (5242880 bytes) is not over the limit, and one byte more is, so a true
        // result means the size exceeds the limit.
        assertFalse(FileUtils.checkMaxSize(5L * 1024 * 1024, 5));
        assertTrue(FileUtils.checkMaxSize(5L * 1024 * 1024 + 1, 5));
        // This size passes 2^32 bytes and is still reported as over the 4096 MB limit.
        assertTrue(FileUtils.checkMaxSize(4096L * 1024 * 1024 + 1, 4096));
    }
}
