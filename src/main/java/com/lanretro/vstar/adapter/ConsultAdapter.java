/*
 * Shows question titles in a list and highlights the row whose index equals selectedPosition,
 * drawing every other row in the normal text color. A caller sets the index and then refreshes the
 * list, since getView reads the index only when rows are rebuilt. Each row view carries a holder
 * in its tag that caches the question TextView.
 */
package com.lanretro.vstar.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanretro.vstar.R;
import com.lanretro.vstar.entity.ProblemAnswer;

import java.util.List;

/**
 * 常见问题解答 问题列表
 */
public class ConsultAdapter extends BaseAdapter {

    private Context context;
    private List<ProblemAnswer> problems;
    /** 当前选中的问题 */
    private int selectedPosition = -1;

    public ConsultAdapter(Context context, List<ProblemAnswer> problems) {
        this.context = context;
        this.problems = problems;
    }

    /**
     * Only stores the index and does not redraw, so the highlight moves on the next getView calls;
     * -1 leaves no row highlighted.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    @Override
    public int getCount() {
        return problems.size();
    }

    @Override
    public Object getItem(int position) {
        return problems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            // The holder is created once per inflated view and saved as its tag, which the else
            // branch reads back on reuse.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_consult, null);
            holder.question = (TextView) convertView.findViewById(R.id.question);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        ProblemAnswer problemAnswer = problems.get(position);
        // A null question clears the text so a recycled row never keeps an earlier question.
        if (problemAnswer.getProblem() != null) {
            holder.question.setText(problemAnswer.getProblem());
        } else {
            holder.question.setText("");
        }

        //选中的问题高亮
        if (position == selectedPosition) {
            // Both branches set a color because a reused row may still carry the highlight from
            // its previous position.
            holder.question.setTextColor(ContextCompat.getColor(context, R.color.colorTheme));
        } else {
            holder.question.setTextColor(ContextCompat.getColor(context, R.color.colorTextNormal));
        }

        return convertView;
    }

    class ViewHolder {
        TextView question;
    }
}
