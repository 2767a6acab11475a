/*
 * Dialog click handler that cancels the target's pending operation, if there is one, and then
 * clears it, so a repeated click finds nothing left to cancel.
 */
package io.nn.lpop;

import android.content.DialogInterface;

final class CancelListener implements DialogInterface.OnClickListener {
    CancelListener(CancelableHolder retryFragment) {
        target = retryFragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        if (CancelableHolder.getPending(target) != null) {
            CancelableHolder.getPending(target).cancel();
            CancelableHolder.setPending(target, null);
        }
    }

    final CancelableHolder target;
}
