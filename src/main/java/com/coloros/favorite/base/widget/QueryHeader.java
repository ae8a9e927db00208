/*
 * A header that holds editable query text and is notified through onAddToHead.
 */
package com.coloros.favorite.base.widget;

public interface QueryHeader {

    void onAddToHead();
    
    CharSequence getQueryText();
    
    void setQueryText(CharSequence query);
}
