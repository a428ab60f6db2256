/*
 * Shows menu rows from two parallel lists, where icons at index i and labels at index i form row
 * i, inflated from item_menu. Each holder gets one click listener at creation. At tap time that
 * listener reads the holder's current adapter position and passes both the holder and the
 * position, so the listener can change the tapped row's views directly.
 */
package adapters;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.remote.apple.irremote.R;

import java.util.ArrayList;

/**
 * Menu rows of an icon and a label, matched by position. A tap hands the row's holder and
 * position to the listener.
 */
public class RemoteMainMenuAdapter extends RecyclerView.Adapter<RemoteMainMenuAdapter.ViewHolder> {

    public interface OnMenuItemClickListener {
        void onItemClick(ViewHolder holder, int position);
    }

    public final Context context;
    public final ArrayList<Drawable> icons;
    public final ArrayList<String> labels;
    public final OnMenuItemClickListener listener;

    public RemoteMainMenuAdapter(Context context, ArrayList<Drawable> icons, ArrayList<String> labels, OnMenuItemClickListener listener) {
        this.context = context;
        this.icons = icons;
        this.labels = labels;
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_menu, parent, false);
        final ViewHolder holder = new ViewHolder(view);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read when tapped, not captured at bind, so a recycled holder reports the row it
                // shows now; taps that find NO_POSITION are ignored.
                int position = holder.getAdapterPosition();
                if (position != RecyclerView.NO_POSITION) {
                    listener.onItemClick(holder, position);
                }
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Both lists are read at the same index, so icons needs at least as many entries as
        // labels, or binding throws IndexOutOfBoundsException.
        holder.icon.setImageDrawable(icons.get(position));
        holder.label.setText(labels.get(position));
    }

    @Override
    public int getItemCount() {
        // The count comes from labels alone; for example, three labels give three rows, each
        // needing an icon at 0, 1 and 2.
        return labels.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public final ImageView icon;
        public final TextView label;

        public ViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.menu_icon);
            label = itemView.findViewById(R.id.menu_label);
        }
    }
}
