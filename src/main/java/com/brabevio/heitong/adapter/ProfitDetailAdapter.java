/*
 * Renders cash earning records from DetailInfo in the recycler_cash row layout. Each bind sets the
 * time and picks a label from the type code. showType then writes the signed ￥ amount and its
 * color from the same list entry. update replaces the list by reference and rebinds all rows.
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
import com.brabevio.heitong.utils.FormatUtils;

import java.util.ArrayList;
import java.util.Date;

public class ProfitDetailAdapter extends RecyclerView.Adapter<ProfitDetailAdapter.Holder> {
    private ArrayList<DetailInfo> list = new ArrayList<>();
    private Context context;

    public ProfitDetailAdapter(Context context, ArrayList<DetailInfo> list) {
        this.list = list;
        this.context = context;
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
        // Seconds times 1000L gives the milliseconds that Date expects; the time is set for every
        // row before the type is checked.
        holder.time.setText(DateUtils.dateToStrLong(new Date(list.get(i).getTime() * 1000L)));
        // Types 1, 2 and 3 add to the balance, and 11 and 12 take from it; only these five codes
        // set a label and an amount.
        if (list.get(i).getType() == 1) {
            holder.state.setText("结算收益");
            showType(i, true, holder);
        } else if (list.get(i).getType() == 2) {
            holder.state.setText("系统增加");
            showType(i, true, holder);
        } else if (list.get(i).getType() == 3) {
            holder.state.setText("提现失败");
            showType(i, true, holder);
        } else if (list.get(i).getType() == 11) {
            holder.state.setText("提现申请");
            showType(i, false, holder);
        } else if (list.get(i).getType() == 12) {
            holder.state.setText("系统扣减");
            showType(i, false, holder);
        }
    }

    /**
     * num is in hundredths, so 1999 divided by 100.0 gives 19.99 before NoumberFromat2 formats it.
     * The sign and ￥ are added here, in green for gains and red for deductions.
     */
    private void showType(int i, boolean isGain, Holder holder) {
        if (isGain) {
            holder.money.setText("+￥" + FormatUtils.NoumberFromat2(list.get(i).getNum() / 100.0));
            holder.money.setTextColor(context.getResources().getColor(R.color.colorGreen2));
        } else {
            holder.money.setText("-￥" + FormatUtils.NoumberFromat2(list.get(i).getNum() / 100.0));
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
