/*
 * Adapts a Future to Disposable, so disposing cancels it.
 */
package io.nn.lpop;

import java.util.concurrent.Future;

final class FutureHandle implements Disposable {

	private final Future<?> future;

	public FutureHandle(final Future<?> future) {
		this.future = future;
	}

	@Override
	public void dispose() {
		// Passing false means a task that is already running is not interrupted.
		future.cancel(false);
	}

	@Override
	public String toString() {
		return "DisposableFutureHandle[" + future + "]";
	}
}
