/*
 * Pages through a fixed list of prebuilt views. Each view is its own key: it is added to the
 * container when shown, matched by identity, and removed when destroyed.
 */
package com.galteno.app.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class SyncPageAdapter extends PagerAdapter {

    private List pages;

    public SyncPageAdapter(List pages) {
        this.pages = pages;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) pages.get(position));
    }

    @Override
    public int getCount() {
        return pages.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Index 0 puts the page first among the container's children; the pager positions pages
        // itself.
        container.addView((View) pages.get(position), 0);
        return pages.get(position);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

}
