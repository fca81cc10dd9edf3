/*
 * Binds the home screen's game cards: name and description text, an optional icon, and a large
 * picture loaded by Glide, with a tap on the card reported to a listener. The activity is used
 * both to inflate rows and to tie Glide requests to its lifecycle. updateGameList swaps the list
 * by reference and rebinds all rows. Clicks pass the current list and the bound position.
 */
package com.brabevio.heitong.adapter;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.ViewTarget;
import com.bumptech.glide.request.transition.Transition;
import com.brabevio.heitong.R;
import com.brabevio.heitong.entity.GameData;

import java.util.ArrayList;

public class HomeAdapter extends RecyclerView.Adapter<HomeAdapter.Holder> {
    private Activity activity;
    private ArrayList<GameData> mList = new ArrayList<>();
    private OnItemClickListener mItemClickListener;

    public HomeAdapter(Activity activity, ArrayList<GameData> mList) {
        this.activity = activity;
        this.mList = mList;
    }

    public void updateGameList(ArrayList<GameData> gameList) {
        this.mList = gameList;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view =
                LayoutInflater.from(activity).inflate(R.layout.recycler_home, viewGroup, false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final Holder holder, final int i) {
        holder.mName.setText(mList.get(i).getName());
        holder.mDescription.setText(mList.get(i).getDescription());
        // The whole card layout takes the tap. The listener is set again on every bind, so a
        // recycled row reports its new position.
        holder.mItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mItemClickListener != null) {
                    mItemClickListener.onItemClick(mList, i);
                }
            }
        });
        // Both loads are tied to their views, so a rebind cancels a slow load for the earlier item;
        // without an icon, the recycled row's icon is cleared.
        if (mList.get(i).isHave_icon()) {
            Glide.with(activity)
                    .load(mList.get(i).getIcon())
                    .into(holder.mIcon);
        } else {
            Glide.with(activity).clear(holder.mIcon);
        }
        // The picture goes through a custom ViewTarget and is set as the view's background instead
        // of its image source, so it is stretched to the view's bounds rather than scaled by the
        // ImageView. holder is final so that the anonymous target can reach it.
        Glide.with(activity)
                .load(mList.get(i).getPicture())
                .into(new ViewTarget<ImageView, Drawable>(holder.mPicture) {
                    @Override
                    public void onResourceReady(@NonNull Drawable resource,
                                                @Nullable Transition<? super Drawable> transition) {
                        holder.mPicture.setBackgroundDrawable(resource);
                    }
                });
    }


    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * The handler reads this field on each tap, so setting it after rows are bound still takes
     * effect.
     */
    public OnItemClickListener getItemClickListener() {
        return mItemClickListener;
    }

    public void setItemClickListener(OnItemClickListener mItemClickListener) {
        this.mItemClickListener = mItemClickListener;
    }

    /**
     * Looks up the five views once per inflated row; each bind then only sets their content.
     */
    public class Holder extends RecyclerView.ViewHolder {
        private ImageView mPicture;
        private ImageView mIcon;
        private TextView mName;
        private TextView mDescription;
        private LinearLayout mItem;

        public Holder(View view) {
            super(view);

            mPicture = view.findViewById(R.id.item_picture);
            mIcon = view.findViewById(R.id.item_icon);
            mName = view.findViewById(R.id.item_name);
            mDescription = view.findViewById(R.id.item_description);
            mItem = view.findViewById(R.id.layout_item);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(ArrayList<GameData> gameList, int position);
    }
}
