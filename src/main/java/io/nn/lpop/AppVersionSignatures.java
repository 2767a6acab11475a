/*
 * Gives each app package a Glide cache key built from its version code, so cached resources can be
 * told apart once the version changes. getSignature looks up a static concurrent map by package
 * name; on a miss it creates the key through createSignature, which combines loadPackageInfo and
 * buildVersionString.
 */
package io.nn.lpop;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.signature.ObjectKey;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

/**
 * Produces a signature based on the version code of the running app. If the package info
 * cannot be found, a random UUID is used for the signature.
 */
public abstract class AppVersionSignatures {
    // Package name -> signature.
    private static final ConcurrentMap<String, Key> signatureCache =
            new ConcurrentHashMap<>();

    private static PackageInfo loadPackageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            Log.e("AppVersionSignature", "Cannot resolve info for" + context.getPackageName(), e);
            return null;
        }
    }

    private static String buildVersionString(PackageInfo info) {
        // Falls back to a random UUID when package info is missing; because the map lives only in
        // memory, that key differs on every process start.
        return info != null ? String.valueOf(info.versionCode) : UUID.randomUUID().toString();
    }

    public static Key getSignature(Context context) {
        String packageName = context.getPackageName();

        Key result = signatureCache.get(packageName);
        if (result == null) {
            result = createSignature(context);
            // putIfAbsent settles races: if another thread stored a key first, that key is
            // returned instead, so all callers share one key per package.
            Key currentResult = signatureCache.putIfAbsent(packageName, result);
            if (currentResult != null) {
                result = currentResult;
            }
        }
        return result;
    }

    private static Key createSignature(Context context) {
        PackageInfo info = loadPackageInfo(context);
        String versionString = buildVersionString(info);
        return new ObjectKey(versionString);
    }
}
