/*
 * Supplies a vlayout section with one button-like row. Tapping it posts an EvenBusBO with key
 * "open_blind_box" on the default EventBus. Whatever subscriber is registered for that event does
 * the actual opening. The adapter holds no state and learns nothing of the result.
 */
package com.cloud.partner.campus.adapter.presonalcenter.wallet.blindbox;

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

public class OpenBlindBoxAdapter extends DelegateAdapter.Adapter<OpenBlindBoxAdapter.OpenViewHolder> {
    @Override
    public LayoutHelper onCreateLayoutHelper() {
        LinearLayoutHelper linearLayoutHelper = new LinearLayoutHelper();
        int marginTop = GymooApplication.getContext().getResources().getDimensionPixelOffset(R.dimen.sw_40dp);
        // The same sw_110dp value is used for the left and right margins, so the row has equal
        // side insets. Top is sw_40dp and bottom is sw_30dp.
        int marginLeft = GymooApplication.getContext().getResources().getDimensionPixelOffset(R.dimen.sw_110dp);
        int marginButtom = GymooApplication.getContext().getResources().getDimensionPixelOffset(R.dimen.sw_30dp);
        linearLayoutHelper.setMargin(marginLeft, marginTop, marginLeft,
                marginButtom);
        return linearLayoutHelper;
    }

    @NonNull
    @Override
    public OpenViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_opne_blind_box, parent, false);
        return new OpenViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull OpenViewHolder holder, int position) {
        // The listener is set on every bind, replacing any previous one, so rebinding never stacks
        // handlers on a recycled view.
        holder.itemView.setOnClickListener(v -> {
            // A new event object is built for each tap, so every tap delivers its own post.
            EventBus.getDefault().post(EvenBusBO.builder().key("open_blind_box").build());
        });
    }

    @Override
    public int getItemCount() {
        // Always a single row.
        return 1;
    }

    class OpenViewHolder extends RecyclerView.ViewHolder {

        public OpenViewHolder(View itemView) {
            super(itemView);
        }
    }
}
