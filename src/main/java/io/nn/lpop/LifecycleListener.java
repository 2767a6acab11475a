package io.nn.lpop;

/**
 * One callback per lifecycle event, each given the owner whose state changed.
 */
public interface LifecycleListener extends LifecycleCallbacks {

  void onCreate(LifecycleOwner ownerArg);

  void onDestroy(LifecycleOwner ownerArg);

  void onPause(LifecycleOwner ownerArg);

  void onResume(LifecycleOwner ownerArg);

  void onStart(LifecycleOwner ownerArg);

  void onStop(LifecycleOwner ownerArg);
}
