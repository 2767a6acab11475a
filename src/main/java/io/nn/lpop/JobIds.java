package io.nn.lpop;

/** Ids of the jobs given to JobScheduler. */
public final class JobIds {
    public static final int GALMEFEN = 7301;

    private JobIds() {
    }
}
