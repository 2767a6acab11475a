package io.nn.lpop;

import com.google.android.gms.tasks.TaskCompletionSource;

/** Work run against a TaskScheduler's service; the service completes the task's callback. */
abstract class ServiceTask {
    final TaskScheduler scheduler;
    final boolean force;
    private final TaskCompletionSource callback = new TaskCompletionSource();

    ServiceTask(TaskScheduler scheduler, boolean force) {
        this.scheduler = scheduler;
        this.force = force;
    }

    TaskCompletionSource getCallback() {
        return callback;
    }

    protected abstract void execute() throws ServiceCallException;
}
