package io.nn.lpop;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.br.selrenex.PurchasePlanSettingsActivity;
import com.br.selrenex.R;

import java.util.List;

/**
 * Payment methods of PurchasePlanSettingsActivity. A tap picks the method: it sets the screen's
 * paymentMethod, paymentAction and externalUrl, shows the method's name, and shows the CPF field
 * only for methods that ask for it.
 */
public class PlanOptionAdapter extends RecyclerView.Adapter<PlanOptionAdapter.ViewHolder> {

    private final PurchasePlanSettingsActivity activity;
    private final List<PlanOptionsResponse.PlanOption> options;
    private long selectedId = -1;

    public PlanOptionAdapter(PurchasePlanSettingsActivity activity, List<PlanOptionsResponse.PlanOption> options) {
        this.activity = activity;
        this.options = options;
    }

    @Override
    public long getItemId(int position) {
        return options.get(position).getId();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(activity).inflate(R.layout.item_plan_option, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        PlanOptionsResponse.PlanOption option = options.get(position);
        holder.name.setText(option.getName());
        holder.card.setCardBackgroundColor(option.getId() == selectedId
                ? AppHelper.getPlanColor(activity) : activity.getResources().getColor(R.color.selected_gender));
        holder.itemView.setOnClickListener(v -> {
            selectedId = option.getId();
            activity.paymentMethod = option.getMethod();
            activity.paymentAction = option.getAction();
            activity.externalUrl = option.getUrl();
            activity.methodSelectedText.setText(option.getName());
            int cpf = "1".equals(option.getCpf()) ? View.VISIBLE : View.GONE;
            activity.cpfLayout.setVisibility(cpf);
            activity.cpfView.setVisibility(cpf);
            notifyDataSetChanged();
        });
    }

    @Override
    public int getItemCount() {
        return options.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final CardView card;
        final TextView name;

        ViewHolder(View view) {
            super(view);
            card = view.findViewById(R.id.option_card);
            name = view.findViewById(R.id.option_name);
        }
    }
}
