/*
 * Shows the "more" dialog for a favorite's detail: a list of rows that depends on which URLs the
 * DetailParams carries, plus a cancel button. Row 0 opens the delete dialog with the same params.
 * A browser row opens the browser URL in the system browser, and an origin-app row opens the app
 * URL, falling back to the browser URL if starting it fails. onCreateDialog trims the list and
 * sets mHasOpenBrowserItem, which onClick uses to tell what row 1 means.
 */
package com.coloros.favorite.app.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;

import com.coloros.favorite.R;
import com.coloros.favorite.base.dialog.BaseDialog;
import com.coloros.favorite.util.Analytics;
import com.coloros.favorite.util.AppUtils;

import java.util.Arrays;

/**
 * The Detail more dialog.
 */
public class DialogDetail extends BaseDialog {

    /**
     * BUTTON_NEGATIVE is a negative constant, so it never collides with the list indices 0 to 2 in
     * onClick.
     */
    private static final int CANCEL = DialogInterface.BUTTON_NEGATIVE;

    private static final int FIRST_ITEM = 0;
    private static final int SECOND_ITEM = 1;
    private static final int THIRD_ITEM = 2;

    /**
     * Item text colours for the ROM's setItems overload; stock setItems takes none.
     */
    private static final int[] DIALOG_TEXT_COLORS = {1};

    /**
     * Set in onCreateDialog: true when row 1 is the browser entry, false when row 1 is the
     * origin-app entry or is absent.
     */
    private boolean mHasOpenBrowserItem;

    @Override
    public Dialog onCreateDialog(Context context) {
        CharSequence[] items = context.getResources().getTextArray(R.array.detail);

        final DetailParams detailParams = (DetailParams) mParams.getData();
        // With neither URL set, only the first row stays, and onClick treats it as delete.
        if (noUrlOrLink(detailParams)) {
            items = Arrays.copyOf(items, 1);
            mHasOpenBrowserItem = false;
        } else if (TextUtils.isEmpty(detailParams.getAppUrl())) {
            // With no app URL, the delete and browser rows are kept.
            items = Arrays.copyOf(items, 2);
            mHasOpenBrowserItem = true;
        } else if (TextUtils.isEmpty(detailParams.getBrowserUrl())) {
            // With no browser URL, the browser row is dropped and the origin-app entry moves to
            // index 1. For example, tapping it gives a which of 1, and with the flag false onClick
            // calls openByOriginApp.
            items = new CharSequence[]{items[0], items[2]};
            mHasOpenBrowserItem = false;
        } else {
            // With both URLs set, all three rows stay, with browser at index 1 and origin app at
            // index 2.
            mHasOpenBrowserItem = true;
        }

        final AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setItems(items, this);
        builder.setNegativeButton(R.string.cancel, this);
        return builder.create();
    }

    @Override
    public void onDismissDialog(DialogInterface dialog) {
    }

    @Override
    public String getSimpleName() {
        return "DialogDetail";
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        super.onClick(dialog, which);

        switch (which) {
            case CANCEL:
                final Dialog cancelled = (Dialog) dialog;
                Analytics.onEvent(cancelled.getContext(), "event_detail_more_cancel");
                mParams.getCallback().onCancel();
                break;
            case FIRST_ITEM:
                final Dialog deleteDialog = (Dialog) dialog;
                Analytics.onEvent(deleteDialog.getContext(), "event_detail_more_delete");
                // The delete dialog reuses mParams, whose DetailParams is a DeleteParams, so it
                // reads the same ids.
                DialogType.DELETE.show(mDialog.getContext(), mParams);
                break;
            case SECOND_ITEM:
                if (mHasOpenBrowserItem) {
                    final Dialog browserDialog = (Dialog) dialog;
                    Analytics.onEvent(browserDialog.getContext(), "event_detail_more_open_by_browser");

                    final DetailParams detailParams = (DetailParams) mParams.getData();
                    final String browserUrl = detailParams.getBrowserUrl();
                    final String appUrlString = detailParams.getAppUrl();
                    if (!TextUtils.isEmpty(browserUrl)) {
                        final Intent browserIntent = AppUtils.buildViewIntent(browserUrl, "com.android.browser");
                        AppUtils.startActivitySafely(browserDialog.getContext(), browserIntent);
                    } else if (!TextUtils.isEmpty(appUrlString)) {
                        final Intent browserIntent = AppUtils.buildViewIntent(appUrlString, "com.android.browser");
                        AppUtils.startActivitySafely(browserDialog.getContext(), browserIntent);
                    }
                } else {
                    openByOriginApp(dialog);
                }
                break;
            case THIRD_ITEM:
                openByOriginApp(dialog);
                break;
            default:
                break;
        }
    }

    private void openByOriginApp(DialogInterface dialog) {
        final Dialog openAppDialog = (Dialog) dialog;
        Analytics.onEvent(openAppDialog.getContext(), "event_detail_more_open_by_origin_app");

        final DetailParams detailParams = (DetailParams) mParams.getData();
        final String appUrlString = detailParams.getAppUrl();
        // With an empty app URL nothing opens, even if a browser URL exists.
        if (!TextUtils.isEmpty(appUrlString)) {
            final Context context = openAppDialog.getContext();
            final Intent appIntent = AppUtils.buildViewIntent(appUrlString, null);
            // Only when startActivitySafely returns false is the browser URL tried in the system
            // browser.
            if (!AppUtils.startActivitySafely(context, appIntent)) {
                final String browserUrl = detailParams.getBrowserUrl();
                if (!TextUtils.isEmpty(browserUrl)) {
                    final Intent browserIntent = AppUtils.buildViewIntent(browserUrl, "com.android.browser");
                    AppUtils.startActivitySafely(context, browserIntent);
                }
            }
        }
    }

    private boolean noUrlOrLink(DetailParams params) {
        return TextUtils.isEmpty(params.getBrowserUrl()) && TextUtils.isEmpty(params.getAppUrl());
    }
}
