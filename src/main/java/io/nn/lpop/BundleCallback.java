package io.nn.lpop;

import android.os.Bundle;

/** Binder callback that receives one Bundle result. */
abstract class BundleCallback {
    public abstract void onResult(Bundle bundle);
}
