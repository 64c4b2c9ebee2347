/*
 * Shows a list of UserWithdrawal records as rows of amount, date and status text, reusing rows
 * through a ViewHolder kept in the row's tag. All three texts are rewritten on each bind, with
 * fixed fallbacks for null values, so nothing carries over from a row's earlier record.
 */
package com.lanretro.vstar.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanretro.vstar.R;
import com.lanretro.vstar.entity.UserWithdrawal;

import java.text.DecimalFormat;
import java.util.List;

public class CashBackTXAdapter extends BaseAdapter {
    private Context context;
    private List<UserWithdrawal> withdrawals;

    public CashBackTXAdapter(Context context, List<UserWithdrawal> withdrawals) {
        this.context = context;
        this.withdrawals = withdrawals;
    }

    @Override
    public int getCount() {
        return withdrawals.size();
    }

    @Override
    public Object getItem(int i) {
        return withdrawals.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The id is the position, so it does not follow a record when the list changes order.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder = null;
        // When no row is passed in for reuse, the layout is inflated and its views are looked up
        // once; otherwise the holder comes from the tag.
        if (view == null) {
            holder = new ViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.item_cashback_tixian, null);

            holder.amount = (TextView) view.findViewById(R.id.amount);
            holder.date = (TextView) view.findViewById(R.id.date);
            holder.status = (TextView) view.findViewById(R.id.status);

            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        UserWithdrawal withdrawal = withdrawals.get(i);
        if (withdrawal.getAmount() != null) {
            // Formats to exactly two decimals with the default locale's symbols: 12.5 shows as
            // 12.50 and 3 as 3.00; a null amount shows the same 0.00 text.
            DecimalFormat format = new DecimalFormat("0.00");
            holder.amount.setText(format.format(withdrawal.getAmount().doubleValue()));
        } else {
            holder.amount.setText("0.00");
        }

        if (withdrawal.getCDateTime() != null) {
            // The date string is shown exactly as stored, with no parsing or formatting.
            holder.date.setText(withdrawal.getCDateTime());
        } else {
            holder.date.setText("");
        }

        if (withdrawal.getStutas() != null) {
            // Codes 0, 1 and 4 share the in-review label and 2 shows success. Code 3 falls through
            // with every unlisted code to the failure label, so 7 also shows failure. A null
            // status clears the text.
            switch (withdrawal.getStutas()) {
                case 0:
                case 1:
                case 4:
                    holder.status.setText("审核中");
                    break;
                case 2:
                    holder.status.setText("提现成功");
                    break;
                case 3:
                default:
                    holder.status.setText("提现失败");
                    break;
            }
        } else {
            holder.status.setText("");
        }
        return view;
    }

    class ViewHolder {
        TextView amount;
        TextView date;
        TextView status;
    }
}
