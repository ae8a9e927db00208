/*
 * Lays out a list item with a title, a summary and an optional cover image, and draws a one-pixel
 * divider along its bottom. onFinishInflate looks up the three children by id. onMeasure then
 * works out the item height itself, and onLayout moves the summary to match, using the same choice
 * of case. With no cover, the summary sits below the title with extra spacing that depends on the
 * title's line count. With a cover, the summary's bottom is aligned with the cover's bottom unless
 * the title reaches past that line, and then the summary stacks under the title. SUMMARY_PADDING
 * is static and shared by every instance.
 */
package com.coloros.favorite.widget.item;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.coloros.favorite.R;

public class ItemLayout extends RelativeLayout {

    /**
     * Index 0 holds the normal summary top margin and index 1 the larger one. Every constructor
     * overwrites both values from resources.
     */
    private static final int[] SUMMARY_PADDING = new int[2];

    private TextView mSummaryView = null;
    private ImageView mIconView = null;
    private TextView mTitleView = null;
    private Paint mPaint = null;

    public ItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        Resources resources = getResources();
        SUMMARY_PADDING[0] =
            resources.getDimensionPixelSize(R.dimen.item_margin_summary_top);
        SUMMARY_PADDING[1] =
            resources.getDimensionPixelSize(R.dimen.item_margin_summary_top_large);

        mPaint = new Paint();
        // Paint for the bottom divider that dispatchDraw draws.
        mPaint.setColor(Color.parseColor("#ffd8d8d8"));
    }

    @Override protected void onFinishInflate() {
        super.onFinishInflate();
        mSummaryView = findViewById(R.id.summary);
        mIconView = findViewById(R.id.cover);
        mTitleView = findViewById(R.id.title);
    }

    /**
     * Recomputes the height after the children are measured, and keeps the width from super.
     */
    @Override protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int height = 0;
        LayoutParams titleParams = (LayoutParams) mTitleView.getLayoutParams();
        LayoutParams summaryParams = (LayoutParams) mSummaryView.getLayoutParams();
        LayoutParams coverParams = (LayoutParams) mIconView.getLayoutParams();
        // This sum is the bottom of the title block. It is compared with the cover below and
        // reused by onLayout.
        height += getPaddingTop() + titleParams.topMargin + mTitleView.getMeasuredHeight();
        height += titleParams.bottomMargin;

        if (mIconView.getVisibility() == GONE) {
            // This is 2 minus the title's line count, clamped to 0..1. One line gives index 1 (the
            // large gap). Two or more lines give index 0. Zero lines clamp to 1.
            int index =
                Math.min(Math.max(SUMMARY_PADDING.length - mTitleView.getLineCount(), 0),
                    SUMMARY_PADDING.length - 1);
            height += SUMMARY_PADDING[index];
            height +=
                mSummaryView.getMeasuredHeight() + summaryParams.topMargin + summaryParams
                    .bottomMargin;
        } else if (height > getPaddingTop() + coverParams.topMargin
            + mIconView.getMeasuredHeight() - mSummaryView.getMeasuredHeight()) {
            height += mSummaryView.getMeasuredHeight() + summaryParams.bottomMargin;
        } else {
            // The title fits beside the cover, so the cover alone sets the height, padding and
            // margins included.
            height =
                getPaddingTop() + getPaddingBottom() + mIconView.getMeasuredHeight()
                    + coverParams.topMargin + coverParams.bottomMargin;
        }
        setMeasuredDimension(getMeasuredWidth(), height);
    }

    @Override protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Only the summary is repositioned after the normal RelativeLayout pass; the title and
        // cover keep their positions.
        super.onLayout(changed, l, t, r, b);
        int left = mSummaryView.getLeft();
        int right = mSummaryView.getRight();
        int top = 0;
        if (mIconView.getVisibility() == GONE) {
            int index =
                Math.min(Math.max(SUMMARY_PADDING.length - mTitleView.getLineCount(), 0),
                    SUMMARY_PADDING.length - 1);
            // Same line-count gap as onMeasure, measured from the title's actual bottom.
            top = mTitleView.getBottom() + SUMMARY_PADDING[index];
        } else {
            LayoutParams titleParams = (LayoutParams) mTitleView.getLayoutParams();
            LayoutParams summaryParams = (LayoutParams) mSummaryView.getLayoutParams();
            LayoutParams coverParams = (LayoutParams) mIconView.getLayoutParams();
            int bottomLine =
                getPaddingTop() + coverParams.topMargin + mIconView.getMeasuredHeight()
                    - mSummaryView.getMeasuredHeight();
            int summaryTop =
                getPaddingTop() + mTitleView.getMeasuredHeight() + titleParams.topMargin
                    + titleParams.bottomMargin;

            // Same test as onMeasure, so the summary is placed inside the height that was measured
            // for it.
            if (summaryTop > bottomLine) {
                top = summaryTop + summaryParams.topMargin;
            } else {
                // The summary's bottom is aligned with the cover's bottom.
                top = mIconView.getBottom() - mSummaryView.getMeasuredHeight();
            }
        }
        mSummaryView.layout(left, top, right, top + mSummaryView.getMeasuredHeight());
    }

    @Override protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);

        // One-pixel strip at the bottom edge, starting at the start padding so it is inset like
        // the content.
        canvas.drawRect(getPaddingStart(), getHeight() - 1, getRight(), getHeight(), mPaint);
    }

}
