/*
 * isVpnActive reads the stored configuration on each call and, when the anti-VPN setting is on,
 * checks whether any up interface's name contains tun, ppp or pptp. showDialog, which shares no
 * state with it, is left for the caller to invoke after a true result.
 */
package io.nn.lpop;

import android.app.Activity;
import android.content.DialogInterface;

import com.br.selrenex.R;

import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;

// Detects an active VPN interface and shows a blocking warning dialog
public class NetworkGuard {

    private final Activity activity;

    public NetworkGuard(Activity activity) {
        this.activity = activity;
    }


    public boolean isVpnActive() {

        AppDatabase db = new AppDatabase(activity);
        ConfigSettings control = db.getConfigurations().getConfigSettings();

        if (control.getAntiVpnEnable()) {
            try {
                for (NetworkInterface intf : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                    String ifName = "";
                    // A down interface keeps the empty name, which contains none of the
                    // substrings, so it never matches.
                    if (intf.isUp()) {
                        ifName = intf.getName();
                    }

                    if (ifName.contains("tun") || ifName.contains("ppp") || ifName.contains("pptp")) {
                        return true;
                    }
                }
            } catch (final SocketException e) {
                // An error while listing interfaces is printed, and the method then returns false.
                e.printStackTrace();
            }
        }

        return false;
    }

    public void showDialog(final Activity activity, String title, String message) {
        new androidx.appcompat.app.AlertDialog.Builder(activity).setTitle(title)
                .setMessage(message)
                .setIcon(R.drawable.ic_warning)
                .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // Ok ends the process; with setCancelable(false), back presses and outside
                        // touches cannot dismiss the dialog.
                        System.exit(0);
                        activity.finish();
                    }
                })
                .setCancelable(false)
                .show();
    }
}
