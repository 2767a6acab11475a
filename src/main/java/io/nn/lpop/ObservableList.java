/*
 * Raw List that can copy itself, expose its items and register item listeners.
 */
package io.nn.lpop;

import java.util.List;

public interface ObservableList extends List {
    ObservableList copy();

    List getItems();

    Object getItem(int index);

    void addItemListener(ItemListener listener);
}
