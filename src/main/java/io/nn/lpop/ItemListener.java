package io.nn.lpop;

/**
 * Listener that an ObservableList takes; its callers call none of its members.
 */
public interface ItemListener {
}
