/*
 * Lists UserCashbackDetail records as rows naming the related user, the related product's label,
 * the date and the returned amount. Rows are reused through a ViewHolder on the tag. Each bind
 * rewrites all four texts, with empty text or 0.00 for anything null, so no value carries over
 * from the record a row last showed.
 */
package com.lanretro.vstar.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanretro.vstar.R;
import com.lanretro.vstar.entity.TrainingProduct;
import com.lanretro.vstar.entity.UserCashbackDetail;
import com.lanretro.vstar.entity.UserInfo;

import java.text.DecimalFormat;
import java.util.List;

public class CashBackYQAdapter extends BaseAdapter {
    private Context context;
    private List<UserCashbackDetail> details;

    public CashBackYQAdapter(Context context, List<UserCashbackDetail> details) {
        this.context = context;
        this.details = details;
    }

    @Override
    public int getCount() {
        return details.size();
    }

    @Override
    public Object getItem(int i) {
        return details.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The id is the position, so it is not tied to a particular record.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder = null;
        // The layout is inflated and its views looked up only when no row is available for reuse;
        // otherwise the cached holder is read from the tag.
        if (view == null) {
            holder = new ViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.item_cashback_yaoqing, null);

            holder.name = (TextView) view.findViewById(R.id.name);
            // The course text goes into the view with id kecheng.
            holder.course = (TextView) view.findViewById(R.id.kecheng);
            holder.date = (TextView) view.findViewById(R.id.date);
            holder.amount = (TextView) view.findViewById(R.id.amount);

            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        UserCashbackDetail detail = details.get(i);
        // The name comes from the nested user target; a null target and a null nickname both leave
        // empty text.
        if (detail.getUserIdTarget() != null) {
            UserInfo user = detail.getUserIdTarget();
            if (user.getNickName() != null) {
                holder.name.setText(user.getNickName());
            } else {
                holder.name.setText("");
            }
        } else {
            holder.name.setText("");
        }

        // The course text is the nested product's label; a null product or null label both give
        // empty text.
        if (detail.getPIdTarget() != null) {
            TrainingProduct product = detail.getPIdTarget();
            if (product.getLableName() != null) {
                holder.course.setText(product.getLableName());
            } else {
                holder.course.setText("");
            }
        } else {
            holder.course.setText("");
        }

        if (detail.getCdateTime() != null) {
            // The date string is shown as stored, without reformatting.
            holder.date.setText(detail.getCdateTime());
        } else {
            holder.date.setText("");
        }

        if (detail.getReturnAmount() != null) {
            // Always two decimals in the default locale, e.g. a return of 0.5 shows as 0.50 and 20
            // as 20.00.
            DecimalFormat format = new DecimalFormat("0.00");
            holder.amount.setText(format.format(detail.getReturnAmount().doubleValue()));
        } else {
            holder.amount.setText("0.00");
        }
        return view;
    }

    class ViewHolder {
        TextView name;
        TextView course;
        TextView date;
        TextView amount;
    }
}
