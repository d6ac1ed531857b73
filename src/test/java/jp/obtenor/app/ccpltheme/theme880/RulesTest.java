/*
 * Checks the storage, deletion, asset-copy and extraction helpers that the copy is built on, each
 * one called directly. The last test sets the copied flag first and then launches the activity
 * through AppHost.
 */
package jp.obtenor.app.ccpltheme.theme880;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

/** The storage and file rules the copy rests on. */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {

    /**
     * Creates any missing parent folders, overwrites the file with the text and returns the same
     * File so calls can be chained.
     */
    static File write(File file, String text) throws IOException {
        file.getParentFile().mkdirs();
        try (FileWriter out = new FileWriter(file)) {
            out.write(text);
        }
        return file;
    }

    @Test
    public void readOnlyCardIsReadyOnlyWhenReadingIsEnough() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED_READ_ONLY);
        // The argument says whether writing is needed: a read-only card passes only when it is
        // false, and removed storage fails in both cases.
        assertTrue(ThemeFiles.isStorageReady(false));
        assertFalse(ThemeFiles.isStorageReady(true));
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        assertFalse(ThemeFiles.isStorageReady(false));
    }

    @Test
    public void deletingRemovesFilesAndWholeTreesButDeleteFileByPathOnlyFiles() throws IOException {
        File cache = new File(ThemeFiles.getCachePath());
        write(new File(cache, "880/previews/theme/preview0.jpg"), "x");
        File zip = write(new File(cache, "880.zip"), "x");

        // deleteFileByPath returns false for a directory and leaves it in place, and it also
        // returns false for a missing path.
        assertFalse(ThemeFiles.deleteFileByPath(cache + "/880"));
        assertTrue(new File(cache, "880").isDirectory());
        assertFalse(ThemeFiles.deleteFileByPath(cache + "/missing"));
        assertTrue(ThemeFiles.deleteFileByPath(zip.getPath()));
        // The zip is written again so deletePath can show that it removes a plain file as well.
        assertTrue(ThemeFiles.deletePath(write(zip, "x").getPath()));

        assertTrue(ThemeFiles.deletePath(cache + "/880"));
        // An empty cache proves that both the preview tree and the zip are gone.
        assertArrayEquals(new String[0], cache.list());
        // Deleting a folder that no longer exists returns false.
        assertFalse(ThemeFiles.deleteFile(new File(cache, "880")));
    }

    @Test
    public void copyOfAMissingAssetFailsAndWritesNothing() {
        File destination = new File(Environment.getExternalStorageDirectory(), "missing.zip");
        // A failed copy must not leave a partial file at the destination.
        assertFalse(ThemeFiles.copyAsset(RuntimeEnvironment.getApplication(), "missing.zip", destination));
        assertFalse(destination.exists());
    }

    @Test
    public void extractingAFileThatIsNotAZipFails() throws IOException {
        File cache = new File(ThemeFiles.getCachePath());
        write(new File(cache, "880.zip"), "not a zip");
        // Plain text stored under a .zip name makes the extraction return false.
        assertFalse(ZipExtractor.extractTheme(cache.getPath(), "880.zip", cache.getPath()));
    }

    @Test
    public void copyIsSkippedOnceFlagged() {
        // The host is built first, because its constructor resets the storage state and the image
        // loader.
        AppHost host = new AppHost(Environment.MEDIA_MOUNTED);
        // commit writes synchronously, so the flag is stored before launch.
        RuntimeEnvironment.getApplication().getSharedPreferences("jp.obtenor.app.ccpltheme.theme880.prefs",
                Context.MODE_MULTI_PROCESS).edit().putBoolean("alreayCopied", true).commit();
        MainActivity activity = host.launch();
        // The absence of the 880 folder shows that no copy ran, and no dialog appears either.
        assertFalse(new File(ThemeFiles.getCachePath(), "880").exists());
        assertTrue(activity.downloadButton.isEnabled());
        assertNull(host.dialogMessage());
    }
}
