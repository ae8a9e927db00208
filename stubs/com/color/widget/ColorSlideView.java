package com.color.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.Scroller;
import android.widget.TextView;

/**
 * Stand-in for the ROM's class of the same name: a list row holding one content view. Dragging
 * the row left reveals a delete button beyond its right edge (screen 2; closed is screen 1); the
 * button runs the delete animation, which slides the content out, folds the row and then tells
 * the OnDeleteItemClickListener.
 */
public class ColorSlideView extends FrameLayout {
    private static final int DURATION = 300;
    private final Scroller mScroller;
    private final TextView mDeleteView;
    private final int mTouchSlop;
    private View mContentView = null;
    private boolean mSlideEnable = true;
    private boolean mDragging = false;
    private float mDownX = 0;
    private int mDownScrollX = 0;
    private OnSlideListener mOnSlideListener = null;
    private OnDeleteItemClickListener mOnDeleteItemClickListener = null;

    public ColorSlideView(Context context) {
        super(context);
        mScroller = new Scroller(context);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mDeleteView = new TextView(context);
        mDeleteView.setText(com.android.internal.R.string.delete);
        mDeleteView.setTextColor(Color.WHITE);
        mDeleteView.setBackgroundColor(Color.RED);
        mDeleteView.setGravity(Gravity.CENTER);
        int padding = (int) (24 * context.getResources().getDisplayMetrics().density);
        mDeleteView.setPadding(padding, 0, padding, 0);
        mDeleteView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startDeleteAnimation(mContentView);
            }
        });
        addView(mDeleteView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        // The row takes touches to follow drags, so it passes taps and long presses on to its list
        // (a long press starts the list's multi-choice mode, as the list itself would).
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                AbsListView list = getList();
                if (list != null) {
                    int position = list.getPositionForView(ColorSlideView.this);
                    list.performItemClick(ColorSlideView.this, position, list.getItemIdAtPosition(position));
                }
            }
        });
        setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                AbsListView list = getList();
                if (list == null || list.getChoiceMode() != AbsListView.CHOICE_MODE_MULTIPLE_MODAL) {
                    return false;
                }
                list.setItemChecked(list.getPositionForView(ColorSlideView.this), true);
                return true;
            }
        });
    }

    public void setContentView(View view) {
        if (mContentView != null) {
            removeView(mContentView);
        }
        mContentView = view;
        addView(view, 0);
    }

    public View getContentView() {
        return mContentView;
    }

    public Scroller getScroll() {
        return mScroller;
    }

    public void setSlideEnable(boolean enable) {
        mSlideEnable = enable;
    }

    public void setSlideViewScrollX(int x) {
        mScroller.forceFinished(true);
        scrollTo(x, 0);
    }

    public void setOnSlideListener(OnSlideListener listener) {
        mOnSlideListener = listener;
    }

    public void setOnDeleteItemClickListener(OnDeleteItemClickListener listener) {
        mOnDeleteItemClickListener = listener;
    }

    /** Closes the row. */
    public void shrink() {
        smoothScrollTo(0);
    }

    /** Undoes the delete animation's fold and the slide. */
    public void restoreLayout() {
        setSlideViewScrollX(0);
        ViewGroup.LayoutParams params = getLayoutParams();
        if (params != null) {
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            setLayoutParams(params);
        }
    }

    public void startDeleteAnimation(final View view) {
        final int width = getWidth();
        final int height = getHeight();
        ValueAnimator animator = ValueAnimator.ofFloat(0.0f, 1.0f);
        animator.setDuration(DURATION);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float fraction = (float) animation.getAnimatedValue();
                if (view != null) {
                    view.setTranslationX(-width * fraction);
                }
                ViewGroup.LayoutParams params = getLayoutParams();
                if (params != null) {
                    params.height = Math.max(1, (int) (height * (1.0f - fraction)));
                    setLayoutParams(params);
                }
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (mOnDeleteItemClickListener != null) {
                    mOnDeleteItemClickListener.onDeleteItemClick();
                }
            }
        });
        animator.start();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // The delete button waits beyond the right edge; scrolling the row reveals it.
        int width = right - left;
        mDeleteView.layout(width, 0, width + mDeleteView.getMeasuredWidth(), bottom - top);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return trackDrag(event) || super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean wasDragging = mDragging;
        if (trackDrag(event)) {
            if (!wasDragging) {
                // The drag takes the gesture: the pending tap or long press is dropped.
                MotionEvent cancel = MotionEvent.obtain(event);
                cancel.setAction(MotionEvent.ACTION_CANCEL);
                super.onTouchEvent(cancel);
                cancel.recycle();
            }
            return true;
        }
        return super.onTouchEvent(event);
    }

    /** True while a horizontal drag owns the gesture. */
    private boolean trackDrag(MotionEvent event) {
        if (!mSlideEnable) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = event.getX();
                mDownScrollX = getScrollX();
                mDragging = false;
                return false;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getX() - mDownX;
                if (!mDragging && Math.abs(dx) > mTouchSlop) {
                    mDragging = true;
                    getParent().requestDisallowInterceptTouchEvent(true);
                    if (mOnSlideListener != null) {
                        mOnSlideListener.onSlide(this, 1);
                    }
                }
                if (mDragging) {
                    int x = (int) (mDownScrollX - dx);
                    scrollTo(Math.max(0, Math.min(x, mDeleteView.getWidth())), 0);
                }
                return mDragging;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (!mDragging) {
                    return false;
                }
                mDragging = false;
                if (getScrollX() > mDeleteView.getWidth() / 2) {
                    smoothScrollTo(mDeleteView.getWidth());
                    if (mOnSlideListener != null) {
                        mOnSlideListener.onSlide(this, 2);
                    }
                } else {
                    smoothScrollTo(0);
                }
                return true;
            default:
                return mDragging;
        }
    }

    /** The list of this row, for the tap and long press the row takes over from it. */
    private AbsListView getList() {
        return getParent() instanceof AbsListView ? (AbsListView) getParent() : null;
    }

    private void smoothScrollTo(int x) {
        mScroller.forceFinished(true);
        mScroller.startScroll(getScrollX(), 0, x - getScrollX(), 0, DURATION);
        postInvalidateOnAnimation();
    }

    @Override
    public void computeScroll() {
        if (mScroller.computeScrollOffset()) {
            scrollTo(mScroller.getCurrX(), 0);
            postInvalidateOnAnimation();
        }
    }

    public interface OnSlideListener {
        void onSlide(View view, int currentScreen);
    }

    public interface OnDeleteItemClickListener {
        void onDeleteItemClick();
    }
}
