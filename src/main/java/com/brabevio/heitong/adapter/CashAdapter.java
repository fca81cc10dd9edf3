/*
 * Binds withdrawal records to rows of the recycler_cash layout, one row per CashDetail. A caller
 * builds the adapter with a context and a list, then replaces the whole list through update, which
 * makes the RecyclerView rebind every row. Holder looks up the three text views once per inflated
 * row, so each bind only sets text and color. The status code picks which timestamp, label, sign
 * and color a row shows.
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
import com.brabevio.heitong.entity.CashDetail;
import com.brabevio.heitong.utils.DateUtils;
import com.brabevio.heitong.utils.FormatUtils;

import java.util.ArrayList;
import java.util.Date;

public class CashAdapter extends RecyclerView.Adapter<CashAdapter.Holder> {
    private ArrayList<CashDetail> list = new ArrayList<>();
    private Context context;
    public CashAdapter(Context context, ArrayList<CashDetail> list) {
        this.context = context;
        this.list = list;
    }
    /**
     * Keeps the caller's list by reference rather than copying it, then notifyDataSetChanged
     * rebinds all visible rows; later edits to that same list only appear after another notify.
     */
    public void update(ArrayList<CashDetail> list) {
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
        // Status 1 dates the row by add time and shows a red minus amount; statuses 2 and 3 date
        // it by update time, and 3 shows the amount with a plus sign in green. Seconds are
        // multiplied by 1000L, in long arithmetic, to get the milliseconds Date expects, and money
        // is divided by 100.0, so 1250 becomes 12.5 before formatting.
        if (list.get(i).getStatus() == 1) {
            holder.time.setText(DateUtils.dateToStrLong(new Date(list.get(i).getAdd_time() * 1000L)));
            holder.state.setText("提现申请");
            holder.money.setText("-￥" + FormatUtils.NoumberFromat2(list.get(i).getMoney() / 100.0));
            holder.money.setTextColor(context.getResources().getColor(R.color.colorRed));
        } else if (list.get(i).getStatus() == 2) {
            holder.time.setText(DateUtils.dateToStrLong(new Date(list.get(i).getUp_time() * 1000L)));
            holder.state.setText("提现成功");
            holder.money.setText("-￥" + FormatUtils.NoumberFromat2(list.get(i).getMoney() / 100.0));
            holder.money.setTextColor(context.getResources().getColor(R.color.colorRed));
        } else if (list.get(i).getStatus() == 3) {
            holder.time.setText(DateUtils.dateToStrLong(new Date(list.get(i).getUp_time() * 1000L)));
            holder.state.setText("提现失败");
            holder.money.setText("+￥" + FormatUtils.NoumberFromat2(list.get(i).getMoney() / 100.0));
            holder.money.setTextColor(context.getResources().getColor(R.color.colorGreen));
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
