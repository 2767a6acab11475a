package io.nn.lpop;

/**
 * Receives a ResultData; usable wherever a Resolvable is expected.
 */
public interface ResultListener extends Resolvable {
    void onResult(ResultData result);
}
