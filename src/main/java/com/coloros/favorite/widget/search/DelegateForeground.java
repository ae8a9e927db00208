/*
 * Holds one lazily built view for a foreground slot and moves it into whatever container attachTo
 * is given. The DialogCreator factory creates the view on the first attachTo after setContext.
 * reset drops both the context and the view, so the next attach after a new setContext builds a
 * fresh one.
 */
package com.coloros.favorite.widget.search;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.coloros.favorite.R;
import com.coloros.favorite.util.DialogCreator;
import com.coloros.favorite.util.Logger;

public class DelegateForeground {

    private static final String TAG = "DelegateForeground";
    private final DialogCreator<View, Context> viewFactory;
    private View view = null;
    private Context context = null;

    public DelegateForeground(DialogCreator<View, Context> factory) {
        viewFactory = factory;
    }

    public final void setContext(Context context) {
        this.context = context;
    }

    public final void reset() {
        context = null;
        view = null;
    }

    public final void attachTo(ViewGroup parent) {
        if (view == null) {
            createView();
        }
        // The container is emptied even when no view could be built, so without a context it is
        // left blank.
        parent.removeAllViews();
        if (view != null) {
            Logger.log(TAG, "setup : " + view);
            // A view can have only one parent, so it is detached from its previous container
            // before being added here.
            ViewParent viewParent = view.getParent();
            if (viewParent instanceof ViewGroup) {
                ViewGroup group = (ViewGroup) viewParent;
                group.removeView(view);
            }
            parent.addView(view);
            // The id is applied again on every attach of the shared view.
            view.setId(R.id.foreground);
        }
    }

    private void createView() {
        // With no context nothing is created and view stays null.
        if (context != null) {
            view = viewFactory.create(context);
        }
    }
}
