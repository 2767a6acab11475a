package io.nn.lpop;

import kotlinx.coroutines.Job;

/**
 * Receives a ResultData; usable wherever a Job is expected.
 */
public interface ResultListener extends Job {
    void onResult(ResultData result);
}
