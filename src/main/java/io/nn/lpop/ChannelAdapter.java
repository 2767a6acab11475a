/*
 * Shows a list of channels, filters it by name, plays the tapped channel in the fragment tagged
 * "livetv" and toggles a channel's favourite state with an encrypted network request. items is the
 * list on screen and allItems the full list; the filter rebuilds items from allItems and rebinds
 * every row. Three shared fields steer binding: initialLoad and loading decide whether row 0
 * auto-plays, and selectedPosition decides which row is highlighted. The context is cast to
 * MainActivity on every play, filter and tap, so the adapter must be built with that activity.
 */
package io.nn.lpop;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import com.google.gson.Gson;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.br.selrenex.AppConfig;
import com.br.selrenex.MainActivity;
import com.br.selrenex.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class ChannelAdapter extends RecyclerView.Adapter implements Filterable {
    /**
     * items is rewritten in place by the filter; allItems is filled once from the constructor
     * argument and only read. Both are new ArrayList copies, so later changes to the caller's list
     * reach neither.
     */
    public final List items;
    public final List allItems;
    private final Context context;
    /**
     * Stays true until row 0 has auto-played or the list has been scrolled; after that a stream
     * starts only on a tap.
     */
    private boolean initialLoad = true;
    private final int columns = 2;
    /**
     * Set true when filter results are published and cleared when the last row binds, so row 0
     * does not start playing because of a filter refresh.
     */
    private boolean loading = false;
    /**
     * Index into the current items of the last tapped row, not a channel id; it starts at 0, so
     * row 0 is highlighted before any tap.
     */
    private int selectedPosition = 0;
    public ChannelAdapter(Context context, List items) {
        this.items = new ArrayList(items);
        this.allItems = new ArrayList(items);
        this.context = context;
    }

    /**
     * Android runs performFiltering off the main thread and publishResults on it, so only
     * publishResults touches views and items.
     */
    private Filter filter = new Filter() {
        @Override
        protected Filter.FilterResults performFiltering(CharSequence constraint) {
            List list2 = new ArrayList();
            // A null or empty query restores every channel. Otherwise the query is lowercased and
            // trimmed, and names are matched by substring: "  NEWS " becomes "news" and matches
            // "World News HD".
            if (constraint != null && constraint.length() != 0) {
                String filterPattern = constraint.toString().toLowerCase().trim();

                // Every element of allItems must be a Channel; any other type fails this cast on
                // the filtering thread.
                for(Channel item : (List<Channel>) allItems) {
                    if (item.getTvName().toLowerCase().contains(filterPattern.toLowerCase())) {
                        list2.add(item);
                    }
                }
            } else {
                list2.addAll(allItems);
            }

            Filter.FilterResults results = new Filter.FilterResults();
            results.values = list2;
            results.count = list2.size();
            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, Filter.FilterResults results) {
            // Set before the rebind so bindItem skips the row-0 auto-play during this refresh;
            // binding the last row clears it again.
            ChannelAdapter.this.loading = true;
            // items is final and read by getItemCount, so it is cleared and refilled rather than
            // replaced.
            ChannelAdapter.this.items.clear();
            ChannelAdapter.this.items.addAll((List)results.values);
            // The count label is updated only while the "livetv" fragment is present;
            // results.count equals the number of matching channels.
            FragmentManager manager = ((MainActivity)ChannelAdapter.this.context).getSupportFragmentManager();
            LiveTvFragment fragment = (LiveTvFragment)manager.findFragmentByTag("livetv");
            if (fragment != null) {
                fragment.totalChannelsText.setText("Total de Canais (" + results.count + ")");
            }

            ChannelAdapter.this.notifyDataSetChanged();
        }
    };

    @Override
    public ChannelHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(this.context);
        // attachToRoot is false because RecyclerView attaches the row itself.
        View view = inflater.inflate(R.layout.card_live_tv_new, parent, false);
        return new ChannelHolder(view);
    }

    /**
     * Fills one row: a possible auto-play of row 0, the numbered name, the favourite icon, three
     * listeners and the selected-row highlight.
     */
    public void bindItem(ChannelHolder holder, int position) {
        final Channel channel = (Channel)this.items.get(position);
        if (channel != null) {
            // Row 0 auto-plays once, only on a bind that is not after a filter and only while no
            // other row has been selected.
            if (position == 0 && !this.loading && this.selectedPosition == 0 && this.initialLoad) {
                FragmentManager manager = ((MainActivity)this.context).getSupportFragmentManager();
                LiveTvFragment fragment = (LiveTvFragment)manager.findFragmentByTag("livetv");
                if (fragment != null) {
                    // A URL containing "none" shows the wait dialog instead of playing.
                    if (channel.getStreamUrl().contains("none")) {
                        ((MainActivity)this.context).showWaitDialog();
                    } else {
                        // Cleared before playing so that later rebinds of row 0, such as the
                        // notifyDataSetChanged after a tap, do not start the stream again.
                        this.initialLoad = false;
                        fragment.playStream(channel.getStreamUrl(), this.context, channel.getLiveTvId(), channel.getStreamLabel(), channel.getStreamFrom(), channel.getTvName(), "");
                        // The server list puts the channel's main stream first, then its extra
                        // sources in their own order.
                        List streamItems = new ArrayList();
                        ServerItem item = new ServerItem();
                        item.setLabel(channel.getStreamLabel());
                        item.setUrl(channel.getStreamUrl());
                        item.setFrom(channel.getStreamFrom());
                        streamItems.add(item);
                        streamItems.addAll(channel.getSources());
                        fragment.populateServers(streamItems);
                        fragment.scrollView.scrollTo(0, 0);
                    }
                }
            }

            if (channel.isWishList()) {
                // Numbers are 1-based: the row at position 4 shows "5 " followed by the name.
                holder.nameText.setText(position + 1 + " " + channel.getTvName());
                // The icon follows isWishList as it was at bind time; a later toggle changes only
                // the button image.
                holder.favButton.setImageResource(R.drawable.ic_favorite_white);
            } else {
                holder.nameText.setText(position + 1 + " " + channel.getTvName());
                holder.favButton.setImageResource(R.drawable.ic_favorite_border_white);
            }

            // Listeners are set again on every bind because holders are recycled; each one
            // captures this bind's channel and position.
            holder.rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    FragmentManager manager = ((MainActivity)ChannelAdapter.this.context).getSupportFragmentManager();
                    LiveTvFragment fragment = (LiveTvFragment)manager.findFragmentByTag("livetv");
                    if (fragment != null) {
                        if (channel.getStreamUrl().contains("none")) {
                            ((MainActivity)ChannelAdapter.this.context).showWaitDialog();
                            // Returning here leaves selectedPosition unchanged, so the highlight
                            // stays on the previous row.
                            return;
                        }

                        fragment.playStream(channel.getStreamUrl(), ChannelAdapter.this.context, channel.getLiveTvId(), channel.getStreamLabel(), channel.getStreamFrom(), channel.getTvName(), "");
                        List streamItems = new ArrayList();
                        ServerItem item = new ServerItem();
                        item.setLabel(channel.getStreamLabel());
                        item.setUrl(channel.getStreamUrl());
                        item.setFrom(channel.getStreamFrom());
                        streamItems.add(item);
                        streamItems.addAll(channel.getSources());
                        fragment.populateServers(streamItems);
                        fragment.scrollView.scrollTo(0, 0);
                        // Recording the tapped row and rebinding everything moves the highlight
                        // from the old row to this one; a non-zero selection also stops row 0 from
                        // auto-playing.
                        ChannelAdapter.this.selectedPosition = position;
                        ChannelAdapter.this.notifyDataSetChanged();
                    }

                }
            });
            holder.rootView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    Toast.makeText(ChannelAdapter.this.context, channel.getTvName(), Toast.LENGTH_LONG).show();
                    // Returning true consumes the long press, so the click listener does not fire
                    // as well.
                    return true;
                }
            });
            holder.favButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ChannelAdapter.this.requestFavoriteToggle(channel.getLiveTvId(), holder.favButton);
                }
            });
            // Only the bind of the last row clears loading, so the auto-play check stays off until
            // the list has been bound down to its end.
            if (this.items.size() == position + 1) {
                this.loading = false;
            }

            // Both branches set color and visibility explicitly, because a recycled holder still
            // carries the state of the row it showed before.
            if (this.selectedPosition == position) {
                holder.playButton.setVisibility(View.VISIBLE);
                holder.playButton.setColorFilter(AppHelper.getPlanColor(this.context));
                holder.nameText.setTextColor(AppHelper.getPlanColor(this.context));
            } else {
                holder.playButton.setVisibility(View.GONE);
                holder.playButton.setColorFilter(this.context.getResources().getColor(R.color.white));
                holder.nameText.setTextColor(this.context.getResources().getColor(R.color.white));
            }

        }
    }

    /**
     * Builds a JSON object with the profile id, user token and channel id, encrypts it with
     * ENCRYPTION_KEY and sends it with API_KEY. It then decrypts the reply and sets the given
     * button's icon according to the returned action.
     */
    private void requestFavoriteToggle(String channelId, final ImageView favButton) {
        AppDatabase database = new AppDatabase(this.context);
        FavoriteService service = RetrofitProvider.getClient(this.context).create(FavoriteService.class);
        String encryptedPayload = "";

        try {
            JSONObject payload = new JSONObject();
            payload.put("profile_id", database.getProfile().getId());
            payload.put("user_token", database.getUser().getToken());
            payload.put("live_id", channelId);
            ApiResult result = ApiResult.encrypt(AppConfig.ENCRYPTION_KEY, payload.toString());
            // An encryption error ends the toggle with no request and no message.
            if (result.isError()) {
                return;
            }

            encryptedPayload = result.getData();
        } catch (Exception e) {
            e.printStackTrace();
        }

        Call call = service.toggle(AppConfig.API_KEY, encryptedPayload);
        // enqueue runs the call in the background; Retrofit on Android delivers these callbacks on
        // the main thread, so views can be changed directly.
        call.enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response response) {
                // Only HTTP 200 is read further; any other code is shown as an error with its
                // number. The status text is compared ignoring case.
                if (response.code() == 200) {
                    if (((ApiResponse2)response.body()).getStatus().equalsIgnoreCase("success")) {
                        ApiResult result = ApiResult.decrypt(AppConfig.ENCRYPTION_KEY, ((ApiResponse2)response.body()).getData());
                        if (result.isError()) {
                            (new Toaster(ChannelAdapter.this.context)).showError(result.getError());
                            return;
                        }

                        // The decrypted text is JSON read into FavoriteResponse: "added" fills the
                        // heart, "removed" empties it, and any other action shows the message as
                        // an error.
                        FavoriteResponse favoriteResponse = new Gson().fromJson(result.getData(), FavoriteResponse.class);
                        if (favoriteResponse.getAction().equalsIgnoreCase("added")) {
                            (new Toaster(ChannelAdapter.this.context)).showInfo(favoriteResponse.getMessage());
                            favButton.setImageResource(R.drawable.ic_favorite_white);
                        } else if (favoriteResponse.getAction().equalsIgnoreCase("removed")) {
                            (new Toaster(ChannelAdapter.this.context)).showInfo(favoriteResponse.getMessage());
                            favButton.setImageResource(R.drawable.ic_favorite_border_white);
                        } else {
                            (new Toaster(ChannelAdapter.this.context)).showError(favoriteResponse.getMessage());
                        }
                    } else {
                        (new Toaster(ChannelAdapter.this.context)).showError(((ApiResponse2)response.body()).getMessage());
                    }
                } else {
                    (new Toaster(ChannelAdapter.this.context)).showError("Erro C\u00f3digo: " + response.code());
                }

            }

            @Override
            public void onFailure(Call call, Throwable t) {
                t.printStackTrace();
                (new Toaster(ChannelAdapter.this.context)).showError(t.getMessage());
            }
        });
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        // A listener is added on each attach; any scroll state change clears initialLoad, so row 0
        // does not auto-play after the user has scrolled.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                ChannelAdapter.this.initialLoad = false;
                super.onScrollStateChanged(recyclerView, newState);
            }
        });
        super.onAttachedToRecyclerView(recyclerView);
    }

    @Override
    public Filter getFilter() {
        return this.filter;
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public long getItemId(int position) {
        // The id is the row position, so a channel gets a different id whenever filtering moves
        // it.
        return (long)position;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // onCreateViewHolder creates only ChannelHolder, so this cast holds.
        ChannelHolder viewHolder = (ChannelHolder)holder;
        this.bindItem(viewHolder, position);
    }

    /**
     * Keeps the row's views, looked up once when the row is inflated, so binds need no further
     * searching.
     */
    public class ChannelHolder extends RecyclerView.ViewHolder {
        View rootView;
        ImageView playButton;
        TextView nameText;
        ImageView favButton;

        public ChannelHolder(View itemView) {
            super(itemView);
            this.rootView = itemView;
            this.playButton = (ImageView)itemView.findViewById(R.id.play_);
            this.nameText = (TextView)itemView.findViewById(R.id.name);
            this.favButton = (ImageView)itemView.findViewById(R.id.fav_channel);
        }
    }

}
