/*
 * Inflates the search layout into this RelativeLayout and, through a no-op click listener, makes
 * the whole view clickable so taps stop here.
 */
package com.coloros.favorite.widget.search;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.coloros.favorite.R;

public class ForegroundMain extends RelativeLayout {

    public ForegroundMain(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.search, this);

        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // empty
            }
        });
    }
}
