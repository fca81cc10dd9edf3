/*
 * Renders point change records from DetailInfo in the shared recycler_cash row layout. update
 * replaces the list by reference and rebinds every row. onBindViewHolder sets the time for each
 * row and maps the type code to a label. It then hands off to showType, which writes the signed
 * amount and its color from the same list position.
 */
package com.brabevio.heitong.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brabevio.heitong.R;
import com.brabevio.heitong.entity.DetailInfo;
import com.brabevio.heitong.utils.DateUtils;

import java.util.ArrayList;
import java.util.Date;

public class GoldDetailAdapter extends RecyclerView.Adapter<GoldDetailAdapter.Holder> {
    private ArrayList<DetailInfo> list = new ArrayList<>();
    private Context context;

    public GoldDetailAdapter(Context context, ArrayList<DetailInfo> list) {
        this.context = context;
        this.list = list;
    }

    public void update(ArrayList<DetailInfo> list) {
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
    public void onBindViewHolder(@NonNull Holder holder, int i) {
        // The time is set for every row, whatever its type; seconds times 1000L gives the
        // milliseconds Date takes, so 1600 becomes 1600000.
        holder.time.setText(DateUtils.dateToStrLong(new Date(list.get(i).getTime() * 1000L)));
        // Types 1 through 9 are gains and 51 is the only deduction; only these ten codes set a
        // label and an amount.
        if (list.get(i).getType() == 1) {
            holder.state.setText("签到成功");
            showType(i, true, holder);
        } else if (list.get(i).getType() == 2) {
            holder.state.setText("观看广告");
            showType(i, true, holder);
        } else if (list.get(i).getType() == 3) {
            holder.state.setText("邀请一级好友");
            showType(i, true, holder);
        } else if (list.get(i).getType() == 4) {
            holder.state.setText("邀请二级好友");
            showType(i, true, holder);
        } else if (list.get(i).getType() == 5) {
            holder.state.setText("实名认证");
            showType(i, true, holder);
        } else if (list.get(i).getType() == 6) {
            holder.state.setText("微信绑定");
            showType(i, true, holder);
        } else if (list.get(i).getType() == 7) {
            holder.state.setText("QQ绑定");
            showType(i, true, holder);
        } else if (list.get(i).getType() == 8) {
            holder.state.setText("邀请100名一级好友");
            showType(i, true, holder);
        } else if (list.get(i).getType() == 9) {
            holder.state.setText("系统增加");
            showType(i, true, holder);
        } else if (list.get(i).getType() == 51) {
            holder.state.setText("系统扣减");
            showType(i, false, holder);
        }
    }

    /**
     * Reads the amount at position i from the list, not from the holder, so i must be the position
     * just bound. A num of 20 gives "+20黑钻" in colorGreen2 when isGain is true and "-20黑钻" in
     * colorRed otherwise. The number is printed as stored, with no division.
     */
    private void showType(int i, boolean isGain, Holder holder) {
        if (isGain) {
            holder.money.setText("+" + list.get(i).getNum() + "黑钻");
            holder.money.setTextColor(context.getResources().getColor(R.color.colorGreen2));
        } else {
            holder.money.setText("-" + list.get(i).getNum() + "黑钻");
            holder.money.setTextColor(context.getResources().getColor(R.color.colorRed));
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class Holder extends RecyclerView.ViewHolder {
        private TextView state;
        private TextView money;
        private TextView time;

        public Holder(@NonNull View itemView) {
            super(itemView);
            state = itemView.findViewById(R.id.item_state);
            money = itemView.findViewById(R.id.item_money);
            time = itemView.findViewById(R.id.item_time);
        }
    }

}
