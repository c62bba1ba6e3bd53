/*
 * Loads the school page's content for the school id stored in SpManager, through SchoolModel, and
 * hands the results to the view. allListData chains five section requests through blocking sources
 * and zip into one ordered multi-type adapter list. Each single-section method runs one request
 * and passes its rows to a matching view setter. Every chain subscribes on the io scheduler and
 * observes on the Android main thread, so view calls happen on the main thread. collectDynamic and
 * cancelCollectDynamic mark or unmark one dynamic entry and report the result through the response
 * code.
 */
package com.cloud.partner.campus.school;

import com.cloud.partner.campus.base.BasePresenterImpl;
import com.cloud.partner.campus.bo.ArticleListBO;
import com.cloud.partner.campus.bo.DynamicCollectBO;
import com.cloud.partner.campus.bo.MultiTypeAdapterBO;
import com.cloud.partner.campus.dto.ArticleListDTO;
import com.cloud.partner.campus.dto.BaseDTO;
import com.cloud.partner.campus.dto.EventDTO;
import com.cloud.partner.campus.dto.FoundDTO;
import com.cloud.partner.campus.pojo.HomeItemTypeEnum;
import com.cloud.partner.campus.rxjava.EmptyObserver;
import com.cloud.partner.campus.sp.SpManager;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public class SchoolPresenter extends BasePresenterImpl<SchoolContact.View, SchoolContact.Model>
        implements SchoolContact.Presenter {
    @Override
    protected SchoolContact.Model createModel() {
        return new SchoolModel();
    }

    /**
     * A source that blocks its subscribing thread until the request yields one item, then
     * completes; a failed request ends it with that error.
     */
    private static <T> ObservableSource<T> blocking(Callable<Observable<T>> request) {
        // The lambda is the subscribe body, so nothing is requested until a subscriber arrives.
        // The call runs on whichever thread subscribes, which is the io thread in allListData.
        return observer -> {
            try {
                // blockingSingle waits for exactly one item. An empty response or more than one
                // item throws, and the catch turns that into onError.
                observer.onNext(request.call().blockingSingle());
                observer.onComplete();
            } catch (Throwable e) {
                observer.onError(e);
            }
        };
    }

    public void allListData() {
        // Only the article request adds category id "1". activityBo carries just the school id and
        // is shared by the four other requests.
        ArticleListBO articleListBO = ArticleListBO.builder().school_id(SpManager.getInstance().getSchoolId())
                .category_id("1").build();
        ArticleListBO activityBo = ArticleListBO.builder().school_id(SpManager.getInstance().getSchoolId()).build();
        // Each model call sits inside a Callable, so it runs only when zip subscribes to that
        // source.
        ObservableSource<BaseDTO<ArticleListDTO>> articleObservableSource = blocking(() -> mModel.articleList(articleListBO));
        ObservableSource<BaseDTO<FoundDTO>> actvityObservableSource = blocking(() -> mModel.activityList(activityBo));
        ObservableSource<BaseDTO<FoundDTO>> partTimeObservableSource = blocking(() -> mModel.partTimeList(activityBo));
        ObservableSource<BaseDTO<FoundDTO>> forHelpObservableSource = blocking(() -> mModel.helpList(activityBo));
        // If any of the five requests fails, or the combiner throws, zip ends with that error and
        // setAllData is not called, so no partial list reaches the view.
        ObservableSource<BaseDTO<EventDTO>> dymObservableSource = blocking(() -> mModel.dynamicList(activityBo));
        // Load all school sections in parallel and merge them into one adapter list
        Observable.zip(articleObservableSource, actvityObservableSource, partTimeObservableSource, forHelpObservableSource, dymObservableSource,
                (articleListDTOBaseDTO, foundDTOBaseDTO, foundDTOBaseDTO2, foundDTOBaseDTO3, eventDTOBaseDTO) -> {
                    // The list order is the display order: each section starts with a header item
                    // that has no object, followed by its content. Example: with 2 activity rows,
                    // 1 part-time row and 0 help rows, the list has 2 + 3 + 2 + 1 + 2 = 10 items.
                    List<MultiTypeAdapterBO> multiTypeAdapterBOS = new ArrayList<>();
                    MultiTypeAdapterBO infoTitleMultiTypeAdapterBO = MultiTypeAdapterBO.builder().homeItemTypeEnum(HomeItemTypeEnum.SCHOOL_INFORMATION).build();
                    multiTypeAdapterBOS.add(infoTitleMultiTypeAdapterBO);
                    // Information content is one item holding the whole article rows list, unlike
                    // the per-row sections that follow.
                    MultiTypeAdapterBO infoContentMultiTypeAdapterBO = MultiTypeAdapterBO.builder().homeItemTypeEnum(HomeItemTypeEnum.SCHOOL_INFOMRATTON_CONTENT)
                            .object(articleListDTOBaseDTO.getData().getRows()).build();
                    multiTypeAdapterBOS.add(infoContentMultiTypeAdapterBO);
                    MultiTypeAdapterBO activityMultiTypeAdapterBO = MultiTypeAdapterBO.builder().homeItemTypeEnum(HomeItemTypeEnum.SCHOOL_ACTIVITY).build();
                    multiTypeAdapterBOS.add(activityMultiTypeAdapterBO);
                    List<FoundDTO.RowsBean> activityRowsBeanList = foundDTOBaseDTO.getData().getRows();
                    // One content item is added per activity row. An empty rows list leaves only
                    // the header; the part-time and help loops below follow the same pattern.
                    for (FoundDTO.RowsBean rowsBean : activityRowsBeanList) {
                        MultiTypeAdapterBO activityContentMultiTypeAdapterBO = MultiTypeAdapterBO.builder().homeItemTypeEnum(HomeItemTypeEnum.SCHOOL_ACTIVITY_CONTENT).object(rowsBean).build();
                        multiTypeAdapterBOS.add(activityContentMultiTypeAdapterBO);
                    }
                    MultiTypeAdapterBO partTimeMultiTypeAdapterBO = MultiTypeAdapterBO.builder().homeItemTypeEnum(HomeItemTypeEnum.SCHOOL_PART_TIME).build();
                    multiTypeAdapterBOS.add(partTimeMultiTypeAdapterBO);
                    List<FoundDTO.RowsBean> partTimeRowsBeanList = foundDTOBaseDTO2.getData().getRows();
                    for (FoundDTO.RowsBean rowsBean : partTimeRowsBeanList) {
                        MultiTypeAdapterBO partTimeContentMultiTypeAdapterBO = MultiTypeAdapterBO.builder().homeItemTypeEnum(HomeItemTypeEnum.SCHOOL_PART_TIME_CONTENT).object(rowsBean).build();
                        multiTypeAdapterBOS.add(partTimeContentMultiTypeAdapterBO);
                    }
                    MultiTypeAdapterBO forHelpMultiTypeAdapterBO = MultiTypeAdapterBO.builder().homeItemTypeEnum(HomeItemTypeEnum.SCHOOL_FOR_HELP).build();
                    multiTypeAdapterBOS.add(forHelpMultiTypeAdapterBO);
                    List<FoundDTO.RowsBean> forHelpRowsBeanList = foundDTOBaseDTO3.getData().getRows();
                    for (FoundDTO.RowsBean rowsBean : forHelpRowsBeanList) {
                        MultiTypeAdapterBO forHelpContentMultiTypeAdapterBO = MultiTypeAdapterBO.builder().homeItemTypeEnum(HomeItemTypeEnum.SCHOOL_FOR_HELP_CONTENT).object(rowsBean).build();
                        multiTypeAdapterBOS.add(forHelpContentMultiTypeAdapterBO);
                    }
                    MultiTypeAdapterBO dynamicMultiTypeAdapterBO = MultiTypeAdapterBO.builder().homeItemTypeEnum(HomeItemTypeEnum.SCHOOL_DYNAMIC).build();
                    multiTypeAdapterBOS.add(dynamicMultiTypeAdapterBO);
                    List<EventDTO.RowsBean> dynamicRowsBeanList = eventDTOBaseDTO.getData().getRows();
                    // As with information, all dynamic entries go into a single item that holds
                    // the full rows list.
                    MultiTypeAdapterBO dynamicContentMultiTypeAdapterBO = MultiTypeAdapterBO.builder().homeItemTypeEnum(HomeItemTypeEnum.SCHOOL_DYNAMIC_CONTENT).object(dynamicRowsBeanList).build();
                    multiTypeAdapterBOS.add(dynamicContentMultiTypeAdapterBO);
                    // The list is built on the io thread. observeOn then moves delivery to the
                    // main thread before setAllData runs.
                    return multiTypeAdapterBOS;
                }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(multiTypeAdapterBOS -> getView().setAllData(multiTypeAdapterBOS))
                .subscribe(new EmptyObserver<List<MultiTypeAdapterBO>>());
    }

    @Override
    public void articleList() {
        ArticleListBO articleListBO = ArticleListBO.builder().school_id(SpManager.getInstance().getSchoolId())
                .category_id("1").build();
        // Reloads only the articles, with the same parameters as allListData, and passes their
        // rows straight to the view.
        mModel.articleList(articleListBO).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(articleListDTOBaseDTO -> getView().setArticleList(articleListDTOBaseDTO.getData().getRows()))
                .subscribe(new EmptyObserver<>());

    }

    @Override
    public void activityList() {
        // The four single-section loaders send the school id without a category and differ only in
        // the model call and the view setter.
        ArticleListBO articleListBO = ArticleListBO.builder().school_id(SpManager.getInstance().getSchoolId()).build();
        mModel.activityList(articleListBO).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(articleListDTOBaseDTO -> getView().setActivityList(articleListDTOBaseDTO.getData().getRows()))
                .subscribe(new EmptyObserver<>());
    }

    @Override
    public void partTimeList() {
        ArticleListBO articleListBO = ArticleListBO.builder().school_id(SpManager.getInstance().getSchoolId()).build();
        mModel.partTimeList(articleListBO).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(articleListDTOBaseDTO -> getView().setPartTimeList(articleListDTOBaseDTO.getData().getRows()))
                .subscribe(new EmptyObserver<>());
    }

    @Override
    public void helpList() {
        ArticleListBO articleListBO = ArticleListBO.builder().school_id(SpManager.getInstance().getSchoolId()).build();
        mModel.helpList(articleListBO).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(articleListDTOBaseDTO -> getView().setHelpList(articleListDTOBaseDTO.getData().getRows()))
                .subscribe(new EmptyObserver<>());
    }

    @Override
    public void dynamicList() {
        ArticleListBO articleListBO = ArticleListBO.builder().school_id(SpManager.getInstance().getSchoolId()).build();
        mModel.dynamicList(articleListBO).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(articleListDTOBaseDTO -> getView().setDynamicList(articleListDTOBaseDTO.getData().getRows()))
                .subscribe(new EmptyObserver<>());
    }

    @Override
    public void collectDynamic(String dynamicid) {
        // type "1" is sent for both collect and cancel. The view gets back the same dynamicid that
        // was passed in.
        DynamicCollectBO dynamicCollectBO = DynamicCollectBO.builder().event_id(dynamicid).type("1").build();
        mModel.collect(dynamicCollectBO).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(dynamicDTOBaseDTO -> {
                    // Only code 200 counts as success. Any other code shows the server's message
                    // as a toast.
                    if (dynamicDTOBaseDTO.getCode() == 200) {
                        getView().collectSucessDyynamic(dynamicid);
                    } else {
                        getView().showToast(dynamicDTOBaseDTO.getMessage());
                    }
                })
                .subscribe(new EmptyObserver<>());
    }

    @Override
    public void cancelCollectDynamic(String dynamicid) {
        DynamicCollectBO dynamicCollectBO = DynamicCollectBO.builder().event_id(dynamicid).type("1").build();
        // Unlike collectDynamic, a failed request here also shows the error's message as a toast
        // through doOnError.
        mModel.cancelCollect(dynamicCollectBO).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(dynamicDTOBaseDTO -> {
                    if (dynamicDTOBaseDTO.getCode() == 200) {
                        getView().voidCollectSucessDyynamic(dynamicid);
                    } else {
                        getView().showToast(dynamicDTOBaseDTO.getMessage());
                    }
                }).doOnError(throwable -> getView().showToast(throwable.getMessage()))
                .subscribe(new EmptyObserver<>());
    }
}
