package cn.renberix.free.anteater.den.result.item;

import android.content.ContentValues;

/**
 * What a parser makes of the data another app shares.
 */
public interface Item {

    /**
     * Puts this item's columns, under the UriConstants CLIENT_* names and type values, into the
     * values stored in the client's result provider.
     */
    void putValues(ContentValues values);

}
