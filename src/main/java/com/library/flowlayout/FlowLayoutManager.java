/*
 * Lays out RecyclerView items left to right and wraps to a new row when the next item's decorated
 * width would pass the padded width, then centres each item vertically within its row.
 * onLayoutChildren rebuilds all state on each pass: it measures every item, stores its rect in
 * content coordinates in positionRects, groups items into Row objects and sums row heights into
 * totalHeight. finishRow centres and stores each row. layoutRows then adds every row's views and
 * places them shifted up by scrollOffset. scrollVerticallyBy clamps the offset to the content
 * range, shifts children and runs layoutRows again.
 */
package com.library.flowlayout;

import android.graphics.Rect;
import android.util.SparseArray;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public class FlowLayoutManager extends RecyclerView.LayoutManager {
    public final FlowLayoutManager self = this;

    /**
     * Pixels scrolled down from the top of the content; scrollVerticallyBy keeps it between 0 and
     * totalHeight minus getContentHeight().
     */
    public int scrollOffset = 0;
    /**
     * Sum of all row heights from the last layout pass, raised to at least the content height so
     * the scroll range is never negative.
     */
    public int totalHeight = 0;
    /**
     * Width left for a row after horizontal padding; set in onLayoutChildren only when no child is
     * attached.
     */
    public int availableWidth;
    public int width, height;
    public int paddingLeft, paddingRight, paddingTop;
    /**
     * Maps adapter position to the item's rect in unscrolled content coordinates; finishRow
     * rewrites entries when it centres an item.
     */
    public SparseArray<Rect> positionRects;
    /**
     * Rows from the last layout pass, in top-to-bottom order; layoutRows walks them to add and
     * place views.
     */
    public List rows;
    /**
     * Row being filled during onLayoutChildren; finishRow moves it into rows and starts a fresh
     * one.
     */
    public Row currentRow;

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT,
                RecyclerView.LayoutParams.WRAP_CONTENT);
    }

    public FlowLayoutManager() {
        super();
        currentRow = new Row();
        rows = new ArrayList();
        positionRects = new SparseArray<>();
        // Auto-measure lets RecyclerView size itself from this manager's child layout when its own
        // size is wrap_content.
        this.setAutoMeasureEnabled(true);
    }

    @Override
    public boolean canScrollVertically() {
        return true;
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        new StringBuilder().append("totalHeight:").append(totalHeight);
        // Clamp the requested scroll, e.g. offset 100 and dy -150 gives actualDy -100 and offset
        // 0; with totalHeight 1000, content 600, offset 350 and dy 100, 450 exceeds 400 so
        // actualDy is 50.
        int actualDy = dy;
        if ((scrollOffset + dy) < 0) {
            actualDy = -scrollOffset;
        } else if ((scrollOffset + dy) > totalHeight - getContentHeight()) {
            actualDy = (totalHeight - getContentHeight()) - scrollOffset;
        }

        scrollOffset += actualDy;
        // Attached views move opposite to the scroll, then layoutRows places every row again
        // against the new offset; the returned amount tells RecyclerView how far it really
        // scrolled.
        offsetChildrenVertical(-actualDy);
        layoutRows(recycler, state);
        return actualDy;
    }

    /**
     * Viewport height is the view height minus top and bottom padding; it bounds the scroll range
     * and the minimum totalHeight.
     */
    public final int getContentHeight() {
        return self.getHeight() -self.getPaddingBottom() - self.getPaddingTop();
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Every pass starts from scratch: heights, rows, rects and attached views are all reset
        // before measuring.
        totalHeight = 0;
        int left;
        int top = paddingTop;
        currentRow = new Row();
        rows.clear();
        positionRects.clear();
        removeAllViews();

        // Empty adapter: scrap remaining views and return to the top.
        if (getItemCount() == 0) {
            detachAndScrapAttachedViews(recycler);
            scrollOffset = 0;
            return;
        }

        // A pre-layout pass with no children has nothing to work from, so it is skipped.
        if (getChildCount() == 0 && state.isPreLayout()) {
            return;
        }

        detachAndScrapAttachedViews(recycler);

        if (getChildCount() == 0) {
            width = getWidth();
            height = getHeight();
            paddingLeft = getPaddingLeft();
            paddingRight = getPaddingRight();
            paddingTop = getPaddingTop();
            top = paddingTop;
            availableWidth = width - paddingLeft - paddingRight;
        }

        int maxRowHeight = 0;
        int rowWidth = 0;

        // Each item is fetched and measured in adapter order; its position within the current row
        // decides whether it wraps.
        for (int i = 0; i < getItemCount(); i++) {
            new StringBuilder().append("index:").append(i);
            View view = recycler.getViewForPosition(i);

            // GONE items get no rect and no row entry, so they take no space.
            if (View.GONE != view.getVisibility()) {

                measureChildWithMargins(view, 0, 0);
                int bottom;
                int right;
                int newViewWidth = getDecoratedMeasuredWidth(view);
                int newViewHeight = getDecoratedMeasuredHeight(view);

                // Fit check, e.g. availableWidth 300, rowWidth 200 and an item 120 wide gives 320
                // > 300, so the item starts a new row.
                if ((rowWidth + newViewWidth) <= availableWidth) {
                    // item fits the current row
                    left = paddingLeft + rowWidth;
                    rowWidth += newViewWidth;
                    right = left + newViewWidth;
                    bottom = top + newViewHeight;
                    Rect frame = positionRects.get(i);
                    if (frame == null) {
                        frame = new Rect();
                    }
                    frame.set(left, top, right, bottom);
                    positionRects.put(i, frame);

                    // Row height is the tallest item so far, which finishRow uses to centre the
                    // shorter ones.
                    maxRowHeight = Math.max(maxRowHeight, newViewHeight);
                    currentRow.addItem(new Item(newViewHeight, view, frame));
                    this.currentRow.setTop(top);
                    this.currentRow.setHeight(maxRowHeight);

                } else {
                    // item does not fit the current row
                    finishRow();

                    // The next row starts below the tallest item of the row just closed.
                    top += maxRowHeight;
                    totalHeight += maxRowHeight;

                    left = paddingLeft;
                    right = left + newViewWidth;
                    bottom = top + newViewHeight;

                    // add item to new row
                    Rect frame = positionRects.get(i);
                    if (frame == null) {
                        frame = new Rect();
                    }
                    frame.set(left, top, right, bottom);
                    positionRects.put(i, frame);
                    currentRow.addItem(new Item(newViewHeight, view, frame));
                    this.currentRow.setTop(top);
                    this.currentRow.setHeight(newViewHeight);

                    // The new row now holds only this item, so its width and height start from
                    // this item alone.
                    rowWidth = newViewWidth;
                    maxRowHeight = newViewHeight;

                }
            }
            // The last item closes its row here, because no later item triggers finishRow. This
            // also runs when the last item is GONE.
            if (i == getItemCount() - 1) {
                finishRow();
                totalHeight += maxRowHeight;
            }
        }

        // Keeping totalHeight at least the content height keeps totalHeight - getContentHeight()
        // non-negative in scrollVerticallyBy, so short content cannot scroll.
        totalHeight = Math.max(totalHeight,getContentHeight());
        new StringBuilder().append("onLayoutChildren totalHeight:").append(totalHeight);
        layoutRows(recycler, state);

    }

    // vertically centers the items of the current row, then stores the row
    public final void finishRow() {
        // Centring example: row top 100 and height 60 with an item 20 high gives 100 + (60 - 20) /
        // 2 = 120, so the item moves from 100..120 to 120..140; items already at or below their
        // centred top are left alone.
        List items = this.currentRow.items;
        for (int j = 0; j < items.size(); j++) {
            Item item = (Item) items.get(j);
            View view = item.view;
            // The view's adapter position is the key into positionRects.
            int position = getPosition(view);
            Rect temp;
            if (positionRects.get(position).top < this.currentRow.top + ((this.currentRow.height - ((Item) items.get(j)).height) / 2)) {
                temp = positionRects.get(position);
                if (temp == null) {
                    temp = new Rect();
                }
                temp.set(positionRects.get(position).left,
                        (int) ((this.currentRow.top + ((this.currentRow.height - ((Item) items.get(j)).height) / 2))),
                        positionRects.get(position).right,
                        (int) (this.currentRow.top + ((this.currentRow.height - ((Item) items.get(j)).height) / 2) + getDecoratedMeasuredHeight(view))
                );
                positionRects.put(position, temp);

                item.setRect(temp);
                items.set(j, item);
            }
        }
        this.currentRow.items = items;
        // The finished row is kept in rows, and currentRow is replaced so later items go into a
        // new row.
        rows.add(this.currentRow);
        this.currentRow = new Row();
    }

    public final void layoutRows(RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Pre-layout passes add no views.
        if (state.isPreLayout()) {
            return;
        }

        if (getItemCount() == 0) {
            return;
        }
        Rect displayFrame = new Rect(
                getPaddingLeft(),
                getPaddingTop() + scrollOffset,
                getWidth() - getPaddingRight(),
                getHeight() - getPaddingBottom() + scrollOffset);

        // Every row is added, not just those in view, so each view is measured, attached and
        // placed on every layout and scroll.
        for (int i = 0; i < rows.size(); i++) {
            Row row = (Row) rows.get(i);
            float top = row.top;
            List<Item> rowItems = row.items;
            for (int j = 0; j < rowItems.size(); j++) {
                View view = rowItems.get(j).view;

                // this line is needed to measure the view size
                measureChildWithMargins(view, 0, 0);
                addView(view);
                // Rects are in content coordinates; subtracting scrollOffset gives screen
                // position, e.g. a top of 800 at offset 500 is placed at 300.
                Rect childFrame = rowItems.get(j).rect;

                // this is done because we need to layout the view at correct offset to work with
                // the way scrolling works in android
                layoutDecoratedWithMargins(view, childFrame.left,
                        childFrame.top - scrollOffset,
                        childFrame.right,
                        childFrame.bottom - scrollOffset);
            }
        }
    }

    /**
     * One horizontal line of items with its top and its height, which is the tallest item's
     * height.
     */
    public class Row {
        public List items;
        public float height;
        public float top;

        public Row() {
            items = new ArrayList();
        }

        public void addItem(Item item) {
            items.add(item);
        }

        public void setHeight(float height) {
            this.height = height;
        }

        public void setTop(float top) {
            this.top = top;
        }
    }

    /**
     * A placed item: its view, its decorated measured height and its rect in content coordinates.
     */
    public class Item {
        public int height;
        public View view;
        public Rect rect;

        public Item(int height, View view, Rect rect) {
            this.height = height;
            this.view = view;
            this.rect = rect;
        }

        public void setRect(Rect rect) {
            this.rect = rect;
        }
    }
}
