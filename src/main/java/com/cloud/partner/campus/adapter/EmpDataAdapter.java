/*
 * Adapter that adds a single empty-data row as its own section in a vlayout DelegateAdapter. It
 * inflates the view_emptydata layout, binds nothing, and places the row below a top margin of
 * sw_262dp.
 */
package com.cloud.partner.campus.adapter;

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

public class EmpDataAdapter extends DelegateAdapter.Adapter<EmpDataAdapter.EmpDataViewHolder> {

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        LinearLayoutHelper linearLayoutHelper = new LinearLayoutHelper();
        // The dimension is read through the application context, because no view exists yet when
        // the layout helper is created.
        linearLayoutHelper.setMarginTop(GymooApplication.getContext().getResources().getDimensionPixelOffset(R.dimen.sw_262dp));
        return linearLayoutHelper;
    }

    @NonNull
    @Override
    public EmpDataViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_emptydata, parent, false);

        return new EmpDataViewHolder(view);
    }

    /**
     * The layout is static, so there is nothing to bind.
     */
    @Override
    public void onBindViewHolder(@NonNull EmpDataViewHolder holder, int position) {

    }

    @Override
    public int getItemCount() {
        // The count is fixed at one, so this section always shows exactly one row.
        return 1;
    }

    class EmpDataViewHolder extends RecyclerView.ViewHolder {

        public EmpDataViewHolder(View itemView) {
            super(itemView);
        }
    }

}
