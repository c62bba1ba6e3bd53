/*
 * Lists activity entries as a vertical block of a vlayout DelegateAdapter page. Each row shows the
 * title, description, price, publish time, weekday, participant limit and a hot/new tag.
 * setRowsBeanList replaces the rows and addMore appends pages, and both copy the items into the
 * adapter's own list. Two public flags shape the behaviour: isHome hides the tag image, and
 * setSelect turns a row tap from opening ActivityInfoActivity into returning the chosen row as the
 * host Activity's result.
 */
package com.cloud.partner.campus.adapter.school;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.bumptech.glide.Glide;
import com.cloud.partner.campus.GymooApplication;
import com.cloud.partner.campus.R;
import com.cloud.partner.campus.dto.FoundDTO;
import com.cloud.partner.campus.found.foundactivity.ActivityInfoActivity;

import java.util.ArrayList;
import java.util.List;

public class SchoolActivityAdapter extends DelegateAdapter.Adapter<SchoolActivityAdapter.SchoolActivityHolder> {
    /**
     * Owned by the adapter and never null, so getItemCount and addMore can read it before any data
     * arrives.
     */
    List<FoundDTO.RowsBean> rowsBeanList=new ArrayList<>();
    /**
     * When true, a tap returns the row to the caller instead of opening its detail screen.
     */
    public boolean isSelect =false;
    /**
     * Starts true, so the tag image stays hidden until a caller sets this to false.
     */
    public boolean isHome =true;

    public void setSelect(boolean select) {
        isSelect = select;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        // Only the top margin (sw_30dp) and the left margin (sw_32dp) are set; the right and
        // bottom margins are not set here.
        LinearLayoutHelper linearLayoutHelper=new LinearLayoutHelper();
        int margLerft=GymooApplication.getContext().getResources().getDimensionPixelOffset(R.dimen.sw_32dp);
        int margTop=GymooApplication.getContext().getResources().getDimensionPixelOffset(R.dimen.sw_30dp);
        linearLayoutHelper.setMarginTop(margTop);
        linearLayoutHelper.setMarginLeft(margLerft);
        return linearLayoutHelper;
    }

    public void setRowsBeanList(List<FoundDTO.RowsBean>rowsBeanList) {
        // A null list keeps the current rows, but notifyDataSetChanged still runs, so the views
        // just rebind the same data.
        if (rowsBeanList!=null){
            this.rowsBeanList.clear();
            this.rowsBeanList.addAll(rowsBeanList);
        }
        notifyDataSetChanged();
    }
    public void addMore(List<FoundDTO.RowsBean>rowsBeanList) {
        // Copies the new items into the owned list and notifies only the appended range: 10 rows
        // plus 5 more inserts positions 10 to 14.
        int startSize=this.rowsBeanList.size();
        this.rowsBeanList.addAll(rowsBeanList);
        notifyItemRangeInserted(startSize,rowsBeanList.size());
    }

    @NonNull
    @Override
    public SchoolActivityHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_school_activity_view, parent, false);
        return new SchoolActivityHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull SchoolActivityHolder holder, int position) {
        FoundDTO.RowsBean rowsBean=rowsBeanList.get(position);
        holder.schoolActivityItemTtitle.setText(rowsBean.getTitle());
        holder.schoolActivityItemDescribe.setText(rowsBean.getDesc());
        // The price is the amount with a ¥ sign prefixed by plain string concatenation.
        holder.schoolActivityItemTag.setText("¥"+rowsBean.getAmount());
        holder.schoolActivityItemTime.setText(rowsBean.getFormat_time()+"发布");
        holder.schoolActivityItemTimeWeek.setText(rowsBean.getWeek());
        holder.schoolActivityItemParticipation.setText(" · "+holder.itemView.getContext().getString(R.string.text_deadline_number,rowsBean.getMax_person()));

        // Hot wins over new, so a row flagged both shows only the hot icon. The flags are compared
        // with "1".equals, so a null flag counts as not set.
        if ("1".equals(rowsBean.getIs_hot())){
            holder.schoolActivityTagImage.setVisibility(View.VISIBLE);
            holder.schoolActivityTagImage.setImageResource(R.drawable.ic_hot);
        }else {
            holder.schoolActivityTagImage.setVisibility(View.INVISIBLE);
            if ("1".equals(rowsBean.getIs_new())) {
                holder.schoolActivityTagImage.setVisibility(View.VISIBLE);
                holder.schoolActivityTagImage.setImageResource(R.drawable.ic_new);
            }else {
                holder.schoolActivityTagImage.setVisibility(View.INVISIBLE);
            }
        }

        // Runs after the hot/new choice, so while isHome is true the tag is always hidden,
        // whatever the flags say.
        if (isHome){
            holder.schoolActivityTagImage.setVisibility(View.INVISIBLE);
        }
        // Only the first image is loaded. With a null or empty image list the icon is reset to the
        // placeholder.
        if (rowsBean.getImg()!=null&&rowsBean.getImg().size()>0){
            Glide.with(holder.itemView.getContext()).load(rowsBean.getImg().get(0)).placeholder(R.drawable.ic_part_time_test_icon).into(holder.schoolActivityIcon);
        }else {
            Glide.with(holder.itemView.getContext()).load((String) null).placeholder(R.drawable.ic_part_time_test_icon).into(holder.schoolActivityIcon);
        }
        holder.itemView.setOnClickListener(view -> {
            if (isSelect){
                // selection mode: hand the chosen activity back to the caller
                Intent intent=new Intent();
                // Copies desc into detail before sending, so the receiver also finds the text in
                // detail.
                rowsBean.setDetail(rowsBean.getDesc());
                intent.putExtra("found",rowsBean);
                intent.putExtra("type",3);
                ((Activity)holder.itemView.getContext()).setResult(Activity.RESULT_OK,intent);
                ((Activity)holder.itemView.getContext()).finish();
                // Returning here keeps selection mode from also opening the detail screen.
                return;
            }
            Intent intent=new Intent(holder.itemView.getContext(), ActivityInfoActivity.class);
            intent.putExtra("found",rowsBean);
            holder.itemView.getContext().startActivity(intent);
        });
    }

    @Override
    public int getItemCount() {
        return rowsBeanList.size();
    }

    class SchoolActivityHolder extends RecyclerView.ViewHolder {
        private ImageView schoolActivityIcon;
        private TextView schoolActivityItemTtitle;
        private TextView schoolActivityItemDescribe;
        private TextView schoolActivityItemTime;
        private TextView schoolActivityItemTimeWeek;
        private TextView schoolActivityItemParticipation;
        private TextView schoolActivityItemTag;
        private ImageView schoolActivityTagImage;

        public SchoolActivityHolder(View itemView) {
            super(itemView);
            schoolActivityIcon = itemView.findViewById(R.id.iv_school_activity_item);
            schoolActivityItemTtitle = itemView.findViewById(R.id.tv_school_activity_item_title);
            schoolActivityItemDescribe = itemView.findViewById(R.id.tv_school_activity_item_describe);
            schoolActivityItemTime = itemView.findViewById(R.id.tv_school_activity_item_time);
            schoolActivityItemTimeWeek = itemView.findViewById(R.id.tv_school_activity_item_time_week);
            schoolActivityItemParticipation = itemView.findViewById(R.id.tv_school_activity_item_participation);
            schoolActivityItemTag = itemView.findViewById(R.id.tv_school_activity_item_tag);
            schoolActivityTagImage=itemView.findViewById(R.id.iv_school_part_time_item_tag);
        }
    }
}
