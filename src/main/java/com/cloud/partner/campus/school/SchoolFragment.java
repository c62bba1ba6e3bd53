/*
 * Shows the campus home tab: a header with greeting, school name, description and an
 * auto-advancing background banner, above one RecyclerView that stacks a title adapter and a
 * content adapter for each of five sections through a vlayout DelegateAdapter. Header values come
 * from SpManager in initData and are replaced when an "update_home_school" EventBus message
 * arrives. Section lists are requested from SchoolPresenter only after the fragment is both
 * resumed and visible, and the presenter hands results back through the setXxxList callbacks,
 * which feed the matching adapters. A Handler-posted runnable pages the banner every 4 seconds,
 * and it is started and stopped by initData, updateHome, setUserVisibleHint and onDestroyView.
 */
package com.cloud.partner.campus.school;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.cloud.partner.campus.R;
import com.cloud.partner.campus.adapter.ImageSchoolItemAdapter;
import com.cloud.partner.campus.adapter.school.SchoolActivityAdapter;
import com.cloud.partner.campus.adapter.school.SchoolDvnamicAdapter;
import com.cloud.partner.campus.adapter.school.SchoolForHelpAdapter;
import com.cloud.partner.campus.adapter.school.SchoolInforMationAdapter;
import com.cloud.partner.campus.adapter.school.SchoolMainItemTitleAdapter;
import com.cloud.partner.campus.adapter.school.SchoolPartTimeAdapter;
import com.cloud.partner.campus.adapter.school.supplement.MultiTypeAdapter;
import com.cloud.partner.campus.bo.MultiTypeAdapterBO;
import com.cloud.partner.campus.dto.ArticleListDTO;
import com.cloud.partner.campus.dto.EventDTO;
import com.cloud.partner.campus.dto.FoundDTO;
import com.cloud.partner.campus.dto.SchoolListDTO;
import com.cloud.partner.campus.evenbus.EvenBusBO;
import com.cloud.partner.campus.login.ChangeSchoolActivity;
import com.cloud.partner.campus.mvp.MvpFragmentImp;
import com.cloud.partner.campus.pojo.HomeItemTypeEnum;
import com.cloud.partner.campus.school.information.list.InformationListActivity;
import com.cloud.partner.campus.sp.SpManager;
import com.cloud.partner.campus.util.TopSnappedSmoothScroller;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 校园
 */
public class SchoolFragment extends MvpFragmentImp<SchoolPresenter> implements SchoolContact.View {


    @BindView(R.id.ic_shcool_bg)
    RoundedImageView roundedImageView;
    @BindView(R.id.recycler_school_mian)
    RecyclerView recyclerSchoolMian;
    @BindView(R.id.tv_school_describe)
    TextView tvSchoolDescribe;
    /**
     * Background banner pager; the runnable below moves it one page every 4 seconds while isRun is
     * set.
     */
    @BindView(R.id.iv_school)
    ViewPager ivSchool;
    @BindView(R.id.tv_user_name)
    TextView tvUserName;
    @BindView(R.id.tv_school_name)
    TextView tvSchoolName;

    /**
     * Content adapters are fields because the presenter callbacks push lists into them after
     * initView; the section title adapters only live inside initView.
     */
    private SchoolInforMationAdapter schoolInforMationAdapter;
    private SchoolActivityAdapter schoolActivityAdapter;
    private SchoolPartTimeAdapter schoolPartTimeAdapter;
    private SchoolForHelpAdapter schoolForHelpAdapter;


    private SchoolDvnamicAdapter schoolDvnamicAdapter;
    private MultiTypeAdapter multiTypeAdapter;



    private DelegateAdapter delegateAdapter;


    @Override
    public int getLayoutId() {
        return R.layout.fragment_school;
    }

    @Override
    protected SchoolPresenter createPresenter() {
        return new SchoolPresenter();
    }

    /**
     * Its smoothScrollToPosition is overridden in initView to run smoothScroller.
     */
    private VirtualLayoutManager layoutManager;

    private TopSnappedSmoothScroller smoothScroller;

    @Override
    protected void initView() {
        // The override reads smoothScroller when it is called, not when this object is built, so
        // creating smoothScroller on the next statement is enough.
        layoutManager = new VirtualLayoutManager(getContext()){
            @Override
            public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state,
                                               int position) {
                smoothScroller.setTargetPosition(position);
                startSmoothScroll(smoothScroller);
            }
        };

        smoothScroller = new TopSnappedSmoothScroller(getContext(), layoutManager);
        recyclerSchoolMian.setLayoutManager(layoutManager);
        delegateAdapter = new DelegateAdapter(layoutManager, false);

        // Display order is the order of this list: a title followed by its content for
        // information, activity, part time, help and dynamic.
        List<DelegateAdapter.Adapter> adapterList = new ArrayList<>();


        SchoolMainItemTitleAdapter schoolMainItemTitleAdapter = new SchoolMainItemTitleAdapter(HomeItemTypeEnum.SCHOOL_INFORMATION);
        // Only the information "more" opens an activity directly; the other sections post an
        // EvenBusBO key instead.
        schoolMainItemTitleAdapter.setQueryMore(()->{

            startToActivity(new Intent(getContext(), InformationListActivity.class));
        });
        adapterList.add(schoolMainItemTitleAdapter);

        schoolInforMationAdapter = new SchoolInforMationAdapter();
        adapterList.add(schoolInforMationAdapter);


        SchoolMainItemTitleAdapter activityItemTIlte = new SchoolMainItemTitleAdapter(HomeItemTypeEnum.SCHOOL_ACTIVITY);
        activityItemTIlte.setQueryMore(()->{
            EventBus.getDefault().post(EvenBusBO.builder().key("key_school_to_activity").build());
        });
        adapterList.add(activityItemTIlte);

        schoolActivityAdapter = new SchoolActivityAdapter();
        adapterList.add(schoolActivityAdapter);



        // Created before its title adapter but added after it, so the title still shows first; it
        // receives the sw_40dp dimension in pixels.
        schoolPartTimeAdapter = new SchoolPartTimeAdapter(getResources().getDimensionPixelOffset(R.dimen.sw_40dp));
        SchoolMainItemTitleAdapter partTimeItemTIlte = new SchoolMainItemTitleAdapter(HomeItemTypeEnum.SCHOOL_PART_TIME);
        partTimeItemTIlte.setQueryMore(()->{
            EventBus.getDefault().post(EvenBusBO.builder().key("key_school_to_part_time").build());
        });
        adapterList.add(partTimeItemTIlte);
        adapterList.add(schoolPartTimeAdapter);



        SchoolMainItemTitleAdapter helpItemTIlte = new SchoolMainItemTitleAdapter(HomeItemTypeEnum.SCHOOL_FOR_HELP);
        helpItemTIlte.setQueryMore(()->{
            EventBus.getDefault().post(EvenBusBO.builder().key("key_school_to_help").build());
        });
        adapterList.add(helpItemTIlte);

        schoolForHelpAdapter = new SchoolForHelpAdapter();
        adapterList.add(schoolForHelpAdapter);


        SchoolMainItemTitleAdapter dvnamicItemTIlte = new SchoolMainItemTitleAdapter(HomeItemTypeEnum.SCHOOL_DYNAMIC);
        dvnamicItemTIlte.setQueryMore(()->{
            EventBus.getDefault().post(EvenBusBO.builder().key("key_school_to_dvnamic").build());
        });
        adapterList.add(dvnamicItemTIlte);

        schoolDvnamicAdapter = new SchoolDvnamicAdapter();
        // isLike is the item's current state, so a liked item is un-collected and any other is
        // collected; the success callbacks then reload the dynamic list.
        schoolDvnamicAdapter.setLikeClick((isLike, id) -> {
            if (isLike){
                mPresenter.cancelCollectDynamic(id);

            } else {
                mPresenter.collectDynamic(id);
            }
        });
        adapterList.add(schoolDvnamicAdapter);


        // Adapters are set on the DelegateAdapter before it is attached, so the RecyclerView sees
        // the full section list on its first layout.
        delegateAdapter.setAdapters(adapterList);
        recyclerSchoolMian.setAdapter(delegateAdapter);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

        // The greeting is only written when logged in; otherwise the view keeps its layout text.
        if (SpManager.getInstance().getLoginState()){
            tvUserName.setText("Hi "+SpManager.getInstance().getUserName());
        }
        tvSchoolName.setText(SpManager.getInstance().getSchoolName());

        // The banner is only built when saved backgrounds exist; with none, no adapter is set and
        // the runnable's guard keeps it idle.
        if (SpManager.getInstance().getSchoolBackground()!=null && !SpManager.getInstance().getSchoolBackground().isEmpty() ){
            imageSchoolItemAdapterl = new ImageSchoolItemAdapter();
            imageSchoolItemAdapterl.updateBanner(SpManager.getInstance().getSchoolBackground(), getContext());
            ivSchool.setAdapter(imageSchoolItemAdapterl);
            // Keeps at most 3 pages off-screen: 5 images give 3, 2 images give 2.
            ivSchool.setOffscreenPageLimit(SpManager.getInstance().getSchoolBackground().size()>2 ? 3 : SpManager.getInstance().getSchoolBackground().size());
            isRun = true;
            // Removing pending posts first keeps a single runnable chain instead of adding a
            // second one.
            mHandler.removeCallbacks(runnable);
            mHandler.postDelayed(runnable,4000);
        }

        tvSchoolDescribe.setText(SpManager.getInstance().getSchoolDescribe());

    }

    /**
     * Bound to the looper of the thread that constructs the fragment; the runnable runs there.
     */
    private Handler mHandler = new Handler();
    /**
     * Gate checked by the runnable before it moves the banner.
     */
    boolean isRun  = false;

    // Advances the background banner every 4 seconds
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // Paging only happens once the pager has a bound adapter and laid-out children.
            if (isRun && ivSchool!=null && ivSchool.getAdapter()!=null && ivSchool.getChildCount()>0){

                int  current = ivSchool.getCurrentItem();
                // Wraps to the first page after the last adapter page. With 3 pages, index 2
                // goes back to 0.
                if (current< ivSchool.getAdapter().getCount() - 1) {
                    current++;
                } else {
                    current = 0;
                }
                ivSchool.setCurrentItem(current);
            }
            // Reposts itself whether or not it paged, so the cycle continues until removeCallbacks
            // is called.
            mHandler.postDelayed(runnable, 4 * 1000);
        }
    };

    private ImageSchoolItemAdapter imageSchoolItemAdapterl;


    @Override
    protected boolean registerEventBus() {
        return true;
    }

    /**
     * Receives EventBus messages on the main thread and dispatches on the key string; keys that
     * match no branch are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateHome(EvenBusBO evenBusBO){
        if (TextUtils.equals(evenBusBO.getKey(),"update_home_school")){
            // The payload must be a SchoolListDTO.RowsBean for this key, or the cast throws.
            SchoolListDTO.RowsBean rowsBean = (SchoolListDTO.RowsBean)evenBusBO.getT();
            tvSchoolName.setText(rowsBean.getName());

            if (rowsBean.getBackground_img()!=null && !rowsBean.getBackground_img().isEmpty()){
                // Stops the running chain before swapping adapters so the runnable never pages the
                // old adapter.
                mHandler.removeCallbacks(runnable);
                imageSchoolItemAdapterl = new ImageSchoolItemAdapter();
                // Here the adapter is attached before updateBanner fills it, unlike initData,
                // which fills it first.
                ivSchool.setAdapter(imageSchoolItemAdapterl);
                imageSchoolItemAdapterl.updateBanner(rowsBean.getBackground_img(), getContext());
                ivSchool.setOffscreenPageLimit(rowsBean.getBackground_img().size()>2 ? 3 : rowsBean.getBackground_img().size());
                isRun = true;
                mHandler.postDelayed(runnable,4000);
            }
            tvSchoolDescribe.setText(rowsBean.getDesc());

            // A school switch reloads all five sections, including the information list.
            mPresenter.articleList();
            mPresenter.activityList();
            mPresenter.partTimeList();
            mPresenter.helpList();
            mPresenter.dynamicList();
        }else if (TextUtils.equals(evenBusBO.getKey(),"exit_login")){
            tvUserName.setText("");
        }else if (
                TextUtils.equals(evenBusBO.getKey(),"update_ser_info")
        ){
            // Reads SpManager one second later; if still logged out then, the name is left as it
            // was.
            tvUserName.postDelayed(()->{
                if (SpManager.getInstance().getLoginState()){
                    tvUserName.setText("Hi "+SpManager.getInstance().getUserName());
                }

            },1000);
        } else if (TextUtils.equals(evenBusBO.getKey(),"key_dynamic_like")){
            // The payload's toString is used as the dynamic's uuid; true marks it liked, false
            // unliked.
            String uuid = evenBusBO.getT().toString();
            schoolDvnamicAdapter.likeUpdate(uuid,true);
        } else if(TextUtils.equals(evenBusBO.getKey(),"key_dynamic_cancle_like")){
            String uuid = evenBusBO.getT().toString();
            schoolDvnamicAdapter.likeUpdate(uuid,false);
        }
    }




    /**
     * School name and the change icon both open ChangeSchoolActivity with extra "2"; the other
     * shortcuts repeat what the matching section title's "more" action does.
     */
    @OnClick({R.id.tv_school_name, R.id.ll_information, R.id.ll_activity, R.id.ll_part_time, R.id.ll_for_help,
            R.id.ll_dynamic,R.id.iv_change_school})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_school_name:
            case R.id.iv_change_school:
                Intent intent = new Intent(getContext(), ChangeSchoolActivity.class);
                intent.putExtra("home_to_change_school","2");
                startToActivity(intent);
                break;
            case R.id.ll_information:
                startToActivity(new Intent(getContext(), InformationListActivity.class));
                break;
            case R.id.ll_activity:
                EventBus.getDefault().post(EvenBusBO.builder().key("key_school_to_activity").build());
                break;
            case R.id.ll_part_time:
                EventBus.getDefault().post(EvenBusBO.builder().key("key_school_to_part_time").build());
                break;
            case R.id.ll_for_help:
                EventBus.getDefault().post(EvenBusBO.builder().key("key_school_to_help").build());
                break;
            case R.id.ll_dynamic:
                EventBus.getDefault().post(EvenBusBO.builder().key("key_school_to_dvnamic").build());
                break;
        }
    }


    /**
     * Returns the adapter position of the first item of the section at adaterIndex by summing item
     * counts of the helpers before it; counts 1, 3, 1, 3 with index 2 give 4, and an index past
     * the end gives the total count.
     */
    private int findFristPosition(int adaterIndex){

        int position = 0;

        List<LayoutHelper> helpers = delegateAdapter.getLayoutHelpers();

        for (int i = 0;i<helpers.size();i++){

            if (adaterIndex==i){
                break;
            }
            position+=helpers.get(i).getItemCount();

        }

        return position;
    }


    /**
     * Presenter callbacks each forward a list to its section adapter.
     */
    @Override
    public void setArticleList(List<ArticleListDTO.RowsBean> rowsBeanList) {
        schoolInforMationAdapter.updateList(rowsBeanList);
    }

    @Override
    public void setActivityList(List<FoundDTO.RowsBean> activityList) {
        schoolActivityAdapter.setRowsBeanList(activityList);
    }

    @Override
    public void setPartTimeList(List<FoundDTO.RowsBean> partTimeList) {
        schoolPartTimeAdapter.setRowsBeanList(partTimeList);
    }

    @Override
    public void setHelpList(List<FoundDTO.RowsBean> helpList) {
        schoolForHelpAdapter.setRowsBeanList(helpList);
    }

    @Override
    public void setDynamicList(List<EventDTO.RowsBean> dynamicList) {
        schoolDvnamicAdapter.updateList(dynamicList);
    }

    /**
     * Reloads the whole dynamic list after a successful collect instead of patching the one item.
     */
    @Override
    public void collectSucessDyynamic(String uuid) {
        mPresenter.dynamicList();
    }

    @Override
    public void voidCollectSucessDyynamic(String uuid) {
        mPresenter.dynamicList();
    }

    @Override
    public void setAllData(List<MultiTypeAdapterBO> multiTypeAdapterBOS) {
        multiTypeAdapter.setMultiTypeAdapterBOList(multiTypeAdapterBOS);

    }



    /**
     * Lazy-load flags: data is requested once the fragment is both resumed and shown to the user.
     */
    private boolean isLoaded = false;
    private boolean isVisibleToUser = false;
    private boolean isCallResume = false;



    @Override
    public void onResume() {
        super.onResume();
        isCallResume = true;
        judgeLazyInit();
    }


    /**
     * Called from both onResume and setUserVisibleHint because either may come last; loading
     * happens only when the other condition already holds.
     */
    private void judgeLazyInit() {
        if (!isLoaded && isVisibleToUser && isCallResume) {
            lazyInit();
        }
    }

    private void lazyInit() {


        // The if has no braces, so it guards only the article request, which is skipped when the
        // information adapter already has items; the other four lists are always requested.
        if (schoolInforMationAdapter==null || schoolInforMationAdapter.getBeanSzie()<=0)
        mPresenter.articleList();
        mPresenter.activityList();
        mPresenter.partTimeList();
        mPresenter.helpList();
        mPresenter.dynamicList();
    }

    /**
     * Stops the banner chain so it does not touch views after they are destroyed, and clears the
     * flags so a recreated view lazy-loads again.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mHandler.removeCallbacks(runnable);
        isLoaded = false;
        isVisibleToUser = false;
        isCallResume = false;
    }




    /**
     * Restarts the 4-second banner timer whenever the fragment becomes visible; when it is hidden,
     * pending posts are removed and none are added.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.isVisibleToUser = isVisibleToUser;
        judgeLazyInit();
        mHandler.removeCallbacks(runnable);
        if (isVisibleToUser){
            isRun = true;
            mHandler.postDelayed(runnable,4000);
        } else {
            isRun = true;
        }

    }
}
