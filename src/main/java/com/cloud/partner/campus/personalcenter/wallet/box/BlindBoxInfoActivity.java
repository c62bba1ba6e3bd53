/*
 * Shows the details of one opened blind box. The launching intent carries the box object and the
 * draw amount as a string, and initData copies the first image, the creation time, the rules and
 * the prize name into the five bound views. The screen has no presenter, so all its content comes
 * from the intent extras.
 */
package com.cloud.partner.campus.personalcenter.wallet.box;

import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.cloud.partner.campus.R;
import com.cloud.partner.campus.dto.OpenBlindBoxDTO;
import com.cloud.partner.campus.mvp.MVPActivityImpl;
import com.zenrora.framework.mvp.IBasePresenter;

public class BlindBoxInfoActivity extends MVPActivityImpl {
    @BindView(R.id.iv_box_bg)
    ImageView ivBoxBg;
    @BindView(R.id.tv_winning_data)
    TextView tvWinningData;
    @BindView(R.id.tv_bind_box_price)
    TextView tvBindBoxPrice;
    @BindView(R.id.tv_activity_rules)
    TextView tvActivityRules;
    @BindView(R.id.tv_prize_name)
    TextView tvPrizeName;

    /**
     * Extra keys shared with the screen that opens this one: KEY_BEAN holds a serializable
     * OpenBlindBoxDTO and KEY_AMOUNT an amount already turned into a string.
     */
    public static final String KEY_BEAN = "key_bean";
    public static final String KEY_AMOUNT= "key_amount";
    @Override
    public int getLayoutId() {
        return R.layout.activity_blind_box;
    }

    @Override
    protected IBasePresenter createPresenter() {
        return null;
    }

    @Override
    protected void initData(Intent intent) {
        OpenBlindBoxDTO boxDTO = (OpenBlindBoxDTO)intent.getSerializableExtra(KEY_BEAN);
        // Without the box extra, every view keeps its layout default.
        if (boxDTO!=null){
            // Only the first image is loaded, and a null or empty image list leaves the background
            // view as it is.
            if (boxDTO.getImg()!=null&&!boxDTO.getImg().isEmpty()){
                Glide.with(this).load(boxDTO.getImg().get(0)).into(ivBoxBg);
            }
            tvWinningData.setText(boxDTO.getCreate_time());
            // The amount is read back as a string, so it is shown exactly as the opener formatted
            // it.
            tvBindBoxPrice.setText(getString(R.string.text_gampus_curreny_price,getIntent().getStringExtra(KEY_AMOUNT)));
            tvActivityRules.setText(boxDTO.getRule());
            tvPrizeName.setText(boxDTO.getName());
        }
    }

    @Override
    protected String getLayoutTilte() {
        return getString(R.string.text_info);
    }
}
