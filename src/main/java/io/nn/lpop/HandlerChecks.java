package io.nn.lpop;

import com.ironsource.ic;

public abstract class HandlerChecks {
    /**
     * Only the handler argument is passed to the null check, named so a failure can report it.
     */
    public static void requireHandler(ic ad, com.ironsource.jc handler) {
        NullChecks.checkParameter(handler, "handler");
    }
}
