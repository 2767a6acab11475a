package io.nn.lpop;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.br.selrenex.MainActivity;
import com.br.selrenex.R;

import java.util.List;

/**
 * The row of streams of the channel being played. Tapping one plays it in the live TV screen
 * (same channel, same title) and marks it as the current one.
 */
public class ServerAdapter extends RecyclerView.Adapter<ServerAdapter.ViewHolder> {
    private final Context context;
    private final List<ServerItem> items;
    private int selectedPosition = 0;

    public ServerAdapter(Context context, List<ServerItem> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_server, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final ServerItem item = items.get(position);
        holder.nameText.setText(item.getLabel());
        holder.nameText.setTextColor(position == selectedPosition ? AppHelper.getPlanColor(context) : context.getResources().getColor(R.color.white));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LiveTvFragment fragment = (LiveTvFragment) ((MainActivity) context).getSupportFragmentManager().findFragmentByTag("livetv");
                if (fragment != null) {
                    fragment.playStream(item.getUrl(), context, "", item.getLabel(), item.getFrom(), "", item.getHeaders());
                    selectedPosition = holder.getAdapterPosition();
                    notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView nameText;

        ViewHolder(View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.server_name);
        }
    }
}
