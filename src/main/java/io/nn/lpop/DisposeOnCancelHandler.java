/*
 * Cancel handler that disposes the Disposable it holds once cancellation arrives. The
 * function-style invoke entry casts its argument to the cause and forwards it to onCancel.
 */
package io.nn.lpop;

import kotlin.Unit;

final class DisposeOnCancelHandler extends CancelHandler {
    private final Disposable disposable;

    public DisposeOnCancelHandler(Disposable disposable) {
        this.disposable = disposable;
    }

    @Override
    public void onCancel(Throwable cause) {
        disposable.dispose();
    }

    @Override
    public Object invoke(Object obj) {
        onCancel((Throwable) obj);
        return Unit.INSTANCE;
    }

    public String toString() {
        return "DisposeOnCancel[" + this.disposable + ']';
    }
}
