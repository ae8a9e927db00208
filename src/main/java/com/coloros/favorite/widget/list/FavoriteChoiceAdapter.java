/*
 * Binds favorite rows from a cursor into list items that can be swiped to delete, and forwards
 * every multi-choice mode call to a ChoiceAdapterDelegate. newView inflates the item content and
 * wraps it with SlideViewDelegate. bindView sets the slide state and then fills the inner content
 * from the row. The row IDs are cached in mIDs by updateId; until it is called, getItemId returns
 * -1. The query text set through QueryHeader is highlighted in titles and summaries the next time
 * rows are bound.
 */
package com.coloros.favorite.widget.list;

import android.animation.Animator;
import android.content.Context;
import android.database.Cursor;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.color.widget.ColorChoiceModeAnimator;
import com.color.widget.ColorMultiChoiceAdapter;
import com.coloros.favorite.R;
import com.coloros.favorite.base.delegate.ChoiceAdapterDelegate;
import com.coloros.favorite.base.delegate.SlideViewDelegate;
import com.coloros.favorite.base.widget.ItemDeleteListener;
import com.coloros.favorite.base.widget.QueryHeader;
import com.coloros.favorite.util.AppUtils;
import com.coloros.favorite.util.RoundCornerTransform;
import com.coloros.favorite.database.ItemType;
import com.coloros.favorite.database.ResultColumn;

import java.util.List;

public class FavoriteChoiceAdapter extends CursorAdapter
    implements ColorMultiChoiceAdapter.ChoiceAnimation, ColorMultiChoiceAdapter.Choosable,
    ColorMultiChoiceAdapter.ExtraAnimation, QueryHeader {
    private static final String TAG = "FavoriteChoiceAdapter";
    /**
     * Corner radius passed to RoundCornerTransform for cover images.
     */
    private static final int ROUND_SIZE = 5;

    private final LayoutInflater mLayoutInflater;
    private final SlideViewDelegate mSlideDelegate;
    private final ChoiceAdapterDelegate mAdapterDelegate;

    private CharSequence mQueryText = null;
    /**
     * Row IDs in cursor order, filled by updateId; null until the first call.
     */
    private long[] mIDs;

    public FavoriteChoiceAdapter(Context context, Cursor cursor, ItemDeleteListener listener) {
        super(context, cursor);
        mSlideDelegate = new SlideViewDelegate(listener);
        mAdapterDelegate = new ChoiceAdapterDelegate();
        mLayoutInflater = LayoutInflater.from(context);
    }

    @Override public View newView(Context context, Cursor cursor, ViewGroup parent) {
        // The returned view is the slide wrapper, so bindView must unwrap it with getContentView
        // before binding content.
        return mSlideDelegate.createSlideView(newContentView(context, cursor, parent));
    }

    @Override public void bindView(View view, Context context, Cursor cursor) {
        // CursorAdapter has already moved the cursor to the row being bound, so its position is
        // the list position.
        int position = cursor.getPosition();
        // Swiping is turned off while choice mode is active, and the ID comes from the cached
        // mIDs.
        mSlideDelegate.bindView(view, position, getItemId(position), isSlideEnable(cursor));
        bindContentView(mSlideDelegate.getContentView(view), context, cursor);
    }

    @Override public View getView(int index, View view, ViewGroup parent) {
        if (view != null) {
            // A recycled view is reset and given WRAP_CONTENT again, so that a fixed height it
            // carried does not leak into the row now using it.
            mSlideDelegate.resetView(view);
            if (view.getLayoutParams().height != ViewGroup.LayoutParams.WRAP_CONTENT) {
                view.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
            }
        }
        return super.getView(index, view, parent);
    }

    @Override public int getViewTypeCount() {
        // One view type per ItemType constant, so the ordinal from getItemViewType is always in
        // range.
        return ItemType.values().length;
    }

    @Override public int getItemViewType(int position) {
        Cursor cursor = ((Cursor) getItem(position));
        // The row's TYPE column picks the ItemType; with no cursor, null is passed to fromValue.
        ItemType type = ItemType.fromValue(cursor != null ? cursor.getString(
            cursor.getColumnIndex(ResultColumn.TYPE.getColumnName())) : null);
        return type.ordinal();
    }

    // ---------------------------------------------
    // INTERFACE IMPLEMENTS
    // ---------------------------------------------
    // delegate to ChoiceAdapterDelegate
    public void onFinish() {
        // This method and those below up to getExtraAnimators forward unchanged to
        // mAdapterDelegate, which holds the choice-mode state that isSlideEnable reads.
        mAdapterDelegate.onFinish();
    }

    public View findCheckView(View view) {
        return mAdapterDelegate.findCheckView(view);
    }

    public View findOtherView(View view) {
        return mAdapterDelegate.findOtherView(view);
    }

    public boolean isChoiceMode() {
        return mAdapterDelegate.isChoiceMode();
    }

    public void setChoiceMode(boolean choiceMode) {
        mAdapterDelegate.setChoiceMode(choiceMode);
    }

    public void initChoiceView(View view, int position) {
        mAdapterDelegate.initChoiceView(view, position);
    }

    public void setChoiceAnimationsRunning(boolean isAnimating) {
        mAdapterDelegate.setChoiceAnimationsRunning(isAnimating);
    }

    public void onBindView(int position, View view) {
        mAdapterDelegate.onBindView(position, view);
    }

    public List<ColorChoiceModeAnimator> getExtraAnimations(ColorMultiChoiceAdapter adapter,
        int position, View view, boolean newCheckedState) {
        return mAdapterDelegate.getExtraAnimations(adapter, position, view, newCheckedState);
    }

    public List<Animator> getExtraAnimators(ColorMultiChoiceAdapter adapter, int index, View view,
        boolean isChecked) {
        return mAdapterDelegate.getExtraAnimators(adapter, index, view, isChecked);
    }

    @Override public void onAddToHead() {
        // do nothing.
    }

    @Override public void setQueryText(CharSequence queryText) {
        // Only stored here; rows pick up the new highlight when they are next bound, so the caller
        // must refresh the list.
        mQueryText = queryText;
    }

    @Override public CharSequence getQueryText() {
        return mQueryText;
    }

    // ---------------------------------------------
    // PUBLIC METHODS
    // ---------------------------------------------
    public long getIdAt(int index) {
        // Throws if updateId has not been called, or if index is not below getIdCount().
        return mIDs[index];
    }

    public int getIdCount() {
        return mIDs == null ? 0 : mIDs.length;
    }

    public void updateId(Cursor cursor) {
        // This fills mIDs in cursor order, so mIDs[i] is the ID of row i; rows with IDs 7, 9 and 4
        // give [7, 9, 4]. It also moves the cursor's position.
        mIDs = new long[cursor.getCount()];
        int index = 0;
        int idColumn = cursor.getColumnIndex(ResultColumn.ID.getColumnName());
        if (cursor.moveToFirst()) {
            do {
                mIDs[index] = cursor.getLong(idColumn);
                index++;
            } while (cursor.moveToNext());
        }
    }

    @Override public long getItemId(int position) {
        // Returns -1 when no IDs are cached or the position is past the cached rows.
        return mIDs != null && mIDs.length > position ? mIDs[position] : -1;
    }

    private boolean isSlideEnable(Cursor cursor) {
        // The cursor argument is ignored; only choice mode decides.
        return !isChoiceMode();
    }

    private View newContentView(Context context, Cursor cursor, ViewGroup parent) {
        // The view is inflated against the parent without attaching it, so it gets the parent's
        // layout params while the adapter still controls when it is added.
        View view = mLayoutInflater.inflate(R.layout.item, parent, false);
        ViewHolder holder = new ViewHolder();
        holder.title = view.findViewById(R.id.title);
        holder.summary = view.findViewById(R.id.summary);
        holder.cover = view.findViewById(R.id.cover);

        // The holder is kept in the tag, so bindContentView finds the children without looking
        // them up again.
        view.setTag(holder);
        return view;
    }

    private void bindContentView(View view, Context context, Cursor cursor) {
        ViewHolder holder = (ViewHolder) view.getTag();
        String label;
        String coverUrl = null;
        String itemPackage = cursor.getString(
            cursor.getColumnIndex(ResultColumn.PACKAGE_NAME.getColumnName()));

        String ownPackage = context.getPackageName();
        // Rows saved from this app use the default article title and this app's label, and never
        // show a cover. Other rows use the TITLE and PACKAGE_LABEL columns and a cover from
        // COVER_IMAGE.
        if (ownPackage.equals(itemPackage)) {
            label = AppUtils.getAppLabel(context.getPackageManager(), context.getPackageName());
            holder.title.setText(
                getTitle(context.getString(R.string.default_article_title), label));
            holder.summary.setText(getSummary(cursor, label));
        } else {
            label = cursor.getString(
                cursor.getColumnIndex(ResultColumn.PACKAGE_LABEL.getColumnName()));
            holder.title.setText(getTitle(cursor, label));
            holder.summary.setText(getSummary(cursor, label));
            coverUrl = getCoverUrl(cursor);
        }

        // With no cover URL the image is GONE, which sends ItemLayout into its text-only layout.
        if (!TextUtils.isEmpty(coverUrl)) {
            holder.cover.setVisibility(View.VISIBLE);
            // The image is decoded as an RGB_565 bitmap, center-cropped and then rounded, and the
            // app icon is shown while loading and on error.
            Glide.with(context)
                .load(coverUrl)
                .asBitmap()
                .placeholder(R.mipmap.app_icon)
                .error(R.mipmap.app_icon)
                .dontAnimate()
                .format(DecodeFormat.PREFER_RGB_565)
                .transform(
                    new CenterCrop(context),
                    new RoundCornerTransform(context, ROUND_SIZE))
                .into(holder.cover);
        } else {
            holder.cover.setVisibility(View.GONE);
        }
    }

    private SpannableStringBuilder getSpannableStringBuilder(String text, int styleResId) {
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(text);
        if (!TextUtils.isEmpty(mQueryText)) {
            // Finds the first case-insensitive match; for "My Notes" with query "note", keyIndex
            // is 3 and the span covers 3..7.
            int keyIndex = text.toLowerCase().indexOf(mQueryText.toString().toLowerCase());
            if (keyIndex >= 0) {
                spannableStringBuilder.setSpan(new TextAppearanceSpan(mContext, styleResId),
                    keyIndex, keyIndex + mQueryText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return spannableStringBuilder;
    }

    private SpannableStringBuilder getTitle(String defTitle, String label) {
        String title = defTitle;
        // When the title is empty, it falls back to the favorite_source string formatted with the
        // label.
        if (AppUtils.isEmpty(title)) {
            title = mContext.getString(R.string.favorite_source, label);
        }
        return getSpannableStringBuilder(title, R.style.TextAppearance_Item_Title_Query);
    }

    private SpannableStringBuilder getTitle(Cursor cursor, String label) {
        String title = cursor.getString(cursor.getColumnIndex(ResultColumn.TITLE.getColumnName()));
        if (AppUtils.isEmpty(title)) {
            title = mContext.getString(R.string.favorite_source, label);
        }
        return getSpannableStringBuilder(title, R.style.TextAppearance_Item_Title_Query);
    }

    private SpannableStringBuilder getSummary(Cursor cursor, String label) {
        // Summary text is the label, two spaces, then the formatted save time, so a query can
        // match in either part.
        StringBuilder builder = new StringBuilder(label);
        builder.append("  ");
        long saveTime = cursor.getLong(cursor.getColumnIndex(ResultColumn.SAVE_TIME.getColumnName()));
        builder.append(AppUtils.formatTime(mContext, saveTime));
        SpannableStringBuilder spannableStringBuilder =
            new SpannableStringBuilder(builder.toString());
        if (!TextUtils.isEmpty(mQueryText)) {
            // Uses the same first-match highlight as getSpannableStringBuilder, but with the
            // summary style.
            int keyIndex = builder.toString().toLowerCase().indexOf(mQueryText.toString().toLowerCase());
            if (keyIndex >= 0) {
                spannableStringBuilder.setSpan(
                    new TextAppearanceSpan(mContext, R.style.TextAppearance_Item_Summary_Query),
                    keyIndex, keyIndex + mQueryText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return spannableStringBuilder;
    }

    private String getCoverUrl(Cursor cursor) {
        int index = cursor.getColumnIndex(ResultColumn.COVER_IMAGE.getColumnName());
        // A null or empty value here hides the cover in bindContentView.
        return cursor.getString(index);
    }

    // ---------------------------------------------
    // PRIVATE CLASS
    // ---------------------------------------------
    private static class ViewHolder {
        public TextView title;
        public TextView summary;
        public ImageView cover;
    }
}
