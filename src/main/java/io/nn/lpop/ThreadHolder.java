package io.nn.lpop;

import kotlinx.coroutines.EventLoopImplBase;

/**
 * Event loop bound to the given thread.
 */
public final class ThreadHolder extends EventLoopImplBase {


    private final Thread thread;

    public ThreadHolder(Thread thread) {
        this.thread = thread;
    }


    /**
     * Always returns the thread given at construction.
     */
    @Override
    protected Thread getThread() {
        return thread;
    }

}
