/*
 * Opens the theme detail page for id 880 through a ccpl: URI, then closes the activity.
 */
package jp.obtenor.app.ccpltheme.theme880;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

class OpenDetailListener implements View.OnClickListener{

    final MainActivity activity;

    OpenDetailListener(MainActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // OPEN CCPL Detail page
        Intent i = new Intent(Intent.ACTION_VIEW,
                Uri.parse("ccpl://ccpl/theme_detail?id=880"));
        // Only activities whose intent filters declare the BROWSABLE category can receive this
        // link.
        i.addCategory(Intent.CATEGORY_BROWSABLE);
        activity.startActivity(i);
        activity.finish();


    }
}
