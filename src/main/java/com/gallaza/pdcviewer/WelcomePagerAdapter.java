/*
 * Supplies the welcome ViewPager with one page per layout id in WelcomeActivity.slideLayouts. Each
 * page is inflated on demand, added to the container and returned as its own key object. It is
 * removed from the container when the pager destroys it.
 */
package com.gallaza.pdcviewer;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

public class WelcomePagerAdapter extends PagerAdapter {
    final WelcomeActivity activity;
    private LayoutInflater inflater;

    @Override
    public int getCount() {
        // The page count follows the array length; zero layouts give an empty pager.
        return this.activity.slideLayouts.length;
    }

    public WelcomePagerAdapter(WelcomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean isViewFromObject(View view, Object obj) {
        // Pages are their own keys, so a view matches only the exact object instantiateItem
        // returned for it.
        return view == obj;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The inflater is looked up again on every call, so the field only keeps the latest one.
        this.inflater = (LayoutInflater) this.activity.getSystemService(com.gallaza.pdcviewer.v.HiddenStrings.decode((Object) ""));
        // attachToRoot is false, so inflate returns the page itself, which is then added by hand
        // as the pager requires.
        View page = this.inflater.inflate(this.activity.slideLayouts[position], container, false);
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
