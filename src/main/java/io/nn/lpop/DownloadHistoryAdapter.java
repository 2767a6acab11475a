/*
 * Shows Aria's completed download tasks in a RecyclerView, in the reverse of Aria's order, with
 * file name, formatted size and completion time. The constructor and reloadDownloads both fetch
 * the complete-task list, substitute an empty list for null and reverse it in place. A tap opens
 * the file as video through a view intent, or drops the record when the file is gone. A long press
 * asks to delete both file and record. Both handlers refetch Aria's list and map the adapter
 * position back with count - position - 1, which matches only while the stored list is Aria's list
 * reversed.
 */
package io.nn.lpop;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.arialyy.aria.core.Aria;
import com.arialyy.aria.core.download.DownloadEntity;
import com.br.selrenex.R;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class DownloadHistoryAdapter
extends RecyclerView.Adapter {
    private final Context context;
    /**
     * Aria's complete-task list reversed in place, or an empty list when Aria returned null.
     */
    private List downloads;

    public DownloadHistoryAdapter(Context context) {
        this.context = context;
        // The field first takes Aria's raw result and is reassigned below once null has been
        // replaced.
        List list = this.downloads = Aria.download(context).getAllCompleteTask();
        if (list == null) {
            list = new ArrayList();
        }
        this.downloads = list;
        Collections.reverse(list);
    }

    /**
     * Builds a new formatter on each call, using the default locale and time zone; time is epoch
     * milliseconds, shown as hour:minute:second then day/month/year.
     */
    public static String formatDate(long time) {
        Date date = new Date(time);
        return new SimpleDateFormat("HH:mm:ss dd/MM/yyyy").format(date);
    }

    /**
     * Picks the largest 1024-based unit reached and prints two decimals in the default locale,
     * e.g. 1536 gives 1.50KB and 1048576 gives 1.00MB; below 1024 the raw count gets a b suffix.
     */
    public String formatFileSize(long bytes) {
        if (bytes >= 0x40000000) {
            return String.format("%.2f", (double)bytes * 1.0 / 1.073741824E9) + "GB";
        }
        if (bytes >= 1048576) {
            return String.format("%.2f", (double)bytes * 1.0 / 1048576.0) + "MB";
        }
        if (bytes >= 1024) {
            return String.format("%.2f", (double)bytes * 1.0 / 1024.0) + "KB";
        }
        return bytes + "b";
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only creates DownloadViewHolder.
        this.bindDownloadItem((DownloadViewHolder)holder, position);
    }

    /**
     * The listeners capture the bind-time position; reloadDownloads calls notifyDataSetChanged, so
     * rows are rebound with fresh positions after each change.
     */
    public void bindDownloadItem(final DownloadViewHolder downloadViewHolder, final int position) {
        final DownloadEntity downloadEntity = (DownloadEntity)this.downloads.get(position);
        downloadViewHolder.fileNameView.setText(downloadEntity.getFileName());
        downloadViewHolder.fileSizeView.setText(this.formatFileSize(downloadEntity.getFileSize()));
        downloadViewHolder.dateView.setText(DownloadHistoryAdapter.formatDate(downloadEntity.getCompleteTime()));
        downloadViewHolder.itemView.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View view) {
                try {
                    // The shown list is reversed, so map the position back to Aria's order
                    int count = Aria.download(DownloadHistoryAdapter.this.context).getAllCompleteTask().size();
                    // With 5 tasks, position 0 maps to Aria index 4 and position 4 to index 0.
                    DownloadEntity entity = Aria.download(DownloadHistoryAdapter.this.context).getAllCompleteTask().get(count - position - 1);
                    if (entity == null) {
                        return;
                    }
                    String filePath = entity.getFilePath();
                    File file = new File(filePath);
                    // A missing file gets its Aria task cancelled and its record deleted, and the
                    // user is told it was removed from the list.
                    if (!file.exists()) {
                        Aria.download(DownloadHistoryAdapter.this.context).load(entity.getId()).cancel(true);
                        entity.deleteData();
                        DownloadHistoryAdapter.this.reloadDownloads();
                        new MessageDialog(DownloadHistoryAdapter.this.context).show("O Arquivo n\u00e3o foi encontrado e foi removido da lista");
                        return;
                    }
                    Intent intent;
                    // From API 24, file URIs may not leave the app, so a FileProvider content URI
                    // is sent with a read grant; the authority must match the app's declared
                    // provider, and setFlags replaces any earlier flags.
                    if (Build.VERSION.SDK_INT >= 24) {
                        Uri uri = FileProvider.getUriForFile(DownloadHistoryAdapter.this.context, "com.br.selrenex.provider", file);
                        intent = new Intent("android.intent.action.VIEW");
                        intent.setDataAndType(uri, "video/*");
                        intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    } else {
                        Uri uri = Uri.fromFile(file);
                        intent = new Intent("android.intent.action.VIEW");
                        intent.setDataAndType(uri, "video/*");
                        intent.setFlags(0x10000000);
                    }
                    // Any failure here, including no app able to view video, is only printed to
                    // the log.
                    DownloadHistoryAdapter.this.context.startActivity(intent);
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
            }
        });
        downloadViewHolder.itemView.setOnLongClickListener(new View.OnLongClickListener(){

            @Override
            public boolean onLongClick(View view) {
                AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(DownloadHistoryAdapter.this.context);
                // The message uses the entity captured at bind time, while the Yes handler
                // refetches Aria's list and remaps the position as the tap handler does.
                dialogBuilder.setMessage("Deseja Apagar o arquivo: " + downloadEntity.getFileName() + "?").setPositiveButton("Sim", new DialogInterface.OnClickListener(){

                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        try {
                            int count = Aria.download(DownloadHistoryAdapter.this.context).getAllCompleteTask().size();
                            DownloadEntity entity = Aria.download(DownloadHistoryAdapter.this.context).getAllCompleteTask().get(count - position - 1);
                            // The Aria task is cancelled before the file itself is touched.
                            Aria.download(DownloadHistoryAdapter.this.context).load(entity.getId()).cancel(true);
                            String filePath = entity.getFilePath();
                            File file = new File(filePath);
                            // A file that is already gone just has its record removed, with no
                            // message.
                            if (!file.exists()) {
                                entity.deleteData();
                                DownloadHistoryAdapter.this.reloadDownloads();
                                return;
                            }
                            // A failed delete only shows a toast; the record is still removed
                            // below.
                            if (!file.delete()) {
                                Toast.makeText(DownloadHistoryAdapter.this.context, "Arquivo n\u00e3o deletado", Toast.LENGTH_LONG).show();
                            }
                            entity.deleteData();
                            DownloadHistoryAdapter.this.reloadDownloads();
                        } catch (Exception exception) {
                            exception.printStackTrace();
                        }
                    }
                }).setNegativeButton("N\u00e3o", new DialogInterface.OnClickListener(){

                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        dialogInterface.cancel();
                    }
                }).create().show();
                // Returning true consumes the long press so the tap listener does not also fire.
                return true;
            }
        });
    }

    @Override
    public DownloadViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(this.context).inflate(R.layout.layout_download_history, parent, false);
        return new DownloadViewHolder(view);
    }

    /**
     * Same null-safe fetch and reversal as the constructor, then a full rebind so every row gets
     * its new position.
     */
    public void reloadDownloads() {
        List list;
        this.downloads = list = Aria.download(this.context).getAllCompleteTask();
        if (list == null) {
            list = new ArrayList();
        }
        this.downloads = list;
        Collections.reverse(list);
        this.notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return this.downloads.size();
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, not tied to any download entity.
        return position;
    }

    public class DownloadViewHolder
    extends RecyclerView.ViewHolder {
        TextView dateView;
        TextView fileNameView;
        ImageView fileIconView;
        TextView fileSizeView;
        RelativeLayout itemLayout;

        public DownloadViewHolder(View view) {
            super(view);
            this.fileNameView = (TextView)view.findViewById(R.id.file_name_tv);
            this.fileSizeView = (TextView)view.findViewById(R.id.file_size_tv);
            this.fileIconView = (ImageView)view.findViewById(R.id.file_iv);
            this.dateView = (TextView)view.findViewById(R.id.date_tv);
            this.itemLayout = (RelativeLayout)view.findViewById(R.id.item_view);
        }
    }

}
