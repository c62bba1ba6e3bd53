/*
 * Shows a single auto-scrolling banner row at the top of a vlayout list. updateBanner stores the
 * banner list and refreshes. Each bind hands that list to a fresh ViewPager adapter and restarts a
 * four-second timer on the shared handler. The holder's runnable advances the pager and reposts
 * itself, while an attach-state listener on the item view stops the timer on detach and restarts
 * it on attach.
 */
package com.cloud.partner.campus.adapter.recreation.attention;

import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.cloud.partner.campus.GymooApplication;
import com.cloud.partner.campus.R;
import com.cloud.partner.campus.adapter.recreation.ImageItemAdapter;
import com.cloud.partner.campus.dto.BannerDTO;

import java.util.List;

public class RecreationAttentionImageAdapter extends DelegateAdapter.Adapter<RecreationAttentionImageAdapter.RecreatonAttentionImageHolder> {

    /**
     * Stays null until updateBanner is called; it is passed as-is to the pager adapter on each
     * bind.
     */
    private List<BannerDTO.RowsBean> bannerDtoList;

    /**
     * Shared by every holder, so removeCallbacks and postDelayed always act on this one handler.
     */
    private Handler mHandler = new Handler();

    /**
     * Keeps the caller's list rather than a copy, so later changes to it show after the next bind.
     */
    public void updateBanner(List<BannerDTO.RowsBean> bannerDtoList) {
        this.bannerDtoList = bannerDtoList;
        notifyDataSetChanged();
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        LinearLayoutHelper linearLayoutHelper = new LinearLayoutHelper();
        // Both values come from the same dimension, giving equal left, right and top margins and
        // no bottom margin.
        int margin = GymooApplication.getContext().getResources().getDimensionPixelOffset(R.dimen.sw_30dp);
        int margin_top = GymooApplication.getContext().getResources().getDimensionPixelOffset(R.dimen.sw_30dp);
        linearLayoutHelper.setMargin(margin, margin_top, margin, 0);
        return linearLayoutHelper;
    }

    @NonNull
    @Override
    public RecreatonAttentionImageHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new RecreatonAttentionImageHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_recreation_model_item_image_view, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecreatonAttentionImageHolder holder, int position) {
        // A new pager adapter is built on every bind, so the pager always shows the current banner
        // list.
        ImageItemAdapter imageItemAdapter = new ImageItemAdapter();
        imageItemAdapter.updateBanner(bannerDtoList, holder.itemView.getContext());
        holder.vpItemImage.setAdapter(imageItemAdapter);
        // Removing before posting keeps only one pending tick for this holder, so repeated binds
        // do not speed up the rotation.
        mHandler.removeCallbacks(holder.runnable);
        mHandler.postDelayed(holder.runnable, 4000);
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull RecreatonAttentionImageHolder holder) {
        super.onViewDetachedFromWindow(holder);
    }

    @Override
    public void onViewAttachedToWindow(@NonNull RecreatonAttentionImageHolder holder) {
        super.onViewAttachedToWindow(holder);
    }

    @Override
    public int getItemCount() {
        // Always returns one row, whatever the banner list holds, so an empty list still produces
        // a row.
        return 1;
    }

    class RecreatonAttentionImageHolder extends RecyclerView.ViewHolder {

        private ViewPager vpItemImage;
        private LinearLayout llInstructionsView;


        // Advances the banner one page every 4 seconds, wrapping back to the first page
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                // With no pages nothing moves, but the repost below still runs.
                if (vpItemImage.getAdapter().getCount() > 0) {
                    int current = vpItemImage.getCurrentItem();
                    // With 3 pages, page 0 goes to 1, page 1 goes to 2, and page 2 wraps to 0.
                    if (current < vpItemImage.getAdapter().getCount() - 1) {
                        current++;
                    } else {
                        current = 0;
                    }
                    vpItemImage.setCurrentItem(current);
                }
                // Reposts unconditionally, so the loop stops only when removeCallbacks is called.
                // Detaching the item view from the window stops it, and attaching starts it again.
                mHandler.postDelayed(this, 4000);
            }
        };

        public RecreatonAttentionImageHolder(View itemView) {
            super(itemView);
            // The listener is added once per holder, so it stays with the view through recycling.
            // On attach, any pending tick is cleared before a new one is posted.
            itemView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    mHandler.removeCallbacks(runnable);
                    mHandler.postDelayed(runnable, 4000);
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                    mHandler.removeCallbacks(runnable);
                }
            });
            vpItemImage = itemView.findViewById(R.id.vp_recreation_model_item_image);
            llInstructionsView = itemView.findViewById(R.id.ll_instructions_view);
        }
    }
}
