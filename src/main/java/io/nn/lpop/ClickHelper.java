/*
 * Abstract class that declares no members and cannot be instantiated directly.
 */
package io.nn.lpop;

public abstract class ClickHelper {
}
