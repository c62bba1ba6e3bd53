/*
 * Builds a mixed home feed from MultiTypeAdapterBO items, where each item's HomeItemTypeEnum
 * selects one of ten view types. getItemViewType maps the enum to 0–9. Even numbers are section
 * titles that share one title layout, and odd numbers are the content of the section named just
 * before. onCreateViewHolder inflates the layout for the type, and onBindViewHolder casts both the
 * holder and the item's payload to match. The list producer must therefore pair each enum with the
 * payload type expected for it.
 */
package com.cloud.partner.campus.adapter.school.supplement;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cloud.partner.campus.R;
import com.cloud.partner.campus.adapter.school.supplement.viewholder.SchoolHomeActivityViewHolder;
import com.cloud.partner.campus.adapter.school.supplement.viewholder.SchoolHomeDymViewHolder;
import com.cloud.partner.campus.adapter.school.supplement.viewholder.SchoolHomeForHelpViewHolder;
import com.cloud.partner.campus.adapter.school.supplement.viewholder.SchoolHomeInfoMationViewHolder;
import com.cloud.partner.campus.adapter.school.supplement.viewholder.SchoolHomeItemTilteViewHolder;
import com.cloud.partner.campus.adapter.school.supplement.viewholder.SchoolHomePartTimeViewHolder;
import com.cloud.partner.campus.bo.MultiTypeAdapterBO;
import com.cloud.partner.campus.dto.ArticleListDTO;
import com.cloud.partner.campus.dto.EventDTO;
import com.cloud.partner.campus.dto.FoundDTO;
import com.cloud.partner.campus.pojo.HomeItemTypeEnum;

import java.util.List;

public class MultiTypeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Kept by reference, not copied. A null value means an empty feed.
     */
    private List<MultiTypeAdapterBO> multiTypeAdapterBOList;

    /**
     * Replaces the whole list and redraws every row.
     */
    public void setMultiTypeAdapterBOList(List<MultiTypeAdapterBO> multiTypeAdapterBOList) {
        this.multiTypeAdapterBOList = multiTypeAdapterBOList;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        RecyclerView.ViewHolder viewHolder = null;

        // Even types share the title layout. getItemViewType only returns 0 to 9, so every type
        // that reaches this method gets a holder from one of these branches.
        if (i == 0 || i == 2 || i == 4 || i == 6 || i == 8) {

            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_school_main_type_title_view, viewGroup, false);

            viewHolder = new SchoolHomeItemTilteViewHolder(view);

        }

        if (i == 1) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_school_information_view, viewGroup, false);

            viewHolder = new SchoolHomeInfoMationViewHolder(view);
        }

        if (i == 3) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_school_activity_view, viewGroup, false);
            viewHolder = new SchoolHomeActivityViewHolder(view);
        }

        // Part-time content uses the same row layout as SchoolPartTimeAdapter.
        if (i == 5) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_school_part_time_view, viewGroup, false);
            viewHolder = new SchoolHomePartTimeViewHolder(view);
        }

        if (i == 7) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_school_for_help_view, viewGroup, false);
            viewHolder = new SchoolHomeForHelpViewHolder(view);
        }

        // Dynamic content uses the layout with a nested RecyclerView, which
        // HomeSchoolSupplementAdapter also inflates.
        if (i == 9) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_supplement, viewGroup, false);
            viewHolder = new SchoolHomeDymViewHolder(view);
        }


        return viewHolder;
    }


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        // The type is recomputed from the item, so the casts below match the holder that was
        // created for it.
        int type = getItemViewType(i);

        MultiTypeAdapterBO multiTypeAdapterBO = multiTypeAdapterBOList.get(i);

        // Title rows receive only the section enum and no payload.
        if (type == 0 || type == 2 || type == 4 || type == 6 || type == 8) {

            SchoolHomeItemTilteViewHolder schoolHomeItemTilteViewHolder = (SchoolHomeItemTilteViewHolder) viewHolder;

            schoolHomeItemTilteViewHolder.setData(multiTypeAdapterBO.getHomeItemTypeEnum());

            schoolHomeItemTilteViewHolder.queryMore.setOnClickListener(view -> {

            });

        }


        if (type == 1) {

            SchoolHomeInfoMationViewHolder schoolHomeInfoMationViewHolder = (SchoolHomeInfoMationViewHolder) viewHolder;

            // The type 1 payload must be a List of ArticleListDTO.RowsBean. Because of generic
            // erasure this cast is unchecked, so a wrong element type fails later, when an element
            // is read.
            List<ArticleListDTO.RowsBean> rowsBeanList = (List<ArticleListDTO.RowsBean>) multiTypeAdapterBO.getObject();

            schoolHomeInfoMationViewHolder.setData(rowsBeanList);
        }

        if (type == 3) {

            SchoolHomeActivityViewHolder schoolHomeActivityViewHolder = (SchoolHomeActivityViewHolder) viewHolder;

            // Types 3, 5 and 7 each carry a single FoundDTO.RowsBean. Any other payload throws
            // ClassCastException at this cast.
            FoundDTO.RowsBean rowsBean = (FoundDTO.RowsBean) multiTypeAdapterBO.getObject();

            schoolHomeActivityViewHolder.setData(rowsBean);

        }

        if (type == 5) {

            SchoolHomePartTimeViewHolder schoolHomePartTimeViewHolder = (SchoolHomePartTimeViewHolder) viewHolder;

            FoundDTO.RowsBean rowsBean = (FoundDTO.RowsBean) multiTypeAdapterBO.getObject();

            schoolHomePartTimeViewHolder.setData(rowsBean);


        }
        if (type == 7) {
            SchoolHomeForHelpViewHolder schoolHomeForHelpViewHolder = (SchoolHomeForHelpViewHolder) viewHolder;

            FoundDTO.RowsBean rowsBean = (FoundDTO.RowsBean) multiTypeAdapterBO.getObject();

            schoolHomeForHelpViewHolder.setData(rowsBean);


        }
        if (type == 9) {
            SchoolHomeDymViewHolder schoolHomeDymViewHolder = (SchoolHomeDymViewHolder) viewHolder;

            // The type 9 payload is a List of EventDTO.RowsBean, which is again an unchecked cast.
            List<EventDTO.RowsBean> rowsBeanList = (List<EventDTO.RowsBean>) multiTypeAdapterBO.getObject();
            schoolHomeDymViewHolder.setData(rowsBeanList);


        }


    }


    @Override
    public int getItemViewType(int position) {

        // Title/content pairs are information 0/1, activity 2/3, part time 4/5, for help 6/7 and
        // dynamic 8/9. Any other enum value, or null, falls through to 0 and is drawn as a title.
        // For example, SCHOOL_PART_TIME_CONTENT gives 5, which inflates the part-time layout and
        // binds a FoundDTO.RowsBean.
        HomeItemTypeEnum homeItemTypeEnum = multiTypeAdapterBOList.get(position).getHomeItemTypeEnum();

        return homeItemTypeEnum == HomeItemTypeEnum.SCHOOL_INFORMATION ? 0 :
                homeItemTypeEnum == HomeItemTypeEnum.SCHOOL_INFOMRATTON_CONTENT ? 1 :
                        homeItemTypeEnum == HomeItemTypeEnum.SCHOOL_ACTIVITY ? 2 :
                                homeItemTypeEnum == HomeItemTypeEnum.SCHOOL_ACTIVITY_CONTENT ? 3 :
                                        homeItemTypeEnum == HomeItemTypeEnum.SCHOOL_PART_TIME ? 4 :
                                                homeItemTypeEnum == HomeItemTypeEnum.SCHOOL_PART_TIME_CONTENT ? 5 :
                                                        homeItemTypeEnum == HomeItemTypeEnum.SCHOOL_FOR_HELP ? 6 :
                                                                homeItemTypeEnum == HomeItemTypeEnum.SCHOOL_FOR_HELP_CONTENT ? 7 :
                                                                        homeItemTypeEnum == HomeItemTypeEnum.SCHOOL_DYNAMIC ? 8 :
                                                                                homeItemTypeEnum == HomeItemTypeEnum.SCHOOL_DYNAMIC_CONTENT ? 9 : 0;
    }

    @Override
    public int getItemCount() {
        // The null check lets the adapter be attached before setMultiTypeAdapterBOList is called.
        return multiTypeAdapterBOList == null ? 0 : multiTypeAdapterBOList.size();
    }
}
