/*
 * Feeds a ViewPager from a list of ready-made page views: a page is added to the pager when asked
 * for, used as its own key, and removed when the pager drops it.
 */
package com.melritor.khw.activities.pager;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.ArrayList;

public class ViewPagerAdapter extends PagerAdapter {
    private ArrayList<View> views;
    private ArrayList<String> titles;

    public ViewPagerAdapter(ArrayList<View> views, ArrayList<String> titles) {
        this.views = views;
        this.titles = titles;
    }

    public int getCount() {
        return views.size();
    }

    @Override
    public void destroyItem(View container, int position, Object object) {
        ((ViewPager) container).removeView(views.get(position));
    }

    public Object instantiateItem(View container, int position) {
        ((ViewPager) container).addView(views.get(position));
        return views.get(position);
    }

    /**
     * Pages are keyed by the view itself, so an identity check is enough.
     */
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
