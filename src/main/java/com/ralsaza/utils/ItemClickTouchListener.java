/*
 * Watches touches on a RecyclerView and reports a tap as a click on the row under the finger.
 */
package com.ralsaza.utils;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** Turns a tap on a RecyclerView row into onItemClick(row, position). */
public class ItemClickTouchListener extends RecyclerView.SimpleOnItemTouchListener {

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    private final OnItemClickListener listener;
    private final GestureDetector detector;

    public ItemClickTouchListener(Context context, OnItemClickListener listener) {
        this.listener = listener;
        // Only single tap-up returns true, so onTouchEvent reports true at the end of a tap and
        // not for scrolls or flings.
        detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                return true;
            }
        });
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView view, MotionEvent e) {
        View child = view.findChildViewUnder(e.getX(), e.getY());
        if (child != null && detector.onTouchEvent(e)) {
            int position = view.getChildAdapterPosition(child);
            if (position != RecyclerView.NO_POSITION) listener.onItemClick(child, position);
            // The tap is consumed even when the row has no adapter position; every other touch
            // returns false and still scrolls the list.
            return true;
        }
        return false;
    }
}
