package io.nn.lpop;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.br.selrenex.R;

import java.util.List;

/**
 * Rows of DevicesActivity: each device's model and the date it was last used.
 */
public class DevicesAdapter extends RecyclerView.Adapter<DevicesAdapter.ViewHolder> {

    private final Context context;
    private final List<DevicesResponse.Device> devices;

    public DevicesAdapter(Context context, List<DevicesResponse.Device> devices) {
        this.context = context;
        this.devices = devices;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_device, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        DevicesResponse.Device device = devices.get(position);
        holder.model.setText(device.getModel());
        holder.date.setText(device.getDate());
    }

    @Override
    public int getItemCount() {
        return devices.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView model, date;

        ViewHolder(View view) {
            super(view);
            model = view.findViewById(R.id.device_model);
            date = view.findViewById(R.id.device_date);
        }
    }
}
