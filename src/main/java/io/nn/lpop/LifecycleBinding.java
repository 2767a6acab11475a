package io.nn.lpop;

final class LifecycleBinding extends StandaloneTask {

    private final RequestContext binding;

    public LifecycleBinding(TaskContext owner, TaskBlock parent) {
        super(owner, false);
        binding = TaskContinuations.create(parent, this, this);
    }

    /**
     * Starting this task runs the continuation built in the constructor through
     * TaskStarter.startCancellable.
     */
    @Override
    protected void onStart() {
        TaskStarter.startCancellable(binding, this);
    }
}
