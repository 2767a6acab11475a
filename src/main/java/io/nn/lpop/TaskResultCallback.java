/*
 * Completes a TaskCompletionSource with the Bundle passed to onResult; the client argument is not
 * stored.
 */
package io.nn.lpop;

import android.os.Bundle;

import com.google.android.gms.tasks.TaskCompletionSource;

final class TaskResultCallback extends BundleCallback {
  final TaskCompletionSource completionSource;

  TaskResultCallback(RemoteApi client, TaskCompletionSource taskCompletionSource) {
    super();
    completionSource = taskCompletionSource;
  }

  @Override
  public final void onResult(Bundle bundle) {
    completionSource.setResult(bundle);
  }
}
