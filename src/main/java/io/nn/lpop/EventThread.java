package io.nn.lpop;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** The one thread that transport work runs on, in the order it was handed in. */
public final class EventThread {
    private static volatile Thread thread;
    private static final ExecutorService SERVICE = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "EventThread");
        t.setDaemon(true);
        thread = t;
        return t;
    });

    private EventThread() {
    }

    /** Runs the task at once when already on the event thread, else queues it there. */
    public static void exec(Runnable task) {
        if (Thread.currentThread() == thread) {
            task.run();
        } else {
            SERVICE.execute(task);
        }
    }
}
