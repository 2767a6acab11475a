/*
 * Binds a list of match entries to football rows: two team icons loaded by Glide, team names, a
 * date and an action button. The button's click branches on the entry's open type, compared
 * case-insensitively. app opens DetailsActivity with the value as id and vType tv; internal sends
 * a view intent for the value parsed as a URI; external opens TermsActivity with the value as url
 * and a team-versus-team title. Any other open type makes the click do nothing. The list passed in
 * is held by reference, so later changes to it show after a notify call.
 */
package io.nn.lpop;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.br.selrenex.DetailsActivity;
import com.br.selrenex.R;
import com.br.selrenex.TermsActivity;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class FootballAdapter
extends RecyclerView.Adapter {
    private Context context;
    private List matches;

    public FootballAdapter(Context context, List list) {
        // This empty list is replaced at once by the caller's list.
        this.matches = new ArrayList();
        this.context = context;
        this.matches = list;
    }

    public void bindItem(FootballViewHolder footballViewHolder, int position) {
        final ResponseData match = (ResponseData)this.matches.get(position);
        // The same fallback icon shows while loading and when the load fails.
        Glide.with(this.context).load(Uri.parse(match.getTime1Icon())).placeholder(R.drawable.ic_account_circle_black).error(R.drawable.ic_account_circle_black).into(footballViewHolder.team1Icon);
        Glide.with(this.context).load(Uri.parse(match.getTime2Icon())).placeholder(R.drawable.ic_account_circle_black).error(R.drawable.ic_account_circle_black).into(footballViewHolder.team2Icon);
        footballViewHolder.team1Name.setText(match.getTime1Name());
        footballViewHolder.team2Name.setText(match.getTime2Name());
        footballViewHolder.dateView.setText(match.getDate());
        // An empty button text hides the button, though its text and listener are still set.
        if (match.getButtonText().isEmpty()) {
            footballViewHolder.goButton.setVisibility(View.GONE);
        } else {
            footballViewHolder.goButton.setVisibility(View.VISIBLE);
        }
        footballViewHolder.goButton.setText(match.getButtonText());
        footballViewHolder.goButton.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View view) {
                if (match.getOpenType().equalsIgnoreCase("app")) {
                    Intent intent = new Intent(FootballAdapter.this.context, DetailsActivity.class);
                    intent.putExtra("vType", "tv");
                    intent.putExtra("id", match.getValue());
                    // NEW_TASK lets a non-activity context start it; CLEAR_TOP removes activities
                    // above an existing DetailsActivity.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    FootballAdapter.this.context.startActivity(intent);
                } else if (match.getOpenType().equalsIgnoreCase("internal")) {
                    // Only this branch catches failures, such as no app handling the URI, and
                    // reports them in an error dialog.
                    try {
                        Intent intent = new Intent("android.intent.action.VIEW");
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                        Uri uri = Uri.parse(match.getValue());
                        intent.setData(uri);
                        FootballAdapter.this.context.startActivity(intent);
                    } catch (Exception exception) {
                        new MessageDialog(FootballAdapter.this.context).showError("Ocorreu um erro: " + exception.getMessage());
                    }
                } else if (match.getOpenType().equalsIgnoreCase("external")) {
                    Intent intent = new Intent(FootballAdapter.this.context, TermsActivity.class);
                    intent.putExtra("url", match.getValue());
                    // For teams A and B the title reads A x B.
                    intent.putExtra("title", match.getTime1Name() + " x " + match.getTime2Name());
                    FootballAdapter.this.context.startActivity(intent);
                }
            }
        });
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        this.bindItem((FootballViewHolder)holder, position);
    }

    @Override
    public FootballViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Inflates with the parent's context, unlike the Glide calls, which use the adapter's
        // context.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_football, viewGroup, false);
        return new FootballViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return this.matches.size();
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, not tied to any match.
        return position;
    }

    public class FootballViewHolder
    extends RecyclerView.ViewHolder {
        TextView dateView;
        Button goButton;
        ImageView team1Icon;
        TextView team1Name;
        ImageView team2Icon;
        TextView team2Name;

        public FootballViewHolder(View view) {
            super(view);
            this.team1Icon = (ImageView)view.findViewById(R.id.time_1_icon);
            this.team2Icon = (ImageView)view.findViewById(R.id.time_2_icon);
            this.team1Name = (TextView)view.findViewById(R.id.time_1_name);
            this.team2Name = (TextView)view.findViewById(R.id.time_2_name);
            this.dateView = (TextView)view.findViewById(R.id.date);
            this.goButton = (Button)view.findViewById(R.id.go_game);
        }
    }

}
