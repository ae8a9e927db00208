/*
 * Adds a shop's address and phone to the merchandise columns and marks the row with the takeaway
 * type.
 */
package cn.renberix.free.anteater.den.result.item;

import android.content.ContentValues;

import cn.renberix.free.anteater.den.provider.UriConstants;

/**
 * A takeaway shop: a merchandise-like link with the shop's address and phone.
 */
public class TakeawayItem extends MerchandiseItem {

    private String address;

    private String phone;

    public void setAddress(String address) {
        this.address = address;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    @Override
    protected String getType() {
        // Overrides the merchandise type; BaseItem.putValues calls getType, so the row is stored
        // as takeaway, not merchandise.
        return UriConstants.CLIENT_RESULT_TYPE_TAKEAWAY;
    }

    @Override
    public void putValues(ContentValues values) {
        // Writes BaseItem's columns and the cover image first.
        super.putValues(values);
        values.put(UriConstants.CLIENT_RESULT_COLUMN_ADDRESS, address);
        values.put(UriConstants.CLIENT_RESULT_COLUMN_PHONE, phone);
    }

}
