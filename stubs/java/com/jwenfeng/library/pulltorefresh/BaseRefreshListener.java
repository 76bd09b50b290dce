/* Stand-in for the jwenfeng pulltorefresh library's BaseRefreshListener (not served by any registry):
 * the callback PullToRefreshLayout calls when a pull-down (refresh) or a pull-up (load more) is released. */
package com.jwenfeng.library.pulltorefresh;

public interface BaseRefreshListener {

    void refresh();

    void loadMore();
}
