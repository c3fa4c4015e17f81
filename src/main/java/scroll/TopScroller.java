package scroll;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Brings a list back to its top.
 */
public final class TopScroller {

    public final RecyclerView recyclerView;

    public TopScroller(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    // Pixels the list is scrolled down from its top
    public final int topInset() {
        // 0 at the top, growing as the list scrolls down.
        return recyclerView.computeVerticalScrollOffset();
    }
}
