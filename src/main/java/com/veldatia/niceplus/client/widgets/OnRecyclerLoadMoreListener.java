/*
 * Scroll listener that asks for the next page once per drag. fired is cleared when a new drag
 * starts and set when onLoadMore is called, so repeated onScrolled events at the end of the list
 * cause a single load.
 */
package com.veldatia.niceplus.client.widgets;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;

/**
 * Calls onLoadMore when a downward scroll reaches the list's last item, at most once per scroll
 * gesture (the callers keep their own page counters).
 */
public abstract class OnRecyclerLoadMoreListener extends RecyclerView.OnScrollListener {

    private boolean fired;

    public abstract void onLoadMore();

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
            fired = false;
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // Only downward scrolls count, so scrolling up at the end, or a layout pass with dy 0,
        // never loads.
        if (dy > 0 && !fired && isAtEnd(recyclerView)) {
            fired = true;
            onLoadMore();
        }
    }

    /**
     * True when the last visible position is the last item. Staggered grids use the largest
     * position among their spans. LinearLayoutManager also covers its grid subclass. Other
     * managers leave NO_POSITION, which is below itemCount - 1, so they never trigger.
     */
    private static boolean isAtEnd(RecyclerView recyclerView) {
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager == null || manager.getItemCount() == 0) {
            return false;
        }
        int last = RecyclerView.NO_POSITION;
        if (manager instanceof LinearLayoutManager) {
            last = ((LinearLayoutManager) manager).findLastVisibleItemPosition();
        } else if (manager instanceof StaggeredGridLayoutManager) {
            for (int position : ((StaggeredGridLayoutManager) manager).findLastVisibleItemPositions(null)) {
                last = Math.max(last, position);
            }
        }
        return last >= manager.getItemCount() - 1;
    }
}
