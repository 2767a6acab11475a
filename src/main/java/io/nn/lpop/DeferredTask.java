package io.nn.lpop;

/**
 * Task that submits a request to the service of a {@link TaskScheduler}.
 */

final class DeferredTask extends ServiceTask {
    final TaskScheduler manager;

    final Request request;

    DeferredTask(TaskScheduler manager, Request r) {
        super(manager, /* force= */false);
        this.manager = manager;
        request = r;
    }

    @Override
    protected final void execute() throws ServiceCallException {
        // Sends the request to the manager's service, with this task's callback receiving the
        // outcome.
        TaskScheduler.getService(manager).submit(getCallback(), request);
    }
}
