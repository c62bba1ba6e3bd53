/*
 * Pages through views that already exist. instantiateItem puts the view for a position into the
 * pager's container and returns it as that page's key. destroyItem takes it out again, and the
 * list keeps the view for next time.
 */
package com.cloud.partner.campus.adapter.recreation.found;

import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * Pager over ready-made views (the image views of a dynamic), one page each.
 */
public class DynamicInfoImgPagerAdapter extends PagerAdapter {
    private List<? extends View> views;

    public DynamicInfoImgPagerAdapter(List<? extends View> views) {
        this.views = views;
    }

    @Override
    public int getCount() {
        return views == null ? 0 : views.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
        // The key returned by instantiateItem is the view itself, so pages match by identity.
        return view == o;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View view = views.get(position);
        // A view can have only one parent, and adding it to a second one throws
        // IllegalStateException, so it is first taken out of any earlier container.
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // Only detaches; the view stays in the list and is added again when the page comes back.
        container.removeView((View) object);
    }
}
