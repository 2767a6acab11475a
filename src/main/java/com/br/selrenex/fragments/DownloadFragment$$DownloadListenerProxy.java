/*
 * Forwards each Aria download task callback to the matching DownloadFragment method, which updates
 * or reloads the download lists.
 */
package com.br.selrenex.fragments;

import com.arialyy.aria.core.scheduler.AptNormalTaskListener;
import com.arialyy.aria.core.task.DownloadTask;

public final class DownloadFragment$$DownloadListenerProxy extends AptNormalTaskListener<DownloadTask> {
    private DownloadFragment obj;

    @Override
    public void onTaskCancel(DownloadTask task) {
        obj.onDownloadCancel(task);
    }

    @Override
    public void onTaskComplete(DownloadTask task) {
        obj.onDownloadComplete(task);
    }

    /**
     * The failure exception is not passed on; onDownloadFail receives only the task.
     */
    @Override
    public void onTaskFail(DownloadTask task, Exception e) {
        obj.onDownloadFail(task);
    }

    @Override
    public void onTaskRunning(DownloadTask task) {
        obj.onDownloadRunning(task);
    }

    @Override
    public void onTaskStart(DownloadTask task) {
        obj.onDownloadStart(task);
    }

    @Override
    public void onTaskStop(DownloadTask task) {
        obj.onDownloadStop(task);
    }

    /**
     * Must be called with the fragment before any task callback, since every forwarding method
     * uses obj.
     */
    @Override
    public void setListener(Object obj2) {
        obj = (DownloadFragment) obj2;
    }
}
