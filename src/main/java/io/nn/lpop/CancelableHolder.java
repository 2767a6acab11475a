package io.nn.lpop;

import android.os.CancellationSignal;

/** Holds the pending operation that CancelListener cancels. */
class CancelableHolder {
    private CancellationSignal pending;

    static CancellationSignal getPending(CancelableHolder holder) {
        return holder.pending;
    }

    static void setPending(CancelableHolder holder, CancellationSignal pending) {
        holder.pending = pending;
    }
}
