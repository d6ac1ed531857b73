/*
 * When storage is mounted, closes any open dialog, reruns CopyAssetsTask for the activity and
 * shows the try_again message, so an earlier storage error can be retried.
 */
package jp.obtenor.app.ccpltheme.theme880;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class MediaMountReceiver extends BroadcastReceiver {

	final MainActivity activity;

	MediaMountReceiver(MainActivity activity) {

		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		Logger.debug(MainActivity.TAG, "HEAR YE! HEAR YE! THE MEDIA HAS BEEN MOUNTED!");
		
		if(activity.dialog != null){
			
			activity.dialog.dismiss();
		}
		
		new CopyAssetsTask(activity).execute();
		
		activity.showErrorDialog(activity.getString(R.string.try_again));
	}
}
