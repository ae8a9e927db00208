/*
 * Draws one message string, centred in the view and wrapped to half its width. The text layout is
 * built in onMeasure, and onLayout turns the view's size into offsets that centre it. onDraw
 * translates by those offsets before drawing. A no-op click listener makes the view swallow taps.
 */
package com.coloros.favorite.widget.search;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;

import com.color.util.ColorChangeTextUtil;
import com.color.util.ColorContextUtil;
import com.coloros.favorite.R;

public class ForegroundEmpty extends View {

    private final TextPaint mPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
    private final CharSequence mText;
    private StaticLayout mLayout = null;
    private float mOffsetX = 0.0F;
    private float mOffsetY = 0.0F;

    public ForegroundEmpty(Context context) {
        super(context);
        Resources resources = context.getResources();
        // COMPLEX_UNIT_PX leaves the value unchanged, so the text size is what getSuitableFontSize
        // returns for the dimension and the current font scale.
        mPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX,
                ColorChangeTextUtil.getSuitableFontSize(resources
                                .getDimensionPixelSize(201654421),
                        resources.getConfiguration().fontScale, 4),
                resources.getDisplayMetrics()));
        mPaint.setColor(ColorContextUtil.getAttrColor(context, 201392713));
        mText = context.getText(R.string.search_none);
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // empty
            }
        });
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The layout is built only on the first measure and reused afterwards, even if the width
        // later changes.
        if (mLayout == null) {
            int width = getMeasuredWidth() / 2;
            StaticLayout.Builder builder = StaticLayout.Builder.obtain(mText, 0, mText.length(),
                    mPaint, width);
            builder.setAlignment(Layout.Alignment.ALIGN_CENTER);
            builder.setEllipsize(TextUtils.TruncateAt.END);
            // Text narrower than the wrap width stays on one line; longer text gets up to two
            // lines and ends in an ellipsis if still too long.
            if (mPaint.measureText(mText.toString()) < width) {
                builder.setMaxLines(1);
            } else {
                builder.setMaxLines(2);
            }
            mLayout = builder.build();
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        if (mLayout != null) {
            // The offsets centre the layout in the view: a 1000 x 600 view and a 500 x 80 layout
            // give 250 and 260.
            mOffsetX = (right - left - mLayout.getWidth()) * 0.5F;
            mOffsetY = (bottom - top - mLayout.getHeight()) * 0.5F;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mLayout != null) {
            canvas.translate(mOffsetX, mOffsetY);
            mLayout.draw(canvas);
        }
    }
}
