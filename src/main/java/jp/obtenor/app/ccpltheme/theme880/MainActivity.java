/*
 * Hosts the theme screen. onCreate sets up the action bar, the image loader and the preferences,
 * and labels the download button from the installed CCPL package. It then starts CopyAssetsTask
 * and registers MediaMountReceiver, which stays registered until onDestroy. The task and the
 * receiver work through this activity's package-visible fields: prefs, pagerAdapter,
 * downloadButton and the dialog kept by showErrorDialog.
 */
package jp.obtenor.app.ccpltheme.theme880;

import android.app.ActionBar;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.Window;
import android.widget.Button;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

public class MainActivity extends Activity {

    ThemePagerAdapter pagerAdapter;

    Button downloadButton;
    SharedPreferences prefs;

    /**
     * Last dialog shown by showErrorDialog; MediaMountReceiver dismisses it before running the
     * copy again.
     */
    MessageDialog dialog;

    static final String TAG= MainActivity.class.getSimpleName();

    BroadcastReceiver mediaReceiver = new MediaMountReceiver(this) ;

    /**
     * Builds a dialog with the given text and one OK button and keeps it in dialog; any exception
     * while showing it is printed and swallowed, so callers never see a failure.
     */
    final void showErrorDialog(String errorMessage) {

        try {
            dialog = MessageDialog.newInstance(errorMessage, getString(R.string.ok), false);
            dialog.show(getFragmentManager(), "dialog");

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Chooses the label and the action. With no CCPL package it shows dl_theme with a download
     * listener. A versionCode of 208 or lower shows update_ccpl with the same listener. Anything
     * newer, e.g. 209, shows use_theme with a listener that opens the theme detail page.
     */
    private void updateDownloadButton() {

        boolean showDlButton = true;
        downloadButton = (Button) findViewById(R.id.dl);

        PackageInfo ccpl = getCcplPackageInfo();
        if (ccpl == null) {
            downloadButton.setText(getString(R.string.dl_theme));
        } else {
            Logger.debug(TAG, "version=" + ccpl.versionCode);
            if(ccpl.versionCode <= 208){
                downloadButton.setText(getString(R.string.update_ccpl));
            } else{
                downloadButton.setText(getString(R.string.use_theme));
                showDlButton = false;
            }

        }

        if (showDlButton) {
            downloadButton.setOnClickListener(new DownloadCcplListener(this));
        } else {
            downloadButton.setOnClickListener(new OpenDetailListener(this));
        }
    }

    /**
     * Returns null when the package is not installed, because NameNotFoundException is caught
     * silently; callers treat null as not installed.
     */
    final PackageInfo getCcplPackageInfo(){
        PackageInfo ccpl = null;

        try {
            ccpl = getPackageManager().getPackageInfo("jp.obtenor.app.ccpl",0);
        } catch (PackageManager.NameNotFoundException e) {
        }

        return ccpl;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        getWindow().requestFeature(Window.FEATURE_ACTION_BAR);
        ActionBar bar = getActionBar();

        if (bar != null) {

            bar.setLogo(R.drawable.actionbar_icon);
            bar.setTitle(R.string.app_name_ccpl);
        }

        setContentView(R.layout.activity_main);

        DisplayImageOptions options = new DisplayImageOptions.Builder().imageScaleType(ImageScaleType.NONE)
                .displayer(new FadeInBitmapDisplayer(200)).cacheInMemory(true).cacheOnDisk(true)
                .build();
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(this)
                .threadPoolSize(3)
                .threadPriority(8)
                .denyCacheImageMultipleSizesInMemory()
                .tasksProcessingOrder(QueueProcessingType.LIFO).defaultDisplayImageOptions(options)
                .build();

        // Must run before any ThemePagerAdapter is created, because the adapter takes
        // ImageLoader.getInstance() and displays images with it.
        ImageLoader.getInstance().init(config);

        prefs = getSharedPreferences("jp.obtenor.app.ccpltheme.theme880.prefs",MODE_MULTI_PROCESS);

        updateDownloadButton();

        // prefs and downloadButton are assigned above because the task reads prefs in the
        // background and touches downloadButton when it finishes.
        new CopyAssetsTask(this).execute();

        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_MEDIA_MOUNTED);
        // Media-mounted broadcasts carry a file: URI, so without this data scheme the filter would
        // not match them.
        filter.addDataScheme("file");

        filter.setPriority(999);
        registerReceiver(mediaReceiver, filter);

    }



    @Override
    public void onDestroy() {
        unregisterReceiver(mediaReceiver);
        super.onDestroy();
    }

}
