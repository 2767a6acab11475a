/*
 * Usage-violation exception for setting a target fragment. Its message names the fragment, the
 * target and the request code, and it keeps the target and the code.
 */
package io.nn.lpop;

import kotlin.jvm.internal.Intrinsics;

import androidx.fragment.app.Fragment;

public final class FragmentTargetException extends FragmentUsageViolation {
    private final Fragment targetFragment;
    private final int requestCode;

    public FragmentTargetException(Fragment fragment, Fragment targetFragment, int requestCode) {
        super(fragment, "Attempting to set target fragment " + targetFragment + " with request code "
                        + requestCode + " for fragment " + fragment);
        // The null checks come after super because Java requires the super call first.
        Intrinsics.checkNotNullParameter(fragment, "fragment");
        Intrinsics.checkNotNullParameter(targetFragment, "targetFragment");
        this.targetFragment = targetFragment;
        this.requestCode = requestCode;
    }
}
