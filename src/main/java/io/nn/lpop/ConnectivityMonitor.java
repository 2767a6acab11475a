/*
 * Tracks the device's network type as an int code and pushes changes to weakly held listeners. The
 * single instance from getInstance registers a receiver for connectivity broadcasts. On each
 * broadcast, getCurrentNetworkType maps the active network to a code, and on API 31 and later a 4G
 * result is passed to TelephonyProbe, whose display info separates 5G NSA from 4G. Both paths end
 * in updateNetworkType, which stores the code under lock and notifies listeners only when the code
 * changes. A new listener receives the current code through a post to the main thread.
 */
package io.nn.lpop;

import com.google.android.exoplayer2.util.Assertions;
import com.google.android.exoplayer2.util.Util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.telephony.TelephonyCallback;
import android.telephony.TelephonyDisplayInfo;
import android.telephony.TelephonyManager;

import java.lang.ref.WeakReference;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Monitors the network type, for example WIFI, 3G.
 */
public final class ConnectivityMonitor {

    private abstract static class TelephonyProbe {
        public static void probeDisplayInfo(Context context, ConnectivityMonitor monitor) {
            try {
                // If the telephony service is missing, checkNotNull throws a NullPointerException,
                // which the catch below turns into code 5.
                TelephonyManager telephonyManager =
                        Assertions.checkNotNull(
                                (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE));
                DisplayInfoCallback callback = new DisplayInfoCallback(monitor);
                // Registered only briefly to receive the current display info.
                telephonyManager.registerTelephonyCallback(context.getMainExecutor(), callback);
                telephonyManager.unregisterTelephonyCallback(callback);
            } catch (RuntimeException e) {
                // Falls back to 4G when the display info can't be read.
                monitor.updateNetworkType(5);
            }
        }

        private static final class DisplayInfoCallback extends TelephonyCallback
                implements TelephonyCallback.DisplayInfoListener {

            private final ConnectivityMonitor owner;

            public DisplayInfoCallback(ConnectivityMonitor owner) {
                this.owner = owner;
            }

            @Override
            public void onDisplayInfoChanged(TelephonyDisplayInfo telephonyDisplayInfo) {
                int overrideNetworkType = telephonyDisplayInfo.getOverrideNetworkType();
                // Any of the three NR override types reports code 10, and every other override
                // type, including none, reports 5.
                boolean is5GMMWave =
                        overrideNetworkType == TelephonyDisplayInfo.OVERRIDE_NETWORK_TYPE_NR_NSA
                                || overrideNetworkType == TelephonyDisplayInfo.OVERRIDE_NETWORK_TYPE_NR_NSA_MMWAVE
                                || overrideNetworkType == TelephonyDisplayInfo.OVERRIDE_NETWORK_TYPE_NR_ADVANCED;
                owner.updateNetworkType(is5GMMWave ? 10 : 5);
            }
        }
    }

    /**
     * A listener for network type changes.
     */
    public interface Listener {
        public void onNetworkTypeChanged(int networkType);
    }

    /**
     * Guarded by the synchronized getInstance, so concurrent first calls still create only one
     * monitor.
     */
    private static ConnectivityMonitor instance;

    private final Handler mainHandler;
    /**
     * Iterators of this list work on a snapshot, so the notify and purge loops can remove entries
     * while iterating. Weak references mean a listener is dropped once its owner no longer holds
     * it.
     */
    private final CopyOnWriteArrayList<WeakReference<Listener>> listeners;
    private final Object lock;

    // 0 unknown, 1 offline, 2 Wi-Fi, 3 2G, 4 3G, 5 4G, 6 other cellular, 7 Ethernet, 8 other,
    // 9 5G SA, 10 5G NSA.
    private int networkType;

    private ConnectivityMonitor(Context context) {
        mainHandler = new Handler(Looper.getMainLooper());
        listeners = new CopyOnWriteArrayList<>();
        lock = new Object();
        // Stays 0 (unknown) until the first broadcast is handled.
        networkType = 0;
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);

        ConnectivityReceiver connectivityReceiver = new ConnectivityReceiver();
        context.registerReceiver(
                connectivityReceiver,
                intentFilter);
    }

    /**
     * Returns the shared instance, creating it with the given {@link Context} on first use.
     */
    public static synchronized ConnectivityMonitor getInstance(Context context) {
        if (instance == null) {
            instance = new ConnectivityMonitor(context);
        }
        return instance;
    }

    /**
     * Returns 0 when the service is missing or the network state permission is denied, and 1 when
     * there is no connected active network. For example, a connected TYPE_WIFI network yields 2,
     * and mobile types defer to the subtype.
     */
    private static int getCurrentNetworkType(Context context) {
        ConnectivityManager connectivityManager =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager == null) {
            return 0;
        }
        NetworkInfo networkInfo;
        try {
            networkInfo = connectivityManager.getActiveNetworkInfo();
        } catch (SecurityException e) {
            return 0;
        }
        if (networkInfo == null || !networkInfo.isConnected()) {
            return 1;
        }
        int type = networkInfo.getType();
        switch (type) {
            case ConnectivityManager.TYPE_WIFI:
                return 2;
            case ConnectivityManager.TYPE_WIMAX:
                return 5;
            case ConnectivityManager.TYPE_MOBILE:
            case ConnectivityManager.TYPE_MOBILE_DUN:
            case ConnectivityManager.TYPE_MOBILE_HIPRI:
                return mapSubtypeToType(networkInfo);
            case ConnectivityManager.TYPE_ETHERNET:
                return 7;
            // Any connected type not listed above is reported as 8.
            default:
                return 8;
        }
    }

    /**
     * Maps the cellular subtype to a generation code: for example HSPA gives 4, LTE gives 5, and
     * IWLAN is reported as Wi-Fi (2).
     */
    private static int mapSubtypeToType(NetworkInfo networkInfo) {
        int type = networkInfo.getSubtype();
        switch (type) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
                return 3;
            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_IDEN:
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
            case TelephonyManager.NETWORK_TYPE_EHRPD:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
            case TelephonyManager.NETWORK_TYPE_TD_SCDMA:
                return 4;
            case TelephonyManager.NETWORK_TYPE_LTE:
                return 5;
            case TelephonyManager.NETWORK_TYPE_IWLAN:
                return 2;
            case TelephonyManager.NETWORK_TYPE_NR:
                // NR is reported as 5G SA (9) only from API 29; below that it counts as unknown.
                return Util.SDK_INT >= 29 ? 9 : 0;
            default:
                // Unrecognised subtypes, including NETWORK_TYPE_UNKNOWN, count as other cellular.
                return 6;
        }
    }

    private void notifyListener(Listener listener) {
        // Reads the value when the posted task runs, not when the listener was added.
        listener.onNetworkTypeChanged(getNetworkType());
    }

    private void removeClearedListeners() {
        for (WeakReference<Listener> ref : listeners) {
            if (ref.get() == null) {
                listeners.remove(ref);
            }
        }
    }

    /**
     * The compare and store happen under lock, but listeners are called outside it on the caller's
     * thread. For example, a change from 5 to 10 notifies everyone, while a second 10 returns
     * early and notifies no one.
     */
    private void updateNetworkType(int networkType) {
        synchronized (lock) {
            if (this.networkType == networkType) {
                return;
            }
            this.networkType = networkType;
        }
        for (WeakReference<Listener> ref : listeners) {
            Listener listener = ref.get();
            if (listener != null) {
                listener.onNetworkTypeChanged(networkType);
            } else {
                listeners.remove(ref);
            }
        }
    }

    /**
     * Returns the current network type.
     */
    public int getNetworkType() {
        synchronized (lock) {
            return networkType;
        }
    }

    /**
     * Adds a {@link Listener} to listen for network type changes.
     */
    public void addListener(final Listener listener) {
        // Purging first keeps cleared references from piling up. Adding the same listener twice
        // stores two references, so it is notified twice.
        removeClearedListeners();
        listeners.add(new WeakReference<>(listener));
        // Posted, so the initial value arrives asynchronously on the main thread even if the type
        // never changes.
        mainHandler.post(() -> notifyListener(listener));
    }

    private final class ConnectivityReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            int networkType = getCurrentNetworkType(context);
            // TelephonyCallback exists only from API 31, so older devices keep the plain 4G
            // result.
            if (Util.SDK_INT >= 31 && networkType == 5) {
                // A 4G connection may be 5G NSA, which only the display info tells.
                TelephonyProbe.probeDisplayInfo(context, ConnectivityMonitor.this);
            } else {
                updateNetworkType(networkType);
            }
        }
    }
}
