package io.nn.lpop;

public interface ConsentLoadListener {
    /**
     * Called when a consent form failed to load.
     */
    void onConsentFormLoadFailure(FormError error);
}
