package android.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.LongSparseArray;

/**
 * Stand-in for the ROM's list view: a stock ListView that lets callers write the check states
 * themselves (the id map and the checked-item count).
 */
public class ColorListView extends ListView {

    public ColorListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LongSparseArray<Integer> getCheckedIdStates() {
        return mCheckedIdStates;
    }

    public void setCheckedItemCount(int count) {
        mCheckedItemCount = count;
    }
}
