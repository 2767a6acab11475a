package io.nn.lpop;

/**
 * Makes the completion methods public. The private constructor means instances come only from
 * create.
 */
public final class ErrorFilter extends BaseFuture {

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
  public boolean setFuture(ObservableFuture future) {
    return super.setFuture(future);
  }
}
