package io.nn.lpop;

import kotlin.jvm.internal.Intrinsics;

import androidx.fragment.app.Fragment;

public final class FragmentVisibilityException extends FragmentException {
    private final boolean userVisible;

    public FragmentVisibilityException(Fragment fragment, boolean userVisible) {
        // super must come first, so the message is built before the Intrinsics.checkNotNullParameter check runs.
        super(fragment, "Attempting to set user visible hint to " + userVisible + " for fragment " + fragment);
        Intrinsics.checkNotNullParameter(fragment, "fragment");
        this.userVisible = userVisible;
    }
}
