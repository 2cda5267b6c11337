package com.quamerio.base.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

/**
 * A ListView with pull-down refresh and pull-up load more. It adds no header or footer rows, so
 * item positions are list indexes.
 */
public class AppsRefreshListView extends ListView {

	public interface AppsRefreshListViewListener {
		void onRefresh();

		void onLoadMore();
	}

	public interface OnRefreshListViewItemClickListener extends AdapterView.OnItemClickListener {
	}

	private AppsRefreshListViewListener mListener;
	private boolean mPullRefresh, mPullLoad, mRefreshing, mLoading;
	private float mLastY = -1;
	/** Distance pulled: down past the top (> 0) or up past the end (< 0). */
	private float mPulled;

	public AppsRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setPullRefreshEnable(boolean enable) {
		mPullRefresh = enable;
	}

	public void setPullLoadEnable(boolean enable) {
		mPullLoad = enable;
	}

	public void setRefreshListViewListener(AppsRefreshListViewListener listener) {
		mListener = listener;
	}

	/** Ends a refresh, so the next pull starts another. */
	public void stopRefresh() {
		mRefreshing = false;
	}

	/** Ends a load, so the next pull starts another. */
	public void stopLoadMore() {
		mLoading = false;
	}

	private boolean atTop() {
		return getFirstVisiblePosition() == 0
				&& (getChildCount() == 0 || getChildAt(0).getTop() >= getListPaddingTop());
	}

	private boolean atEnd() {
		View last = getChildAt(getChildCount() - 1);
		return getLastVisiblePosition() >= getCount() - 1
				&& (last == null || last.getBottom() <= getHeight() - getListPaddingBottom());
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mLastY = ev.getRawY();
			mPulled = 0;
			break;
		case MotionEvent.ACTION_MOVE:
			if (mLastY == -1) {
				mLastY = ev.getRawY();
			}
			float dy = ev.getRawY() - mLastY;
			mLastY = ev.getRawY();
			if (mPulled > 0 || mPulled == 0 && dy > 0 && atTop()
					|| mPulled < 0 || mPulled == 0 && dy < 0 && atEnd()) {
				mPulled += dy;
			}
			break;
		case MotionEvent.ACTION_UP:
			float min = 50 * getResources().getDisplayMetrics().density;
			if (mListener != null) {
				if (mPullRefresh && !mRefreshing && mPulled > min) {
					mRefreshing = true;
					mListener.onRefresh();
				} else if (mPullLoad && !mLoading && mPulled < -min) {
					mLoading = true;
					mListener.onLoadMore();
				}
			}
			// fall through
		default:
			mLastY = -1;
			mPulled = 0;
		}
		return super.onTouchEvent(ev);
	}
}
