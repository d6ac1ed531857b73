package jp.obtenor.app.ccpltheme.theme880;

import android.os.AsyncTask;
import android.os.Environment;
import android.support.v4.view.ViewPager;

import com.viewpagerindicator.CirclePageIndicator;

import java.io.File;
import java.io.IOException;

/**
 * Copies and extracts the bundled theme off the UI thread, then fills the preview pager on the UI
 * thread.
 */
class CopyAssetsTask extends AsyncTask<Void, Integer, Integer> {

    final MainActivity activity;

    CopyAssetsTask(MainActivity activity) {

        this.activity = activity;
    }



    /**
     * Copy the theme zip from the apk assets to the theme cache and extract it
     *
     *
     * @return 0 on success, -1 if the storage is not ready or the copy failed, -2 if the storage is full
     */
    private Integer copyAssetsToSdcard() {

        Logger.debug(MainActivity.TAG, "copyAssetstoSdcard() started");
        Logger.debug(MainActivity.TAG, "External storage state: "+Environment.getExternalStorageState());

        // Is sdcard mounted?
        if(!ThemeFiles.isStorageReady(false)){
            return -1;
        }

        // Once the flag exists the copy is skipped, even if the extracted files were deleted
        // later.
        if (activity.prefs.contains("alreayCopied"))
        {
            Logger.debug(MainActivity.TAG, "No need to copy ");
            return 0;
        }

        File theme880Cache = new File(ThemeFiles.getCachePath()+ "/880.zip");
        File theme880 = new File(ThemeFiles.getCachePath()+ "/880");

        // Leftovers from an interrupted run are cleared so the zip and the folder are rebuilt
        // together.
        if (  (theme880Cache.exists()&&theme880Cache.isFile() ) ||  (theme880.exists()&&theme880.isDirectory()) ){
            ThemeFiles.deleteFileByPath(ThemeFiles.getCachePath()+ "/880.zip");
            ThemeFiles.deletePath(ThemeFiles.getCachePath()+ "/880");
        }

        ThemeFiles.createDirectories();


        if(!ThemeFiles.copyAsset(activity, "880.zip", theme880Cache)){


            // A failed copy counts as a full disk only below 5 MiB free; every other failure is
            // -1.
            if(ThemeFiles.isStorageLow()){

                return -2;

            }else{
                return -1;
            }

        }else{


            // A failed unzip leaves the flag unset, so the copy runs again next time.
            if(!ZipExtractor.extractTheme(ThemeFiles.getCachePath(), "880.zip",ThemeFiles.getCachePath())){
                return -1;
            }
            Logger.debug(MainActivity.TAG, "copyAssetstoSdcard() finished copy and extract 880.zip to ThemeCache");

            ThemeFiles.deleteFileByPath(ThemeFiles.getCachePath()+ "/880.zip");
            // set IndividualPath

            File individualMarker = new File(ThemeFiles.getIndividualPath(),(activity.getPackageName()+"_880"));
            if(!individualMarker.exists()){
                try {
                    individualMarker.createNewFile();

                } catch (IOException e) {
                    e.printStackTrace();
                    return -1;
                }
            }
            // set download path
            File  downloadMarker = new File(ThemeFiles.getDownloadPath(),"880");
            if(!downloadMarker.exists()){
                try {
                    downloadMarker.createNewFile();

                } catch (IOException e) {
                    e.printStackTrace();
                    return -1;
                }
            }



            // commit writes synchronously, which is acceptable here since this runs in the
            // background thread.
            activity.prefs.edit().putBoolean("alreayCopied",true).commit();
            return 0;


        }
    }


    /**
     * Start the task
     */
    @Override
    protected Integer doInBackground(Void... arg0) {

        return copyAssetsToSdcard();
    }

    /**
     * Task has finished
     */
    @Override
    protected void onPostExecute(Integer result) {
        ViewPager pager = (ViewPager)activity.findViewById(R.id.pager_theme);
        activity.pagerAdapter = new ThemePagerAdapter(activity);

        pager.setAdapter(activity.pagerAdapter);
        //Bind the circle indicator to the pager
        CirclePageIndicator circle = (CirclePageIndicator)activity.findViewById(R.id.pager_circle);
        circle.setViewPager(pager);

        // Do we need to show any alert?
        if(result == 0 && ThemeFiles.isStorageReady(false)){


            // The button is enabled only when the copy succeeded and storage is still ready at
            // that point.
            activity.downloadButton.setEnabled(true);


        }else{
            String errorMsg = activity.getString(R.string.error_sdcard_is_not_ready);
            if(result == -2){
                errorMsg = activity.getString(R.string.error_strage_is_full);
            }

            activity.showErrorDialog(errorMsg);


            //Disable download button if CCPL is installed
            if(activity.getCcplPackageInfo() != null){
                activity.downloadButton.setEnabled(false);

            }
        }
    }


    /**
     * Progress is not reported
     */
    @Override
    protected void onProgressUpdate(Integer... arg) {

    }
}
