/*
 * Shows schools as rows with a name and a Glide-loaded logo, and keeps exactly one row
 * highlighted. updateSchoolList replaces the data and resets the highlight, a tap on a row moves
 * it, and the caller reads the highlighted school back through getSchool.
 */
package com.cloud.partner.campus.adapter.login;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.cloud.partner.campus.R;
import com.cloud.partner.campus.dto.SchoolListDTO;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

/**
 * Lists schools and highlights one chosen row. checkPosition starts at 0 with each list, so the
 * first row counts as chosen until the user taps another one.
 */
public class ChangeSchoolAdapter extends RecyclerView.Adapter<ChangeSchoolAdapter.ChangeSchoolViewHolder> {

    private List<SchoolListDTO.RowsBean> rowsBeanList;
    /**
     * Index of the highlighted row. updateSchoolList resets it to 0 and taps only set bound
     * positions, so it stays inside the current list whenever that list is non-empty.
     */
    private int checkPosition;

    public ChangeSchoolAdapter() {
    }

    /**
     * Keeps the caller's list reference as is, then redraws every row. Passing null leaves the
     * adapter with zero rows.
     */
    public void updateSchoolList(List<SchoolListDTO.RowsBean> rowsBeanList) {
        this.rowsBeanList = rowsBeanList;
        checkPosition = 0;
        notifyDataSetChanged();
    }

    /**
     * Returns the highlighted school, or null when no list has been set or the list is empty.
     */
    public SchoolListDTO.RowsBean getSchool() {
        if (rowsBeanList != null && rowsBeanList.size() > 0) {
            return rowsBeanList.get(checkPosition);
        }
        return null;
    }

    @NonNull
    @Override
    public ChangeSchoolViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_change_school_list_view, parent, false);
        return new ChangeSchoolViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ChangeSchoolViewHolder holder, int position) {
        holder.schoolName.setText(rowsBeanList.get(position).getName());
        // When a row has no logo, Glide is not called for that row.
        if (rowsBeanList.get(position) != null && rowsBeanList.get(position).getLogo_img() != null) {
            Glide.with(holder.itemView.getContext()).load(rowsBeanList.get(position).getLogo_img()).into(holder.ivSchoolIcon);
        }
        // Both branches set the icon background and the text colour, because ViewHolders are
        // reused across positions. Skipping either branch would let a reused row keep the style of
        // the position it showed before.
        if (position == checkPosition) {
            holder.llSchoolIcon.setBackgroundResource(R.drawable.xml_shape_school_select);
            holder.schoolName.setTextColor(holder.itemView.getContext().getResources().getColor(R.color.colorCheckSchool));
        } else {
            holder.llSchoolIcon.setBackgroundResource(R.color.colorTransparent);
            holder.schoolName.setTextColor(holder.itemView.getContext().getResources().getColor(R.color.colorBlack333));
        }
        // A tap stores this row's position and redraws all rows, so the old highlighted row is
        // repainted in the plain style. For example, with row 0 highlighted, tapping row 3 sets
        // checkPosition to 3, and getSchool then returns the fourth school.
        holder.itemView.setOnClickListener((view) -> {
            checkPosition = position;
            notifyDataSetChanged();
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return rowsBeanList == null ? 0 : rowsBeanList.size();
    }

    class ChangeSchoolViewHolder extends RecyclerView.ViewHolder {

        TextView schoolName;
        CircleImageView ivSchoolIcon;
        private LinearLayout llSchoolIcon;

        public ChangeSchoolViewHolder(View itemView) {
            super(itemView);
            schoolName = itemView.findViewById(R.id.tv_school_name);
            ivSchoolIcon = itemView.findViewById(R.id.iv_school_icon);
            llSchoolIcon = itemView.findViewById(R.id.ll_school_icon);
        }
    }
}
