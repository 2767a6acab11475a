/*
 * Static lifecycle hooks, one per event, each taking a LifecycleListener and the LifecycleOwner it
 * concerns. They keep no state, so they may be called in any order and repeated freely.
 */
package io.nn.lpop;

import androidx.lifecycle.LifecycleOwner;
import kotlin.jvm.internal.Intrinsics;

/**
 * Has only static members, so callers invoke the hooks through the class name; a null owner passed
 * to any hook makes the Intrinsics check throw.
 */
public abstract class OwnerCallbacks {
    /**
     * Each of these callbacks only passes owner to Intrinsics.checkNotNullParameter and takes no other action.
     * lifecycleListener is never read.
     */
    public static void onCreate(LifecycleListener lifecycleListener, LifecycleOwner owner) {
        Intrinsics.checkNotNullParameter(owner, "owner");
    }

    public static void onResume(LifecycleListener lifecycleListener, LifecycleOwner owner) {
        Intrinsics.checkNotNullParameter(owner, "owner");
    }

    public static void onStart(LifecycleListener lifecycleListener, LifecycleOwner owner) {
        Intrinsics.checkNotNullParameter(owner, "owner");
    }

    public static void onPause(LifecycleListener lifecycleListener, LifecycleOwner owner) {
        Intrinsics.checkNotNullParameter(owner, "owner");
    }

    public static void onStop(LifecycleListener lifecycleListener, LifecycleOwner owner) {
        Intrinsics.checkNotNullParameter(owner, "owner");
    }

    public static void onDestroy(LifecycleListener lifecycleListener, LifecycleOwner owner) {
        Intrinsics.checkNotNullParameter(owner, "owner");
    }
}
