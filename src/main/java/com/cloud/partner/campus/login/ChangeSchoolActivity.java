/*
 * Lets the user pick a school from a four-column grid, filtered by a batch code chosen in a popup
 * or by a keyword typed in the search box, and then saves the choice. The full list fetched for
 * the current batch is cached, so clearing the search box restores it without a new request.
 * Confirming saves the school and broadcasts it over EventBus. It then either closes the screen,
 * when opened from home, or sends the choice to the server as a profile update.
 */
package com.cloud.partner.campus.login;

import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cloud.partner.campus.MainActivity;
import com.cloud.partner.campus.R;
import com.cloud.partner.campus.adapter.login.ChangeSchoolAdapter;
import com.cloud.partner.campus.bo.ChangeUserBO;
import com.cloud.partner.campus.dto.SchoolListDTO;
import com.cloud.partner.campus.evenbus.EvenBusBO;
import com.cloud.partner.campus.mvp.MVPActivityImpl;
import com.cloud.partner.campus.sp.SpManager;
import com.zyyoona7.popup.EasyPopup;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 切换学校
 */
public class ChangeSchoolActivity extends MVPActivityImpl<ChangeSchoolPresenter> implements ChangeSchoolContact.View {
    public static final String SCHOOL_KEY = "school_key";

    @BindView(R.id.tv_city_name)
    TextView tvCityName;
    @BindView(R.id.tv_batch)
    TextView tvBatch;
    @BindView(R.id.rv_school)
    RecyclerView rvSchool;
    @BindView(R.id.ed_search_school)
    EditText edSearchSchool;
    @BindView(R.id.iv_back)
    ImageView ivBack;

    private ChangeSchoolAdapter changeSchoolAdapter;
    private ChangeUserBO changeUserBO;
    /**
     * Holds the last full list delivered by updateSchoolList and stays null until the first list
     * arrives.
     */
    private List<SchoolListDTO.RowsBean> rowsBeanList;
    /**
     * Batch filter for the school list; the empty default asks for all schools, and each popup
     * option overwrites it before reloading.
     */
    private String batch = "";
    /**
     * Set from the home_to_change_school extra; only the value "2" makes confirm close the screen
     * instead of updating the profile. A missing extra gives null, which counts as not from home.
     */
    private String isFromHome;

    private EasyPopup mCirclePop;

    @Override
    public int getLayoutId() {
        return R.layout.activity_change_school;
    }

    @Override
    protected ChangeSchoolPresenter createPresenter() {
        return new ChangeSchoolPresenter();
    }

    @Override
    protected void initView() {
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 4);
        rvSchool.setLayoutManager(gridLayoutManager);
        changeSchoolAdapter = new ChangeSchoolAdapter();
        rvSchool.setAdapter(changeSchoolAdapter);

        edSearchSchool.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Runs on every edit, so each keystroke that leaves text sends a new search
                // request; an empty box skips the request and shows the cached full list again.
                if (TextUtils.isEmpty(edSearchSchool.getText().toString())) {
                    changeSchoolAdapter.updateSchoolList(rowsBeanList);
                } else {
                    mPresenter.searchSchool(edSearchSchool.getText().toString());
                }
            }
        });
    }

    @Override
    protected void initData(Intent intent) {
        changeUserBO = (ChangeUserBO) intent.getSerializableExtra(SCHOOL_KEY);

        getSchoolList(changeUserBO);

        isFromHome = intent.getStringExtra("home_to_change_school");

        tvCityName.setText(SpManager.getInstance().getSchoolName());
    }

    private void getSchoolList(ChangeUserBO changeUserBO) {
        // Only the current batch field goes into the request, with keyword, province and school
        // type left empty; the ChangeUserBO argument does not affect it, so callers pass null.
        mPresenter.schoolList("", "", batch, "");
    }

    @OnClick({R.id.iv_back, R.id.tv_batch, R.id.bt_confirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_batch:
                showPop();
                break;
            case R.id.bt_confirm:
                // The adapter's current selection is saved and broadcast under update_home_school
                // before the branch below, so both happen even when getSchool() returns null.
                mPresenter.saveSchool(changeSchoolAdapter.getSchool());
                EventBus.getDefault().post(EvenBusBO.builder().key("update_home_school").t(changeSchoolAdapter.getSchool()).build());

                if ("2".equals(isFromHome)) {
                    finish();
                } else {

                    // Only a picked school updates the profile object, which is created first when
                    // the screen was opened without one; its uuid becomes school_id, and the
                    // request is sent in either case.
                    if (changeSchoolAdapter.getSchool() != null) {
                        if (changeUserBO == null) {
                            changeUserBO = ChangeUserBO.builder().build();
                        }

                        changeUserBO.setSchool_id(changeSchoolAdapter.getSchool().getUuid());
                    }

                    mPresenter.postPersonalInformation(changeUserBO);
                }

                break;
        }
    }

    /**
     * 批次弹出框
     */
    private void showPop() {
        // A new popup is built on each open and replaces the previous one in mCirclePop; touching
        // outside dismisses it, and the screen behind is dimmed with black at 0.4.
        mCirclePop = EasyPopup.create()
                .setContentView(this, R.layout.layout_pop_school_view)
                .setFocusAndOutsideEnable(true)
                .setBackgroundDimEnable(true)
                .setDimValue(0.4f)
                .setDimColor(Color.BLACK)
                .setWidth(ViewGroup.LayoutParams.MATCH_PARENT)
                .apply();

        // Each option stores its batch code, closes the popup and reloads the full list for that
        // code; the all-schools option clears the filter with an empty code.
        mCirclePop.findViewById(R.id.tv_all_universities).setOnClickListener(view -> {
            batch = "";
            mCirclePop.dismiss();
            getSchoolList(null);
        });
        mCirclePop.findViewById(R.id.tv_key_universities).setOnClickListener(view -> {
            batch = "4";
            mCirclePop.dismiss();
            getSchoolList(null);
        });
        mCirclePop.findViewById(R.id.tv_ordinary_university).setOnClickListener(view -> {
            batch = "5";
            mCirclePop.dismiss();
            getSchoolList(null);
        });
        mCirclePop.findViewById(R.id.tv_specialized_subject).setOnClickListener(view -> {
            batch = "6";
            mCirclePop.dismiss();
            getSchoolList(null);
        });
        mCirclePop.findViewById(R.id.tv_985_school).setOnClickListener(view -> {
            batch = "2";
            mCirclePop.dismiss();
            getSchoolList(null);
        });
        mCirclePop.findViewById(R.id.tv_211_school).setOnClickListener(view -> {
            batch = "1";
            mCirclePop.dismiss();
            getSchoolList(null);
        });
        mCirclePop.findViewById(R.id.tv_double_top).setOnClickListener(view -> {
            batch = "3";
            mCirclePop.dismiss();
            getSchoolList(null);
        });

        mCirclePop.showAtAnchorView(tvBatch, 2, 0, 0, 0);
    }

    @Override
    public void updateSchoolList(SchoolListDTO schoolListDTO) {
        // A null reply is ignored and leaves both the grid and the cached list as they were.
        if (schoolListDTO != null) {
            rowsBeanList = schoolListDTO.getRows();
            changeSchoolAdapter.updateSchoolList(schoolListDTO.getRows());
        }

    }

    @Override
    public void postSucess() {
        startToActivity(new Intent(this, MainActivity.class));
    }

    @Override
    public void searchSchool(SchoolListDTO schoolListDTO) {
        // Search results are shown but not cached, so clearing the box goes back to the last full
        // list. A response that arrives after the box was cleared is dropped.
        if (TextUtils.isEmpty(edSearchSchool.getText().toString())) {
            return;
        }
        changeSchoolAdapter.updateSchoolList(schoolListDTO.getRows());
    }
}
