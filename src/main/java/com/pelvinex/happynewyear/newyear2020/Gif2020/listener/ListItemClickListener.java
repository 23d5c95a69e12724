/*
 * Callback that reports a clicked list item by its index.
 */
package com.pelvinex.happynewyear.newyear2020.Gif2020.listener;

public interface ListItemClickListener {
    void onListItemClick(int clickedIndex);
}
