// Stand-in for com.scwang.smartrefresh.layout.SmartRefreshLayout of SmartRefreshLayout 1.x (that package is not
// served here). A container for one content view (e.g. a RecyclerView, from XML) with an optional ClassicsHeader
// above it and ClassicsFooter below it. Pulling down while the content is at its top shows the header; released
// past the header's height it calls onRefresh. Pulling up while the content is at its end (and there is more data)
// shows the footer; released past the footer's height it calls onLoadMore. finishRefresh/finishLoadMore show the
// finish or failed text briefly and then hide the header/footer. Starting a refresh clears "no more data".
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

/**
 * Unlike the library, nothing here is animated. A drag moves the content by scrollTo at half the
 * finger distance, and release, finish and reset jump straight to their offsets. The finish or
 * failed text shows for a fixed 300 ms before the reset. A pull triggers at the header's or
 * footer's own height, or at 60 dp while that view is not yet laid out.
 */
public class SmartRefreshLayout extends ViewGroup implements RefreshLayout {

    private static final int STATE_NONE = 0;
    private static final int STATE_PULL_DOWN = 1;
    private static final int STATE_PULL_UP = 2;
    private static final int STATE_REFRESHING = 3;
    private static final int STATE_LOADING = 4;
    private static final int STATE_FINISHING = 5;
    private static final long FINISH_DELAY_MS = 300;
    private static final float DRAG_RATE = 0.5f;

    private final int touchSlop;
    private View contentView;
    private ClassicsHeader header;
    private ClassicsFooter footer;
    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private boolean noMoreData;
    private int state = STATE_NONE;
    private float downY;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof ClassicsHeader) {
                header = (ClassicsHeader) child;
            } else if (child instanceof ClassicsFooter) {
                footer = (ClassicsFooter) child;
            } else if (contentView == null) {
                contentView = child;
            }
        }
    }

    public SmartRefreshLayout setRefreshHeader(ClassicsHeader header) {
        if (this.header != null) {
            removeView(this.header);
        }
        this.header = header;
        addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        return this;
    }

    public SmartRefreshLayout setRefreshFooter(ClassicsFooter footer) {
        if (this.footer != null) {
            removeView(this.footer);
        }
        this.footer = footer;
        addView(footer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        showFooterText(noMoreData ? ClassicsFooter.REFRESH_FOOTER_NOTHING : ClassicsFooter.REFRESH_FOOTER_PULLING);
        return this;
    }

    public SmartRefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        this.refreshListener = listener;
        return this;
    }

    public SmartRefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        this.loadMoreListener = listener;
        return this;
    }

    public SmartRefreshLayout setOnRefreshLoadMoreListener(OnRefreshLoadMoreListener listener) {
        this.refreshListener = listener;
        this.loadMoreListener = listener;
        return this;
    }

    @Override
    public RefreshLayout finishRefresh() {
        return finishRefresh(true);
    }

    @Override
    public RefreshLayout finishRefresh(boolean success) {
        if (state == STATE_REFRESHING) {
            state = STATE_FINISHING;
            showHeaderText(success ? ClassicsHeader.REFRESH_HEADER_FINISH : ClassicsHeader.REFRESH_HEADER_FAILED);
            postDelayed(this::reset, FINISH_DELAY_MS);
        }
        return this;
    }

    @Override
    public RefreshLayout finishLoadMore() {
        return finishLoadMore(true);
    }

    @Override
    public RefreshLayout finishLoadMore(boolean success) {
        if (state == STATE_LOADING) {
            state = STATE_FINISHING;
            showFooterText(success ? ClassicsFooter.REFRESH_FOOTER_FINISH : ClassicsFooter.REFRESH_FOOTER_FAILED);
            postDelayed(this::reset, FINISH_DELAY_MS);
        }
        return this;
    }

    @Override
    public RefreshLayout setNoMoreData(boolean noMoreData) {
        this.noMoreData = noMoreData;
        if (state != STATE_LOADING && state != STATE_FINISHING) {
            showFooterText(noMoreData ? ClassicsFooter.REFRESH_FOOTER_NOTHING : ClassicsFooter.REFRESH_FOOTER_PULLING);
        }
        return this;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = 0;
        int height = 0;
        if (contentView != null) {
            measureChild(contentView, widthMeasureSpec, heightMeasureSpec);
            width = contentView.getMeasuredWidth();
            height = contentView.getMeasuredHeight();
        }
        width = resolveSize(width, widthMeasureSpec);
        height = resolveSize(height, heightMeasureSpec);
        setMeasuredDimension(width, height);
        int exactWidth = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
        int anyHeight = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        if (header != null) {
            header.measure(exactWidth, anyHeight);
        }
        if (footer != null) {
            footer.measure(exactWidth, anyHeight);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        int height = b - t;
        if (contentView != null) {
            contentView.layout(0, 0, width, height);
        }
        if (header != null) {
            header.layout(0, -header.getMeasuredHeight(), width, 0);
        }
        if (footer != null) {
            footer.layout(0, height, width, height + footer.getMeasuredHeight());
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                return false;
            case MotionEvent.ACTION_MOVE:
                return startDrag(ev.getY());
            default:
                return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                return contentView != null;
            case MotionEvent.ACTION_MOVE:
                if (state == STATE_NONE) {
                    startDrag(ev.getY());
                }
                drag(ev.getY());
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                release();
                return true;
            default:
                return true;
        }
    }

    // Starts a pull when the move goes past the touch slop in a direction the content cannot scroll further.
    private boolean startDrag(float y) {
        if (state != STATE_NONE || contentView == null) {
            return state == STATE_PULL_DOWN || state == STATE_PULL_UP;
        }
        float dy = y - downY;
        if (dy > touchSlop && refreshListener != null && !contentView.canScrollVertically(-1)) {
            state = STATE_PULL_DOWN;
        } else if (dy < -touchSlop && loadMoreListener != null && !noMoreData && !contentView.canScrollVertically(1)) {
            state = STATE_PULL_UP;
        } else {
            return false;
        }
        downY = y;
        getParent().requestDisallowInterceptTouchEvent(true);
        return true;
    }

    private void drag(float y) {
        int offset = Math.round(Math.abs(y - downY) * DRAG_RATE);
        if (state == STATE_PULL_DOWN) {
            offset = y > downY ? offset : 0;
            scrollTo(0, -offset);
            showHeaderText(offset >= triggerHeight(header)
                    ? ClassicsHeader.REFRESH_HEADER_RELEASE : ClassicsHeader.REFRESH_HEADER_PULLING);
        } else if (state == STATE_PULL_UP) {
            offset = y < downY ? offset : 0;
            scrollTo(0, offset);
            showFooterText(offset >= triggerHeight(footer)
                    ? ClassicsFooter.REFRESH_FOOTER_RELEASE : ClassicsFooter.REFRESH_FOOTER_PULLING);
        }
    }

    private void release() {
        if (state == STATE_PULL_DOWN && -getScrollY() >= triggerHeight(header)) {
            state = STATE_REFRESHING;
            scrollTo(0, -triggerHeight(header));
            showHeaderText(ClassicsHeader.REFRESH_HEADER_REFRESHING);
            setNoMoreData(false);
            refreshListener.onRefresh(this);
        } else if (state == STATE_PULL_UP && getScrollY() >= triggerHeight(footer)) {
            state = STATE_LOADING;
            scrollTo(0, triggerHeight(footer));
            showFooterText(ClassicsFooter.REFRESH_FOOTER_LOADING);
            loadMoreListener.onLoadMore(this);
        } else if (state == STATE_PULL_DOWN || state == STATE_PULL_UP) {
            reset();
        }
    }

    private void reset() {
        state = STATE_NONE;
        scrollTo(0, 0);
        showHeaderText(ClassicsHeader.REFRESH_HEADER_PULLING);
        showFooterText(noMoreData ? ClassicsFooter.REFRESH_FOOTER_NOTHING : ClassicsFooter.REFRESH_FOOTER_PULLING);
    }

    private int triggerHeight(View view) {
        if (view != null && view.getHeight() > 0) {
            return view.getHeight();
        }
        return Math.round(60 * getResources().getDisplayMetrics().density);
    }

    private void showHeaderText(String text) {
        if (header != null) {
            header.setText(text);
        }
    }

    private void showFooterText(String text) {
        if (footer != null) {
            footer.setText(text);
        }
    }
}
