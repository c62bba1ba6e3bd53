/*
 * ViewPager adapter for the school banner. updateBanner drops the old pages and keeps the new URL
 * list. It then builds one ImageView per URL, loaded by Glide, before telling the pager that the
 * data changed. Every page opens the same school info screen when tapped. The pager then takes
 * pages by position from the prebuilt list.
 */
package com.cloud.partner.campus.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.cloud.partner.campus.R;
import com.cloud.partner.campus.sp.SpManager;
import com.cloud.partner.campus.view.BannActivity;

import java.util.ArrayList;
import java.util.List;

public class ImageSchoolItemAdapter extends PagerAdapter {

    private List<String> urlList;
    /**
     * Holds one view per URL, in the same order as urlList, so position n in the pager is the view
     * for URL n.
     */
    private List<ImageView> imageViewList = new ArrayList<>();
    private Context mContext;

    public void updateBanner(List<String> imageUrl, Context context) {
        if (imageViewList != null) {
            imageViewList.clear();
        }
        this.urlList = imageUrl;
        this.mContext = context;
        // Views are built before notifyDataSetChanged, so they already exist when the pager calls
        // instantiateItem.
        initUpdate();
        notifyDataSetChanged();

    }

    private void initUpdate() {
        if (urlList != null) {
            for (String imageUrl : urlList) {
                ImageView imageView = new ImageView(mContext);
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                // The default school image stays visible until Glide finishes loading the URL.
                imageView.setImageResource(R.drawable.pic_school_def_bg);

                Glide.with(mContext).load(imageUrl).into(imageView);

                // The click ignores which image was tapped. It always sends the saved school id
                // and the school-info title, with fromSchool set to true.
                imageView.setOnClickListener(v -> {
                    Intent intent = new Intent(mContext, BannActivity.class);
                    intent.putExtra("key_info_id", SpManager.getInstance().getSchoolId());
                    intent.putExtra("fromSchool", true);
                    intent.putExtra("key_info_name", mContext.getString(R.string.text_school_info));
                    mContext.startActivity(intent);
                });
                imageViewList.add(imageView);
            }
        }
    }

    @Override
    public int getCount() {
        // With no list set yet the pager has no pages.
        return urlList == null ? 0 : urlList.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
        return view == o;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // The position indexes the prebuilt list, whose size matches getCount.
        ImageView imageView = imageViewList.get(position);
        if(imageView == null) {
            imageView = new ImageView(container.getContext());
            imageViewList.add(imageView);
        }
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // The view is only detached from the pager. It stays in imageViewList and is added again
        // if the pager returns to that position.
        View view = (View) object;
        container.removeView(view);
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // Views from an earlier updateBanner are no longer in imageViewList and must be rebuilt.
        return POSITION_NONE;
    }
}
