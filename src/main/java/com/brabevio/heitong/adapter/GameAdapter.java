/*
 * Shows a list of GameData as rows with an icon, name, description and an enter button, and
 * reports button taps to a listener set on the adapter. The list passed to the constructor is held
 * by reference and read on every bind and count. Holder looks up the row views once, when the row
 * is inflated.
 */
package com.brabevio.heitong.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.brabevio.heitong.R;
import com.brabevio.heitong.entity.GameData;

import java.util.ArrayList;

public class GameAdapter extends RecyclerView.Adapter<GameAdapter.Holder> {
    private Context mContext;
    private ArrayList<GameData> mList = new ArrayList<>();
    private OnItemClickListener listener;
    public GameAdapter(Context mContext, ArrayList<GameData> mList) {
        this.mContext = mContext;
        this.mList = mList;
    }
    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.recycler_game, viewGroup, false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, final int i) {
        holder.mName.setText(mList.get(i).getName());
        holder.mDescription.setText(mList.get(i).getDescription());
        // Without an icon the row's last load is cleared, so a recycled row does not keep the icon
        // from its last bind.
        if (mList.get(i).isHave_icon()) {
            Glide.with(mContext).load(mList.get(i).getIcon()).into(holder.imageView);
        } else {
            Glide.with(mContext).clear(holder.imageView);
        }
        // A new listener is set on every bind, replacing the one from the row's earlier item; it
        // passes the whole list and the bound position, and does nothing while no listener is set.
        holder.mEnter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onItemClick(mList, i);
                }
            }
        });
    }

    public OnItemClickListener getListener() {
        return listener;
    }

    /**
     * Can be called before or after rows are bound, because the click handler reads this field at
     * tap time.
     */
    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public class Holder extends RecyclerView.ViewHolder {
        private ImageView imageView;
        private TextView mName;
        private TextView mDescription;
        private Button mEnter;
        public Holder(@NonNull View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.item_icon);
            mName = itemView.findViewById(R.id.item_name);
            mDescription = itemView.findViewById(R.id.item_description);
            mEnter = itemView.findViewById(R.id.item_enter);
        }
    }

    /**
     * Receives the full game list together with the tapped position, so the caller looks up the
     * item itself.
     */
    public interface OnItemClickListener {
        void onItemClick(ArrayList<GameData> gameList, int position);
    }
}
