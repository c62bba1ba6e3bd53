/*
 * vlayout section with a single image row that opens TalentActivity when tapped. The row uses the
 * item_talent_image layout and binds no data. It gets the same margins as the talent list: sw_30dp
 * on the left, top and right, and none at the bottom.
 */
package com.cloud.partner.campus.adapter.found;

import android.content.Intent;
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
import com.cloud.partner.campus.found.talent.TalentActivity;

public class TalentImageAdapter extends DelegateAdapter.Adapter<TalentImageAdapter.TalentImageHolder> {

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        LinearLayoutHelper linearLayoutHelper = new LinearLayoutHelper();
        // Margins are read through the application context, because the helper is created before
        // any view exists.
        int margin = GymooApplication.getContext().getResources().getDimensionPixelOffset(R.dimen.sw_30dp);
        int margin_top = GymooApplication.getContext().getResources().getDimensionPixelOffset(R.dimen.sw_30dp);
        linearLayoutHelper.setMargin(margin, margin_top, margin, 0);
        return linearLayoutHelper;
    }

    @NonNull
    @Override
    public TalentImageHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new TalentImageHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_talent_image, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull TalentImageHolder holder, int position) {
        // The target is fixed, so the listener does not depend on the position.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                holder.itemView.getContext().startActivity(new Intent(holder.itemView.getContext(), TalentActivity.class));
            }
        });
    }

    @Override
    public int getItemCount() {
        // A fixed count of one means this section always shows exactly one row.
        return 1;
    }

    class TalentImageHolder extends RecyclerView.ViewHolder {

        public TalentImageHolder(View itemView) {
            super(itemView);
        }
    }
}
