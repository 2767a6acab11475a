/*
 * A future that code can complete from outside: the private constructor means instances come only
 * from create(), and set, setException and setFuture are made public.
 */
package io.nn.lpop;

import com.google.common.util.concurrent.AbstractFuture;
import com.google.common.util.concurrent.ListenableFuture;

public final class ErrorFilter extends AbstractFuture {

  private ErrorFilter() {
  }

  public static ErrorFilter create() {
    return new ErrorFilter();
  }

  @Override
  public boolean set(Object value) {
    return super.set(value);
  }

  @Override
  public boolean setException(Throwable throwable) {
    return super.setException(throwable);
  }

  @Override
  public boolean setFuture(ListenableFuture future) {
    return super.setFuture(future);
  }
}
