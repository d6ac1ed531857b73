package jp.obtenor.app.ccpltheme.theme880;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/**
 * The device's part, for the start and the tests: the storage state, the host app's package
 * entry, and running the app's background work until its screen settles.
 */
class AppHost {

    static final String CCPL = "jp.obtenor.app.ccpl";

    final PausedExecutorService background = new PausedExecutorService();
    MainActivity activity;

    AppHost(String storageState) {
        // AsyncTask work queues here and runs only on runAll(), so a test decides when the copy
        // runs.
        ShadowPausedAsyncTask.overrideExecutor(background);
        // The image loader is one per process. Destroying it lets this launch init it afresh
        // instead of reusing the loader from an earlier test.
        if (ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().destroy();
        }
        // This is a static field, so it would otherwise keep the loader from an earlier test.
        ThemePagerAdapter.imageLoader = null;
        // Set before launch so the activity's first storage check sees this state.
        ShadowEnvironment.setExternalStorageState(storageState);
    }

    /** Registers the host app with the given versionCode in the package manager. */
    static void installCcpl(int versionCode) {
        PackageInfo ccpl = new PackageInfo();
        ccpl.packageName = CCPL;
        ccpl.versionCode = versionCode;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(ccpl);
    }

    /** The broadcast a device sends when a card goes in. */
    static Intent mediaMounted() {
        return new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.fromFile(Environment.getExternalStorageDirectory()));
    }

    MainActivity launch() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        return activity;
    }

    /** Runs the copy task and the main looper until the extracted previews show (10 s at most). */
    void settle() {
        // The first idle lets the task get queued. runAll() runs its background part, and the
        // second idle delivers its result on the main thread.
        shadowOf(Looper.getMainLooper()).idle();
        background.runAll();
        shadowOf(Looper.getMainLooper()).idle();
        // Wait only when the previews were extracted. Otherwise no picture ever shows, and the
        // loop would spend the full 10 s.
        boolean extracted = new File(ThemeFiles.getCachePath() + "/880/previews/theme/preview1.jpg").exists();
        long end = System.currentTimeMillis() + 10000;
        while (extracted && (picture(0) == null || picture(1) == null) && System.currentTimeMillis() < end) {
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
            // Pictures arrive later through the main looper, so it is idled again every 20 ms.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    ViewPager pager() {
        return (ViewPager) activity.findViewById(R.id.pager_theme);
    }

    /** The picture on the given page, or null. */
    Drawable picture(int page) {
        ViewPager pager = pager();
        // The pager holds children only for pages it has made, so a page beyond getChildCount()
        // has no view yet.
        return pager.getChildCount() <= page ? null
                : ((ImageView) pager.getChildAt(page).findViewById(R.id.img)).getDrawable();
    }

    /** The open dialog's message, or null. */
    String dialogMessage() {
        if (activity.dialog == null || activity.dialog.getDialog() == null || !activity.dialog.getDialog().isShowing()) {
            return null;
        }
        return ((TextView) activity.dialog.getDialog().findViewById(R.id.tv_message)).getText().toString();
    }

    /** What the screen shows, a line a part. */
    String screen() {
        StringBuilder out = new StringBuilder();
        out.append("title: ").append(activity.getActionBar().getTitle()).append('\n');
        out.append("button: ").append(activity.downloadButton.getText())
                .append(activity.downloadButton.isEnabled() ? " (enabled)" : " (disabled)").append('\n');
        // A null adapter counts as 0 pages.
        int pages = pager().getAdapter() == null ? 0 : pager().getAdapter().getCount();
        out.append("pages: ").append(pages).append('\n');
        for (int page = 0; page < pages; page++) {
            Drawable picture = picture(page);
            out.append("page ").append(page).append(": ").append(picture == null ? "no picture"
                    : "picture " + picture.getIntrinsicWidth() + "x" + picture.getIntrinsicHeight()).append('\n');
        }
        out.append("dialog: ").append(dialogMessage() == null ? "none" : dialogMessage());
        return out.toString();
    }
}
