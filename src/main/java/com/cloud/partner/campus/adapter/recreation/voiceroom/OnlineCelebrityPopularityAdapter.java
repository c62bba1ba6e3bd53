/*
 * Supplies one fixed row for a vlayout DelegateAdapter page. onCreateLayoutHelper gives the row a
 * linear layout with the sw_30dp margin on the left, top and right and none below.
 * onCreateViewHolder inflates the popularity layout, and onBindViewHolder makes a tap on the row
 * post an EvenBusBO with key "to_sort_list" on the default EventBus. The row holds no data, so
 * whichever subscriber handles that key decides what the tap does.
 */
package com.cloud.partner.campus.adapter.recreation.voiceroom;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.cloud.partner.campus.GymooApplication;
import com.cloud.partner.campus.R;
import com.cloud.partner.campus.evenbus.EvenBusBO;

import org.greenrobot.eventbus.EventBus;

public class OnlineCelebrityPopularityAdapter extends DelegateAdapter.Adapter<OnlineCelebrityPopularityAdapter.PopularityViewHolder> {
    @Override
    public LayoutHelper onCreateLayoutHelper() {
        LinearLayoutHelper linearLayoutHelper = new LinearLayoutHelper();
        int margin = GymooApplication.getContext().getResources().getDimensionPixelOffset(R.dimen.sw_30dp);
        linearLayoutHelper.setMargin(margin, margin, margin, 0);
        return linearLayoutHelper;
    }

    @NonNull
    @Override
    public PopularityViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_recreation_voice_room_popullarity_view, parent, false);
        return new PopularityViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull PopularityViewHolder holder, int position) {
        holder.itemView.setOnClickListener(view ->
                EventBus.getDefault().post(EvenBusBO.builder().key("to_sort_list").build())
        );
    }

    @Override
    public int getItemCount() {
        // Always exactly one row, whatever the rest of the page holds.
        return 1;
    }

    class PopularityViewHolder extends RecyclerView.ViewHolder {

        public PopularityViewHolder(View itemView) {
            super(itemView);
        }
    }
}
