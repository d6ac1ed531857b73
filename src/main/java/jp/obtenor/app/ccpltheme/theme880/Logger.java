package jp.obtenor.app.ccpltheme.theme880;

import android.os.Process;
import android.util.Log;

/**
 * Debug Logger
 */
public class Logger {

    //Disable this to disable logging
    public static boolean enabled = false;

    /**
     * Log a debug message
     *
     * @param tag Tag or any other prefix to identify the message
     * @param message Message to be logged
     */
    public static void debug(String tag, String message){

        // Logging is off by default, so these calls cost only the string concatenation done by the
        // caller.
        if(enabled){
            // Thread and process ids help tell apart the UI thread, the copy task and processes
            // sharing the prefs file.
            Log.d(tag, "[TID: "+Thread.currentThread().getId()+"] [PID: "+Process.myPid()+"] "+ message);
        }
    }

    /**
     * Log an error message
     *
     * @param tag Tag or any other prefix to identify the message
     * @param message Message to be logged
     *
     * @param e Exception to be logged
     */
    public static void error(String tag, String message, Exception e){

        // When disabled, exceptions passed here are dropped silently.
        if(enabled){
            Log.e(tag, "[TID: "+Thread.currentThread().getId()+"] [PID: "+Process.myPid()+"] "+ message, e);
        }
    }

}
