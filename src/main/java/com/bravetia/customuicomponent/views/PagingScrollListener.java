/*
 * The scroll listener that CPagingListView installs on itself. It passes each scroll callback on
 * to the list's scrollListener field. It then asks the list's PagingableListener for the next page
 * once the last row comes into view.
 */
package com.bravetia.customuicomponent.views;

import android.widget.AbsListView;

class PagingScrollListener implements AbsListView.OnScrollListener {
    final CPagingListView pagingListView;

    PagingScrollListener(CPagingListView pagingListView) {
        this.pagingListView = pagingListView;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (pagingListView.scrollListener != null) {
            pagingListView.scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }

        boolean loadMore = pagingListView.pagingableListener != null;

        if (loadMore) {
            if (totalItemCount > 0) {
                // Index one past the last visible row. For example, first 15 plus 5 visible gives
                // 20, which equals a total of 20, so the end is reached.
                int lastVisibleItem = firstVisibleItem + visibleItemCount;
                boolean shouldLoadMore = !pagingListView.isLoading && (pagingListView.hasMoreItems && (lastVisibleItem == totalItemCount));

                if (shouldLoadMore) {
                    // isLoading is set before the callback so that later scroll events don't
                    // request the same page again. The caller resets it with setIsLoading(false).
                    pagingListView.isLoading = true;
                    pagingListView.pagingableListener.onLoadMore();
                }
            }
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (pagingListView.scrollListener != null) {
            pagingListView.scrollListener.onScrollStateChanged(view, scrollState);
        }
    }
}
