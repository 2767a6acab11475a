package io.nn.lpop;

/**
 * When run, cancels its scope with a timeout exception built from timeMillis and the context's
 * delay.
 */
final class TimedRunnable extends ScopedTask implements Runnable {

    public final long timeMillis;

    public TimedRunnable(long timeMillis, RequestContext requestContext) {
        super(requestContext.getContext(), requestContext);
        this.timeMillis = timeMillis;
    }

    @Override
    public String describe() {
        return super.describe() + "(timeMillis=" + timeMillis + ')';
    }

    @Override
    public void run() {
        cancelWith(Timeouts.timeoutException(timeMillis, Delays.delayOf(getContext()), this));
    }
}
