/*
 * Shows a year, month and day wheel picker set to today's date and reports the chosen date in two
 * string formats. Years run from 1970 to the current year, and months and days are two-digit
 * strings. A listener shared by the year and month wheels trims the day wheel to the length of the
 * chosen month.
 */
package com.lanretro.vstar.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.lanretro.vstar.R;
import com.lanretro.vstar.listener.DateDialogListener;
import com.lanretro.vstar.util.ScreenUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * *************
 * Description：日期选择弹窗
 * ***********
 */

public class DialogOfDateView {

    public void showDateDialog(Context context, final TextView textView, final DateDialogListener dateDialogListener) {
        final Dialog dialog = new Dialog(context, R.style.MyDialog);
        View view;
        view = LayoutInflater.from(context).inflate(R.layout.layout_dialog_date, null);
        final WheelView wvY = (WheelView) view.findViewById(R.id.view_y);
        final WheelView wvM = (WheelView) view.findViewById(R.id.view_m);
        final WheelView wvD = (WheelView) view.findViewById(R.id.view_d);

        Calendar now = Calendar.getInstance();
        int year = now.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, so later code adds 1. For example, 2 becomes "03", which
        // sits at index 2.
        int month = now.get(Calendar.MONTH);
        int day = now.get(Calendar.DAY_OF_MONTH);

        List<String> listY = new ArrayList<>();
        for (int i = 1970; i <= year; i++) {
            listY.add("" + i);
        }
        wvY.setData((ArrayList<String>) listY);
        // The last entry is the current year, so the wheel opens there.
        wvY.setDefault(listY.size() - 1);

        List<String> listM = new ArrayList<>();
        for (int i = 1; i <= 12; i++) {
            if (i < 10) {
                listM.add("0" + i);
            } else {
                listM.add("" + i);
            }
        }
        wvM.setData((ArrayList<String>) listM);
        // The zero padding here must match listM's format, otherwise indexOf would return -1.
        if ((month + 1) < 10) {
            wvM.setDefault(listM.indexOf("0" + (month + 1)));
        } else {
            wvM.setDefault(listM.indexOf("" + (month + 1)));
        }

        List<String> listD = new ArrayList<>();
        for (int i = 1; i <= 31; i++) {
            if (i < 10) {
                listD.add("0" + i);
            } else {
                listD.add("" + i);
            }
        }
        wvD.setData((ArrayList<String>) listD);
        // DAY_OF_MONTH is one-based, so day 7 maps to "07" at index 6.
        if (day < 10) {
            wvD.setDefault(listD.indexOf("0" + day));
        } else {
            wvD.setDefault(listD.indexOf("" + day));
        }
        //日滚轮跟随所选年月的天数
        WheelView.OnSelectListener daysOfMonth = new WheelView.OnSelectListener() {
            @Override
            public void onSelected(int id, String text) {
                Calendar chosen = Calendar.getInstance();
                // Day 1 is set so that the lenient calendar cannot roll over into the next month
                // when a shorter month is chosen. getActualMaximum then gives that month's length,
                // e.g. 29 for February in a leap year, which keeps "01" to "29".
                chosen.set(Integer.parseInt(wvY.getSelectedText()), Integer.parseInt(wvM.getSelectedText()) - 1, 1);
                // A new list is passed because subList is a view of listD, which must stay as the
                // full 31-entry source for later calls.
                wvD.setData(new ArrayList<>(listD.subList(0, chosen.getActualMaximum(Calendar.DAY_OF_MONTH))));
            }

            @Override
            public void onSelecting(int id, String text) {
            }
        };
        wvY.setOnSelectListener(daysOfMonth);
        wvM.setOnSelectListener(daysOfMonth);
        // Called once by hand so the day wheel fits the current month before any scrolling. The
        // listener ignores its arguments.
        daysOfMonth.onSelected(0, null);

        dialog.setContentView(view);
        dialog.setCancelable(true);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawableResource(R.drawable.bg_dialog_white);
            final WindowManager.LayoutParams wlParams = window.getAttributes();
            wlParams.height = ScreenUtil.getViewHeight(view);
            wlParams.width = ScreenUtil.getScreenWidth(context);
            window.setGravity(Gravity.BOTTOM);
            dialog.getWindow().setAttributes(wlParams);
            dialog.getWindow().setWindowAnimations(R.style.DialogAnimation);
        }

        dialog.show();

        view.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        view.findViewById(R.id.confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String year = wvY.getSelectedText();
                String month = wvM.getSelectedText();
                String day = wvD.getSelectedText();
                // Both strings join the same padded parts, giving "YYYY.MM.DD" for display and
                // "YYYY-MM-DD" for the machine form.
                String showDate = year + "." + month + "." + day;
                String date = year + "-" + month + "-" + day;

                // The passed text view is not written here, so the listener receives both formats
                // and decides what to show.
                dateDialogListener.onDateSelected(date,showDate);
                dialog.dismiss();
            }
        });
    }
}
