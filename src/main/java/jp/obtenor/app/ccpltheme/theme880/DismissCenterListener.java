/*
 * Click handler that closes the MessageDialog it was built with; the dialog attaches it to its
 * center button.
 */
package jp.obtenor.app.ccpltheme.theme880;

import android.view.View;

class DismissCenterListener implements View.OnClickListener {

    final MessageDialog dialog;

    DismissCenterListener(MessageDialog dialog) {

        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {

        dialog.dismiss();

    }
}
