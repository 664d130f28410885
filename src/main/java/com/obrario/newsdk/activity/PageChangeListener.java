/*
 * Forwards the pager's page selections to the user centre activity, which redraws its indicator
 * for the new index. Scroll progress and scroll-state changes are ignored.
 */
package com.obrario.newsdk.activity;

import android.support.v4.view.ViewPager;

/**
 * Moves the user centre's page dots along with the pager.
 */
class PageChangeListener implements ViewPager.OnPageChangeListener {
    /**
     * Held so that onPageSelected can reach updateIndicator.
     */
    final UserCenterActivity activity;

    PageChangeListener(UserCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        this.activity.updateIndicator(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
