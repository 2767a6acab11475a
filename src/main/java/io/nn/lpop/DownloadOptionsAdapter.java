/*
 * Adapter that lists download options inside an already open dialog and starts the chosen
 * download. Tapping a row dismisses that dialog and opens a second one with three routes: an
 * in-app download through Aria, a hand-off to OneDmLauncher, or a VIEW intent pinned to an
 * external downloader package. Each route first applies the same premium gate: an item flagged "1"
 * needs the session status "premium", otherwise the purchase screen opens and nothing downloads.
 * The "Name=Value|Name=Value" header string is parsed again in each route. File names come from
 * the title, plus season and episode digits for series, and are sanitized before use in paths or
 * names.
 */
package io.nn.lpop;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.arialyy.aria.core.Aria;
import com.arialyy.aria.core.common.HttpOption;
import com.br.selrenex.PurchasePlanActivity;
import com.br.selrenex.R;
import com.br.selrenex.utils.Constants;

import java.text.Normalizer;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DownloadOptionsAdapter extends RecyclerView.Adapter  {

    private List items;
    /**
     * The outer list dialog; each row click dismisses it after opening the options dialog.
     */
    private AlertDialog dialog;
    /**
     * Compared case-insensitively with "tvseries"; any other value names the file by title alone.
     */
    private String mediaType;
    /**
     * Only the digits of season and episode are used, so values like "Season 2" work as well as
     * "2".
     */
    private String season;
    private String episode;


    /**
     * Serves as context for inflation and dialogs, as the Aria download owner, and as the starter
     * of every intent.
     */
    public Activity activity;

    public DownloadOptionsAdapter(Activity activity, List items,
                                  AlertDialog dialog, String mediaType, String season, String episode) {
        this.activity = activity;
        this.items = items;
        this.dialog = dialog;
        this.mediaType = mediaType;
        this.season = season;
        this.episode = episode;

    }


    /**
     * Looks up the row's views once so bindItem can fill recycled rows without repeated
     * findViewById calls.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder {
        public TextView nameText;
        public TextView resolutionText;
        public TextView sizeText;
        public ImageView premiumIcon;

        /**
         * Holds the same root view v that the base class keeps; bindItem attaches the click
         * listener to it.
         */
        public View itemView;

        public ItemViewHolder(View v) {
            super(v);
            this.itemView = v;
            nameText = v.findViewById(R.id.name);
            resolutionText = v.findViewById(R.id.resolution_tv);
            sizeText = v.findViewById(R.id.size_tv);
            premiumIcon = v.findViewById(R.id.server_premium);

        }
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing false leaves attaching the row to RecyclerView, which adds it to the parent
        // itself.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_download_item_vertical, parent, false);
        return new ItemViewHolder(v);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Builds the display and file name, fills the row, and replaces the click listener on every
     * bind, so a recycled row always acts on the item at its current position.
     */
    public void bindItem(DownloadOptionsAdapter.ItemViewHolder item, int position) {

        DownloadItem downloadItem = (DownloadItem) items.get(position);


        // Example: generate File Name with TV Series using Season and Episode numbers like 1x1
        String fileNameToDownload;

        if (mediaType.equalsIgnoreCase("tvseries")){
            // Example: title "Show", season "Season 2", episode "Ep 05" gives "Show 2x05", because
            // "\\D+" removes every run of non-digits.
            fileNameToDownload = downloadItem.getTitle() + " " + season.replaceAll("\\D+","") + "x" + episode.replaceAll("\\D+","");
        }else {
            fileNameToDownload = downloadItem.getTitle();
        }

        item.nameText.setText(fileNameToDownload);
        item.resolutionText.setText(downloadItem.getResolution());
        item.sizeText.setText(downloadItem.getFileType());


        // Both branches set visibility because recycled rows keep the state of the item they
        // showed before.
        if(downloadItem.getPremium().equalsIgnoreCase("1")) {
            item.premiumIcon.setVisibility(View.VISIBLE);
        } else     {
            item.premiumIcon.setVisibility(View.GONE);
        }

        item.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The options dialog is a separate window, so dismissing the list dialog
                // afterwards does not close it.
                showDownloadDialog(downloadItem, fileNameToDownload);
                dialog.dismiss();
            }
        });

    }


    /**
     * Builds a fresh options dialog for one item on each call; filename is the unsanitized display
     * name and is sanitized only where it becomes a path or download name.
     */
    private void showDownloadDialog(final DownloadItem item, String filename){

        final AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(activity);
        // A null parent is used because the view's container is the dialog window created below.
        final View dialogView = LayoutInflater.from(activity).inflate(R.layout.dialog_download_options, null);
        alertDialogBuilder.setView(dialogView);

        final AlertDialog optionsDialog = alertDialogBuilder.create();
        optionsDialog.setCancelable(true);
        // Replaces the default window background so the inflated layout's own shape shows.
        optionsDialog.getWindow().setBackgroundDrawableResource(R.color.black_transparent);

        ImageView closeView = dialogView.findViewById(R.id.close_iv);
        CardView internalView = dialogView.findViewById(R.id.open_download_internal);
        CardView oneDmView = dialogView.findViewById(R.id.open_1dm);
        CardView admView = dialogView.findViewById(R.id.open_adm);


        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                optionsDialog.dismiss();
            }
        });

        //Download Inside App
        internalView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Premium gate. The early return leaves the options dialog open behind the
                // purchase screen.
                if (item.getPremium().equalsIgnoreCase("1") &&
                        !SessionUtils.getUserStatus(activity).equalsIgnoreCase("premium")) {

                    activity.startActivity(
                            new Intent(activity, PurchasePlanActivity.class)
                    );
                    return;
                }

                // The file type chooses the route: "mp4" saves as .mp4, "hls" or "m3u8" saves as
                // .ts with the M3U8 VOD option, and anything else only shows an error toast.
                if (item.getFileType().equalsIgnoreCase("mp4")) {

                    //FOR SOME HTTP HEADERS FOR DOWNLOAD
                    if(!item.getHeaders().isEmpty()){
                        // Headers arrive as "Name=Value|Name=Value". Each pair is split on its first
                        // "=" and both sides are trimmed; a pair without "=" is skipped, and a
                        // repeated name keeps the later value.
                        String[] split = item.getHeaders().split("\\|");
                        Map<String, String> headers = new HashMap<>();
                        for (String s: split) {
                            String[] header = s.split("=", 2);
                            if (header.length < 2) continue;
                            headers.put(header[0].trim(), header[1].trim());
                        }
                        //END OF HTTP HEADERS


                        Aria.download(activity)
                                .load(item.getUrl()) //read url
                                .option(new HttpOption().addHeaders(headers))
                                .setFilePath(Constants.getDownloadPath() + "/" + sanitizeFileName(filename) + ".mp4") //save path
                                .ignoreFilePathOccupy()
                                .ignoreCheckPermissions()
                                .create();
                    }else {
                        // The same task as above, without the header option.
                        Aria.download(activity)
                                .load(item.getUrl()) //read url
                                .setFilePath(Constants.getDownloadPath() + "/" + sanitizeFileName(filename) + ".mp4") //save path
                                .ignoreFilePathOccupy()
                                .ignoreCheckPermissions()
                                .create();
                    }
                    // Dismissed only after create() has been called, so the dialog closes once the
                    // task has been submitted.
                    optionsDialog.dismiss();

                    new Toaster(activity).showSuccess("Download Iniciado...");

                } else if (item.getFileType().equalsIgnoreCase("hls")
                        || item.getFileType().equalsIgnoreCase("m3u8") ){


                    //FOR SOME HTTP HEADERS FOR DOWNLOAD
                    if(!item.getHeaders().isEmpty()){
                        // The header parsing is repeated here with the same rules as in the mp4
                        // branch.
                        String[] split = item.getHeaders().split("\\|");
                        Map<String, String> headers = new HashMap<>();
                        for (String s: split) {
                            String[] header = s.split("=", 2);
                            if (header.length < 2) continue;
                            headers.put(header[0].trim(), header[1].trim());
                        }
                        //END OF HTTP HEADERS


                        Aria.download(activity)
                                .load(item.getUrl()) //read url
                                .option(new HttpOption().addHeaders(headers))
                                .setFilePath(Constants.getDownloadPath() + "/" + sanitizeFileName(filename) + ".ts") //save path
                                .ignoreFilePathOccupy()
                                .m3u8VodOption(new M3u8OptionFactory().create())
                                .ignoreCheckPermissions()
                                .create();
                    }else{
                        // The stream is saved as a single .ts file using the VOD options built by
                        // M3u8OptionFactory.
                        Aria.download(activity)
                                .load(item.getUrl()) //read url
                                .setFilePath(Constants.getDownloadPath() + "/" + sanitizeFileName(filename) + ".ts") //save path
                                .ignoreFilePathOccupy()
                                .m3u8VodOption(new M3u8OptionFactory().create())
                                .ignoreCheckPermissions()
                                .create();
                    }


                    optionsDialog.dismiss();

                    new Toaster(activity).showSuccess("Download Iniciado...");

                }else{
                    // For unsupported types the dialog stays open, so the user can pick another
                    // route.
                    new Toaster(activity).showError("Não há suporte para este formato de video");
                }
            }
        });


        //DOWNLOAD WITH 1DM
        oneDmView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (item.getPremium().equalsIgnoreCase("1") &&
                        !SessionUtils.getUserStatus(activity).equalsIgnoreCase("premium")) {

                    activity.startActivity(
                            new Intent(activity, PurchasePlanActivity.class)
                    );
                    return;
                }

                // Unlike the in-app route, this one checks the header string for null before
                // parsing it.
                if (item.getHeaders() != null &&
                        !item.getHeaders().isEmpty()) {
                    String[] split = item.getHeaders().split("\\|");
                    Map<String, String> headers = new HashMap<>();
                    for (String s: split) {
                        String[] header = s.split("=", 2);
                        if (header.length < 2) continue;
                        headers.put(header[0].trim(), header[1].trim());
                    }

                    // Keyed by URL, so a subtitle whose URL equals the video URL replaces the
                    // video's name, and a repeated subtitle URL keeps the last language.
                    Map<String, String> fileList = new HashMap<>();
                    fileList.put(item.getUrl(), sanitizeFileName(filename));

                    if (item.getSubtitles() != null
                            && !(item.getSubtitles().isEmpty())) {
                        for (Subtitle subtitle : item.getSubtitles()) {
                            // Example: a file "Show_2x05" with an "en" subtitle is named
                            // "Show_2x05 Legenda em en"; the suffix is added after sanitizing, so
                            // it keeps its spaces.
                            fileList.put(subtitle.getUrl(), sanitizeFileName(filename)  + " Legenda em " +  subtitle.getLanguage());
                        }
                    }

                    // An exception from the launcher is printed and shown as an error. In this branch
                    // the dialog is dismissed anyway; in the plain branch it is dismissed only on success.
                    try {
                        OneDmLauncher.downloadWithHeaders(activity, fileList, headers, true, true);
                        optionsDialog.dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                        new Toaster(activity).showError("Não foi possível iniciar o download no 1DM");
                    }
                    optionsDialog.dismiss();
                } else {

                    // Building the list sits inside the try, so any exception here also ends in
                    // the error toast with the dialog left open.
                    try {

                        Map<String, String> fileList = new HashMap<>();
                        fileList.put(item.getUrl(), sanitizeFileName(filename));

                        if (item.getSubtitles() != null
                                && !(item.getSubtitles().isEmpty())) {
                            for (Subtitle subtitle : item.getSubtitles()) {
                                fileList.put(subtitle.getUrl(), sanitizeFileName(filename)  + " Legenda em " +  subtitle.getLanguage());
                            }
                        }
                        OneDmLauncher.download(activity, fileList, true, true);
                        optionsDialog.dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                        new Toaster(activity).showError("Não foi possível iniciar o download no 1DM");
                    }
                }
            }
        });

        admView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (item.getPremium().equalsIgnoreCase("1") &&
                        !SessionUtils.getUserStatus(activity).equalsIgnoreCase("premium")) {

                    activity.startActivity(
                            new Intent(activity, PurchasePlanActivity.class)
                    );
                    return;
                }

                // Pinning the package means only that app can handle the intent; a missing app
                // raises ActivityNotFoundException below.
                Intent admIntent = new Intent("android.intent.action.VIEW");
                admIntent.setDataAndType(Uri.parse(item.getUrl()), "video/*");
                admIntent.setPackage("com.dv.adm");
                // The extras get the raw display name, not the sanitized one.
                admIntent.putExtra("title", filename);

                // The headers travel in a Bundle because intent extras take a Bundle rather than a
                // Map.
                Bundle b = new Bundle();

                //FOR SOME HTTP HEADERS FOR DOWNLOAD
                if(item.getHeaders() != null && !item.getHeaders().isEmpty()){
                    String[] split = item.getHeaders().split("\\|");
                    Map<String, String> headers = new HashMap<>();
                    for (String s: split) {
                        String[] header = s.split("=", 2);
                        if (header.length < 2) continue;
                        headers.put(header[0].trim(), header[1].trim());
                        // Each trimmed pair also goes into the Bundle; a repeated name overwrites
                        // its earlier value there too.
                        b.putString(header[0].trim(), header[1].trim());

                    }
                    // The same Bundle is attached under two keys so that either key the receiver
                    // reads finds the headers.
                    admIntent.putExtra("android.media.intent.extra.HTTP_HEADERS", b);
                    admIntent.putExtra("headers", b);
                }

                admIntent.putExtra("secure_uri", true);
                // The dialog is dismissed only after a successful start; in the fallbacks it stays
                // open.
                try {
                    activity.startActivity(admIntent);
                    optionsDialog.dismiss();
                }
                catch (android.content.ActivityNotFoundException anfe) {
                    try {
                        // If no app handles the store scheme, the web store page is opened
                        // instead; a failure there is not caught.
                        activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=com.dv.adm")));
                    }
                    catch (android.content.ActivityNotFoundException anfe2) {
                        activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/details?id=com.dv.adm")));
                    }
                }
            }
        });

        // Dismisses the dialog passed to the callback, which is the options dialog; the parameter
        // hides the outer dialog field.
        optionsDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                dialog.dismiss();
            }
        });

        optionsDialog.show();

        }


    /**
     * Example: "Ação 1x2" becomes "Acao 1x2" once the accents are split off and the non-ASCII
     * marks removed, then "Acao_1x2" because a space is not allowed.
     */
    public static String sanitizeFileName(String name) {
        String nfdNormalizedString = Normalizer.normalize(name, Normalizer.Form.NFD);
        // NFD splits accented letters into a base letter plus a combining mark, so stripping
        // non-ASCII keeps the base letter.
        name = nfdNormalizedString.replaceAll("[^\\p{ASCII}]", "");

        StringBuilder sb = new StringBuilder();
        // Every other character, including spaces and path separators, becomes one "_", so no
        // character is dropped at this step.
        String okChars = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789-_.";
        for (int i = 0; i < name.length(); i++) {
            char c = name.charAt(i);
            if (okChars.indexOf(c) != -1) {
                sb.append(c);
            } else {
                sb.append("_");
            }
        }
        return sb.toString();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates ItemViewHolder instances.
        bindItem((DownloadOptionsAdapter.ItemViewHolder) holder, position);
    }



}
