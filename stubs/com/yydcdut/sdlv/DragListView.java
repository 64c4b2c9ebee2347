/* Stand-in for the SlideAndDragListView library (com.yydcdut.sdlv, not served here): a ListView whose item can be dragged
 * to another place. While dragging, the item is moved inside the data list given with setOnDragListener and the
 * adapter is refreshed; the listener hears the start, each new place and the drop. */
package com.yydcdut.sdlv;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewParent;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import java.util.List;

public class DragListView extends ListView {

    public interface OnDragListener {

        void onDragViewStart(int position);

        void onDragViewMoving(int position);

        void onDragViewDown(int position);
    }

    private OnDragListener onDragListener;
    private List<?> dataList;
    private ListAdapter dataAdapter;
    private boolean dragging;
    private int dragPosition = -1;

    public DragListView(Context context) {
        super(context);
    }

    public DragListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DragListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnDragListener(OnDragListener listener, List<?> dataList) {
        this.onDragListener = listener;
        this.dataList = dataList;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        this.dataAdapter = adapter;
        super.setAdapter(adapter);
    }

    /** 开始拖动 position（数据中的位置）处的 item */
    public boolean startDrag(int position) {
        if (onDragListener == null || dataList == null || position < 0 || position >= dataList.size()) {
            return false;
        }
        dragging = true;
        dragPosition = position;
        ViewParent parent = getParent();
        if (parent != null) {
            parent.requestDisallowInterceptTouchEvent(true);
        }
        onDragListener.onDragViewStart(position);
        return true;
    }

    /** 把正在拖动的 item 移到 position */
    public void dragTo(int position) {
        if (!dragging || position < 0 || position >= dataList.size() || position == dragPosition) {
            return;
        }
        move(dataList, dragPosition, position);
        dragPosition = position;
        if (dataAdapter instanceof BaseAdapter) {
            ((BaseAdapter) dataAdapter).notifyDataSetChanged();
        }
        onDragListener.onDragViewMoving(position);
    }

    /** 放下正在拖动的 item */
    public void stopDrag() {
        if (!dragging) {
            return;
        }
        dragging = false;
        ViewParent parent = getParent();
        if (parent != null) {
            parent.requestDisallowInterceptTouchEvent(false);
        }
        onDragListener.onDragViewDown(dragPosition);
    }

    private static <T> void move(List<T> list, int from, int to) {
        T item = list.remove(from);
        list.add(to, item);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return dragging || super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!dragging) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                int position = pointToPosition((int) ev.getX(), (int) ev.getY());
                if (position != INVALID_POSITION) {
                    dragTo(position - getHeaderViewsCount());
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                //结束 ListView 自己的触摸状态
                MotionEvent cancel = MotionEvent.obtain(ev);
                cancel.setAction(MotionEvent.ACTION_CANCEL);
                super.onTouchEvent(cancel);
                cancel.recycle();
                stopDrag();
                break;
        }
        return true;
    }
}
