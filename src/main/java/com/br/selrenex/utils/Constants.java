package com.br.selrenex.utils;

import android.os.Environment;

import java.io.File;

/**
 * App-wide constants.
 */
public class Constants {

    /** Where in-app downloads are saved: the app's folder in the public Downloads folder (made if missing). */
    public static String getDownloadPath() {
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "Selrenex");
        dir.mkdirs();
        return dir.getPath();
    }
}
