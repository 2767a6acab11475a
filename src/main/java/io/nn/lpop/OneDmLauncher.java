package io.nn.lpop;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

/**
 * Hands downloads to the 1DM downloader app: one view intent per file (url -> file name), with the
 * HTTP headers when given. Without the app, the store page opens (when openStore), else the
 * ActivityNotFoundException reaches the caller.
 */
public class OneDmLauncher {

    static final String PACKAGE = "idm.internet.download.manager";

    public static void download(Activity activity, Map<String, String> files, boolean secure, boolean openStore) {
        downloadWithHeaders(activity, files, new HashMap<>(), secure, openStore);
    }

    public static void downloadWithHeaders(Activity activity, Map<String, String> files, Map<String, String> headers,
                                           boolean secure, boolean openStore) {
        Bundle bundle = new Bundle();
        for (Map.Entry<String, String> header : headers.entrySet()) {
            bundle.putString(header.getKey(), header.getValue());
        }
        try {
            for (Map.Entry<String, String> file : files.entrySet()) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(file.getKey()));
                intent.setPackage(PACKAGE);
                intent.putExtra("title", file.getValue());
                intent.putExtra("secure_uri", secure);
                if (!headers.isEmpty()) {
                    intent.putExtra("headers", bundle);
                }
                activity.startActivity(intent);
            }
        } catch (ActivityNotFoundException e) {
            if (!openStore) {
                throw e;
            }
            try {
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + PACKAGE)));
            } catch (ActivityNotFoundException e2) {
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + PACKAGE)));
            }
        }
    }
}
