// Stand-in for SmartRefreshLayout 1.x, which no registry here serves: only the members this app calls.
package com.scwang.smartrefresh.layout.listener;

public interface OnRefreshLoadMoreListener extends OnRefreshListener, OnLoadMoreListener {
}
