/*
 * Abstract markdown block node carrying one mutable boolean flag, false until set.
 */
package io.nn.lpop;

import org.commonmark.node.Block;

public abstract class FlaggedBase extends Block {

    private boolean flag;

    public boolean getFlag() {
        return flag;
    }

    public void setFlag(boolean status) {
        this.flag = status;
    }
}
