/*
 * Renders the header of a post's detail page as one vlayout item. It shows a swipeable pager of
 * the post's images, a horizontal thumbnail strip, the topic title and time, and a linked activity
 * card when there is one. setDynamicBO swaps the whole post and redraws. Binding wires the pager
 * and the strip both ways: tapping a thumbnail moves the pager, and a page change marks and
 * scrolls to the matching thumbnail. The holder keeps the page listener so each rebind can detach
 * the old one before attaching a new one.
 */
package com.cloud.partner.campus.adapter.recreation.found;

import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.bumptech.glide.Glide;
import com.cloud.partner.campus.R;
import com.cloud.partner.campus.dto.EventDTO;

import java.util.ArrayList;
import java.util.List;

public class DynamicInfoAdapter extends DelegateAdapter.Adapter<DynamicInfoAdapter.DynamicInfoHolder> {

    /**
     * Starts as an empty bean so a bind before setDynamicBO has an object to read. Binding still
     * needs its getImg() to return a non-null list.
     */
    private EventDTO.RowsBean dynamicBO=new EventDTO.RowsBean();

    public void setDynamicBO(EventDTO.RowsBean dynamicBO) {
        this.dynamicBO = dynamicBO;
        notifyDataSetChanged();
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return new LinearLayoutHelper();
    }

    @NonNull
    @Override
    public DynamicInfoHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new DynamicInfoHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_dynamic_info,parent,false));
    }

    @Override
    public void onBindViewHolder(@NonNull DynamicInfoHolder holder, int position) {
        // Builds one ImageView per image URL for the pager. Each uses the same placeholder and
        // error drawable and is scaled to fit inside the page without cropping.
        List<ImageView> imgList=new ArrayList<>();
        for (int i=0;i<dynamicBO.getImg().size();i++){
            ImageView iv= new ImageView(holder.itemView.getContext());
            Glide.with(iv.getContext())
                    .load(dynamicBO.getImg().get(i))
                    .error(R.drawable.pic_test_jx)
                    .placeholder(R.drawable.pic_test_jx)
                    .into(iv);
            iv.setScaleType(ImageView.ScaleType.FIT_CENTER);
            imgList.add(iv);
        }
        // A fresh pager adapter is set on every bind, so a rebind after setDynamicBO shows the new
        // image set.
        DynamicInfoImgPagerAdapter dynamicInfoImgPagerAdapter=new DynamicInfoImgPagerAdapter(imgList);
        holder.vpDynamicImg.setAdapter(dynamicInfoImgPagerAdapter);

        holder.tvDynamicTitle.setText(dynamicBO.getTopic_name());
        holder.tvDynamicTime.setText(dynamicBO.getCreate_time());

        // The horizontal strip is fed the same URL list as the pager, so thumbnail i always
        // matches page i.
        LinearLayoutManager linearLayoutManager=new LinearLayoutManager(holder.itemView.getContext(),RecyclerView.HORIZONTAL,false);
        holder.rvDynamicImg.setLayoutManager(linearLayoutManager);
        DynamicInfoImgAdapter dynamicInfoImgAdapter=new DynamicInfoImgAdapter(dynamicBO.getImg());
        holder.rvDynamicImg.setAdapter(dynamicInfoImgAdapter);
        // Tapping thumbnail i moves the pager to page i, which then fires onPageSelected below and
        // marks that thumbnail.
        dynamicInfoImgAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                holder.vpDynamicImg.setCurrentItem(position);
            }
        });

        // Holders are reused. Without removing the previous listener, each rebind would stack
        // another one, and a page change would also drive adapters from older binds.
        if (holder.pageChangeListener != null) {
            holder.vpDynamicImg.removeOnPageChangeListener(holder.pageChangeListener);
        }
        holder.pageChangeListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the strip in step with swipes: selecting page 2 marks thumbnail 2 and
                // scrolls it into view.
                dynamicInfoImgAdapter.setSelect(position);
                holder.rvDynamicImg.scrollToPosition(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        };
        holder.vpDynamicImg.addOnPageChangeListener(holder.pageChangeListener);
        // Fills the activity card only when the post links an activity. Its formatted time then
        // replaces the post time set above, and its first image, if any, becomes the card picture.
        if (dynamicBO.getActivity_detail()!=null){
            holder.tvConnectAddress.setText(dynamicBO.getActivity_detail().getAddress());
            holder.tvDynamicTime.setText(dynamicBO.getActivity_detail().getFormat_create_time());
            holder.tvConnectTitle.setText(dynamicBO.getActivity_detail().getTitle());
            holder.tvConnectTag.setText(dynamicBO.getActivity_detail().getAmount());
            if (dynamicBO.getActivity_detail().getImg().size()>0){
                Glide.with(holder.itemView.getContext())
                        .load(dynamicBO.getActivity_detail().getImg().get(0))
                        .placeholder(R.drawable.ease_default_image)
                        .into(holder.ivConnectImg);
            }
        }

    }

    @Override
    public int getItemCount() {
        return 1;
    }

    public static class DynamicInfoHolder extends RecyclerView.ViewHolder{

        public ViewPager vpDynamicImg;
        public RecyclerView rvDynamicImg;
        public TextView tvDynamicTime;
        public TextView tvDynamicTitle;
        public RelativeLayout rlConnect;
        public ImageView ivConnectImg;
        public TextView tvConnectTitle;
        public TextView tvConnectDescribe;
        public TextView tvConnectTime;
        public TextView tvConnectAddress;
        public TextView tvConnectTag;
        public ImageView ivConnectTag;
        /**
         * Kept per holder so the next bind can detach it before attaching a fresh one.
         */
        private ViewPager.OnPageChangeListener pageChangeListener;

        public DynamicInfoHolder(View itemView) {
            super(itemView);
            vpDynamicImg=itemView.findViewById(R.id.vp_dynamic_img);
            rvDynamicImg=itemView.findViewById(R.id.rv_dynamic_img);
            tvDynamicTime=itemView.findViewById(R.id.tv_dynamic_time);
            tvDynamicTitle=itemView.findViewById(R.id.tv_dynamic_title);
            rlConnect=itemView.findViewById(R.id.rl_connect);
            ivConnectImg=itemView.findViewById(R.id.iv_connect_img);
            tvConnectTitle=itemView.findViewById(R.id.tv_connect_title);
            tvConnectDescribe=itemView.findViewById(R.id.tv_connect_describe);
            tvConnectTime=itemView.findViewById(R.id.tv_connect_time);
            tvConnectAddress=itemView.findViewById(R.id.tv_connect_address);
            tvConnectTag=itemView.findViewById(R.id.tv_connect_tag);
            ivConnectTag=itemView.findViewById(R.id.iv_connect_tag);
        }
    }
}
