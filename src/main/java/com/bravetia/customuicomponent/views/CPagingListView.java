package com.bravetia.customuicomponent.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

public class CPagingListView extends ListView {

    public CPagingListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public CPagingListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private View footerView;

    public void setFooterView(View v) {
        footerView = v;
    }

    /**
     * Package-private so PagingScrollListener can read these and set isLoading; hasMoreItems
     * starts false, so nothing loads until setHasMoreItems(true).
     */
    boolean hasMoreItems;
    boolean isLoading;
    PagingableListener pagingableListener;
    AbsListView.OnScrollListener scrollListener;

    /**
     * initialize
     */
    private void init() {
        isLoading = false;
        // The paging listener goes to super directly, because the override below only stores the
        // caller's listener and would never install this one.
        super.setOnScrollListener(new PagingScrollListener(this));
    }

    /**
     * 加载状态
     *
     * @param bool 是否处于加载状态
     */
    public void setIsLoading(boolean bool) {
        this.isLoading = bool;
    }

    /**
     * Pass in <code>false</code> to signal no more pages can be loaded. <code>true</code> will re-enable paging.
     *
     * @param hasMoreItems true or false, <code>false</code> by default
     */
    public void setHasMoreItems(boolean hasMoreItems) {
        // Acts only on a change, so the footer is never added twice; setFooterView must come
        // first.
        if (this.hasMoreItems != hasMoreItems) {
            this.hasMoreItems = hasMoreItems;
            if (!this.hasMoreItems) {
                removeFooterView(footerView);
            } else {
                addFooterView(footerView);
            }
        }
    }

    /**
     * Set a {@link OnScrollListener} to listen to scroll events. Scroll events are passed on to this
     * listener before the view checks whether more items should be loaded. Any code
     * which needs to listen to scroll events
     * should use this listener.
     *
     * @param scrollListener
     */
    @Override
    public void setOnScrollListener(AbsListView.OnScrollListener scrollListener) {
        // This listener gets every scroll event before the paging check; it never replaces the
        // internal one.
        this.scrollListener = scrollListener;
    }

    /**
     * Set a {@link PagingableListener}. The class will call {@link PagingableListener#onLoadMore()} when more items
     * should be paged in to the {@link CPagingListView}. The logic of what to do for loading should occur in
     * {@link PagingableListener#onLoadMore()}. During the loading the following code should be called:
     * <p/>
     * <code>
     * //Disable paging until we are done loading so we don't call {@link PagingableListener#onLoadMore()} more than once.
     * pagingListView.setIsLoading(true);
     * </code>
     * <p/>
     * <code>
     * //Set to false so paging does not continue and call {@link PagingableListener#onLoadMore()} again.
     * pagingListView.setHasMoreItems(false);
     * </code>
     * <p/>
     * After the loading is done the following code should be called:
     * <p/>
     * <code>
     * //Re-enable paging so we can start loading again.
     * pagingListView.setIsLoading(false);
     * </code>
     *
     * @param pagingableListener
     * @see #setHasMoreItems(boolean)
     * @see #setIsLoading(boolean)
     */
    public void setPagingableListener(PagingableListener pagingableListener) {
        this.pagingableListener = pagingableListener;
    }

    public interface PagingableListener {
        void onLoadMore();
    }

}
