/*
 * Binds one part-time job entry of the school home list. The constructor caches the row's child
 * views once. setData copies the title, description, address, publish time and price from a
 * FoundDTO.RowsBean, loads the first image through Glide, and sets a click handler that opens
 * PartTimeInfoActivity with the bean. It follows the same bind steps as the activity holder but
 * opens a different screen.
 */
package com.cloud.partner.campus.adapter.school.supplement.viewholder;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.cloud.partner.campus.R;
import com.cloud.partner.campus.dto.FoundDTO;
import com.cloud.partner.campus.found.foundparttime.PartTimeInfoActivity;

    /**
     * FileName: SchoolHomePartTimeViewHolder
     * Profile:兼职的Item
     */
    public class SchoolHomePartTimeViewHolder extends RecyclerView.ViewHolder {
        private ImageView schoolPartTimeIcon;
        private TextView schoolPartTimeTtitle;
        private TextView schoolPartTimeDescribe;
        private TextView schoolPartTimeRequire;
        private TextView schoolPartTimeAddress;
        private TextView schoolPartTimePrice;
        private ImageView partTimeTag;

        public SchoolHomePartTimeViewHolder(View itemView) {
            super(itemView);
            initView(itemView);
        }

        private void initView(View itemView) {
            schoolPartTimeIcon = itemView.findViewById(R.id.iv_school_part_time);
            schoolPartTimeTtitle = itemView.findViewById(R.id.tv_school_part_time_item_title);
            schoolPartTimeDescribe = itemView.findViewById(R.id.tv_school_part_time_item_describe);
            schoolPartTimeRequire = itemView.findViewById(R.id.tv_school_part_time_item_require);
            schoolPartTimeAddress = itemView.findViewById(R.id.tv_school_part_time_item_address);
            schoolPartTimePrice = itemView.findViewById(R.id.tv_school_part_time_price);
            partTimeTag = itemView.findViewById(R.id.iv_school_part_time_item_tag);
        }
        public void setData(FoundDTO.RowsBean rowsBean){
            schoolPartTimeTtitle.setText(rowsBean.getTitle());
            schoolPartTimeDescribe.setText(rowsBean.getDesc());
            schoolPartTimeAddress.setText(rowsBean.getAddress());
            // Although the view is named for a requirement, it shows the formatted publish time
            // with a fixed suffix, not a requirement field.
            schoolPartTimeRequire.setText(rowsBean.getFormat_time()+"发布");
            // The price is the amount after a fixed currency sign; concatenation renders a null
            // amount as the text null.
            schoolPartTimePrice.setText("¥"+rowsBean.getAmount());
            // Only the first image is loaded. With a null or empty list the pending load is
            // replaced and the icon shows the placeholder.
            if (rowsBean.getImg()!=null && rowsBean.getImg().size()>0){
                Glide.with(itemView.getContext()).load(rowsBean.getImg().get(0)).placeholder(R.drawable.ic_part_time_test_icon).into(schoolPartTimeIcon);
            } else {
                Glide.with(itemView.getContext()).load((String) null).placeholder(R.drawable.ic_part_time_test_icon).into(schoolPartTimeIcon);
            }
            // The handler is set again on each bind, so the lambda holds the current bean and a
            // reused row opens the job it now shows. The bean is sent under the key found.
            itemView.setOnClickListener(v -> {
                Intent intent = new Intent(itemView.getContext(), PartTimeInfoActivity.class);
                intent.putExtra("found",rowsBean);
                itemView.getContext().startActivity(intent);
            });
        }
    }
