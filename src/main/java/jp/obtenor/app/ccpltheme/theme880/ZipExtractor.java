/*
 * Extracts a zip archive onto the file system. unzip walks every entry, refuses any whose path
 * leaves the target folder, creates folders as needed and streams file contents through one 8 KB
 * buffer. extractTheme wraps it and turns any IOException into a false result.
 */
package jp.obtenor.app.ccpltheme.theme880;

import android.util.Log;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class ZipExtractor {
    private static final String TAG = ZipExtractor.class.getSimpleName();

    public static void unzip(File zipFile, File targetDirectory) throws IOException {
        try (ZipFile zfile = new ZipFile(zipFile)) {
            Enumeration<? extends ZipEntry> zList = zfile.entries();
            ZipEntry ze = null;
            byte[] buf = new byte[8192];
            // The trailing separator makes the prefix test exact: target /a/b accepts /a/b/x/ but
            // not /a/bc/x/.
            String targetPath = targetDirectory.getCanonicalPath() + File.separator;
            while (zList.hasMoreElements()) {
                ze = zList.nextElement();
                // An entry whose name resolves outside targetDirectory, e.g. through "..", fails
                // the extraction.
                File file = new File( targetDirectory , ze.getName());
                if (!(file.getCanonicalPath() + File.separator).startsWith(targetPath)) {
                    throw new IOException("Entry outside the target directory: " + ze.getName());
                }
                // Directory entries only create folders; file entries still get their parent
                // created below, since an archive need not list its folders.
                if (ze.isDirectory()) {
                    // 指定したzip内のpathがあるか確認。ファイル名じゃなくてpathが帰ってくる
                    if (! file.exists()) {
                        //  無ければ作成
                        file.mkdirs();
                    }
                    continue;
                }
                // 親directoryの確認
                if (!file.getParentFile().exists()) {
                    //  無かったら作成
                    file.getParentFile().mkdirs();
                }
                // Both streams are closed after each entry, even on a read or write error, which
                // then ends the whole extraction.
                try (InputStream in = zfile.getInputStream(ze);
                     BufferedOutputStream out = new BufferedOutputStream(new FileOutputStream(file))) {
                    int readLen = 0;
                    // read returns -1 at the end of the entry, and only readLen bytes of the
                    // reused buffer are written.
                    while ((readLen = in.read(buf)) != -1) {
                        out.write(buf, 0, readLen);
                    }
                }
            }
        }
    }
    /**
     * The archive is currentThemePath/theme and is extracted into cachePath; CopyAssetsTask passes
     * the cache path for both.
     */
    public static boolean  extractTheme(String cachePath, String theme ,String currentThemePath){
        File from = new File(currentThemePath + "/" + theme);
        File to = new File(cachePath);
        boolean result = false;
        try {
            unzip(from, to);
            result = true;
        } catch (IOException e) {
            // 解凍に失敗
            Log.e(TAG, "" + e.getMessage());
        }

        // False after any IOException, including a rejected entry; files already extracted stay in
        // place.
        return result;

    }

}
