// Stand-in for the RecyclerRefreshLayout library's IRefreshStatus (com.dinuscxj.refresh, not served here).
package com.dinuscxj.refresh;

/** The stages a pull-to-refresh indicator goes through. */
public interface IRefreshStatus {
    void reset();

    void refreshing();

    void refreshComplete();

    void pullToRefresh();

    void releaseToRefresh();

    void pullProgress(float pullDistance, float pullProgress);
}
