package com.coloros.favorite.widget.item;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.CheckBox;
import android.widget.Checkable;
import android.widget.FrameLayout;

import com.coloros.favorite.base.widget.SlideConstants;

/**
 * A list row's content: a check box under the ItemLayout. The check box carries the ROM's check
 * id (SlideConstants.getCheckId()), by which ChoiceAdapterDelegate slides it in for choice mode;
 * ChoiceSlideView forwards its checked state here.
 */
public class ItemCheckLayout extends FrameLayout implements Checkable {

    private final CheckBox mCheckBox;

    public ItemCheckLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mCheckBox = new CheckBox(context);
        mCheckBox.setId(SlideConstants.getCheckId());
        mCheckBox.setClickable(false);
        mCheckBox.setFocusable(false);
        // Hidden until choice mode, as ChoiceAdapterDelegate leaves it outside choice mode.
        mCheckBox.setAlpha(0.0f);
        addView(mCheckBox, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.START | Gravity.CENTER_VERTICAL));
    }

    @Override
    public boolean isChecked() {
        return mCheckBox.isChecked();
    }

    @Override
    public void setChecked(boolean checked) {
        mCheckBox.setChecked(checked);
    }

    @Override
    public void toggle() {
        mCheckBox.toggle();
    }
}
