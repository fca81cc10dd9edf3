/*
 * Lists invited friends in the shared recycler_cash row layout: the friend's act text goes in the
 * state slot, the registration time in the time slot, and a verification label in the money slot.
 * update replaces the list by reference and rebinds every row.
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
import com.brabevio.heitong.entity.FriendInfo;
import com.brabevio.heitong.utils.DateUtils;

import java.util.ArrayList;
import java.util.Date;

public class InviteAdapter extends RecyclerView.Adapter<InviteAdapter.Holder> {
    private ArrayList<FriendInfo> list = new ArrayList<>();
    private Context context;

    public InviteAdapter(Context context, ArrayList<FriendInfo> list) {
        this.list = list;
        this.context = context;
    }

    public void update(ArrayList<FriendInfo> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.recycler_cash, viewGroup, false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, final int i) {
        // check_status 1 shows the verified label in colorGreen2. Any other value, including 0 or
        // an unknown code, shows the unverified label in colorGray, so every bind sets this view.
        if (list.get(i).getCheck_status() == 1) {
            holder.money.setTextColor(context.getResources().getColor(R.color.colorGreen2));
            holder.money.setText("已实名");
        } else {
            holder.money.setTextColor(context.getResources().getColor(R.color.colorGray));
            holder.money.setText("未实名");
        }

        // Registration time is stored in seconds; times 1000L gives milliseconds for Date, so 60
        // becomes 60000.
        holder.time.setText(DateUtils.dateToStrLong(new Date(list.get(i).getReg_time() * 1000L)));
        holder.state.setText(list.get(i).getAct());
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class Holder extends RecyclerView.ViewHolder {
        private TextView state;
        private TextView money;
        private TextView time;
        private LinearLayout layout;

        public Holder(@NonNull View itemView) {
            super(itemView);
            state = itemView.findViewById(R.id.item_state);
            money = itemView.findViewById(R.id.item_money);
            time = itemView.findViewById(R.id.item_time);
            layout = itemView.findViewById(R.id.item_layout);
        }
    }
}
