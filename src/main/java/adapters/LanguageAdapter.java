/*
 * Binds a list of LanguageItem entries to RecyclerView rows, each inflated from item_language and
 * showing only the item's name. The click listener is attached once per holder when it is created,
 * not on every bind. At tap time it reads the holder's current adapter position, so the listener
 * gets the index into items of the row as it is shown now. The adapter keeps the caller's list
 * itself, so changes to it must be followed by the usual RecyclerView notify calls.
 */
package adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.remote.apple.irremote.R;

import java.util.ArrayList;

import models.LanguageItem;

/**
 * Rows of language names; a tap reports the row's position to the listener.
 */
public class LanguageAdapter extends RecyclerView.Adapter<LanguageAdapter.ViewHolder> {

    public interface OnLanguageClickListener {
        void onItemClick(int position);
    }

    public final ArrayList<LanguageItem> items;
    public final Context context;
    public final OnLanguageClickListener listener;

    public LanguageAdapter(ArrayList<LanguageItem> items, Context context, OnLanguageClickListener listener) {
        this.items = items;
        this.context = context;
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_language, parent, false);
        final ViewHolder holder = new ViewHolder(view);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read when the tap happens because a recycled or moved holder may
                // no longer sit at the index it was first bound to.
                int position = holder.getAdapterPosition();
                // NO_POSITION occurs while the row is being removed or the adapter is mid-update,
                // and such taps are dropped.
                if (position != RecyclerView.NO_POSITION) {
                    listener.onItemClick(position);
                }
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.name.setText(items.get(position).name);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public final TextView name;

        public ViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.language_name);
        }
    }
}
