/*
 * Supplies a single divider line for a vlayout DelegateAdapter page, laid out by a
 * LinearLayoutHelper. The optional background and height given to the constructor are applied on
 * bind; the no-argument constructor leaves the inflated layout as it is.
 */
package com.cloud.partner.campus.adapter.recreation;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.cloud.partner.campus.R;

//线条
public class LineAdapter extends DelegateAdapter.Adapter<LineAdapter.LineHolder> {


    /**
     * Zero means unset for both fields; bgColor is applied as a resource id, and height is written
     * straight into the layout params, so it is in pixels.
     */
    private int bgColor=0;
    private int height=0;
    public LineAdapter(int bgColor, int height) {
        this.bgColor = bgColor;
        this.height = height;
    }
    public LineAdapter() {
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return new LinearLayoutHelper();
    }

    @NonNull
    @Override
    public LineHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_line_view, parent,false);
        return new LineHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull LineHolder holder, int position) {
        if(bgColor!=0){
            holder.lineView.setBackgroundResource(bgColor);
        }
        if(height!=0){
            // The cast requires the parent of view_line in adapter_line_view to be a LinearLayout.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.lineView.getLayoutParams();
            layoutParams.height=height;
            holder.lineView.setLayoutParams(layoutParams);
        }
    }

    @Override
    public int getItemCount() {
        // Always exactly one line item.
        return 1;
    }

    class LineHolder extends RecyclerView.ViewHolder{

        private View lineView;

        public LineHolder(View itemView) {
            super(itemView);
            lineView = itemView.findViewById(R.id.view_line);
        }
    }
}
