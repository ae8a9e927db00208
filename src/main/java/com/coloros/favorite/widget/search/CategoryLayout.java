/*
 * Lays out the search category buttons as a grid of text views, one per SearchCategory in
 * declaration order, and draws thin dividers between buttons that share a row. ROW_COUNT sets how
 * many buttons each row holds. The constructor, onMeasure, onLayout and dispatchDraw all walk it
 * the same way, advancing a running child index by each row's count, so the child order must match
 * it. mType chooses between pinning buttons to the edges (TYPE_ORIGIN) and centring each one in an
 * equal cell (TYPE_CENTER). A tap passes the button's text and its item-type list, kept in the
 * view tag, to the OnCategoryListener.
 */
package com.coloros.favorite.widget.search;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.color.util.ColorContextUtil;
import com.coloros.favorite.AppResources;
import com.coloros.favorite.R;
import com.coloros.favorite.database.ItemType;

import java.util.List;

public class CategoryLayout extends ViewGroup implements View.OnClickListener {

    private static final int SINGLE = 1;
    private static final String TAG = "CategoryLayout";
    private static final int THREE_CHILD = 3;
    private static final int TWO_CHILD = 2;
    private static final int TYPE_ORIGIN = 1;
    private static final int TYPE_CENTER = 2;
    /**
     * Two rows of two use four children, matching the four SearchCategory values. Each entry must
     * be 1, 2 or 3, and the entries must not add up to more than the enum's size, or the
     * constructor indexes past the values array.
     */
    private static final int[] ROW_COUNT = {TWO_CHILD, TWO_CHILD,};
    private final int mDividerHeight;
    private final int mDividerWidth;
    private final Paint mDividerPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
    private final Rect mDividerRect = new Rect();
    private final int mRowSpace;
    private OnCategoryListener mOnCategoryListener = null;
    private int mType;

    public CategoryLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray ta = context.obtainStyledAttributes(attrs, AppResources.Styleable.CategoryLayout);
        // Defaults to TYPE_ORIGIN when the attribute is absent. Any value besides TYPE_ORIGIN and
        // TYPE_CENTER leaves two-child rows unplaced in onLayout and makes dispatchDraw throw.
        mType = ta.getInt(AppResources.Styleable.CategoryLayout_cl_type, TYPE_ORIGIN);
        ta.recycle();

        Resources res = context.getResources();
        mDividerHeight = getResources().getDimensionPixelSize(201654413);
        mDividerWidth = res.getDimensionPixelSize(R.dimen.category_divider_width);
        mDividerPaint.setColor(ColorContextUtil.getAttrColor(context, 201392711));
        mRowSpace = res.getDimensionPixelSize(R.dimen.category_row_space);

        SearchCategory[] values = SearchCategory.values();
        // valuesIndex runs across rows, so row 0 takes categories 0 and 1 and row 1 takes 2 and 3;
        // each tag holds that category's item list for onClick.
        for (int i = 0, valuesIndex = 0; i < ROW_COUNT.length; ++i) {
            switch (ROW_COUNT[i]) {
                case SINGLE:
                case TWO_CHILD:
                case THREE_CHILD:
                    for (int j = 0; j < ROW_COUNT[i]; ++j, ++valuesIndex) {
                        SearchCategory search = values[valuesIndex];
                        TextView view = new TextView(context);
                        view.setTextAppearance(R.style.TextAppearance_Search_Category);
                        view.setText(search.getTitleRes());
                        view.setTextColor(ColorContextUtil.getAttrColor(context, 201392701));
                        view.setTag(search.getItems());
                        view.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().
                                getDimensionPixelSize(201654413));
                        view.setOnClickListener(this);
                        view.setEllipsize(TextUtils.TruncateAt.END);
                        view.setLines(1);
                        view.setIncludeFontPadding(false);
                        addView(view, generateDefaultLayoutParams());
                    }
                    break;
                default:
                    // Row sizes other than 1, 2 or 3 are rejected here, at construction.
                    throw new IllegalArgumentException("Don't support line count!");
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int viewIndex = 0;
        for (int i = 0; i < ROW_COUNT.length; ++i) {
            // Each child may use at most an equal share of the width left after the row's
            // dividers; e.g. width 1000, two children and a 2 px divider give (1000 - 2) / 2 =
            // 499.
            int rowSize = (width - (ROW_COUNT[i] - 1) * mDividerWidth) / ROW_COUNT[i];
            for (int z = 0; z < ROW_COUNT[i]; ++z, ++viewIndex) {
                View view = getChildAt(viewIndex);
                measureChild(view,
                        MeasureSpec.makeMeasureSpec(rowSize, MeasureSpec.AT_MOST),
                        heightMeasureSpec);
            }
        }
        // For each row, the height adds the first child's measured height plus mRowSpace, so the
        // last row also gets a space below it; e.g. two 60 px rows and a 16 px space give 152.
        int height = 0;
        int nextView = 0;
        for (int i = 0; i < ROW_COUNT.length; nextView += ROW_COUNT[i], ++i) {
            height += getChildAt(nextView).getMeasuredHeight();
            height += mRowSpace;
        }
        setMeasuredDimension(widthMeasureSpec, height);
        // The divider rect is reset to the divider's size at the origin; dispatchDraw moves it
        // into place for each divider it draws.
        mDividerRect.offsetTo(0, 0);
        mDividerRect.right = mDividerWidth;
        mDividerRect.bottom = getDividerHeight();
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        // Children created through generateDefaultLayoutParams pass this check, since both use
        // this class's LayoutParams.
        return p instanceof LayoutParams;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Each row starts at top. TWO_CHILD rows either pin their children to the left and right
        // edges (TYPE_ORIGIN) or centre each child in its own cell (TYPE_CENTER).
        int top = 0;
        for (int i = 0, nextView = 0; i < ROW_COUNT.length; ++i) {
            switch (ROW_COUNT[i]) {
                case SINGLE:
                    layoutChildCenter(nextView, top);
                    break;
                case TWO_CHILD:
                    switch (mType) {
                        case TYPE_ORIGIN:
                            layoutChildLeft(nextView, top);
                            layoutChildRight(nextView + 1, top);
                            break;
                        case TYPE_CENTER:
                            int view_width = (getMeasuredWidth() - (ROW_COUNT[i] - 1)
                                    * mDividerWidth) / ROW_COUNT[i];
                            layoutChildByMaxSize(nextView, top, 0, view_width);
                            layoutChildByMaxSize(nextView + 1, top,
                                    getMeasuredWidth() - view_width, view_width);
                            break;
                    }
                    break;
                case THREE_CHILD:
                    layoutChildLeft(nextView, top);
                    layoutChildCenter(nextView + 1, top);
                    layoutChildRight(nextView + 2, top);
                    break;
            }
            // The next row's top is the measured height of the row just placed plus mRowSpace;
            // e.g. a 60 px row and a 16 px space put row 1 at 76.
            top = getChildAt(nextView).getMeasuredHeight() + mRowSpace;
            nextView += ROW_COUNT[i];
        }
    }

    /**
     * The shift binds after the subtraction, so the child is centred in a cell of max_width that
     * begins at start; e.g. a 499 px cell at 501 and a 199 px child give (499 - 199) / 2 + 501 =
     * 651.
     */
    private void layoutChildByMaxSize(int child, int top, int start, int max_width) {
        View childView = getChildAt(child);
        int width = (max_width - childView.getMeasuredWidth() >> 1) + start;
        childView.layout(width, top, width + childView.getMeasuredWidth(),
                top + childView.getMeasuredHeight());
    }

    private void layoutChildLeft(int child, int top) {
        View childView = getChildAt(child);
        childView.layout(0, top, childView.getMeasuredWidth(), top + childView.getMeasuredHeight());
    }

    /**
     * Centres the child across the whole layout: width 1000 and a 300 px child start at 350.
     */
    private void layoutChildCenter(int child, int top) {
        View childView = getChildAt(child);
        int width = getMeasuredWidth() - childView.getMeasuredWidth();
        width >>= 1;
        childView.layout(width, top, width + childView.getMeasuredWidth(),
                top + childView.getMeasuredHeight());
    }

    /**
     * Right-aligns the child: width 1000 and a 300 px child start at 700.
     */
    private void layoutChildRight(int child, int top) {
        View childView = getChildAt(child);
        int start = getMeasuredWidth() - childView.getMeasuredWidth();
        childView.layout(start, top, start + childView.getMeasuredWidth(),
                top + childView.getMeasuredHeight());
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Dividers are drawn after the children, so they sit on top of them; single-child rows get
        // none.
        super.dispatchDraw(canvas);
        for (int i = 0, nextView = 0; i < ROW_COUNT.length; nextView += ROW_COUNT[i], ++i) {
            switch (ROW_COUNT[i]) {
                case TWO_CHILD:
                case THREE_CHILD:
                    View firstChild = getChildAt(nextView);
                    int width = (getMeasuredWidth() - (ROW_COUNT[i] - 1) * mDividerWidth)
                            / ROW_COUNT[i];
                    for (int z = 0; z < ROW_COUNT[i] - 1; ++z) {
                        switch (mType) {
                            // TYPE_ORIGIN centres the divider in the gap between neighbours: a
                            // left child ending at 300, a right child starting at 700 and a 2 px
                            // divider give (300 + 700 - 2) / 2 = 499.
                            case TYPE_ORIGIN:
                                mDividerRect.left = (getChildAt(nextView + z).getRight() +
                                        getChildAt(nextView + z + 1).getLeft()
                                        - mDividerWidth) >> 1;
                                break;
                            case TYPE_CENTER:
                                // TYPE_CENTER puts the divider right after cell z. With 499 px
                                // cells and a 2 px divider, the first one starts at 499, the same
                                // boundary onLayout uses.
                                mDividerRect.left = (z + 1) * width + z * mDividerWidth;
                                break;
                            default:
                                throw new IllegalArgumentException("unSupport type");
                        }
                        mDividerRect.right = mDividerRect.left + mDividerWidth;
                        // The divider is centred vertically on the row's first child; e.g. top 0,
                        // height 60 and a 30 px divider give 15 to 45.
                        mDividerRect.top = firstChild.getTop() + ((firstChild.getHeight()
                                - getDividerHeight()) >> 1);
                        mDividerRect.bottom = mDividerRect.top + getDividerHeight();
                        canvas.drawRect(mDividerRect, mDividerPaint);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onClick(View v) {
        // The tag is the List<ItemType> set in the constructor, which is why the unchecked cast
        // holds; with no listener the tap is ignored.
        if (mOnCategoryListener != null) {
            TextView categoryView = (TextView) v;
            mOnCategoryListener.onCategoryStart(categoryView.getText(),
                    (List<ItemType>) categoryView.getTag());
        }
    }

    public void setOnCategoryListener(OnCategoryListener listener) {
        mOnCategoryListener = listener;
    }

    private int getDividerHeight() {
        return mDividerHeight;
    }

    public interface OnCategoryListener {

        void onCategoryStart(CharSequence title, List<ItemType> items);
    }

    /**
     * Margins are accepted, but the layout code places children by measured size only and never
     * reads them.
     */
    public static class LayoutParams extends MarginLayoutParams {

        public LayoutParams(Context c, AttributeSet attrs) {
            super(c, attrs);
        }

        public LayoutParams(int width, int height) {
            super(width, height);
        }

        public LayoutParams(MarginLayoutParams source) {
            super(source);
        }

        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
        }
    }
}
