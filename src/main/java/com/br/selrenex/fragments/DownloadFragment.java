/*
 * Shows device storage use and two lists of Aria downloads, those still in progress and those
 * finished, with buttons that delete all entries of each kind. onViewCreated looks up the views,
 * draws the storage bars once, registers with Aria and creates both adapters. Aria then reports
 * task events through DownloadFragment$$DownloadListenerProxy into the onDownload methods, which
 * update or reload the adapters. onStart starts a loop that reloads both lists every 3 seconds,
 * and onDestroy stops it and unregisters from Aria. Each list is shown only when its adapter has
 * items; otherwise its empty text is shown in its place.
 */
package com.br.selrenex.fragments;

import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.StatFs;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.arialyy.aria.core.Aria;
import com.arialyy.aria.core.download.DownloadEntity;
import com.arialyy.aria.core.task.DownloadTask;
import com.br.selrenex.MainActivity;
import com.br.selrenex.R;
import com.google.android.material.appbar.AppBarLayout;

import java.util.List;

import io.nn.lpop.AppHelper;
import io.nn.lpop.DownloadHistoryAdapter;
import io.nn.lpop.DownloadListAdapter;
import io.nn.lpop.Toaster;

public class DownloadFragment extends Fragment {
    
    /**
     * Set in onCreateView and used as the Context for adapters, size formatting, toasts and Aria
     * queries.
     */
    private MainActivity mainActivity;
    private AppBarLayout appBar;
    private View appView;
    private View usedBar;
    private View freeBar;
    private TextView usedText;
    private TextView freeText;
    private TextView appText;
    private CardView clearDownloadedButton;
    private RecyclerView downloadedList;
    private DownloadHistoryAdapter downloadedAdapter;
    private TextView downloadedEmptyText;
    private CardView clearDownloadingButton;
    private RecyclerView downloadingList;
    private DownloadListAdapter downloadingAdapter;
    private TextView downloadingEmptyText;
    /**
     * Created with the fragment, so it posts to the looper of the thread that constructs it; the
     * refresh loop runs there.
     */
    private Handler handler = new Handler();

    /**
     * The currently posted refresh loop; replaced on every onStart and removed in onDestroy.
     */
    private Runnable refreshRunnable;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.mainActivity = (MainActivity) getActivity();
        // Inflated without a parent, so layout attributes on the layout's root element are not
        // applied from a container.
        return inflater.inflate(R.layout.fragment_download, null);
    }

    // Bar weight is the size in gigabytes, never below 0.1
    private LinearLayout.LayoutParams createBarLayoutParams(Long value) {
        // Width 0 with a weight makes each bar's width a share of the row: 32,000,000,000 used
        // bytes give weight 32.0 and 8,000,000,000 free bytes give 8.0, a 4:1 split; 50,000,000
        // bytes would give 0.05 and are raised to 0.1 so the bar stays visible.
        return new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, Math.max(((float) value / 1000000000), 0.1f));
    }

    private void updateStorageUsage() {
        StatFs statFs;
        try {
            statFs = new StatFs(Environment.getExternalStorageDirectory().getPath());
            long free = statFs.getAvailableBytes();
            // Total is block count times block size, and free is the space available to apps, so
            // used = total - free also counts blocks the system reserves. Example: 1,000,000
            // blocks of 4096 bytes give 4,096,000,000 total; with 1,096,000,000 available, used is
            // 3,000,000,000.
            long total = statFs.getBlockCountLong() * statFs.getBlockSizeLong();
            long used = total - free;
            usedText.setText("Usado: " + Formatter.formatShortFileSize(this.mainActivity, used));
            freeText.setText("Livre: " + Formatter.formatShortFileSize(this.mainActivity, free));
            usedBar.setLayoutParams(createBarLayoutParams(used));
            freeBar.setLayoutParams(createBarLayoutParams(free));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Without this the refresh loop would keep reposting itself every 3 seconds and Aria would
        // keep delivering events to this fragment.
        handler.removeCallbacks(refreshRunnable);
        Aria.download(this).unRegister();
    }

    /**
     * A cancelled task may leave either list, so both are reloaded rather than one entry updated.
     */
    public void onDownloadCancel(DownloadTask task) {
        this.downloadingAdapter.reloadDownloads();
        this.downloadedAdapter.reloadDownloads();
    }

    /**
     * A started task is new to the in-progress list, so that whole list is reloaded; the finished
     * list is left alone.
     */
    public void onDownloadStart(DownloadTask task) {
        this.downloadingAdapter.reloadDownloads();
    }

    /**
     * A stop only changes the state of an existing entry, which is updated in place from the
     * task's entity.
     */
    public void onDownloadStop(DownloadTask task) {
        this.downloadingAdapter.updateDownload(task.getDownloadEntity());
    }

    /**
     * The entry is updated in the in-progress list, then the finished list is reloaded so the
     * completed task appears there, and the visibility of both lists is recomputed.
     */
    public void onDownloadComplete(DownloadTask task) {
        this.downloadingAdapter.updateDownload(task.getDownloadEntity());
        this.downloadedAdapter.reloadDownloads();

        if (this.downloadingAdapter.getItemCount() > 0) {
            this.downloadingList.setVisibility(View.VISIBLE);
            this.downloadingEmptyText.setVisibility(View.GONE);
        } else {
            this.downloadingList.setVisibility(View.GONE);
            this.downloadingEmptyText.setVisibility(View.VISIBLE);
        }

        if (this.downloadedAdapter.getItemCount() > 0) {
            this.downloadedList.setVisibility(View.VISIBLE);
            this.downloadedEmptyText.setVisibility(View.GONE);
        } else {
            this.downloadedList.setVisibility(View.GONE);
            this.downloadedEmptyText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Unlike the other handlers this one tolerates a null task, returning before any adapter is
     * touched.
     */
    public void onDownloadFail(DownloadTask task) {
        if (task == null) {
            return;
        }
        this.downloadingAdapter.updateDownload(task.getDownloadEntity());
    }

    /**
     * Package-private, which is enough for the listener proxy in the same package; each call
     * updates the task's entry and recomputes the visibility of both lists.
     */
    void onDownloadRunning(DownloadTask task) {
        this.downloadingAdapter.updateDownload(task.getDownloadEntity());

        if (this.downloadingAdapter.getItemCount() > 0) {
            this.downloadingList.setVisibility(View.VISIBLE);
            this.downloadingEmptyText.setVisibility(View.GONE);
        } else {
            this.downloadingList.setVisibility(View.GONE);
            this.downloadingEmptyText.setVisibility(View.VISIBLE);
        }

        if (this.downloadedAdapter.getItemCount() > 0) {
            this.downloadedList.setVisibility(View.VISIBLE);
            this.downloadedEmptyText.setVisibility(View.GONE);
        } else {
            this.downloadedList.setVisibility(View.GONE);
            this.downloadedEmptyText.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        // The adapters exist here because onViewCreated runs before onStart; visibility is
        // recomputed in case downloads changed while the fragment was stopped.
        if (this.downloadingAdapter.getItemCount() > 0) {
            this.downloadingList.setVisibility(View.VISIBLE);
            this.downloadingEmptyText.setVisibility(View.GONE);
        } else {
            this.downloadingList.setVisibility(View.GONE);
            this.downloadingEmptyText.setVisibility(View.VISIBLE);
        }

        if (this.downloadedAdapter.getItemCount() > 0) {
            this.downloadedList.setVisibility(View.VISIBLE);
            this.downloadedEmptyText.setVisibility(View.GONE);
        } else {
            this.downloadedList.setVisibility(View.GONE);
            this.downloadedEmptyText.setVisibility(View.VISIBLE);
        }

        // Stop a refresh loop left from an earlier start before posting a new one
        handler.removeCallbacks(refreshRunnable);
        // Each run reloads both adapters and posts itself again 3000 ms later, so the loop
        // continues until its callbacks are removed.
        refreshRunnable = new Runnable() {
            @Override
            public void run() {
                downloadingAdapter.reloadDownloads();
                downloadedAdapter.reloadDownloads();
                handler.postDelayed(this, 3000);
            }
        };

        // The first reload happens 3 seconds after start, and the loop reloads data only, leaving
        // list visibility as last set.
        handler.postDelayed(refreshRunnable, 3000);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.appBar = view.findViewById(R.id.appbar);
        this.clearDownloadingButton = view.findViewById(R.id.clear_downloading);
        this.clearDownloadedButton = view.findViewById(R.id.clear_downloaded);
        this.freeBar = view.findViewById(R.id.download_free);
        this.appView = view.findViewById(R.id.download_app);
        this.usedBar = view.findViewById(R.id.download_used);
        this.freeText = view.findViewById(R.id.download_free_txt);
        this.usedText = view.findViewById(R.id.download_used_txt);
        this.appText = view.findViewById(R.id.download_app_txt);
        this.downloadedEmptyText = view.findViewById(R.id.not_found_downloaded);
        this.downloadingEmptyText = view.findViewById(R.id.not_found_downloading);
        this.downloadingList = view.findViewById(R.id.downloading_rv);
        this.downloadedList = view.findViewById(R.id.downloaded_rv);
        this.mainActivity.onFragmentViewCreated();

        this.appBar.setBackgroundColor(AppHelper.getPlanColor(this.mainActivity));

        // The storage bars are computed once per view creation; the refresh loop does not update
        // them.
        updateStorageUsage();
        
        // Registering links this fragment with Aria so task events reach the onDownload methods
        // through the listener proxy; onDestroy undoes it.
        Aria.download(this).register();

        this.downloadedAdapter = new DownloadHistoryAdapter(this.mainActivity);
        this.downloadedList.setLayoutManager(new LinearLayoutManager(this.mainActivity));
        this.downloadedList.setHasFixedSize(false);
        this.downloadedList.setAdapter(this.downloadedAdapter);

        this.downloadingAdapter = new DownloadListAdapter(this.mainActivity);
        this.downloadingList.setLayoutManager(new LinearLayoutManager(this.mainActivity));
        this.downloadingList.setHasFixedSize(false);
        this.downloadingList.setAdapter(this.downloadingAdapter);

        // Only the in-progress list's visibility is set here; the finished list's is first set in
        // onStart.
        if (this.downloadingAdapter.getItemCount() > 0) {
            this.downloadingList.setVisibility(View.VISIBLE);
            this.downloadingEmptyText.setVisibility(View.GONE);
        } else {
            this.downloadingList.setVisibility(View.GONE);
            this.downloadingEmptyText.setVisibility(View.VISIBLE);
        }

        this.clearDownloadingButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                // The list is taken once; Aria gives null when there is no task.
                List<DownloadEntity> tasks = Aria.download(DownloadFragment.this.mainActivity).getAllNotCompleteTask();
                if (tasks != null && !tasks.isEmpty()) {
                    for (DownloadEntity task : tasks) {
                        // deleteData is called on every entity before the adapter is reloaded, so
                        // the list shows only what remains.
                        task.deleteData();
                    }
                    DownloadFragment.this.downloadingAdapter.reloadDownloads();
                    if (DownloadFragment.this.downloadingAdapter.getItemCount() > 0) {
                        DownloadFragment.this.downloadingList.setVisibility(View.VISIBLE);
                        DownloadFragment.this.downloadingEmptyText.setVisibility(View.GONE);
                    } else {
                        DownloadFragment.this.downloadingList.setVisibility(View.GONE);
                        DownloadFragment.this.downloadingEmptyText.setVisibility(View.VISIBLE);
                    }
                    // A success toast follows the deletion; an empty or null list gives a warning
                    // instead and nothing is deleted.
                    new Toaster(DownloadFragment.this.mainActivity).showSuccess("Limpo com sucesso!");
                } else {
                    new Toaster(DownloadFragment.this.mainActivity).showWarning("Não há items na lista");
                }
                } catch (Exception e) {
                    // An exception during the query or deletion is printed; entries already
                    // deleted stay deleted and the list is not reloaded.
                    e.printStackTrace();
                }
            }
        });

        this.clearDownloadedButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                // Same steps as the other button, applied to finished tasks and the finished list.
                List<DownloadEntity> tasks = Aria.download(DownloadFragment.this.mainActivity).getAllCompleteTask();
                if (tasks != null && !tasks.isEmpty()) {
                    for (DownloadEntity task : tasks) {
                        task.deleteData();
                    }
                    DownloadFragment.this.downloadedAdapter.reloadDownloads();
                    if (DownloadFragment.this.downloadedAdapter.getItemCount() > 0) {
                        DownloadFragment.this.downloadedList.setVisibility(View.VISIBLE);
                        DownloadFragment.this.downloadedEmptyText.setVisibility(View.GONE);
                    } else {
                        DownloadFragment.this.downloadedList.setVisibility(View.GONE);
                        DownloadFragment.this.downloadedEmptyText.setVisibility(View.VISIBLE);
                    }
                    new Toaster(DownloadFragment.this.mainActivity).showSuccess("Limpo com sucesso!");
                } else {
                    new Toaster(DownloadFragment.this.mainActivity).showWarning("Não há items na lista");
                }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

}
