/*
 * Each time the list draws, this sizes and places the thumb from the vertical scroll range, extent
 * and offset, and paints it over the items.
 */
package scroll;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Draws the drawable as the list's scrollbar thumb at its right edge; it adds itself to the list.
 */
public final class ScrollbarDecoration extends RecyclerView.ItemDecoration {

    public final Drawable thumb;

    public ScrollbarDecoration(RecyclerView list, Drawable thumb) {
        this.thumb = thumb;
        list.addItemDecoration(this);
    }

    @Override
    public final void onDrawOver(Canvas canvas, RecyclerView list, RecyclerView.State state) {
        int range = list.computeVerticalScrollRange();
        int extent = list.computeVerticalScrollExtent();
        // Returning when the content fits also keeps range minus extent above zero for the
        // division below.
        if (thumb == null || range <= extent) {
            return;
        }
        int height = list.getHeight();
        int thumbHeight = Math.max(height * extent / range, thumb.getIntrinsicWidth());
        // Example: height 500, extent 500, range 2000 give a height of 125, unless the drawable's
        // intrinsic width is larger; offset 750 then gives top 375*750/1500 = 187.
        int top = (height - thumbHeight) * list.computeVerticalScrollOffset() / (range - extent);
        int width = Math.max(thumb.getIntrinsicWidth(), 4);
        thumb.setBounds(list.getWidth() - width, top, list.getWidth(), top + thumbHeight);
        thumb.draw(canvas);
    }
}
