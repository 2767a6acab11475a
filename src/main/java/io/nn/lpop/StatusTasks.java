/*
 * Completes a Play services TaskCompletionSource from a Status: a successful status sets the given
 * result, any other becomes the exception that ApiExceptionUtil builds from it. The set variants
 * throw if the task already completed.
 */
package io.nn.lpop;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.common.internal.ApiExceptionUtil;

public abstract class StatusTasks {
    public static void completeVoid(Status status, TaskCompletionSource taskCompletionSource) {
        completeWithResult(status, (Object) null, taskCompletionSource);
    }

    public static void completeWithResult(Status status, Object result, TaskCompletionSource taskCompletionSource) {
        if (status.isSuccess()) {
            taskCompletionSource.setResult(result);
        } else {
            taskCompletionSource.setException(ApiExceptionUtil.fromStatus(status));
        }
    }

    /**
     * The try variants return false instead of throwing when the task has already completed.
     */
    public static boolean tryCompleteWithResult(Status status, Object result, TaskCompletionSource taskCompletionSource) {
        if (status.isSuccess()) {
            return taskCompletionSource.trySetResult(result);
        }
        return taskCompletionSource.trySetException(ApiExceptionUtil.fromStatus(status));
    }
}
