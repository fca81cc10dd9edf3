/*
 * Shows help topics as a list of titles and forwards a tap on a row to a listener, along with that
 * topic's id and title. update swaps the list and rebinds all rows. The listener can be set at any
 * time, since it is read when the tap happens.
 */
package com.brabevio.heitong.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brabevio.heitong.R;
import com.brabevio.heitong.entity.HelpItem;

import java.util.ArrayList;

public class HelpAdapter extends RecyclerView.Adapter<HelpAdapter.Holder> {
    /**
     * Has no default value, so the list passed to the constructor or to update must not be null,
     * because getItemCount calls size on it.
     */
    private ArrayList<HelpItem> list;
    private Context context;
    private OnClickListener listener;

    public HelpAdapter(Context context, ArrayList<HelpItem> list) {
        this.context = context;
        this.list = list;
    }

    public void update(ArrayList<HelpItem> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.recycler_help_item, viewGroup, false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int i) {
        holder.title.setText(list.get(i).getTitle());
        // The whole content_layout is the tap target; the id and title are read from the list at
        // tap time, for the position bound here.
        holder.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.OnClick(list.get(i).getId(), list.get(i).getTitle());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public OnClickListener getListener() {
        return listener;
    }

    public void setListener(OnClickListener listener) {
        this.listener = listener;
    }

    public class Holder extends RecyclerView.ViewHolder {
        private LinearLayout layout;
        private TextView title;

        public Holder(@NonNull View itemView) {
            super(itemView);
            layout = itemView.findViewById(R.id.content_layout);
            title = itemView.findViewById(R.id.title);
        }
    }

    /**
     * Gets the id and title of the HelpItem at the tapped position.
     */
    public interface OnClickListener {
        void OnClick(int id, String title);
    }
}
