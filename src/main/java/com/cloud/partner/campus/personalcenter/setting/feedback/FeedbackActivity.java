/*
 * Hosts the feedback form: a three-column grid of picked media and a text box. An add event from
 * the event bus opens a chooser for images or video, which requests camera and storage permissions
 * and then launches the EasyPhotos album with the current selection; picked paths go back into the
 * adapter with the chosen mode. Submitting reads the adapter's mode to call the image or video
 * flow of the presenter, and a success callback shows a custom toast and closes the screen.
 */
package com.cloud.partner.campus.personalcenter.setting.feedback;

import android.Manifest;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cloud.partner.campus.R;
import com.cloud.partner.campus.adapter.plc.ImageSelectAadapter;
import com.cloud.partner.campus.evenbus.EvenBusBO;
import com.cloud.partner.campus.mvp.MVPActivityImpl;
import com.cloud.partner.campus.rxjava.EmptyObserver;
import com.cloud.partner.campus.util.ClickUtil;
import com.cloud.partner.campus.util.GlideEngine;
import com.huantansheng.easyphotos.EasyPhotos;
import com.huantansheng.easyphotos.callback.SelectCallback;
import com.huantansheng.easyphotos.models.album.entity.Photo;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.ViewHolder;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FeedbackActivity extends MVPActivityImpl<FeedBackPresenter> implements FeedBackContact.View {

    @BindView(R.id.rv_image)
    RecyclerView recyclerView;
    @BindView(R.id.ed_input_content)
    EditText inputContent;
    /**
     * Holds the selected paths and whether they are videos; the upload calls take their paths only
     * from here.
     */
    private ImageSelectAadapter imageSelectAadapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_feedback;
    }

    @Override
    protected FeedBackPresenter createPresenter() {
        return new FeedBackPresenter();
    }

    @Override
    protected boolean registerEventBus() {
        // Opting in is what lets addClick receive the add event.
        return true;
    }

    @Override
    protected void initView() {
        super.initView();
        // Three columns per row, and the album is capped at three items.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        recyclerView.setLayoutManager(gridLayoutManager);
        imageSelectAadapter = new ImageSelectAadapter();
        recyclerView.setAdapter(imageSelectAadapter);

    }

    @Override
    protected String getLayoutTilte() {
        return getString(R.string.text_feedback);
    }

    private void showSucessView() {
        View view = LayoutInflater.from(this).inflate(R.layout.layout_toast_post_feedback, null);
        showToast(view);
        // The toast is shown first and then the activity finishes, so the confirmation stays
        // visible after the form closes.
        finish();
    }

    // Reuses the two-option selection dialog layout as an image/video chooser
    private void checkTypeSelect(){
       DialogPlus dialog = DialogPlus.newDialog(this)
        .setContentHolder(new ViewHolder(R.layout.layout_dialog_sex_select))
        .setGravity(Gravity.BOTTOM)
        .setContentWidth(ViewGroup.LayoutParams.MATCH_PARENT)
        .setOnClickListener((dialog1, view) -> {
            if (view.getId() == R.id.tv_cancle) {
                dialog1.dismiss();
            } else if (view.getId() == R.id.tv_bod) {
                dialog1.dismiss();
                toSelect(false);
            } else if (view.getId() == R.id.tv_girl) {
                dialog1.dismiss();
                toSelect(true);
            }
        })
        .setCancelable(false)
        .create();
        // Labels are set after create() so the reused layout reads as image and video: tv_bod
        // picks images, tv_girl picks a video.
        TextView textView1 = (TextView)dialog.findViewById(R.id.tv_bod);
        TextView textView2 = (TextView)dialog.findViewById(R.id.tv_girl);
        textView1.setText(getString(R.string.text_image));
        textView2.setText(getString(R.string.text_video));
        dialog.show();
    }

    private void toSelect(boolean isVideo){
        RxPermissions rxPermissions = new RxPermissions(this);
        // RxPermissions emits a single true only when all three are granted, so a partial denial
        // opens nothing.
        rxPermissions.request(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .doOnNext(aBoolean -> {
                    if (aBoolean){
                        // Allows at most 3 items, videos too in video mode, and passes the
                        // current paths in as already selected.
                        EasyPhotos.createAlbum(FeedbackActivity.this, false, GlideEngine.getInstance())
                                .setCount(3)
                                .setVideo(isVideo)
                                .setSelectedPhotoPaths(imageSelectAadapter.getPathIamge())
                                .start(new SelectCallback() {
                                    @Override
                                    public void onResult(ArrayList<Photo> photos, ArrayList<String> paths, boolean isOriginal) {
                                        // Because the current paths were preselected, the returned
                                        // list is the whole selection; the isVideo flag stored
                                        // with it later decides which upload runs.
                                        imageSelectAadapter.updateList(paths,isVideo);
                                    }
                                });
                    }
                }).subscribe(new EmptyObserver());
    }

    @OnClick(R.id.btn_ok)
    public void onViewClicked() {
        if (ClickUtil.check()) {
            if (imageSelectAadapter.isVideo()){
                // Video mode sends only the first selected path.
                mPresenter.postVideoFeedBack(inputContent.getText().toString(), imageSelectAadapter.getPathIamge().get(0));
            }else{
                ((FeedBackPresenter)mPresenter).postFeedBack(inputContent.getText().toString(), imageSelectAadapter.getPathIamge());
            }
        }
    }

    /**
     * Sticky delivery also hands over an event posted before this activity registered.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void addClick(EvenBusBO evenBusBO) {
        // The add action first asks whether to pick images or a video.
        if (evenBusBO.getKey().equals("add_image_or_video")){
            checkTypeSelect();
        }
    }

    @Override
    public void postSucess() {
        showSucessView();
    }
}
