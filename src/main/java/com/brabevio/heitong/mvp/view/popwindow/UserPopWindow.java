package com.brabevio.heitong.mvp.view.popwindow;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.brabevio.heitong.R;
import com.brabevio.heitong.entity.UserData;

import java.util.ArrayList;

/**
 * Drop-down list of the saved accounts. The layout passed in must hold a ListView with id
 * user_list; each row is popwindow_user_item, whose TextView user_account shows the account.
 * Tapping a row hands its account and password to the listener.
 */
public class UserPopWindow extends PopupWindow {

    public interface OnClickListener {
        void onItemClick(String account, String pwd);
    }

    private OnClickListener mListener;

    /**
     * @param width  宽度，像素
     * @param height 高度，像素
     * @param users  保存的账号
     */
    public UserPopWindow(Context context, int layoutId, int width, int height, final ArrayList<UserData> users) {
        super(LayoutInflater.from(context).inflate(layoutId, null), width, height);
        // Focusable with a background so a touch outside or the back key dismisses it.
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        ListView listView = getContentView().findViewById(R.id.user_list);
        listView.setAdapter(new UserAdapter(context, users));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (mListener != null) {
                    UserData user = users.get(position);
                    mListener.onItemClick(user.getAccount(), user.getPwd());
                }
            }
        });
    }

    public void setItemOnClickListener(OnClickListener listener) {
        mListener = listener;
    }

    private static class UserAdapter extends BaseAdapter {
        private Context context;
        private ArrayList<UserData> users;

        UserAdapter(Context context, ArrayList<UserData> users) {
            this.context = context;
            this.users = users;
        }

        @Override
        public int getCount() {
            return users.size();
        }

        @Override
        public Object getItem(int position) {
            return users.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.popwindow_user_item, parent, false);
            }
            TextView account = convertView.findViewById(R.id.user_account);
            account.setText(users.get(position).getAccount());
            return convertView;
        }
    }
}
