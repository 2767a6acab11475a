package io.nn.lpop;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.br.selrenex.PurchasePlanSettingsActivity;
import com.br.selrenex.R;

import java.util.List;

/**
 * Cards of PurchasePlanActivity's grid. A tap opens the plan's settings (extra "id", a String).
 */
public class PlanAdapter extends RecyclerView.Adapter<PlanAdapter.ViewHolder> {

    private final Context context;
    private final List<PlanRecord> plans;

    public PlanAdapter(Context context, List<PlanRecord> plans) {
        this.context = context;
        this.plans = plans;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_plan, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        PlanRecord plan = plans.get(position);
        holder.title.setText(plan.getTitle());
        holder.displays.setText("Até " + plan.getDisplays() + " telas");
        holder.itemView.setOnClickListener(v -> {
            Intent intent = new Intent(context, PurchasePlanSettingsActivity.class);
            intent.putExtra("id", String.valueOf(plan.getPlanId()));
            context.startActivity(intent);
        });
    }

    @Override
    public int getItemCount() {
        return plans.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView title, displays;

        ViewHolder(View view) {
            super(view);
            title = view.findViewById(R.id.plan_title);
            displays = view.findViewById(R.id.plan_displays);
        }
    }
}
