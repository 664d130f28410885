package com.obrario.newsdk.activity;

import android.support.v4.view.ViewPager;
import android.widget.RadioButton;

/**
 * Checks the radio button of the page swiped to, which also sets the title.
 */
class RecordPageListener implements ViewPager.OnPageChangeListener {
    final RecordActivity activity;

    RecordPageListener(RecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    /**
     * The radio group's child at each page index must be a RadioButton: another view type throws
     * ClassCastException, and a missing child gives null.
     */
    @Override
    public void onPageSelected(int position) {
        ((RadioButton) this.activity.radioGroup.getChildAt(position)).setChecked(true);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
