package jp.obtenor.app.ccpltheme.theme880;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * Opens the store page of the host app, to download or update it.
 */
class DownloadCcplListener implements View.OnClickListener{

    final MainActivity activity;

    DownloadCcplListener(MainActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // OPEN the store page of CCPL
        Intent i = new Intent(Intent.ACTION_VIEW,
                Uri.parse("market://details?id=jp.obtenor.app.ccpl"));
        // Starts the store page from the activity. Nothing here finishes the activity, so the
        // screen stays open behind the store.
        activity.startActivity(i);
    }
}
