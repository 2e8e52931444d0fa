package com.galteno.app.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * Pages are pre-built views held in a list. They are only attached and detached, never recreated.
 */
public class SyncPageAdapter extends PagerAdapter {

    private List pages;

    public SyncPageAdapter(List pages) {
        this.pages = pages;
    }

    @Override
    public void destroyItem(ViewGroup viewgroup, int i, Object obj) {
        viewgroup.removeView((View) pages.get(i));
    }

    @Override
    public int getCount() {
        return pages.size();
    }

    @Override
    public Object instantiateItem(ViewGroup viewgroup, int i) {
        viewgroup.addView((View) pages.get(i), 0);
        // The page view itself is returned as the key, which is why isViewFromObject compares by
        // identity.
        return pages.get(i);
    }

    @Override
    public boolean isViewFromObject(View view, Object obj) {
        return view == obj;
    }

}
