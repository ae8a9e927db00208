/*
 * Keeps track of at most one slid-open row in a list of ChoiceSlideView rows and routes slide
 * deletions through a confirm step. createSlideView wraps each content view, and bindView resets
 * the row and attaches a confirm handler that carries the item id. When the slide view starts its
 * delete animation, the handler instead calls deleteListener.onDelete with the id and this
 * delegate. The dialog's result then returns here: onConfirm runs the real animation, while
 * onCancel or an unconfirmed dismiss restores the held row. onDeleteItemClick marks the held row
 * for update, drops it and asks the listener to refresh.
 */
package com.coloros.favorite.base.delegate;

import android.view.View;

import com.color.widget.ColorSlideView;
import com.coloros.favorite.base.dialog.DialogListener;
import com.coloros.favorite.base.widget.ChoiceSlideView;
import com.coloros.favorite.base.widget.ItemDeleteListener;
import com.coloros.favorite.util.Logger;

/**
 * SlideView视图管理
 */

public class SlideViewDelegate
        implements ColorSlideView.OnDeleteItemClickListener,
        ColorSlideView.OnSlideListener, DialogListener {

    private static final String TAG = "SlideViewDelegate";

    /**
     * Receives the delete request with the row id and the refresh notice after a delete click;
     * when null, neither is sent.
     */
    private final ItemDeleteListener deleteListener;
    /**
     * The row whose reported screen was 2 at its last slide, or null when no row is held; every
     * restore or delete click clears it.
     */
    private ChoiceSlideView currentView = null;
    private boolean confirmEnabled = true;

    public SlideViewDelegate(ItemDeleteListener listener) {
        this.deleteListener = listener;
    }

    /**
     * Example: row A is held and row B slides, so A is shrunk and released first; B is held only
     * if it reports screen 2, otherwise nothing is held.
     */
    public void onSlide(View slideView, int currentScreen) {
        if (currentView != null && currentView != slideView) {
            currentView.shrink();
            currentView = null;
        }
        if (currentScreen == 2) {
            currentView = (ChoiceSlideView)slideView;
        }
    }

    @Override
    public void onConfirm() {
        Logger.debug(TAG, "onConfirm,currenView:" + currentView);
        // The no-argument startDeleteAnimation calls the base animation directly and so bypasses
        // the confirm listener, which means confirming does not ask again.
        if (currentView != null) {
            currentView.startDeleteAnimation();
        }
    }

    @Override
    public void onCancel() {
        Logger.debug(TAG, "onCancel,currenView:" + currentView);
        if (currentView != null) {
            restoreCurrentView();
            currentView = null;
        }
    }

    @Override
    public void onDismiss(boolean confirmed) {
        // A dismiss after a confirm changes nothing here; any other dismiss restores the row.
        Logger.debug(TAG, "onDismiss,currenView:" + currentView);
        if (currentView != null && !confirmed) {
            restoreCurrentView();
            currentView = null;
        }
    }

    /**
     * Order matters: resetLayout restores translation and visibility only while the update flag is
     * set, so the flag is raised first, and shrink then closes the row.
     */
    private void restoreCurrentView() {
        currentView.setNeedUpdate(true);
        currentView.resetLayout();
        currentView.shrink();
    }

    public View createSlideView(View content) {
        ChoiceSlideView slideView = new ChoiceSlideView(content.getContext());
        slideView.setContentView(content);
        slideView.setOnSlideListener(this);
        return slideView;
    }

    public void bindView(View slideView, int position, long id, boolean slideable) {
        ChoiceSlideView cv = (ChoiceSlideView)slideView;
        // Row views are recycled, so the scroll offset is reset to 0 on every bind.
        cv.setSlideViewScrollX(0);
        cv.setSlideEnable(slideable);
        if (confirmEnabled) {
            // A new handler is made on each bind so that a recycled view carries the id of the row
            // it now shows, not the row it showed before.
            cv.setOnShowConfirmListener(new DeleteConfirmHandler(deleteListener, this, id));
        }
        cv.setOnDeleteItemClickListener(this);
    }

    public View getContentView(View slideView) {
        return ((ChoiceSlideView)slideView).getContentView();
    }

    public View getCheckView(View slideView) {
        return ((ChoiceSlideView)slideView).getCheckView();
    }

    public void markNeedUpdate(View slideView) {
        ((ChoiceSlideView)slideView).setNeedUpdate(true);
    }

    public void resetView(View slideView) {
        ((ChoiceSlideView)slideView).resetLayout();
    }

    public void onDeleteItemClick() {
        Logger.debug(TAG, "onDeleteItemClick");
        if (currentView != null) {
            // Marks the held row so its next resetLayout restores it, then releases it before the
            // listener is told to refresh.
            markNeedUpdate(currentView);
            currentView = null;
        }
        if (deleteListener != null) {
            deleteListener.onUpdate();
        }
    }

    private static class DeleteConfirmHandler implements ChoiceSlideView.OnShowConfirmListener {
        /**
         * A one-element array, because onDelete takes an array of ids.
         */
        private final long[] itemIds = new long[1];
        private final ItemDeleteListener deleteListener;
        private final DialogListener dialogListener;

        public DeleteConfirmHandler(
                ItemDeleteListener listener, DialogListener dialog, long id) {
            this.deleteListener = listener;
            this.dialogListener = dialog;
            this.itemIds[0] = id;
        }

        @Override
        public void onShowConfirm() {
            Logger.debug(TAG, "onShowConfirm : " + itemIds[0]);
            if (deleteListener != null) {
                deleteListener.onDelete(itemIds, dialogListener);
            }
        }
    }

}
