/*
 * Shows Aria's unfinished download tasks in a RecyclerView, one card per task with name, progress
 * bar, status label, speed and percent. The list is fetched from Aria on construction and whenever
 * reloadDownloads or updateDownload runs, and each change ends in a full notifyDataSetChanged.
 * Tapping a card stops a task in state 4 and resumes any other; a long press asks for
 * confirmation, then cancels the task, deletes its file and record, and reloads. One stored
 * Context serves layout inflation and every Aria call, and the anonymous listeners reach it
 * through contextOf.
 */
package io.nn.lpop;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.arialyy.aria.core.Aria;
import com.arialyy.aria.core.download.DownloadEntity;
import com.arialyy.aria.util.FileUtil;
import com.br.selrenex.R;

import java.util.ArrayList;
import java.util.List;

public class DownloadListAdapter extends RecyclerView.Adapter {
    private Context context;
    /**
     * Holds DownloadEntity items; reloadDownloads and updateDownload only ever assign it a
     * non-null list, and the constructor fills it before getItemCount can read it.
     */
    private List downloads;

    public class DownloadViewHolder extends RecyclerView.ViewHolder {

        public CardView downloadCard;
        public TextView fileNameView;

        public TextView amountView;
        public TextView statusView;
        public TextView percentView;
        public ProgressBar progressBar;

        public DownloadViewHolder(View view) {
            super(view);
            this.downloadCard = (CardView) view.findViewById(R.id.file_downloading);
            this.fileNameView = (TextView) view.findViewById(R.id.file_name_tv);
            this.amountView = (TextView) view.findViewById(R.id.download_amount_tv);
            this.statusView = (TextView) view.findViewById(R.id.download_status);
            this.percentView = (TextView) view.findViewById(R.id.percent_download);
            this.progressBar = (ProgressBar) view.findViewById(R.id.progressBarOne);
        }
    }

    static Context contextOf(DownloadListAdapter downloadListAdapter) {
        return downloadListAdapter.context;
    }

    /**
     * Percent with two decimals: 512 of 2048 gives 25.00%, and 0 of 0 yields NaN, shown as 0.00%.
     * String.format uses the default locale, so the decimal separator can vary.
     */
    private String formatPercent(long j, long j2) {
        double d = ((j * 1.0d) / j2) * 100.0d;
        if (Float.isNaN((float) d)) {
            d = 0.0d;
        }
        return String.format("%.2f", Double.valueOf(d)) + "%";
    }

    /**
     * Picks the largest binary unit reached: 1536 gives 1.50KB/S, 3145728 gives 3.00MB/S; anything
     * below 1024, zero included, shows 0KB/S.
     */
    private String formatSpeed(long j) {
        if (j >= 1073741824) {
            return String.format("%.2f", Double.valueOf((j * 1.0d) / 1073741824)) + "GB/S";
        }
        if (j >= 1048576) {
            return String.format("%.2f", Double.valueOf((j * 1.0d) / 1048576)) + "MB/S";
        }
        if (j >= 1024) {
            return String.format("%.2f", Double.valueOf((j * 1.0d) / 1024)) + "KB/S";
        }
        return "0KB/S";
    }

    /**
     * Truncates rather than rounds, so 999 of 1000 gives 99; 0 of 0 gives NaN, which the int cast
     * turns into 0.
     */
    private int percentOf(long j, long j2) {
        return (int) ((j * 1.0d) / j2 * 100.0d);
    }

    /**
     * State 2 gives the paused text, 3 the waiting text, 1 the completed text, 0 the failed text,
     * and 4 falls through to the default in str; any other code gives an empty string.
     */
    private String stateLabel(int i) {
        String str = "Baixando...";
        if (i == 2) {
            return "Download Pausado";
        } else if (i != 4) {
            if (i == 3) {
                return "Aguardando download";
            } else {
                return i == 1 ? "Transfer\u00eancia conclu\u00edda" : i == 0 ? "Download falhou" : "";
            }
        }
        return str;
    }

    /**
     * The listeners capture the entity bound at this position, so they act on that task's id even
     * if the list is later replaced.
     */
    public void bindDownload(DownloadViewHolder downloadViewHolder, int i) {
        final DownloadEntity downloadEntity = (DownloadEntity) this.downloads.get(i);
        downloadViewHolder.fileNameView.setText(downloadEntity.getFileName());
        downloadViewHolder.progressBar.setProgress(percentOf(downloadEntity.getCurrentProgress(), downloadEntity.getFileSize()));
        downloadViewHolder.statusView.setText(stateLabel(downloadEntity.getState()));
        downloadViewHolder.amountView.setText(formatSpeed(downloadEntity.getSpeed()));
        downloadViewHolder.percentView.setText(formatPercent(downloadEntity.getCurrentProgress(), downloadEntity.getFileSize()));
        downloadViewHolder.downloadCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // State 4 is the one labeled as downloading, so a tap stops it; every other
                    // state, failed or waiting included, is resumed.
                    if (downloadEntity.getState() == 4) {
                        Aria.download(DownloadListAdapter.contextOf(DownloadListAdapter.this)).load(downloadEntity.getId()).stop();
                    } else {
                        Aria.download(DownloadListAdapter.contextOf(DownloadListAdapter.this)).load(downloadEntity.getId()).resume();
                    }
                    // Reloads so the label follows the new state; if Aria throws, the error is
                    // only printed and the reload is skipped.
                    DownloadListAdapter.this.reloadDownloads();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        downloadViewHolder.downloadCard.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                new AlertDialog.Builder(DownloadListAdapter.contextOf(DownloadListAdapter.this)).setMessage("Deseja Cancelar o download de " + downloadEntity.getFileName() + "?").setPositiveButton("Sim", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i2) {
                        try {
                            // Cancels first, then deletes the file and the stored record before
                            // reloading so the card disappears; a failure at any step skips the
                            // remaining steps.
                            Aria.download(DownloadListAdapter.contextOf(DownloadListAdapter.this)).load(downloadEntity.getId()).cancel(true);
                            FileUtil.deleteFile(downloadEntity.getFilePath());
                            downloadEntity.deleteData();
                            DownloadListAdapter.this.reloadDownloads();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }).setNegativeButton("N\u00e3o", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i2) {
                        dialogInterface.cancel();
                    }
                }).create().show();
                // Returning true consumes the long press so the click listener does not fire as
                // well.
                return true;
            }
        });
    }

    @Override
    public DownloadViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflates with the parent for layout params but without attaching, since RecyclerView
        // attaches the view itself.
        return new DownloadViewHolder(LayoutInflater.from(this.context).inflate(R.layout.layout_file_download_item, viewGroup, false));
    }

    @Override
    public int getItemCount() {
        return this.downloads.size();
    }

    /**
     * A null from Aria becomes an empty list so getItemCount never sees null.
     */
    public void reloadDownloads() {
        List<DownloadEntity> allNotCompleteTask = Aria.download(this.context).getAllNotCompleteTask();
        this.downloads = allNotCompleteTask;
        if (allNotCompleteTask == null) {
            this.downloads = new ArrayList();
        }
        notifyDataSetChanged();
    }

    /**
     * A null entity is ignored and a null list on either side empties the adapter. If the task
     * count changed, Aria's fresh list is adopted as is; otherwise the entry with the same id is
     * replaced by the update, or removed once the update reports completion.
     */
    public void updateDownload(DownloadEntity downloadEntity) {
        if (downloadEntity == null) {
            return;
        }
        List<DownloadEntity> allNotCompleteTask = Aria.download(this.context).getAllNotCompleteTask();
        if (this.downloads != null && allNotCompleteTask != null) {
            if (allNotCompleteTask.size() != this.downloads.size()) {
                this.downloads = allNotCompleteTask;
                notifyDataSetChanged();
                return;
            }
            for (int i = 0; i < this.downloads.size(); i++) {
                if (downloadEntity.getId() == ((DownloadEntity) this.downloads.get(i)).getId()) {
                    if (downloadEntity.isComplete()) {
                        this.downloads.remove(i);
                    } else {
                        this.downloads.set(i, downloadEntity);
                    }
                }
            }
            notifyDataSetChanged();
            return;
        }
        this.downloads = new ArrayList();
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        bindDownload((DownloadViewHolder) viewHolder, i);
    }

    public DownloadListAdapter(Context context) {
        this.context = context;
        reloadDownloads();
    }
}
