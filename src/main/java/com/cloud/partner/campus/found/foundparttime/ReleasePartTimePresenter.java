/*
 * Fetches category and tag lists for a part-time post and publishes the post. Each request runs on
 * an io thread and reports to the view on the main thread. A reply with any code other than 200 is
 * thrown as a TimeoutException carrying the server message, so doOnError shows that message as a
 * toast. Publishing chains two requests: the media is uploaded first, the returned URLs are
 * written back into the same FoundHelperBO, and only then is the post created from it.
 */
package com.cloud.partner.campus.found.foundparttime;

import com.cloud.partner.campus.R;
import com.cloud.partner.campus.base.BasePresenterImpl;
import com.cloud.partner.campus.bo.FoundHelperBO;
import com.cloud.partner.campus.bo.FoundTypeBO;
import com.cloud.partner.campus.dto.BaseDTO;
import com.cloud.partner.campus.dto.FoundDTO;
import com.cloud.partner.campus.rxjava.EmptyObserver;

import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeoutException;

public class ReleasePartTimePresenter extends BasePresenterImpl<ReleasePartTimeContact.View, ReleasePartTimeContact.Model> implements ReleasePartTimeContact.Presenter {

    @Override
    protected ReleasePartTimeContact.Model createModel() {
        return new ReleasePartTimeModel();
    }


    /**
     * The first doOnNext throws on a non-200 code, which skips the second step, so setTypes only
     * ever receives rows from a successful reply. Subscribing is what starts the request.
     */
    @Override
    public void getTypes(FoundTypeBO foundTypeBO) {
        mModel.getTypes(foundTypeBO)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(foundTypeDTOBaseDTO -> {
                    if (foundTypeDTOBaseDTO.getCode() != 200) throw new TimeoutException(foundTypeDTOBaseDTO.getMessage());
                })
                .doOnNext(foundTypeDTOBaseDTO ->{
                    getView().setTypes(foundTypeDTOBaseDTO.getData().getRows());
                })
                .doOnError(throwable -> {
                    getView().showToast(throwable.getMessage());
                }).subscribe(new EmptyObserver<>());
    }

    /**
     * Same flow as getTypes, except the rows go to setTags.
     */
    @Override
    public void getTags(FoundTypeBO foundTypeBO) {
        mModel.getTags(foundTypeBO)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(FoundTypeDTOBaseDTO -> {
                    if (FoundTypeDTOBaseDTO.getCode() != 200) throw new TimeoutException(FoundTypeDTOBaseDTO.getMessage());
                })
                .doOnNext(FoundTypeDTOBaseDTO -> getView().setTags(FoundTypeDTOBaseDTO.getData().getRows()))
                .doOnError(throwable -> getView().showToast(throwable.getMessage()))
                .subscribe(new EmptyObserver<>());
    }

    @Override
    public void createFound(FoundHelperBO foundHelperBO) {
        // The loading view is shown before branching, so either upload path ends in
        // showLoadingSucess or showLoadingFail.
        getView().showLoadingView(R.array.text_posting, true);
        // A media type equal to the text_one string takes the image path; any other value,
        // including null, takes the video path.
        if (getView().getAct().getString(R.string.text_one).equals(foundHelperBO.getMedia_type())) {

            mModel.uploadImages(foundHelperBO.getImg()).flatMap((Function<BaseDTO<List<String>>, ObservableSource<BaseDTO<FoundDTO.RowsBean>>>) listBaseDTO -> {
                if (listBaseDTO.getCode() != 200) throw new TimeoutException(listBaseDTO.getMessage());
                // Overwrites the local image entries in the caller's BO with the uploaded list
                // before createFound sends it.
                foundHelperBO.setImg(listBaseDTO.getData());
                return mModel.createFound(foundHelperBO);
            })
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext(rowsBaseDTO -> {
               // Throwing here sends a rejected create to doOnError, so releaseSuccess only runs
               // for a 200 reply.
               if (rowsBaseDTO.getCode() != 200) throw new TimeoutException(rowsBaseDTO.getMessage());
                getView().showLoadingSucess();
                getView().releaseSuccess(rowsBaseDTO.getData());
            }).doOnError(throwable -> {
                    getView().showLoadingFail();
                    getView().showToast(throwable.getMessage());
                }).subscribe(new EmptyObserver<>());
        } else {

            // Only the first video entry is uploaded, so the video list must hold at least one
            // entry by this point.
            mModel.uploadVideo(foundHelperBO.getVideo().get(0)).flatMap((Function<BaseDTO<String>, ObservableSource<BaseDTO<FoundDTO.RowsBean>>>) listBaseDTO -> {
                if (listBaseDTO.getCode() != 200) throw new TimeoutException(listBaseDTO.getMessage());
                // The upload replies with a single URL string, so it is wrapped in a one-element
                // list to fit setVideo.
                List<String> videos = new ArrayList<>();
                videos.add(listBaseDTO.getData());
                foundHelperBO.setVideo(videos);
                return mModel.createFound(foundHelperBO);
            })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
            .doOnNext(rowsBaseDTO -> {
                // Here only a 200 reply reaches releaseSuccess. Other codes go to the fail view.
                if (rowsBaseDTO.getCode() != 200) throw new TimeoutException(rowsBaseDTO.getMessage());
                getView().showLoadingSucess();
                getView().releaseSuccess(rowsBaseDTO.getData());
            }).doOnError(throwable -> {
                getView().showLoadingFail();
                getView().showToast(throwable.getMessage());
            }).subscribe(new EmptyObserver<>());
        }


    }

}
