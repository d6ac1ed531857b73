package jp.obtenor.app.ccpltheme.theme880;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;

import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

/**
 * The start (README): runs MainActivity as a device would and prints what the screen shows.
 * System properties: ccpl.version (host app installed with that versionCode), storage (the
 * external storage state at launch), storage.dir (the card's folder), tap (tap the button),
 * insert (storage at first not mounted, then a card goes in).
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() {
        String version = System.getProperty("ccpl.version");
        // Without the property the host app is not installed.
        if (version != null) {
            AppHost.installCcpl(Integer.parseInt(version));
        }
        boolean insert = Boolean.getBoolean("insert");
        // With insert, storage defaults to removed so the card's arrival has something to change.
        // An explicit storage property still wins.
        AppHost host = new AppHost(System.getProperty("storage", insert ? Environment.MEDIA_REMOVED : Environment.MEDIA_MOUNTED));
        if (System.getProperty("storage.dir") != null) {
            // Set before launch, because the copy writes under this folder.
            ShadowEnvironment.setExternalStorageDirectory(Paths.get(System.getProperty("storage.dir")));
        }
        MainActivity activity = host.launch();
        System.out.println(host.screen());

        if (insert) {
            // The state must read mounted before the broadcast, since the receiver checks it.
            ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
            activity.sendBroadcast(AppHost.mediaMounted());
            host.settle();
            System.out.println("-- card inserted\n" + host.screen());
        }
        if (Boolean.getBoolean("tap")) {
            activity.downloadButton.performClick();
            Intent started = shadowOf(activity).getNextStartedActivity();
            // toUri(0) prints the intent's action, data and categories as one line.
            System.out.println("tap: started " + (started == null ? "nothing" : started.toUri(0))
                    + (activity.isFinishing() ? "; screen closed" : "; screen open"));
        }
    }
}
