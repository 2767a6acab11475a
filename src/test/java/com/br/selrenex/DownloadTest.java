package com.br.selrenex;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.arialyy.aria.core.Aria;
import com.br.selrenex.stub.AppRun;
import com.br.selrenex.stub.BackendServer;
import com.br.selrenex.utils.Constants;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.util.Arrays;

import io.nn.lpop.AppDatabase;
import io.nn.lpop.DownloadHistoryAdapter;
import io.nn.lpop.DownloadListAdapter;
import io.nn.lpop.DownloadOptionsAdapter;
import io.nn.lpop.PlanRecord;
import io.nn.lpop.UserEntry;

/**
 * Downloads from a title's details: an mp4 served on 127.0.0.1 by this test is written by Aria to
 * the download path, listed as finished and opened through the app's file provider; a premium item is refused to a user without premium;
 * the downloads screen stops and resumes a running download, deletes a finished one and clears both
 * lists.
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadTest {

    private BackendServer server;
    private ServerSocket media;
    private final byte[] video = new byte[300_000];

    @Before
    public void setUp() throws Exception {
        server = new BackendServer().start(0);
        AppConfig.BASE_URL = server.url();
        AppRun.startPlatform();
        Arrays.fill(video, (byte) 7);
        // a plain file server on a socket (the JDK's HttpServer rewrites header names as
        // "Content-length", which Aria's length reader does not find)
        media = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
        new Thread(() -> {
            while (!media.isClosed()) {
                try (Socket socket = media.accept()) {
                    BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream()));
                    String request = in.readLine();
                    boolean head = request.startsWith("HEAD");
                    int from = -1;
                    for (String line = in.readLine(); !line.isEmpty(); line = in.readLine()) {
                        if (line.toLowerCase().startsWith("range: bytes=")) {
                            from = Integer.parseInt(line.substring(13, line.indexOf('-')));
                        }
                    }
                    int start = Math.max(from, 0);
                    OutputStream out = socket.getOutputStream();
                    out.write(((from < 0 ? "HTTP/1.1 200 OK" : "HTTP/1.1 206 Partial Content\r\nContent-Range: bytes " + start + "-"
                            + (video.length - 1) + "/" + video.length) + "\r\nAccept-Ranges: bytes\r\nContent-Type: video/mp4\r\nContent-Length: "
                            + (video.length - start) + "\r\nConnection: close\r\n\r\n").getBytes());
                    // "/slow" sends 500 bytes every 100 ms, so its download stays running
                    int chunk = request.contains("/slow") ? 500 : video.length;
                    for (int at = start; !head && at < video.length && !media.isClosed(); at += chunk) {
                        out.write(video, at, Math.min(chunk, video.length - at));
                        out.flush();
                        Thread.sleep(chunk == 500 ? 100 : 0);
                    }
                    out.flush();
                } catch (Exception e) {
                    // closed
                }
            }
        }).start();
        for (JsonObject item : new JsonObject[]{download(0), download(1)}) {
            item.addProperty("url", "http://127.0.0.1:" + media.getLocalPort() + "/video.mp4");
        }
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
        media.close();
    }

    private JsonObject download(int index) {
        return server.find("title_details", "id", "1").getAsJsonArray("downloads").get(index).getAsJsonObject();
    }

    /** Stores this user as logged in, with a plan of that status. */
    private Context signIn(String userId, String token, String planStatus) {
        Context app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences("login_status", Context.MODE_PRIVATE).edit().putBoolean("login_status", true).commit();
        AppDatabase db = new AppDatabase(app);
        UserEntry user = new UserEntry();
        user.setUserId(userId);
        user.setToken(token);
        db.insertUser(user);
        PlanRecord plan = new PlanRecord();
        plan.setStatus(planStatus);
        plan.setTitle(planStatus.equals("active") ? "Premium" : "Ads");
        db.insertPlan(plan);
        return app;
    }

    /** Opens title 1 as this user and picks its download choice at that index. */
    private DetailsActivity chooseDownload(String userId, String token, String planStatus, int index) {
        return chooseDownload(userId, token, planStatus, index, R.id.open_download_internal);
    }

    /** The same, handing the choice to the downloader of that option. */
    private DetailsActivity chooseDownload(String userId, String token, String planStatus, int index, int option) {
        Context app = signIn(userId, token, planStatus);
        Intent intent = new Intent(app, DetailsActivity.class).putExtra("vType", "movie").putExtra("id", "1");
        DetailsActivity details = Robolectric.buildActivity(DetailsActivity.class, intent).setup().get();
        AppRun.until(() -> details.player.getCurrentMediaItem() != null);
        details.findViewById(R.id.download_btn).performClick();
        RecyclerView list = (RecyclerView) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView();
        DownloadOptionsAdapter adapter = (DownloadOptionsAdapter) list.getAdapter();
        assertEquals(3, adapter.getItemCount());
        RecyclerView.ViewHolder row = adapter.onCreateViewHolder(new FrameLayout(details), 0);
        adapter.onBindViewHolder(row, index);
        row.itemView.performClick();
        ShadowAlertDialog.getLatestAlertDialog().findViewById(option).performClick();
        return details;
    }

    @Test
    public void anMp4DownloadWritesTheFileShowsInTheFinishedListAndOpensFromIt() throws Exception {
        DetailsActivity details = chooseDownload("2", "tok-bruno-2d8e44", "expired", 0);
        File file = new File(Constants.getDownloadPath(), "O_Ultimo_Farol.mp4");
        AppRun.until(() -> new DownloadHistoryAdapter(details).getItemCount() == 1);
        assertArrayEquals(video, Files.readAllBytes(file.toPath()));

        DownloadHistoryAdapter finished = new DownloadHistoryAdapter(details);
        RecyclerView.ViewHolder row = finished.onCreateViewHolder(new FrameLayout(details), 0);
        finished.onBindViewHolder(row, 0);
        assertEquals("O_Ultimo_Farol.mp4", ((TextView) row.itemView.findViewById(R.id.file_name_tv)).getText().toString());
        row.itemView.performClick();
        Intent open = shadowOf(details).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("content://com.br.selrenex.provider/downloads/Download/Selrenex/O_Ultimo_Farol.mp4", open.getData().toString());
    }

    @Test
    public void aHeaderValueWithAnEqualsSignIsHandedWholeTo1DM() {
        download(0).addProperty("headers", "Cookie=sessao=abc");
        DetailsActivity details = chooseDownload("2", "tok-bruno-2d8e44", "expired", 0, R.id.open_1dm);
        Intent oneDm = shadowOf(details).getNextStartedActivity();
        assertEquals("idm.internet.download.manager", oneDm.getPackage());
        assertEquals("sessao=abc", oneDm.getBundleExtra("headers").getString("Cookie"));
    }

    @Test
    public void aPremiumItemIsRefusedToAUserWithoutPremium() {
        DetailsActivity details = chooseDownload("2", "tok-bruno-2d8e44", "expired", 1);
        Intent next = shadowOf(details).getNextStartedActivity();
        assertEquals(PurchasePlanActivity.class.getName(), next.getComponent().getClassName());
        AlertDialog options = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(options.isShowing());
        assertTrue(new File(Constants.getDownloadPath()).list().length == 0);
    }

    @Test
    public void theDownloadsScreenStopsResumesDeletesAndClearsItsLists() throws Exception {
        Context app = signIn("2", "tok-bruno-2d8e44", "expired");
        String url = "http://127.0.0.1:" + media.getLocalPort();
        // Aria is one per process, so the finished downloads of an earlier test stay listed
        int earlier = new DownloadHistoryAdapter(app).getItemCount();
        Aria.download(app).load(url + "/a.mp4").setFilePath(Constants.getDownloadPath() + "/A.mp4").create();
        Aria.download(app).load(url + "/b.mp4").setFilePath(Constants.getDownloadPath() + "/B.mp4").create();
        AppRun.until(() -> new DownloadHistoryAdapter(app).getItemCount() == earlier + 2);
        Aria.download(app).load(url + "/slow.mp4").setFilePath(Constants.getDownloadPath() + "/C.mp4").create();

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        LinearLayout menu = main.findViewById(R.id.nav_menu);
        for (int i = 0; i < menu.getChildCount(); i++) {
            if (((TextView) menu.getChildAt(i)).getText().toString().equals("Downloads")) {
                menu.getChildAt(i).performClick();
            }
        }
        AppRun.until(() -> main.findViewById(R.id.downloaded_rv) != null);
        DownloadListAdapter running = (DownloadListAdapter) ((RecyclerView) main.findViewById(R.id.downloading_rv)).getAdapter();
        DownloadHistoryAdapter finished = (DownloadHistoryAdapter) ((RecyclerView) main.findViewById(R.id.downloaded_rv)).getAdapter();
        DownloadListAdapter.DownloadViewHolder row = running.onCreateViewHolder(new FrameLayout(main), 0);
        AppRun.until(() -> status(running, row).equals("Baixando..."));
        row.downloadCard.performClick();
        AppRun.until(() -> status(running, row).equals("Download Pausado"));
        row.downloadCard.performClick();
        AppRun.until(() -> status(running, row).equals("Baixando..."));

        assertEquals(earlier + 2, finished.getItemCount());
        RecyclerView.ViewHolder pressed = finished.onCreateViewHolder(new FrameLayout(main), 0);
        finished.onBindViewHolder(pressed, 0);
        File file = new File(Constants.getDownloadPath(), ((TextView) pressed.itemView.findViewById(R.id.file_name_tv)).getText().toString());
        assertTrue(file.exists());
        pressed.itemView.performLongClick();
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppRun.until(() -> finished.getItemCount() == earlier + 1);
        assertFalse(file.exists());

        int[] clear = {R.id.clear_downloaded, R.id.clear_downloading};
        RecyclerView.Adapter[] lists = {finished, running};
        for (int i = 0; i < clear.length; i++) {
            main.findViewById(clear[i]).performClick();
            assertEquals("Limpo com sucesso!", ShadowToast.getTextOfLatestToast());
            assertEquals(0, lists[i].getItemCount());
            main.findViewById(clear[i]).performClick();
            assertEquals("Não há items na lista", ShadowToast.getTextOfLatestToast());
        }
    }

    /** The status that the running list's first row shows now. */
    private static String status(DownloadListAdapter adapter, DownloadListAdapter.DownloadViewHolder row) {
        adapter.onBindViewHolder(row, 0);
        return row.statusView.getText().toString();
    }
}
