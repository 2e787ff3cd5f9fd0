// Stand-in for the SwipeToLoadLayout library, which no registry serves: the member the app calls.
package com.aspsine.swipetoloadlayout;

public interface OnRefreshListener {

    void onRefresh();
}
