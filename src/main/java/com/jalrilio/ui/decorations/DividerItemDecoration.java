/*
 * Draws a theme-supplied divider drawable between RecyclerView children, either below each child
 * in a vertical list or to the right of each child in a horizontal one. getItemOffsets reserves
 * the divider's intrinsic height or width as bottom or right space on every item, and onDraw then
 * paints the drawable into that gap, choosing a pass by the stored orientation. When spanCount is
 * above zero the children are treated as a grid: the vertical pass leaves out the last visible
 * row, and the horizontal pass leaves out the child at the end of each span.
 */
package com.jalrilio.ui.decorations;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

public class DividerItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * Holds a single theme attribute, so the drawable is read back at index 0.
     */
    private static final int[] ATTRS = new int[]{
            android.R.attr.listDivider
    };

    public static final int HORIZONTAL_LIST = LinearLayout.HORIZONTAL;

    public static final int VERTICAL_LIST = LinearLayout.VERTICAL;



    private  int orientation;

    private boolean drawAfterLast = true;

    /**
     * Zero means a plain list, and no dividers are skipped in either pass.
     */
    private  int spanCount=0;
    private Drawable divider;

    public DividerItemDecoration(@NonNull Context context, int orientation) {
        final TypedArray a = context.obtainStyledAttributes(ATTRS);
        divider = a.getDrawable(0);
        // The TypedArray is released once the drawable has been read from it.
        a.recycle();
        setOrientation(orientation);
    }

    public DividerItemDecoration(Context context, int orientation, int spanCount) {

        final TypedArray a = context.obtainStyledAttributes(ATTRS);
        divider = a.getDrawable(0);
        a.recycle();
        setOrientation(orientation);
        this.spanCount=spanCount;
    }

    /**
     * Returns this so the call can be chained onto the constructor.
     */
    public DividerItemDecoration shouldDrawAfterLastItem(boolean drawAfterLast) {
        this.drawAfterLast = drawAfterLast;
        return this;
    }

    public void setOrientation(int orientation) {
        // Only the two LinearLayout orientation constants are accepted, and anything else throws
        // before the field changes.
        if (orientation != HORIZONTAL_LIST && orientation != VERTICAL_LIST) {
            throw new IllegalArgumentException("invalid orientation");
        }
        this.orientation = orientation;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (orientation == VERTICAL_LIST)
            drawVertical(c, parent);
        else
            drawHorizontal(c, parent);
    }

    private void drawVertical(Canvas c, RecyclerView parent) {
        final int left = parent.getPaddingLeft();
        final int right = parent.getWidth() - parent.getPaddingRight();

        // Counts only the children currently attached to the RecyclerView, so the last row here is
        // the last visible row.
        final int childCount = parent.getChildCount();

        // Example with spanCount 3 and 7 children: row = ceil(7/3) = 3.
        int row=0;
        if(spanCount>0)
            row=getRow(childCount);

        for (int i = 0; i < childCount; i++) {

            int nextRow=0;
            // The 1-based row of child i. With spanCount 3, i = 0..2 give row 1, i = 3..5 give row
            // 2 and i = 6 gives row 3, which equals the last row and is skipped.
            if(spanCount>0)
                nextRow=getRow(i+1);

            // in a grid, skip the divider below the last row
            if(spanCount>0 && nextRow==row)
                continue;

            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // The divider starts just below the child's bottom margin, inside the offset reserved
            // by getItemOffsets.
            final int top = child.getBottom() + params.bottomMargin;
            final int bottom = top + divider.getIntrinsicHeight();
            divider.setBounds(left, top, right, bottom);
            divider.draw(c);
        }

    }

    /**
     * Maps a 1-based item count to its 1-based row by rounding up. For example, 4 with spanCount 3
     * gives ceil(1.33) = 2.
     */
    private int getRow(int i) {

        if(spanCount>0) {
            return (int) Math.ceil(((double) i / (double) spanCount));
        }

        return 0;
    }

    private void drawHorizontal(Canvas c, RecyclerView parent) {
        final int top = parent.getPaddingTop();
        final int bottom = parent.getHeight() - parent.getPaddingBottom();

        final int childCount = parent.getChildCount();
        // Assumes children fill each row in order. With spanCount 3, i = 2 and i = 5 end a row and
        // get no divider.
        for (int i = 0; i < childCount; i++) {

            // in a grid, skip the divider after the last column
            if(spanCount>0 && (i + 1)%(spanCount)==0)
                continue;

            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            final int left = child.getRight() + params.rightMargin;
            final int right = left + divider.getIntrinsicWidth();
            divider.setBounds(left, top, right, bottom);
            divider.draw(c);
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // super has already zeroed outRect, so with no themed divider the items get no extra
        // space.
        if (divider == null) {
            return;
        }
        if (orientation == VERTICAL_LIST) {
            outRect.set(0, 0, 0, divider.getIntrinsicHeight());
        } else {
            outRect.set(0, 0, divider.getIntrinsicWidth(), 0);
        }
    }
}
