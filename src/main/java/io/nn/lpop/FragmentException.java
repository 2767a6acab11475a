package io.nn.lpop;

import androidx.fragment.app.Fragment;

/**
 * A misuse of a fragment API, naming the fragment it happened on.
 */
public abstract class FragmentException extends RuntimeException {
    private final Fragment fragment;

    public FragmentException(Fragment fragment, String message) {
        super(message);
        this.fragment = fragment;
    }
}
