/*
 * Abstract ViewHolders.Entry subtype with only a protected no-argument constructor.
 */
package io.nn.lpop;

abstract class ViewHolderBase extends ViewHolders.Entry {
  protected ViewHolderBase() {
  }
}
