package io.nn.lpop;

import com.google.android.gms.tasks.TaskCompletionSource;

/** Owns the service that DeferredTasks submit their requests to. */
class TaskScheduler {
    /** The bound service: takes a request and completes the callback with its answer. */
    interface Service {
        void submit(TaskCompletionSource callback, Request request) throws ServiceCallException;
    }

    private final Service service;

    TaskScheduler(Service service) {
        this.service = service;
    }

    static Service getService(TaskScheduler scheduler) {
        return scheduler.service;
    }
}
