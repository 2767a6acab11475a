/*
 * Recycles image-loader resources on the calling thread when no recycle is already running, and
 * through a main-looper Handler otherwise. The posting flag catches a recycle that posts again, so
 * that nested post is queued instead of recursing. forceAsync always takes the Handler path.
 */
package io.nn.lpop;

import com.bumptech.glide.load.engine.Resource;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class ReentrantPoster {
  private final Handler handler =
      new Handler(Looper.getMainLooper(), new MainThreadCallback());
  private boolean posting;

  synchronized void post(Resource resource, boolean forceAsync) {
    if (posting || forceAsync) {
      handler.obtainMessage(MainThreadCallback.MSG, resource).sendToTarget();
    } else {
      posting = true;
      resource.recycle();
      posting = false;
    }
  }

  private static final class MainThreadCallback implements Handler.Callback {
    static final int MSG = 1;

    @Override
    public boolean handleMessage(Message message) {
      if (message.what == MSG) {
        Resource resource = (Resource) message.obj;
        resource.recycle();
        return true;
      }
      return false;
    }
  }
}
