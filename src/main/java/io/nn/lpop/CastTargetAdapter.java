package io.nn.lpop;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.br.selrenex.R;

import java.util.List;

/** The streams offered in the cast dialog; tapping one picks it (one at a time). */
public class CastTargetAdapter extends RecyclerView.Adapter<CastTargetAdapter.ViewHolder> {

    public interface OnItemClickListener {
        void onItemClick(View view, CastTarget castTarget, int position, ViewHolder holder);
    }

    private final Context context;
    private final List<CastTarget> items;
    private OnItemClickListener listener;

    public CastTargetAdapter(Context context, List<CastTarget> items) {
        this.context = context;
        this.items = items;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_cast_target, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final CastTarget target = items.get(position);
        holder.nameText.setText(target.getName());
        holder.nameText.setTextColor(target.isSelected() ? AppHelper.getPlanColor(context) : context.getResources().getColor(R.color.white));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = holder.getAdapterPosition();
                for (CastTarget item : items) {
                    item.setSelected(item == target);
                }
                notifyDataSetChanged();
                if (listener != null) {
                    listener.onItemClick(v, target, position, holder);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView nameText;

        ViewHolder(View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.cast_name);
        }
    }
}
