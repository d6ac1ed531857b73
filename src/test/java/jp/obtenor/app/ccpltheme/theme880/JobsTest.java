/*
 * Drives MainActivity under Robolectric the way a user would, then checks the screen, the intent
 * that was started, the files that were written and the dialog that is shown. JUnit builds a new
 * instance for each test, so each one gets a fresh AppHost with mounted storage, a reset image
 * loader and its own paused executor. A test that needs another storage state or an installed host
 * app sets it before calling launch. That order matters because launch builds the activity and
 * then runs the background copy to completion.
 */
package jp.obtenor.app.ccpltheme.theme880;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.viewpagerindicator.CirclePageIndicator;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowEnvironment;

/** One test for each thing a user does with the app, through MainActivity as a user starts it. */
@RunWith(RobolectricTestRunner.class)
public class JobsTest {

    final AppHost host = new AppHost(Environment.MEDIA_MOUNTED);

    /**
     * Joins a relative path onto the cache path with a slash, so "880.zip" becomes the cache
     * folder followed by "/880.zip".
     */
    static String cache(String path) {
        return ThemeFiles.getCachePath() + "/" + path;
    }

    /** Whether this process still holds open a file whose path holds the given text. */
    static boolean heldOpen(String path) {
        // Relies on the Linux /proc file system, where each entry of /proc/self/fd is a symbolic
        // link to the file that descriptor has open.
        for (File fd : new File("/proc/self/fd").listFiles()) {
            // A descriptor can close between the listing and the link read, which throws
            // IOException; that entry is simply skipped.
            try {
                // Matching is by substring, so any open path that contains the given text counts.
                if (Files.readSymbolicLink(fd.toPath()).toString().contains(path)) {
                    return true;
                }
            } catch (IOException closedMeanwhile) {
            }
        }
        return false;
    }

    /**
     * Returns the next activity the shadow recorded as started, or null if the click started none.
     */
    Intent tap() {
        host.activity.downloadButton.performClick();
        return shadowOf(host.activity).getNextStartedActivity();
    }

    @Test
    public void openSetsUpTheScreen() {
        MainActivity activity = host.launch();
        assertEquals(activity.getString(R.string.app_name_ccpl), activity.getActionBar().getTitle());
        assertNotNull(activity.findViewById(R.id.pager_circle));
        assertTrue(ImageLoader.getInstance().isInited());
        // Checks every registered receiver and passes if any one of them is the activity's
        // receiver. The file scheme is needed because the mount broadcast carries a file URI.
        boolean registered = false;
        for (ShadowApplication.Wrapper wrapper : shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers()) {
            registered |= wrapper.broadcastReceiver == activity.mediaReceiver
                    && wrapper.intentFilter.hasAction(Intent.ACTION_MEDIA_MOUNTED)
                    && wrapper.intentFilter.hasDataScheme("file");
        }
        assertTrue(registered);
    }

    @Test
    public void hostAppMissingOffersTheDownload() {
        // No host app is installed here, so the package manager has no entry for it.
        host.launch();
        assertEquals(host.activity.getString(R.string.dl_theme), host.activity.downloadButton.getText());
        Intent store = tap();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=jp.obtenor.app.ccpl", store.getDataString());
    }

    @Test
    public void hostAppTooOldOffersTheUpdate() {
        // With versionCode 208 the button offers the update, while the next test shows that 209
        // lets the theme be used. The cutoff therefore lies between these two values.
        AppHost.installCcpl(208);
        host.launch();
        assertEquals(host.activity.getString(R.string.update_ccpl), host.activity.downloadButton.getText());
        assertEquals("market://details?id=jp.obtenor.app.ccpl", tap().getDataString());
        // Unlike the use-theme tap, sending the user to the store leaves this screen open.
        assertFalse(host.activity.isFinishing());
    }

    @Test
    public void hostAppNewEnoughOpensTheThemeAndCloses() {
        AppHost.installCcpl(209);
        host.launch();
        assertEquals(host.activity.getString(R.string.use_theme), host.activity.downloadButton.getText());
        Intent detail = tap();
        assertEquals(Intent.ACTION_VIEW, detail.getAction());
        assertEquals("ccpl://ccpl/theme_detail?id=880", detail.getDataString());
        assertTrue(detail.hasCategory(Intent.CATEGORY_BROWSABLE));
        // The screen finishes right after handing the theme over to the host app.
        assertTrue(host.activity.isFinishing());
    }

    @Test
    public void copyExtractsTheBundledTheme() {
        MainActivity activity = host.launch();
        // Launch has already run the copy task, so the extracted previews must exist by now.
        assertTrue(new File(cache("880/previews/theme/preview0.jpg")).isFile());
        assertTrue(new File(cache("880/previews/theme/preview1.jpg")).isFile());
        // After extraction the zip is deleted, and no open descriptor may still point at it.
        assertFalse(new File(cache("880.zip")).exists());
        assertFalse(heldOpen(cache("880.zip")));
        assertTrue(new File(ThemeFiles.getIndividualPath(), "jp.obtenor.app.ccpltheme.theme880_880").isFile());
        assertTrue(new File(ThemeFiles.getDownloadPath(), "880").isFile());
        // The activity records the finished copy in this flag, and copyIsSkippedOnceFlagged
        // depends on it.
        assertTrue(activity.prefs.getBoolean("alreayCopied", false));
        assertTrue(activity.downloadButton.isEnabled());
        assertNull(host.dialogMessage());
    }

    @Test
    public void previewShowsBothPicturesWithTheIndicatorBound() {
        host.launch();
        ViewPager pager = host.pager();
        assertEquals(2, pager.getAdapter().getCount());
        // Both bundled previews decode to a width of 180 pixels.
        assertEquals(180, host.picture(0).getIntrinsicWidth());
        assertEquals(180, host.picture(1).getIntrinsicWidth());
        ((CirclePageIndicator) host.activity.findViewById(R.id.pager_circle)).setCurrentItem(1);
        assertEquals(1, pager.getCurrentItem());
    }

    @Test
    public void storageNotReadyShowsTheErrorUntilOkAndDisablesTheButton() {
        AppHost.installCcpl(209);
        // This runs after the AppHost constructor has set the state to mounted and before launch,
        // so the activity sees removed storage.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        MainActivity activity = host.launch();
        assertEquals(activity.getString(R.string.error_sdcard_is_not_ready), host.dialogMessage());
        assertFalse(activity.downloadButton.isEnabled());
        Button ok = (Button) activity.dialog.getDialog().findViewById(R.id.btn_positive);
        assertEquals(activity.getString(R.string.ok), ok.getText());
        // The error dialog shows only the positive button.
        assertEquals(View.GONE, activity.dialog.getDialog().findViewById(R.id.btn_neutral).getVisibility());
        assertEquals(View.GONE, activity.dialog.getDialog().findViewById(R.id.btn_negative).getVisibility());
        // Settling runs the main looper so the dismissal goes through before the dialog is
        // checked.
        ok.performClick();
        host.settle();
        assertNull(host.dialogMessage());
    }

    @Test
    public void storageFullShowsItsErrorAndKeepsTheDownloadButton() {
        // A card folder that can't be made: the copy fails and no space is usable.
        ShadowEnvironment.setExternalStorageDirectory(Paths.get("/dev/null/card"));
        MainActivity activity = host.launch();
        assertEquals(activity.getString(R.string.error_strage_is_full), host.dialogMessage());
        // Unlike the not-ready case, a full storage leaves the button usable.
        assertTrue(activity.downloadButton.isEnabled());
    }

    @Test
    public void cardInsertedCopiesAgainAndAsksToTryAgain() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        MainActivity activity = host.launch();
        // The not-ready dialog is kept so the test can later confirm it was removed.
        MessageDialog notReady = activity.dialog;
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // The activity's registered receiver picks up this broadcast and starts the copy again.
        activity.sendBroadcast(AppHost.mediaMounted());
        host.settle();
        assertFalse(notReady.isAdded());
        assertEquals(activity.getString(R.string.try_again), host.dialogMessage());
        assertTrue(new File(cache("880/previews/theme/preview0.jpg")).isFile());
        assertNotNull(host.picture(0));
    }

    @Test
    public void backClosesTheScreen() {
        // Back finishes the activity at once.
        host.launch().onBackPressed();
        assertTrue(host.activity.isFinishing());
    }
}
