/*
 * Hosts the view of the current SearchMode and switches between modes. Attaching to a window gives
 * every mode the context, attaches the current mode and reports it. Detaching resets every mode.
 * setMode acts only on a real change and remembers the previous mode for getLastMode. The
 * window-style drawable is painted behind the children on each draw.
 */
package com.coloros.favorite.widget.search;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.color.util.ColorContextUtil;
import com.coloros.favorite.util.Logger;

public class SearchForeground extends FrameLayout {

    private static final String TAG = "SearchForeground";
    private final Drawable mBackground;
    private SearchMode mLastMode = SearchMode.MAIN;
    private SearchMode mCurrMode = SearchMode.MAIN;
    private OnModeChangedListener mOnModeChangedListener = null;

    public SearchForeground(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray ta = ColorContextUtil.getWindowStyle(context);
        // Takes index 1 of the window style array; if it is null, no background is drawn.
        mBackground = ta.getDrawable(1);
        ta.recycle();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        Context context = getContext();
        SearchMode[] modes = SearchMode.values();
        for (SearchMode mode : modes) {
            mode.init(context);
        }
        // Every mode gets the context before the current one attaches. The listener hears the
        // current mode on each window attach, even though it has not changed.
        mCurrMode.attach(this);
        if (mOnModeChangedListener != null) {
            mOnModeChangedListener.onModeChanged(mCurrMode);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        SearchMode[] modes = SearchMode.values();
        for (SearchMode mode : modes) {
            // Every mode is reset, not only the current one.
            mode.reset();
        }
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        Logger.log(TAG, "setVisibility : " + visibility);
    }

    @Override
    public void addView(View child) {
        Logger.log(TAG, "addView : " + child);
        // Index -1 appends the child, and FrameLayout's default params, which fill the container,
        // are used whatever params the child carries.
        super.addView(child, -1, generateDefaultLayoutParams());
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        if (mBackground != null) {
            // The bounds follow the canvas size on every draw, and drawing before super keeps the
            // background behind the children.
            mBackground.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            mBackground.draw(canvas);
        }
        super.dispatchDraw(canvas);
    }

    public void setMode(SearchMode search) {
        // Setting the current mode again does nothing: no attach and no callback.
        if (mCurrMode != search) {
            mLastMode = mCurrMode;
            mCurrMode = search;
            mCurrMode.attach(this);
            if (mOnModeChangedListener != null) {
                mOnModeChangedListener.onModeChanged(mCurrMode);
            }
        }
    }

    public SearchMode getLastMode() {
        return mLastMode;
    }

    public SearchMode getCurrMode() {
        return mCurrMode;
    }

    public void setOnModeChangedListener(OnModeChangedListener listener) {
        mOnModeChangedListener = listener;
    }

    public interface OnModeChangedListener {

        void onModeChanged(SearchMode current);
    }
}
