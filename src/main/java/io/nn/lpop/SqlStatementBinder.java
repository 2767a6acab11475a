/*
 * Adapts an Android SQLiteProgram to the SqlProgram interface by forwarding each bind call and
 * close to the wrapped program unchanged.
 */
package io.nn.lpop;

import android.database.sqlite.SQLiteProgram;

/**
 * A {@link SqlProgram} implementation which binds to a {@link SQLiteProgram} delegate.
 */
public class SqlStatementBinder implements SqlProgram {

    private final SQLiteProgram program;

    /**
     * Keeps the delegate itself, so binds through this object act on the caller's program and
     * closing this binder closes that program.
     */
    public SqlStatementBinder(SQLiteProgram delegate) {
        program = delegate;
    }



    @Override
    public void bindLong(int idx, long value) {
        program.bindLong(idx, value);
    }

    @Override
    public void bindBlob(int idx, byte[] value) {
        program.bindBlob(idx, value);
    }

    @Override
    public void close() {
        program.close();
    }

    @Override
    public void bindNull(int idx) {
        program.bindNull(idx);
    }

    @Override
    public void bindString(int idx, String value) {
        program.bindString(idx, value);
    }

    @Override
    public void bindDouble(int idx, double value) {
        program.bindDouble(idx, value);
    }
}
