/*
 * Constructing the object builds and shows a cancelable dialog listing the notifications stored in
 * AppDatabase, bound to a RecyclerView through NotificationAdapter. All of the work happens in the
 * constructor, and nothing is kept on the instance. An empty list hides the list and its menu and
 * shows the "none" text instead. The clear button shows a success toast, clears the database and
 * dismisses the dialog, while the close icon only dismisses it.
 */
package io.nn.lpop;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.br.selrenex.R;

import java.util.List;

public class NotificationsDialog {

    public NotificationsDialog(Context mContext) {

        AppDatabase db = new AppDatabase(mContext);

        try {

            AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(mContext);
            View dialogView = LayoutInflater.from(mContext).inflate(R.layout.dialog_notifications, null);
            dialogBuilder.setView(dialogView);
            AlertDialog d = dialogBuilder.create();
            d.setCancelable(true);

            Window window = d.getWindow();
            window.setBackgroundDrawableResource(R.color.black_transparent);

            ImageView close_iv = dialogView.findViewById(R.id.close_iv);

            RelativeLayout menu_notification = dialogView.findViewById(R.id.menu_notification);
            RecyclerView recyclerView_notification = dialogView.findViewById(R.id.recycler_view);
            TextView tv_notification_non = dialogView.findViewById(R.id.notification_none);
            TextView total_notifications = dialogView.findViewById(R.id.total_notifications);
            CardView clear_notifications = dialogView.findViewById(R.id.clear_notifications);

            // The size of this list drives both the visibility switch below and the count text.
            List notifications = db.getNotifications();
            if (notifications.size() > 0) {
                recyclerView_notification.setVisibility(View.VISIBLE);
                menu_notification.setVisibility(View.VISIBLE);
                tv_notification_non.setVisibility(View.GONE);

            } else {
                recyclerView_notification.setVisibility(View.GONE);
                menu_notification.setVisibility(View.GONE);
                tv_notification_non.setVisibility(View.VISIBLE);
            }

            // Uses the layout's text as a template: with 3 notifications, each "%count%" becomes
            // "3". Text without the placeholder is left unchanged.
            String new_tot = total_notifications.getText().toString().replace("%count%", notifications.size() + "");
            total_notifications.setText(new_tot);

            // The adapter is attached even for an empty list, where the RecyclerView is hidden
            // anyway.
            NotificationAdapter adapter_notifications = new NotificationAdapter(mContext, notifications);
            recyclerView_notification.setLayoutManager(new LinearLayoutManager(mContext));
            recyclerView_notification.setAdapter(adapter_notifications);

            close_iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    d.dismiss();
                }
            });

            clear_notifications.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The toast is shown before clearing, and the result of clearNotifications is
                    // not checked.
                    Toaster toaster_msg = new Toaster(mContext);
                    toaster_msg.showSuccess("Todas Notificações foram apagadas com sucesso!");
                    db.clearNotifications();
                    // Dismissing right away means the adapter's now-stale list is never shown
                    // again.
                    d.dismiss();
                }
            });

            // Because the dialog is cancelable, a back press or an outside touch reaches this
            // listener, which dismisses the dialog.
            d.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    dialog.dismiss();
                }
            });
            d.show();

        } catch (Exception er) {
            // Any exception while building or showing the dialog is logged, the stored
            // notifications are kept, and nothing is shown.
            Log.e("NotificationsDialog", "Failed to show notifications dialog", er);
        }
    }
}
