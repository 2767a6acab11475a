package io.nn.lpop;

import androidx.fragment.app.Fragment;

/**
 * A misuse of the target-fragment API.
 */
public abstract class FragmentUsageViolation extends FragmentException {
    public FragmentUsageViolation(Fragment fragment, String message) {
        super(fragment, message);
    }
}
