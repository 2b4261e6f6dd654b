// Stand-in for SmartRefreshLayout 1.x, which no registry here serves: only the members this app calls.
// Holds one content child (and optionally a ClassicsHeader child); pulling the content down past its top
// starts a refresh, pulling it up past its end (or a RecyclerView scrolling to its end) starts a load-more.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

public class SmartRefreshLayout extends ViewGroup implements RefreshLayout {
    private View mContent;
    private ClassicsHeader mHeader;
    private RecyclerView mList;
    private OnRefreshListener mRefreshListener;
    private OnLoadMoreListener mLoadMoreListener;
    private boolean mEnableRefresh = true;
    private boolean mEnableLoadMore = false;
    private boolean mManualLoadMore = false;
    private boolean mEnableAutoLoadMore = true;
    private boolean mNoMoreData = false;
    private boolean mRefreshing = false;
    private boolean mLoading = false;

    private final int mTouchSlop;
    private final int mTriggerDistance;
    private float mDownY;
    private int mDragDirection; // 1 pulling down (refresh), -1 pulling up (load more), 0 none
    private float mDragOffset;

    private final RecyclerView.OnScrollListener mAutoLoadMore = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            if (dy > 0 && mEnableAutoLoadMore && !recyclerView.canScrollVertically(1)) startLoadMore();
        }
    };

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mTriggerDistance = (int) (60 * getResources().getDisplayMetrics().density);
    }

    // ---- children ----

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        if (child instanceof ClassicsHeader) {
            mHeader = (ClassicsHeader) child;
        } else if (mContent == null) {
            mContent = child;
        }
    }

    @Override
    public void onViewRemoved(View child) {
        super.onViewRemoved(child);
        if (child == mHeader) mHeader = null;
        if (child == mContent) {
            if (mList != null) mList.removeOnScrollListener(mAutoLoadMore);
            mList = null;
            mContent = null;
        }
    }

    /** The first RecyclerView in the content, which gets the auto load-more listener. */
    private static RecyclerView findList(View view) {
        if (view instanceof RecyclerView) return (RecyclerView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                RecyclerView found = findList(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Whether the content, or a visible view inside it, can still scroll in {@code direction}. */
    private static boolean canScroll(View view, int direction) {
        if (view.getVisibility() != VISIBLE) return false;
        if (view.canScrollVertically(direction)) return true;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (canScroll(((ViewGroup) view).getChildAt(i), direction)) return true;
            }
        }
        return false;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = 0, height = 0;
        if (mContent != null && mContent.getVisibility() != GONE) {
            measureChildWithMargins(mContent, widthMeasureSpec, 0, heightMeasureSpec, 0);
            MarginLayoutParams lp = (MarginLayoutParams) mContent.getLayoutParams();
            width = mContent.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            height = mContent.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
        }
        if (mHeader != null) {
            measureChild(mHeader, widthMeasureSpec,
                    MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(heightMeasureSpec), MeasureSpec.UNSPECIFIED));
        }
        width += getPaddingLeft() + getPaddingRight();
        height += getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(Math.max(width, getSuggestedMinimumWidth()), widthMeasureSpec),
                resolveSize(Math.max(height, getSuggestedMinimumHeight()), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        if (mList == null && mContent != null && (mList = findList(mContent)) != null) {
            mList.addOnScrollListener(mAutoLoadMore);
        }
        if (mContent != null) {
            MarginLayoutParams lp = (MarginLayoutParams) mContent.getLayoutParams();
            int left = getPaddingLeft() + lp.leftMargin, top = getPaddingTop() + lp.topMargin;
            mContent.layout(left, top, left + mContent.getMeasuredWidth(), top + mContent.getMeasuredHeight());
        }
        if (mHeader != null) {
            int top = getPaddingTop() - mHeader.getMeasuredHeight();
            mHeader.layout(getPaddingLeft(), top, getPaddingLeft() + mHeader.getMeasuredWidth(), getPaddingTop());
        }
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams ? new MarginLayoutParams((MarginLayoutParams) p) : new MarginLayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }

    // ---- dragging ----

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return startsDrag(ev);
    }

    /** Tracks the gesture until it pulls the content past its top or end; true from then on. */
    private boolean startsDrag(MotionEvent ev) {
        if (mContent == null || mRefreshing || mLoading) return false;
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mDownY = ev.getY();
            mDragDirection = 0;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && mDragDirection == 0) {
            float dy = ev.getY() - mDownY;
            if (dy > mTouchSlop && mEnableRefresh && !canScroll(mContent, -1)) {
                mDragDirection = 1;
            } else if (dy < -mTouchSlop && canLoadMore() && !canScroll(mContent, 1)) {
                mDragDirection = -1;
            }
            if (mDragDirection != 0) mDownY = ev.getY();
        }
        return mDragDirection != 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mDragDirection == 0) {
            // Keeps receiving the gesture when no child took it, so a pull can still start.
            return startsDrag(ev) || ev.getActionMasked() == MotionEvent.ACTION_DOWN || super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - mDownY;
                setOffset(mDragDirection > 0 ? Math.max(0, dy) / 2 : Math.min(0, dy) / 2);
                if (mHeader != null && mDragDirection > 0) {
                    mHeader.onStateText(mDragOffset >= mTriggerDistance
                            ? ClassicsHeader.REFRESH_HEADER_RELEASE : ClassicsHeader.REFRESH_HEADER_PULLING);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                boolean trigger = ev.getActionMasked() == MotionEvent.ACTION_UP
                        && Math.abs(mDragOffset) >= mTriggerDistance;
                int direction = mDragDirection;
                mDragDirection = 0;
                // The content snaps back without animation here, unlike the library, which
                // animates the rebound after a release.
                setOffset(0);
                if (trigger && direction > 0) autoRefresh();
                else if (trigger) startLoadMore();
                break;
        }
        return true;
    }

    private void setOffset(float offset) {
        mDragOffset = offset;
        if (mContent != null) mContent.setTranslationY(offset);
        if (mHeader != null) mHeader.setTranslationY(Math.max(0, offset));
    }

    private boolean canLoadMore() {
        return mEnableLoadMore && !mNoMoreData && !mRefreshing && !mLoading;
    }

    /**
     * No footer is shown while loading here, unlike the library, which shows and holds a load-more
     * footer until the load ends.
     */
    private void startLoadMore() {
        if (!canLoadMore()) return;
        mLoading = true;
        if (mLoadMoreListener != null) mLoadMoreListener.onLoadMore(this);
    }

    // ---- RefreshLayout ----

    @Override
    public SmartRefreshLayout setEnableRefresh(boolean enabled) {
        mEnableRefresh = enabled;
        return this;
    }

    @Override
    public SmartRefreshLayout setEnableLoadMore(boolean enabled) {
        mManualLoadMore = true;
        mEnableLoadMore = enabled;
        return this;
    }

    @Override
    public SmartRefreshLayout setEnableAutoLoadMore(boolean enabled) {
        mEnableAutoLoadMore = enabled;
        return this;
    }

    /** First color is the header background, second its text color. */
    @Override
    public SmartRefreshLayout setPrimaryColors(int... primaryColors) {
        // Only a ClassicsHeader child takes the colors here; the library also passes them to its
        // footer.
        if (mHeader != null && primaryColors.length > 0) {
            mHeader.setPrimaryColor(primaryColors[0]);
            if (primaryColors.length > 1) mHeader.setAccentColor(primaryColors[1]);
        }
        return this;
    }

    @Override
    public SmartRefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        mRefreshListener = listener;
        return this;
    }

    @Override
    public SmartRefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        mLoadMoreListener = listener;
        if (!mManualLoadMore) mEnableLoadMore = listener != null;
        return this;
    }

    @Override
    public SmartRefreshLayout setOnRefreshLoadMoreListener(OnRefreshLoadMoreListener listener) {
        setOnRefreshListener(listener);
        return setOnLoadMoreListener(listener);
    }

    /** Shows the refreshing state, then (on the main thread) calls the refresh listener. */
    @Override
    public boolean autoRefresh() {
        if (!mEnableRefresh || mRefreshing || mLoading) return false;
        mRefreshing = true;
        if (mHeader != null) {
            mHeader.onStateText(ClassicsHeader.REFRESH_HEADER_REFRESHING);
            setOffset(mHeader.getMeasuredHeight());
        }
        post(new Runnable() {
            @Override
            public void run() {
                if (mRefreshing && mRefreshListener != null) mRefreshListener.onRefresh(SmartRefreshLayout.this);
            }
        });
        return true;
    }

    @Override
    public SmartRefreshLayout finishRefresh() {
        return finishRefresh(0);
    }

    @Override
    public SmartRefreshLayout finishRefresh(boolean success) {
        // The success flag is ignored here, so a failed refresh ends like a successful one; the
        // library's header shows a failure state when it is false.
        return finishRefresh(0);
    }

    /** Ends the refresh after {@code delayed} ms; a new first page may load more again. */
    @Override
    public SmartRefreshLayout finishRefresh(int delayed) {
        return runAfter(mEndRefresh, delayed);
    }

    private final Runnable mEndRefresh = new Runnable() {
        @Override
        public void run() {
            if (!mRefreshing) return;
            mRefreshing = false;
            mNoMoreData = false;
            if (mHeader != null) mHeader.onStateText(ClassicsHeader.REFRESH_HEADER_FINISH);
            // The header and content jump back at once here, where the library first shows the
            // finish state and then animates the content back.
            setOffset(0);
        }
    };

    private final Runnable mEndLoadMore = new Runnable() {
        @Override
        public void run() {
            mLoading = false;
        }
    };

    private SmartRefreshLayout runAfter(Runnable action, int delayed) {
        if (delayed > 0) postDelayed(action, delayed);
        else action.run();
        return this;
    }

    @Override
    public SmartRefreshLayout finishLoadMore() {
        return finishLoadMore(0);
    }

    @Override
    public SmartRefreshLayout finishLoadMore(boolean success) {
        // success is ignored here too, whereas in the library a false value leaves the footer
        // showing a failure state.
        return finishLoadMore(0);
    }

    @Override
    public SmartRefreshLayout finishLoadMore(int delayed) {
        return runAfter(mEndLoadMore, delayed);
    }

    /** Ends the load-more and stops further ones until the next refresh. */
    @Override
    public SmartRefreshLayout finishLoadMoreWithNoMoreData() {
        mLoading = false;
        mNoMoreData = true;
        return this;
    }
}
