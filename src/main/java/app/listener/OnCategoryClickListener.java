/*
 * Callback for a tapped row, given its position and a type string.
 */
package app.listener;

public interface OnCategoryClickListener {
    void onClick(int position, String type);
}
