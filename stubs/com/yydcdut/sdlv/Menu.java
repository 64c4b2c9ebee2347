/* Stand-in for the SlideAndDragListView library (com.yydcdut.sdlv, not served here): the slide menu of the items whose
 * adapter view type is viewType. The app adds no buttons to its menus, so the list only keeps them. */
package com.yydcdut.sdlv;

public class Menu {
    private final boolean slideOver;
    private final boolean transparentWhileDragging;
    private final int viewType;

    public Menu(boolean slideOver, boolean transparentWhileDragging, int viewType) {
        this.slideOver = slideOver;
        this.transparentWhileDragging = transparentWhileDragging;
        this.viewType = viewType;
    }

    public int getViewType() {
        return viewType;
    }
}
