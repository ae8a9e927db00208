/*
 * A blank view whose no-op click listener makes it clickable, so taps on it are consumed instead
 * of reaching views beneath.
 */
package com.coloros.favorite.widget.search;

import android.content.Context;
import android.view.View;

public class ForegroundCategory extends View {

    public ForegroundCategory(Context context) {
        super(context);
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // empty
            }
        });
    }
}
