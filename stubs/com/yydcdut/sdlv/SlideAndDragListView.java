/* Stand-in for the SlideAndDragListView library (com.yydcdut.sdlv, not served here): the drag list with per-view-type
 * menus; a long press on an item tells OnListItemLongClickListener and starts dragging that item. */
package com.yydcdut.sdlv;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.widget.AdapterView;

import java.util.List;

public class SlideAndDragListView extends DragListView {

    public interface OnListItemLongClickListener {

        void onListItemLongClick(View view, int position);
    }

    private final SparseArray<Menu> menus = new SparseArray<>();
    private OnListItemLongClickListener onListItemLongClickListener;

    public SlideAndDragListView(Context context) {
        super(context);
        init();
    }

    public SlideAndDragListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SlideAndDragListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                int dataPosition = position - getHeaderViewsCount();
                if (onListItemLongClickListener != null) {
                    onListItemLongClickListener.onListItemLongClick(view, dataPosition);
                }
                startDrag(dataPosition);
                return true;
            }
        });
    }

    /**
     * Menus are only stored here, keyed by view type, and nothing slides open on a swipe, unlike
     * the library, which shows a view type's menu when its item is swiped sideways.
     */
    public void setMenu(List<Menu> menuList) {
        menus.clear();
        for (Menu menu : menuList) {
            menus.put(menu.getViewType(), menu);
        }
    }

    public void setOnListItemLongClickListener(OnListItemLongClickListener listener) {
        this.onListItemLongClickListener = listener;
    }
}
