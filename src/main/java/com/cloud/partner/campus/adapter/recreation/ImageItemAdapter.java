/*
 * Drives a ViewPager banner: updateBanner stores the banner rows and context, builds one clickable
 * ImageView per row, then notifies the pager. instantiateItem hands the prebuilt view for a
 * position to the container and destroyItem removes it again, with the view itself serving as the
 * page key. Since getItemPosition returns POSITION_NONE, each update makes the pager drop and
 * re-add its pages.
 */
package com.cloud.partner.campus.adapter.recreation;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.cloud.partner.campus.R;
import com.cloud.partner.campus.dto.BannerDTO;
import com.cloud.partner.campus.view.BannActivity;

import java.util.ArrayList;
import java.util.List;

public class ImageItemAdapter extends PagerAdapter{

    /**
     * Kept in the same order as bannerDtoList so one page position indexes both lists.
     */
    private List<ImageView> imageViewList = new ArrayList<>();
    private List<BannerDTO.RowsBean> bannerDtoList;
    private Context mContext;

    public void updateBanner(List<BannerDTO.RowsBean> rowsBeanList, Context context) {
        bannerDtoList = rowsBeanList;
        mContext = context;
        // Views are rebuilt before notifyDataSetChanged so the pager finds the new pages when it
        // re-instantiates them.
        initUpdate();
        notifyDataSetChanged();
    }

    private void initUpdate() {
        imageViewList.clear();
        if (bannerDtoList !=null){
            for (final BannerDTO.RowsBean rowsBean : bannerDtoList) {
                ImageView imageView = new ImageView(mContext);
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                // Placeholder shown until Glide finishes loading the first image; each row needs
                // at least one entry in getImage().
                imageView.setImageResource(R.mipmap.pic_test_viewpage);
                Glide.with(mContext).load(rowsBean.getImage().get(0)).into(imageView);
                imageView.setOnClickListener(v -> {
                    Intent intent = new Intent(mContext, BannActivity.class);
                    // Tapping a banner opens BannActivity with the row's uuid and scene type text
                    // as extras.
                    intent.putExtra("key_info_id", rowsBean.getUuid());
                    intent.putExtra("key_info_name", rowsBean.getScene_type_text());
                    mContext.startActivity(intent);
                });
                imageViewList.add(imageView);
            }
        }
    }

    @Override
    public int getCount() {
        return bannerDtoList== null?0:bannerDtoList.size();
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // Pages are rebuilt whenever the banner data is updated.
        return POSITION_NONE;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
        // Identity check works because instantiateItem returns the ImageView itself as the page
        // object.
        return view == o;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // 加载布局view
        ImageView imageView = imageViewList.get(position);
        if (imageView == null){
            imageView = new ImageView(container.getContext());
            imageView.setImageResource(R.mipmap.pic_test_viewpage);
            imageViewList.add(imageView);
        }
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        // 将viewPage加载到容器中
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // 删除页卡
        // 容器中销毁键值对应的页卡
        View view = (View) object;
        container.removeView(view);
    }

}
