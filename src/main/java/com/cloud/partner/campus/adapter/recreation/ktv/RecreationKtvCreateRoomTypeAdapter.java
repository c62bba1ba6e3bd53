/*
 * Shows room topics as an endlessly repeating list. While topics exist, the item count is
 * Integer.MAX_VALUE and each position maps onto the real list by modulo. Tapping a topic posts it
 * on EventBus under "create_ktv_room_type", and getRndomTic picks a topic at random.
 */
package com.cloud.partner.campus.adapter.recreation.ktv;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cloud.partner.campus.R;
import com.cloud.partner.campus.dto.TopicDTO;
import com.cloud.partner.campus.evenbus.EvenBusBO;

import java.util.List;
import java.util.Random;

import org.greenrobot.eventbus.EventBus;

public class RecreationKtvCreateRoomTypeAdapter extends RecyclerView.Adapter<RecreationKtvCreateRoomTypeAdapter.RoomTypeViewHolder> {


    private int checkPosition;

    private List<TopicDTO.RowsBean> itemList;

    /**
     * Does not call notifyDataSetChanged, so an attached RecyclerView keeps its old items until a
     * refresh happens elsewhere.
     */
    public void updateList(List<TopicDTO.RowsBean> itemList) {
        this.itemList = itemList;
    }

    /**
     * Returns null for a null or empty list. Otherwise it picks an index uniformly from 0 to
     * size-1.
     */
    public TopicDTO.RowsBean getRndomTic() {
        TopicDTO.RowsBean bean = null;
        if (itemList != null && !itemList.isEmpty()) {

            Random random = new Random();
            int randomPositon = random.nextInt(itemList.size());
            bean = itemList.get(randomPositon);

        }

        return bean;
    }

    @NonNull
    @Override
    public RoomTypeViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {


        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_create_ktv_room_type_view, parent, false);

        return new RoomTypeViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RoomTypeViewHolder holder, int position) {

        // the item count is endless, so positions wrap around the real list
        int newPosition = position % itemList.size();

        // For example, with 3 topics, position 7 maps to 7 % 3 = 1.
        holder.tvRoomTypeName.setText(itemList.get(newPosition).getName());

        // Every chip gets the same background and text colour, because nothing here marks a
        // selected topic.
        holder.tvRoomTypeName.setBackgroundResource(R.drawable.xml_shape_room_type_item_bg);
        holder.tvRoomTypeName.setTextColor(holder.itemView.getContext().getResources().getColor(R.color.colorCreateRoomBg));

        holder.tvRoomTypeName.setOnClickListener(view -> {

            EventBus.getDefault().post(EvenBusBO.builder().key("create_ktv_room_type").t(itemList.get(newPosition)).build());

        });


    }



    @Override
    public int getItemCount() {
        // Returning 0 when the list is empty also keeps onBindViewHolder from taking a modulo by
        // zero.
        return itemList == null || itemList.isEmpty() ? 0 :Integer.MAX_VALUE;
    }

    class RoomTypeViewHolder extends RecyclerView.ViewHolder {

        private TextView tvRoomTypeName;

        public RoomTypeViewHolder(View itemView) {
            super(itemView);

            tvRoomTypeName = itemView.findViewById(R.id.tv_room_type_name);
        }
    }

}
