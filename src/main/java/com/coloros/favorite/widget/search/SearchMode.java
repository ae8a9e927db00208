package com.coloros.favorite.widget.search;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.coloros.favorite.util.DialogCreator;

public enum SearchMode {
    MAIN,
    CATEGORY,
    EMPTY;//son modes de recherches existants

    private final DelegateForeground factory = new DelegateForeground(new ForegroundFactory(this));
//defini les foregrounds de recherche

    public final void init(Context context) {
        factory.setContext(context);
    }

    public final void reset() {
        factory.reset();
    }

    public final void attach(ViewGroup parent) {
        factory.attachTo(parent);
    }

    private static class ForegroundFactory implements DialogCreator<View, Context> {

        private final SearchMode mode;

        public ForegroundFactory(SearchMode mode) {
            this.mode = mode;
        }

        @Override
        public View create(Context context) {
            View view = null;
            switch (mode) {
                case MAIN:
                    view = new ForegroundMain(context);
                    break;
                case CATEGORY:
                    view = new ForegroundCategory(context);
                    break;
                case EMPTY:
                    view = new ForegroundEmpty(context);
                    break;
            }
            return view;
        }
    }
}
