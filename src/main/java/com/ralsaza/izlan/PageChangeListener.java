/*
 * When the pager settles on a page, shows that playlist entry's song info and hides that page's
 * play icon only if it is the playing position, showing it otherwise.
 */
package com.ralsaza.izlan;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.ralsaza.utils.ApiConfig;

class PageChangeListener implements ViewPager.OnPageChangeListener {

    final BaseActivity activity;

    PageChangeListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixel) {
    }

    @Override
    public void onPageSelected(int position) {
        activity.updateSongInfo(ApiConfig.playList.get(position));

        // Pages are tagged "myview" plus their index, e.g. "myview2"; if no view matches, the icon
        // step is skipped.
        View view = activity.viewPager.findViewWithTag("myview" + position);
        if (view != null) {
            view.findViewById(R.id.iv_vp_play).setVisibility(ApiConfig.playPos == position ? View.GONE : View.VISIBLE);
        }
    }
}
