/*
 * Lifecycle observer with one callback for each of the six lifecycle events. Each callback
 * receives the owner whose state changed.
 */
package io.nn.lpop;

import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

public interface LifecycleListener extends LifecycleObserver {

  void onCreate(LifecycleOwner ownerArg);

  void onDestroy(LifecycleOwner ownerArg);

  void onPause(LifecycleOwner ownerArg);

  void onResume(LifecycleOwner ownerArg);

  void onStart(LifecycleOwner ownerArg);

  void onStop(LifecycleOwner ownerArg);
}
