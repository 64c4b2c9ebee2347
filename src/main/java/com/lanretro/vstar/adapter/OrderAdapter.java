/*
 * Binds a list of user orders to rows of the order-list layout, reusing row views through a
 * ViewHolder stored in each row's tag. getView makes two passes over the order's pay status. The
 * first pass sets the status text and colour, which amount views and pay button are visible, and
 * the label before the amount. The second pass computes the amount from the order's string-valued
 * money fields and writes it into whichever amount view the first pass left visible. A tap on the
 * pay button is reported to the registered OnItemClickListener with the row position.
 */
package com.lanretro.vstar.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanretro.vstar.R;
import com.lanretro.vstar.entity.UserOrder;
import com.lanretro.vstar.listener.OnItemClickListener;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.DecimalFormat;
import java.util.List;
import quavevex.fx.core.net.FxUrl;

/**
 * 我的订单页面adapter
 */
public class OrderAdapter extends BaseAdapter {

    /**
     * Used to inflate rows and to resolve theme colours.
     */
    private Context context;
    /**
     * Held by reference, not copied, so the caller changes this same list and must then call
     * notifyDataSetChanged for the rows to follow.
     */
    private List<UserOrder> orders;
    /**
     * Must be set before a pay button can be tapped, because the click handler calls it without a
     * null check.
     */
    private OnItemClickListener itemClickListener;

    public OrderAdapter(Context context, List<UserOrder> orders) {
        this.context = context;
        this.orders = orders;
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public int getCount() {
        return orders.size();
    }

    @Override
    public Object getItem(int position) {
        return orders.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as the id, so ids shift when orders are inserted or removed.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A null convertView means a fresh row. Otherwise the recycled row's holder is read back
        // from its tag, and every branch below must overwrite each field so the previous order's
        // data does not show through.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            // Inflated without a parent, so the root layout parameters in the item layout are not
            // applied by the inflater.
            convertView = LayoutInflater.from(this.context).inflate(R.layout.item_myorder, null);
            viewHolder.status = (TextView) convertView.findViewById(R.id.status);
            viewHolder.pic = (ImageView) convertView.findViewById(R.id.pic);
            viewHolder.orderName = (TextView) convertView.findViewById(R.id.orderName);
            viewHolder.address = (TextView) convertView.findViewById(R.id.address);
            viewHolder.payType = (TextView) convertView.findViewById(R.id.payType);
            viewHolder.amount = (TextView) convertView.findViewById(R.id.amount);
            viewHolder.paidAmount = (TextView) convertView.findViewById(R.id.amount2);
            viewHolder.payButton = (Button) convertView.findViewById(R.id.bt_pay);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        UserOrder userOrder = orders.get(position);

        // First pass: status text, colour, visibility and the label in front of the amount.
        if (userOrder.getPayStatus() != null) {
            int status = userOrder.getPayStatus();
            if (status == 0) {
                //待支付
                viewHolder.status.setText("待支付");
                viewHolder.status.setTextColor(ContextCompat.getColor(this.context, R.color.colorTheme));
                viewHolder.amount.setVisibility(View.VISIBLE);
                viewHolder.payButton.setVisibility(View.VISIBLE);
                viewHolder.paidAmount.setVisibility(View.GONE);
                // For an unpaid order the label follows the money category: 0 gives the
                // full-payment label and 1 the deposit label. Any other value clears it, and a
                // null category falls back to the deposit label.
                if (userOrder.getMoneyCategory() != null) {
                    int type = userOrder.getMoneyCategory();
                    if (type == 0) {
                        viewHolder.payType.setText("全款:");
                    } else if (type == 1) {
                        viewHolder.payType.setText("预付:");
                    } else {
                        viewHolder.payType.setText("");
                    }
                } else {
                    viewHolder.payType.setText("预付:");
                }
            } else if (status == 1) {
                //待付尾款
                viewHolder.status.setText("待付尾款");
                // Status 1 keeps the pending-payment layout but always uses the balance label,
                // whatever the money category.
                viewHolder.status.setTextColor(ContextCompat.getColor(this.context, R.color.colorTheme));
                viewHolder.amount.setVisibility(View.VISIBLE);
                viewHolder.payButton.setVisibility(View.VISIBLE);
                viewHolder.paidAmount.setVisibility(View.GONE);
                viewHolder.payType.setText("尾款:");
            } else if (status == 2) {
                //已完成
                viewHolder.status.setText("已完成");
                // A finished order swaps the due amount and pay button for the paid amount, shown
                // in the normal text colour.
                viewHolder.status.setTextColor(ContextCompat.getColor(this.context, R.color.colorTextNormal));
                viewHolder.amount.setVisibility(View.GONE);
                viewHolder.payButton.setVisibility(View.GONE);
                viewHolder.paidAmount.setVisibility(View.VISIBLE);

                viewHolder.payType.setText("实际支付:");
            } else {
                // Any status other than 0, 1 or 2 hides both amount views and the button. The
                // second pass then writes no amount, and none is needed because nothing
                // amount-related is visible.
                viewHolder.status.setText("");
                viewHolder.amount.setVisibility(View.GONE);
                viewHolder.payButton.setVisibility(View.GONE);
                viewHolder.paidAmount.setVisibility(View.GONE);
                viewHolder.payType.setText("");
            }
        } else {
            // A null status is treated like an unknown one: the row shows only picture, name and
            // address.
            viewHolder.status.setText("");
            viewHolder.amount.setVisibility(View.GONE);
            viewHolder.payButton.setVisibility(View.GONE);
            viewHolder.paidAmount.setVisibility(View.GONE);
            viewHolder.payType.setText("");
        }

        // The image path is relative and is prefixed with the server base URL. An empty URI is
        // still passed when there is no picture, so the recycled ImageView's earlier request is
        // replaced.
        if (userOrder.getPidTarget() != null && userOrder.getPidTarget().getImage2() != null) {
            ImageLoader.getInstance().displayImage(FxUrl.serverBaseUrl + userOrder.getPidTarget().getImage2(), viewHolder.pic);
        } else {
            ImageLoader.getInstance().displayImage("", viewHolder.pic);
        }

        // The name is built as the bracketed label followed by the class type. For example, label
        // "A" with course type 2 gives "【A】一周末班", and a null label with type 1 gives "一日常班". Any
        // other type adds nothing.
        String orderText = "";
        if (userOrder.getLableName() != null) {
            orderText = "【" + userOrder.getLableName() + "】";
        } else {
            viewHolder.orderName.setText("");
        }


        if (userOrder.getCourseType() != null) {
            if (userOrder.getCourseType() == 1) {
                orderText = orderText + "一日常班";
            } else if (userOrder.getCourseType() == 2) {
                orderText = orderText + "一周末班";
            }
        }

        viewHolder.orderName.setText(orderText);

        // The address comes from the same target object as the picture and is cleared when either
        // the target or its address is null.
        if (userOrder.getPidTarget() != null) {
            if (userOrder.getPidTarget().getAddress() != null) {
                viewHolder.address.setText(userOrder.getPidTarget().getAddress());
            } else {
                viewHolder.address.setText("");
            }
        } else {
            viewHolder.address.setText("");
        }

        // Second pass: the amount shown. All money fields are numeric strings; Double.parseDouble
        // throws NumberFormatException on any non-empty value that is not a number.
        if (userOrder.getPayStatus() != null) {

            int status = userOrder.getPayStatus();
            if (status == 0) {
                //待支付
                viewHolder.status.setText("待支付");

                if (userOrder.getMoneyCategory() != null) {
                    int type = userOrder.getMoneyCategory();
                    if (type == 0) {
                        // Full payment is total minus discount minus star coins, clamped at zero.
                        // For example, total "100", discount "10" and coins "5" show ¥85.00. With
                        // coins "200" the result would be −115, so ¥0.00 is shown.
                        if (userOrder.getTotalAmount() == null || userOrder.getTotalAmount().isEmpty()) {
                            viewHolder.amount.setText("¥0.00");
                        } else {
                            double value = Double.parseDouble(userOrder.getTotalAmount());
                            if (userOrder.getDiscountAmount() != null && !userOrder.getDiscountAmount().isEmpty()) {
                                value = value - Double.parseDouble(userOrder.getDiscountAmount());
                            }
                            if (userOrder.getStarCoins() != null && !userOrder.getStarCoins().isEmpty()) {
                                value = value - Double.parseDouble(userOrder.getStarCoins());
                            }

                            if (value < 0) {
                                value = 0;
                            }
                            DecimalFormat df = new DecimalFormat("0.00");
                            viewHolder.amount.setText("¥" + df.format(value));
                        }

                    } else if (type == 1) {
                        // Deposit payment is the unpaid amount minus star coins, clamped at zero.
                        // Unpaid "30" with coins "5" shows ¥25.00; an empty unpaid field shows
                        // ¥0.00.
                        if (userOrder.getUnpaidAmount() == null || userOrder.getUnpaidAmount().isEmpty()) {
                            viewHolder.amount.setText("¥0.00");
                        } else {
                            double value = Double.parseDouble(userOrder.getUnpaidAmount());

                            if (userOrder.getStarCoins() != null && !userOrder.getStarCoins().isEmpty()) {
                                value = value - Double.parseDouble(userOrder.getStarCoins());
                            }

                            if (value < 0) {
                                value = 0;
                            }

                            DecimalFormat df = new DecimalFormat("0.00");
                            viewHolder.amount.setText("¥" + df.format(value));
                        }
                    } else {
                        // An unknown money category leaves the amount blank, matching the blank
                        // label set in the first pass.
                        viewHolder.amount.setText("");
                    }
                } else {
                    viewHolder.amount.setText("");
                }
            } else if (status == 1) {
                //待付尾款
                viewHolder.status.setText("待付尾款");
                // The balance due is total minus unpaid minus discount, clamped at zero. Total
                // "100", unpaid "30" and discount "10" give ¥60.00. Star coins are not subtracted
                // here.
                if (userOrder.getTotalAmount() != null && !userOrder.getTotalAmount().isEmpty()) {
                    double value = Double.parseDouble(userOrder.getTotalAmount());
                    if (userOrder.getUnpaidAmount() != null && !userOrder.getUnpaidAmount().isEmpty()) {
                        value = value - Double.parseDouble(userOrder.getUnpaidAmount());
                    }
                    if (userOrder.getDiscountAmount() != null && !userOrder.getDiscountAmount().isEmpty()) {
                        value = value - Double.parseDouble(userOrder.getDiscountAmount());
                    }
                    if (value < 0) {
                        value = 0;
                    }

                    DecimalFormat df = new DecimalFormat("0.00");
                    viewHolder.amount.setText("¥" + df.format(value));
                } else {
                    viewHolder.amount.setText("¥0.00");
                }

            } else if (status == 2) {
                //已完成
                viewHolder.status.setText("已完成");

                // The paid amount is total minus star coins minus discount and goes into
                // paidAmount, the view the first pass made visible for status 2. Total "100",
                // coins "5" and discount "10" give ¥85.00.
                if (userOrder.getTotalAmount() != null && !userOrder.getTotalAmount().isEmpty()) {
                    double value = Double.parseDouble(userOrder.getTotalAmount());
                    if (userOrder.getStarCoins() != null && !userOrder.getStarCoins().isEmpty()) {
                        value = value - Double.parseDouble(userOrder.getStarCoins());
                    }
                    if (userOrder.getDiscountAmount() != null && !userOrder.getDiscountAmount().isEmpty()) {
                        value = value - Double.parseDouble(userOrder.getDiscountAmount());
                    }

                    DecimalFormat df = new DecimalFormat("0.00");
                    viewHolder.paidAmount.setText("¥" + df.format(value));
                } else {
                    viewHolder.paidAmount.setText("¥0.00");
                }
            }
        }

        // A new listener is attached on every bind, so a recycled row reports its current position
        // rather than the one it had first. A null view is passed because only the position is
        // meaningful.
        viewHolder.payButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemClickListener.onItemClick(null, position);
            }
        });


        return convertView;
    }

    /**
     * Caches the row's child views so findViewById runs only when a row is first inflated.
     */
    class ViewHolder {
        TextView status;
        ImageView pic;
        TextView orderName;
        TextView address;
        TextView payType;
        TextView amount;
        TextView paidAmount;
        Button payButton;
    }
}
