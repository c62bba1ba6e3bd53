/*
 * Draws a fixed 3 by 3 grid of blind box cells in a vlayout section and highlights at most one of
 * them. update stores the chosen index and redraws all cells. Bind then paints the cell at that
 * index white and every other cell transparent. updateList keeps the box rows and triggers the
 * same full refresh.
 */
package com.cloud.partner.campus.adapter.presonalcenter.wallet.blindbox;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.GridLayoutHelper;
import com.cloud.partner.campus.GymooApplication;
import com.cloud.partner.campus.R;
import com.cloud.partner.campus.dto.BlindBoxListDTO;

import java.util.List;

public class BlindBoxListAdapter extends DelegateAdapter.Adapter<BlindBoxListAdapter.BoxViewHolder> {
    private List<BlindBoxListDTO.RowsBean> rowsBeanList;
    /**
     * Index of the highlighted cell. -1 matches no position, so no cell is highlighted until
     * update is called.
     */
    private int mPosition =-1;
    public void update(int position){
        this.mPosition=position;
        // A full refresh rebinds the previously highlighted cell so it turns transparent again,
        // not only the newly chosen one.
        notifyDataSetChanged();
    }
    @Override
    public LayoutHelper onCreateLayoutHelper() {
        // Three columns, so the nine items from getItemCount form three full rows.
        GridLayoutHelper gridLayoutHelper = new GridLayoutHelper(3);
        int marginTop = GymooApplication.getContext().getResources().getDimensionPixelOffset(R.dimen.sw_50dp);
        int marginLeft = GymooApplication.getContext().getResources().getDimensionPixelOffset(R.dimen.sw_70dp);
        int marginButtom = GymooApplication.getContext().getResources().getDimensionPixelOffset(R.dimen.sw_40dp);
        int vHeight = GymooApplication.getContext().getResources().getDimensionPixelOffset(R.dimen.sw_54dp);
        // The gap between columns reuses the left margin value (sw_70dp), and rows are separated
        // by sw_54dp.
        gridLayoutHelper.setHGap(marginLeft);
        gridLayoutHelper.setVGap(vHeight);
        // In setMargin's left, top, right, bottom order the values are sw_70dp, sw_50dp, sw_50dp
        // and sw_40dp.
        gridLayoutHelper.setMargin(marginLeft, marginTop, marginTop,
                marginButtom);
        return gridLayoutHelper;
    }

    public void updateList(List<BlindBoxListDTO.RowsBean> rowsBeanList){
        this.rowsBeanList=rowsBeanList;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public BoxViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_blind_box_view, parent, false);
        return new BoxViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull BoxViewHolder holder, int position) {
        // Both branches set a background, so a recycled holder never keeps the highlight from a
        // position it showed before. Example: after update(4), position 4 gets color_ffffff, while
        // positions 0 to 3 and 5 to 8 get colorTransparent.
        if (position==mPosition){
            holder.llView.setBackgroundResource(R.color.color_ffffff);
        }else{
            holder.llView.setBackgroundResource(R.color.colorTransparent);
        }
    }

    @Override
    public int getItemCount() {
        // A fixed count that does not depend on rowsBeanList.
        return 9;
    }

    class BoxViewHolder extends RecyclerView.ViewHolder{
        private ImageView boxImage;
        private LinearLayout llView;
        public BoxViewHolder(View itemView) {
            super(itemView);
            boxImage=itemView.findViewById(R.id.iv_box_icon);
            llView=itemView.findViewById(R.id.ll_view);
        }
    }
}
