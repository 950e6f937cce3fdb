/*
 * Start and result callbacks for a category list fetch, with the loaded categories.
 */
package app.remote.listener;

import app.remote.model.Category;

import java.util.ArrayList;

public interface CategoryListListener {
    void onStart();

    void onResult(String result, String success, String message, ArrayList<Category> categories);
}
