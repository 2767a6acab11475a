package io.nn.lpop;

public abstract class FlaggedBase extends ModelBase {

    /**
     * Defaults to false until set.
     */
    private boolean flag;

    public boolean getFlag() {
        return flag;
    }

    public void setFlag(boolean status) {
        this.flag = status;
    }
}
