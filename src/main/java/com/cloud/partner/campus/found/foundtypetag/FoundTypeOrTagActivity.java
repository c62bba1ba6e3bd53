/*
 * Shows categories or tags in a single-column list and returns the user's choice to the screen
 * that opened it. initData reads isType and a numeric type from the launching intent and sets the
 * title. It then asks ReleaseHelperPresenter for up to 100 rows, and the presenter calls back
 * setTypes or setTags. Both callbacks refresh the same adapter. Tapping release puts the adapter's
 * selection and isType into the result with RESULT_OK and closes the screen.
 */
package com.cloud.partner.campus.found.foundtypetag;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cloud.partner.campus.R;
import com.cloud.partner.campus.adapter.found.TypeOrTagAdapter;
import com.cloud.partner.campus.bo.FoundTypeBO;
import com.cloud.partner.campus.dto.FoundDTO;
import com.cloud.partner.campus.dto.FoundTypeDTO;
import com.cloud.partner.campus.found.foundhelper.ReleaseHelperContact;
import com.cloud.partner.campus.found.foundhelper.ReleaseHelperPresenter;
import com.cloud.partner.campus.mvp.MVPActivityImpl;

import java.util.List;

public class FoundTypeOrTagActivity extends MVPActivityImpl<ReleaseHelperPresenter> implements ReleaseHelperContact.View {

    @BindView(R.id.rv_info)
    RecyclerView rvInfo;
    @BindView(R.id.tv_release)
    TextView tvRelease;

    private TypeOrTagAdapter imageSelectAadapter;
    private FoundTypeDTO.RowsBean tagBean;
    private FoundTypeDTO.RowsBean typeBean;
    /**
     * Starts as true and is overwritten from the "isType" extra. It picks the title and the list
     * to load, and it is echoed back in the result.
     */
    boolean isType = true;

    @Override
    protected String getLayoutTilte() {
        // Left empty, because initData writes the title into tv_title.
        return "";
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_found_type_or_tag;
    }

    @Override
    protected ReleaseHelperPresenter createPresenter() {
        return new ReleaseHelperPresenter();
    }

    @Override
    protected void initView() {
        super.initView();
        initPictureSelector();
    }




    /**
     * Sets up rvInfo as a vertical list backed by TypeOrTagAdapter, which later holds both the
     * rows and the selection.
     */
    private void initPictureSelector() {
        LinearLayoutManager gridLayoutManager = new LinearLayoutManager(this);
        rvInfo.setLayoutManager(gridLayoutManager);

        imageSelectAadapter = new TypeOrTagAdapter();
        rvInfo.setAdapter(imageSelectAadapter);

    }

    @OnClick({R.id.tv_release, R.id.ll_to_helper_type, R.id.ll_to_helper_tag})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_release:
                Intent intent = new Intent();
                // The caller reads the choice under "selected" and uses "isType" to tell which
                // list it came from.
                intent.putExtra("selected", imageSelectAadapter.getSelect());
                intent.putExtra("isType",isType);
                setResult(Activity.RESULT_OK,intent);
                finish();
                break;
            case R.id.ll_to_helper_type:
                // These requests use a fixed type "1" and no page size, unlike initData, which
                // uses the intent's type and a page size of 100.
                mPresenter.getTypes(FoundTypeBO.builder().type("1").build());
                break;
            case R.id.ll_to_helper_tag:
                mPresenter.getTags(FoundTypeBO.builder().type("1").build());
                break;
        }
    }


    @Override
    public void releaseSuccess(FoundDTO.RowsBean dto) {

    }

    @Override
    protected void initData(Intent intent) {
        super.initData(intent);
        // Missing extras fall back to isType true and type 1.
        isType = intent.getBooleanExtra("isType",true);
        TextView title = (TextView) findViewById(R.id.tv_title);
        // The null check covers a layout that has no tv_title view.
        if (title!=null){
            if (isType){
                title.setText("分类");
            } else {
                title.setText("标签");
            }
        }
        int type = intent.getIntExtra("type",1);
        if (isType){
            // The int type becomes a string by concatenation, so 2 is sent as "2".
            mPresenter.getTypes(FoundTypeBO.builder().type(""+type).page_size("100").build());
        } else {
            mPresenter.getTags(FoundTypeBO.builder().type(""+type).page_size("100").build());
        }

    }

    @Override
    public void setTypes(List<FoundTypeDTO.RowsBean> rows) {
        // Both callbacks feed one adapter, so whichever reply arrives last replaces the rows
        // shown.
        imageSelectAadapter.refreshData(rows);
    }

    @Override
    public void setTags(List<FoundTypeDTO.RowsBean> rows) {
        imageSelectAadapter.refreshData(rows);
    }
}
