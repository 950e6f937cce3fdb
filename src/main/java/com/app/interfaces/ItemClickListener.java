/*
 * A callback for a tap on a view as a whole, or on one item by its position.
 */
package com.app.interfaces;

public interface ItemClickListener {
    void onClick();

    void onItemClick(int position);
}
