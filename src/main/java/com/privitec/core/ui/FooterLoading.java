/*
 * List footer that asks its listener to load more, either when tapped or when scrolling nears the
 * end of the list, and shows a progress bar while loading. Each trigger sets the refreshing state,
 * which blocks further triggers. The caller must call setFooterLoading(false, more) when a load
 * finishes to re-arm it, and passing more=false stops scroll triggers. The one-argument
 * constructor sets no listener and no click handler, and starts with both text and progress
 * hidden.
 */
package com.privitec.core.ui;

import android.content.Context;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.fiboda.app.R;

public class FooterLoading extends FrameLayout implements AbsListView.OnScrollListener {

    private TextView loadingText;
    private ProgressBar loadingProgress;
    private FooterLoadingListener mListener;
    private boolean isRefreshing = false;
    private boolean isDisabled = false;
    private int listFirst = 0;

    public interface FooterLoadingListener {
        void OnFooterLoadMore();
    }

    public FooterLoading(Context context) {
        super(context);
        inflate(context, R.layout.list_footer_loading, this);
        loadingText = (TextView) findViewById(R.id.list_loading_text);
        loadingProgress = (ProgressBar) findViewById(R.id.list_loading_progress);
        loadingText.setVisibility(INVISIBLE);
        loadingProgress.setVisibility(INVISIBLE);
    }

    public FooterLoading(Context context, FooterLoadingListener eventListener) {
        super(context);
        mListener = eventListener;
        inflate(context, R.layout.list_footer_loading, this);
        loadingText = (TextView) findViewById(R.id.list_loading_text);
        loadingProgress = (ProgressBar) findViewById(R.id.list_loading_progress);

        // A tap loads only when not already refreshing. It ignores isDisabled, so it can still
        // load after the end was reported.
        setOnClickListener(v -> {
            if (!isRefreshing) {
                setFooterLoading(true, true);
                if (mListener != null) {
                    mListener.OnFooterLoadMore();
                }
            }
        });
    }

    /**
     * loading shows the progress bar and hides the text, while not loading does the reverse;
     * more=false disables scroll-triggered loads.
     */
    public void setFooterLoading(boolean loading, boolean more) {
        isRefreshing = loading;
        isDisabled = !more;
        loadingText.setVisibility(loading ? INVISIBLE : VISIBLE);
        loadingProgress.setVisibility(loading ? VISIBLE : INVISIBLE);
    }

    public int getFirst() {
        return listFirst;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        listFirst = firstVisibleItem;
        // Needs more than 2 items and a load when within 4 items of the end. With 20 items, first
        // 10 and 7 visible, 10+7+4=21 > 20, so it loads.
        if (!isDisabled && !isRefreshing && totalItemCount > 2 && firstVisibleItem + visibleItemCount + 4 > totalItemCount && mListener != null) {
            setFooterLoading(true, true);
            mListener.OnFooterLoadMore();
        }
    }
}
