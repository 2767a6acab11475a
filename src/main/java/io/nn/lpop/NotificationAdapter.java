/*
 * Shows notification cards in a list. Each card is colored by its type, shows its message, and may
 * have an action button and a close button. The action depends on the type: "app" starts an
 * activity found by class name, "internal" sends a view intent for the data as a URI, and
 * "external" opens TermsActivity with the data as URL. The list is held by reference, so closing a
 * card also removes it from the caller's list.
 */
package io.nn.lpop;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.br.selrenex.R;
import com.br.selrenex.TermsActivity;

import java.util.List;

public class NotificationAdapter extends RecyclerView.Adapter{

    /**
     * Assigned without copying; additions and removals are shared with whoever passed it in.
     */
    public List notifications;
    public Context context;

    public NotificationAdapter(Context context, List notifications) {
        this.context = context;
        this.notifications = notifications;
    }

    @Override
    public NotificationHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.notification, parent, false);
        return new NotificationHolder(view);
    }

    @Override
    public int getItemCount() {
        return notifications.size();
    }




    public void bindNotification(NotificationHolder holder, final int position) {

        final NotificationItem item = (NotificationItem) notifications.get(position);
        if (item != null) {


            // The type is compared ignoring case; any type other than error or warning, including
            // app, internal and external, gets the green card and check icon.
            if (item.getType().equalsIgnoreCase("error")) { //Levels: error || warning
                holder.base.setBackgroundColor(context.getResources().getColor(R.color.red_600));
                holder.icon.setImageResource(R.drawable.ic_warning_white_24dp);
            } else if (item.getType().equalsIgnoreCase("warning")) { //Levels: error || warning
                holder.base.setBackgroundColor(context.getResources().getColor(R.color.yellow));
                holder.icon.setImageResource(R.drawable.ic_info);
            }else {
                holder.base.setBackgroundColor(context.getResources().getColor(R.color.green_500));
                holder.icon.setImageResource(R.drawable.ic_checked_checkbox);
            }
            holder.text.setText(item.getMessage());

            // getData must not be null, since equalsIgnoreCase is called on it.
            if (item.getData().equalsIgnoreCase("")) { //No button when the target is blank
                holder.button.setVisibility(View.GONE);
            } else {
                holder.button.setVisibility(View.VISIBLE);

                // The button shows the title, while the card text shows the message.
                holder.buttonText.setText(item.getTitle());
                holder.button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Types other than these three, error and warning included, leave the
                        // click without effect.
                        if (item.getType().equalsIgnoreCase("app")) {
                            try {
                                // The data is a bare class name appended to the package prefix; a
                                // failed lookup or launch is caught and shown as a toast.
                                Class c = Class.forName("com.br.selrenex." + item.getData());
                                Intent intent = new Intent(context, c);
                                context.startActivity(intent);
                            } catch (Exception e) {
                                Toaster toast = new Toaster(context);
                                toast.showError("Ocorreu um erro: " + e.getMessage());
                            }

                        } else if (item.getType().equalsIgnoreCase("internal")) {
                            try {

                                Intent intent = new Intent(Intent.ACTION_VIEW);
                                // NEW_TASK lets a non-activity context start the intent, and
                                // REORDER_TO_FRONT brings an existing instance forward instead of
                                // stacking a new one.
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                                intent.setData(Uri.parse(item.getData()));
                                context.startActivity(intent);



                            } catch (Exception e) {
                                Toaster toast = new Toaster(context);
                                toast.showError("Ocorreu um erro: " + e.getMessage());
                            }


                        }else if(item.getType().equalsIgnoreCase("external")){
                            // Passes the data as "url" and the message as "title".
                            Intent intent = new Intent(context, TermsActivity.class);
                            intent.putExtra("url",item.getData());
                            intent.putExtra("title",item.getMessage());
                            context.startActivity(intent);
                        }
                    }
                });
            }



            holder.closeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // position is the index captured at bind time; the catch absorbs an index
                        // outside the list, and notifyDataSetChanged rebinds every card so each
                        // close listener captures its current index.
                        if (notifications.size() > 0) {
                            notifications.remove(position);
                            NotificationAdapter.this.notifyDataSetChanged();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

        }

    }



    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // onCreateViewHolder creates only NotificationHolder, so this cast holds.
        NotificationAdapter.NotificationHolder viewHolder = (NotificationAdapter.NotificationHolder) holder;
        bindNotification(viewHolder, position);
    }

    public class NotificationHolder extends RecyclerView.ViewHolder{
        LinearLayout base;
        ImageView closeButton,icon;
        CardView button;
        TextView buttonText,text;
        public NotificationHolder(View itemView) {
            super(itemView);

            base=itemView.findViewById(R.id.notification_base);
            button=itemView.findViewById(R.id.notification_button);
            icon=itemView.findViewById(R.id.notification_icon);
            closeButton=itemView.findViewById(R.id.notification_button_close);
            text=itemView.findViewById(R.id.notification_text);
            buttonText=itemView.findViewById(R.id.notification_button_text);
        }

    }
}
