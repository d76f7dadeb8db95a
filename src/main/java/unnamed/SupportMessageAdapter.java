/*
 * Shows support messages in a RecyclerView. setMessages replaces the whole list and redraws every
 * row. The view type picks the sent or received bubble layout from fromAdmin, and binding writes
 * each message's body and a relative time.
 */
package unnamed;

import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.eltatro.R;
import com.eltatro.api.dto.ApiDtos;

import java.util.ArrayList;
import java.util.List;

/**
 * The support (or appeal) thread as chat bubbles: the user's messages on the sent side, the
 * support team's (fromAdmin) on the received side, each with its text and time.
 */
public final class SupportMessageAdapter extends RecyclerView.Adapter<SupportMessageAdapter.Holder> {
    private static final int TYPE_MINE = 0;
    private static final int TYPE_SUPPORT = 1;

    /**
     * The adapter's own list. setMessages copies elements into it, so later changes to the
     * caller's list only show after setMessages is called again.
     */
    public final ArrayList<ApiDtos.SupportMessageDto> messages = new ArrayList<>();

    public void setMessages(List<ApiDtos.SupportMessageDto> list) {
        messages.clear();
        // A null list empties the adapter instead of throwing.
        if (list != null) {
            messages.addAll(list);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return messages.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The type chosen here reaches onCreateViewHolder, so admin messages get the received
        // layout and the user's get the sent one. Holders are recycled only between rows of the
        // same type.
        return messages.get(position).fromAdmin ? TYPE_SUPPORT : TYPE_MINE;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(
                viewType == TYPE_SUPPORT ? R.layout.item_chat_bubble_received : R.layout.item_chat_bubble_sent,
                parent, false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        ApiDtos.SupportMessageDto message = messages.get(position);
        holder.text.setText(message.body);
        long time = EltatroRepository.parseTimestamp(message.createdAt);
        // A parsed time of 0 or less leaves the time blank. Otherwise the text reads like "5
        // minutes ago", at minute resolution.
        holder.time.setText(time > 0
                ? DateUtils.getRelativeTimeSpanString(time, System.currentTimeMillis(), DateUtils.MINUTE_IN_MILLIS)
                : "");
    }

    public static final class Holder extends RecyclerView.ViewHolder {
        final TextView text;
        final TextView time;

        Holder(View itemView) {
            super(itemView);
            text = itemView.findViewById(R.id.tvBubbleText);
            time = itemView.findViewById(R.id.tvBubbleTime);
            // Both bubble layouts have a document area that this adapter never fills, so it is
            // hidden once for each holder.
            itemView.findViewById(R.id.llBubbleDocument).setVisibility(View.GONE);
        }
    }
}
