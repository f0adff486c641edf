/*
 * Shows saved account names as list rows and, when a login type is given, lets the user delete one
 * with the row's icon. A delete rebuilds the list without that row through setItems, removes the
 * account from storage through AccountManager for the same login type, and passes the removed name
 * to DialogManager so the matching login field can react. The position and text a delete uses are
 * captured when getView last bound that row.
 */
package com.zalrezo.pay.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalrezo.pay.ResourceLoader.ResourceHelper;
import com.zalrezo.pay.database.AccountManager;
import com.zalrezo.pay.manager.DialogManager;

import java.util.ArrayList;
import java.util.List;

public class AccountAdapter extends BaseListAdapter<String> {
    private Context mContext;
    private int selectedIndex = -1;
    /**
     * Empty or null hides every delete icon. Otherwise it is the storage key passed to
     * AccountManager and also picks between the phone and the name login callbacks.
     */
    private String loginType;

    public AccountAdapter(Context context, List<String> list, String loginType) {
        super(context);
        this.mContext = context;
        this.items = list;
        this.loginType = loginType;
    }

    @Override
    public View getView(final int position, View view, ViewGroup arg2) {
        AccountViewHolder holder = null;
        if (view == null) {
            view = ResourceHelper.getInstance(mContext).inflateLayout("pay_account_list_item");
            holder = new AccountViewHolder();
            holder.accountText = (TextView) ResourceHelper.getInstance(mContext).findView(view,
                    "beltato_acount_tv");
            holder.deleteIcon = (ImageView) ResourceHelper.getInstance(mContext).findView(view,
                    "beltato_acount_delete");
            view.setTag(holder);
        } else {
            holder = (AccountViewHolder) view.getTag();
        }

        final String itemText = items.get(position);
        holder.accountText = (TextView) ResourceHelper.getInstance(mContext).findView(view, "beltato_acount_tv");
        holder.accountText.setText(itemText);

        // TextUtils.isEmpty also covers null, so a null login type never reaches the equals call
        // below.
        if (TextUtils.isEmpty(loginType)) {
            holder.deleteIcon.setVisibility(View.GONE);
        } else {
            holder.deleteIcon.setVisibility(View.VISIBLE);
            holder.deleteIcon.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Copying first leaves the list object passed in unchanged and gives setItems
                    // a new list. Its notifyDataSetChanged rebinds the rows, so later clicks
                    // capture the shifted positions.
                    ArrayList<String> list = new ArrayList<String>(items);
                    list.remove(position);
                    setItems(list);
                    AccountManager.removeAccount(mContext, loginType, itemText);
                    // 回调将要删除的账号
                    if (loginType.equals("login_from_tel")) {
                        DialogManager.getInstance().setLoginNullEditText(itemText);
                    } else {
                        DialogManager.getInstance().setLoginByNameNullEditText(itemText);
                    }
                }
            });
        }
        return view;
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    public class AccountViewHolder {
        TextView accountText;
        ImageView deleteIcon;
    }

}
