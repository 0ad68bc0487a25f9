/*
 * Turns each ViewPager page selection into a BackgroundRunner.reportEvent call, with one event key
 * per page; the two scrolling callbacks do nothing.
 */
package com.oh.app.modules.appmanager;

import androidx.viewpager.widget.ViewPager;

import nc.renaelcrepus.tna.cleaner.BackgroundRunner;
import nc.renaelcrepus.tna.cleaner.StringDecoder;

public final class PageChangeListener implements ViewPager.OnPageChangeListener {

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Stays null for positions other than 0 and 1, so those pages report no event.
        String eventKey = null;
        switch (position) {
            case 0:
                eventKey = StringDecoder.decode(new byte[]{}, new byte[]{});
                break;

            case 1:
                eventKey = StringDecoder.decode(new byte[]{}, new byte[]{});
                break;

            default:
                break;
        }

        if (eventKey != null) {
            BackgroundRunner.reportEvent(eventKey);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
