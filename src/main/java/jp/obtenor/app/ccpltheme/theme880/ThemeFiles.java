package jp.obtenor.app.ccpltheme.theme880;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Paths and file helpers for the theme folders under external storage.
 */
public class ThemeFiles {

    private static final String TAG = ThemeFiles.class.getSimpleName();

    /**
     * return AppRootPath
     * string:&lt;external storage&gt;/United/CCPL
     */
    public static String getRootPath(){
        return Environment.getExternalStorageDirectory()+"/United/CCPL";
    }

    /**
     * return ThemeCache Path
     * string:&lt;external storage&gt;/United/CCPL/ThemeCache
     */
    public static String getCachePath(){
        return getRootPath() + "/ThemeCache";
    }

    /**
     * return IndividualTheme Path
     * string:&lt;external storage&gt;/United/CCPL/IndividualTheme
     */
    public static String getIndividualPath(){
        return getRootPath() + "/IndividualTheme";
    }

    /**
     * return NewDownloadIndividualTheme Path
     * string:&lt;external storage&gt;/United/CCPL/NewDownloadIndividualTheme
     */
    public static String getDownloadPath(){
        return getRootPath() + "/NewDownloadIndividualTheme";
    }



    /**
     * 指定されたディレクトリ階層がなければ作成
     * 指定されたフルパスのFileを作って、
     * なければ作成のdirsメソッド実行
     * あったら何もしない
     * @param dirs 作成を確認するディレクトリパス
     */
    public static void ensureDirectory(String dirs){
        // Does nothing when the path exists, even if it is a file rather than a directory.
        File newPath = new File(dirs);
        if(!newPath.exists() ){
            newPath.mkdirs();
        }
    }

    /**
     * Copy the asset file given by filename from assets to a place described by the destinationFile parameter
     *
     *
     * @param context Context
     * @param filename Asset file name
     * @param destinationFile Destination file path
     * @return Success
     */
    public static boolean copyAsset(Context context, String filename, File destinationFile) {
        InputStream in = null;
        OutputStream out = null;
        boolean result = true;

        try {
            // The old copy is removed first so a failed write cannot leave stale content looking
            // complete.
            if(destinationFile.exists()){
                destinationFile.delete();
            }
            in = context.getAssets().open(filename);
            // available() is taken as the full asset size and the whole asset is read at once, so
            // memory use equals the asset size.
            int size= in.available();
            byte[] buffer = new byte[size];
            in.read(buffer);

            out = new FileOutputStream(destinationFile);
            out.write(buffer);
            out.flush();

        } catch (Exception e) {
            Logger.error(TAG, "copy failed" , e);
            // Returning here still runs the finally block, so both streams get closed.
            return false;
        } finally{
            if(in != null){
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                    result = false;
                }
            }

            if(out != null){
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                    result = false;
                }
            }
        }

        // False also when closing either stream failed, even after a full write.
        return result;
    }

    /**
     * Delete the given file or directory; an existing one is renamed first and then deleted recursively
     *
     *
     * @param filePath  Original file path
     *
     * @return deleted
     */
    public static boolean deleteFile(File filePath){
        boolean result = false;
        if (filePath.exists()){
            // Renaming to the path plus the current millis, e.g. "880" to "8801700000000000",
            // frees the original name right away, so a new copy can be made there while the old
            // tree is still being deleted.
            File newFilePath = new File( filePath.getAbsolutePath() + System.currentTimeMillis() );
            filePath.renameTo(newFilePath);
            // A rename failure goes unchecked; deletion then runs on a path that may not exist.
            result = deleteDirectory(newFilePath);
        }else{
            // For a missing path this is just File.delete, which returns false.
            result = filePath.delete();
        }
        return result;
    }

    /**
     * Delete the contents of the given directory recursively, then the directory itself
     *
     *
     * @param dir  Directory to delete
     *
     * @return deleted
     */
    public static boolean deleteDirectory(File dir) {
        if (dir.exists()) {
            File[] files = dir.listFiles();
            // listFiles returns null for a plain file or on an I/O error; the path itself is then
            // deleted, which fails for a directory that could not be listed.
            if (files == null) {
                return dir.delete();
            }

            for (int i = 0; i < files.length; i++) {
                if (files[i].isDirectory()) {
                    // Results of child deletions are ignored; the final delete of this directory
                    // fails if any child remains.
                    deleteDirectory(files[i]);
                } else {
                    files[i].delete();
                }
            }
        }
        return dir.delete();
    }

    /**
     * Check whether the external sd card is mounted
     *
     *
     * @param requireWritable If true, a read-only sd card is not accepted
     *
     * @return success
     */
    public static boolean isStorageReady(boolean requireWritable) {
        boolean ready = false;
        String state = Environment.getExternalStorageState();

        if (Environment.MEDIA_MOUNTED.equals(state)) {
            // We can read and write the media
            ready = true;
        } else if (!requireWritable && Environment.MEDIA_MOUNTED_READ_ONLY.equals(state)) {
            // We can only read the media, which is enough here
            ready = true;
        } else {
            // Something else is wrong. It may be one of many other states,
            // but all we need to  know is we can neither read nor write
            ready = false;
        }
        return ready;
    }

    /**
     * Delete the given file; it is renamed first and then deleted
     *
     *
     * @param filePath  Original file path
     *
     * @return True for successful deletion.
     */
    public static boolean deleteFileByPath(String filePath){
        // Only plain files are handled; a directory or a missing path gives false.
        File tmpfile = new File(filePath);
        boolean result = false;
        if (tmpfile.exists() && tmpfile.isFile()){
            File newTmpFile = new File(tmpfile.getAbsolutePath() + System.currentTimeMillis() );
            tmpfile.renameTo(newTmpFile);
            result = newTmpFile.delete();
        }
        return result;
    }


    /**
     * Check whether less than 5 MB are free on the external storage
     * @return true if the storage is low
     */
    public static boolean isStorageLow(){
        File externalStorage;
        boolean result = false;

        try {
            externalStorage = Environment.getExternalStorageDirectory();
            long tmpfreeSizeLong = externalStorage.getUsableSpace();

            Logger.debug(MainActivity.TAG, "Free:"+tmpfreeSizeLong/1048576);

            // Integer division by 1048576 (1 MiB) floors, so 5,242,879 bytes gives 4 and counts as
            // low.
            if(tmpfreeSizeLong/1048576 < 5){
                result = true;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        // Any exception while probing is reported as not low.
        return result;
    }


    /**
     * 指定されたディレクトリの中身を削除してから、ディレクトリを削除する
     * @param dirs 削除するパス
     * @return 適切にファイルが削除
     */
    public static boolean deletePath(String dirs){
        // 削除する前にリネーム
        return deleteFile(new File(dirs));
    }


    /**
     * The root is created first, though mkdirs would also build the parents for each subfolder.
     */
    public static void createDirectories() {
        ThemeFiles.ensureDirectory(ThemeFiles.getRootPath());
        ThemeFiles.ensureDirectory(ThemeFiles.getCachePath());
        ThemeFiles.ensureDirectory(ThemeFiles.getIndividualPath());
        ThemeFiles.ensureDirectory(ThemeFiles.getDownloadPath());
    }
}
