/*
 * Reads the intent extras in onCreate, then fetches a whole list from the server on an IO thread.
 * The rows are scanned on the main thread for the one whose uuid matches. Each request is held in
 * a CompositeDisposable that onDestroy clears, so a response arriving after the screen closes does
 * not reach the views. Errors are only printed.
 */
package com.cloud.partner.campus.view;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.cloud.partner.campus.R;
import com.cloud.partner.campus.dto.BannerDTO;
import com.cloud.partner.campus.dto.SchoolListDTO;
import com.cloud.partner.campus.mvp.MvpModel;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

/**
 * Detail page of a tapped banner. Extras: "key_info_id" (the banner's uuid, or the school id when
 * "fromSchool" is true) and "key_info_name" (the title). It shows the banner's image, or the
 * school's picture and description, looked up in the server's banner or school list.
 */
public class BannActivity extends Activity {
    public static final String KEY_INFO_ID = "key_info_id";
    public static final String KEY_INFO_NAME = "key_info_name";
    public static final String KEY_FROM_SCHOOL = "fromSchool";

    private final CompositeDisposable disposables = new CompositeDisposable();
    private ImageView ivBann;
    private TextView tvBannContent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bann);
        TextView tvTitle = findViewById(R.id.tv_title);
        ivBann = findViewById(R.id.iv_bann);
        tvBannContent = findViewById(R.id.tv_bann_content);

        String id = getIntent().getStringExtra(KEY_INFO_ID);
        tvTitle.setText(getIntent().getStringExtra(KEY_INFO_NAME));
        // With no id there is nothing to look up, and the page keeps only its title.
        if (TextUtils.isEmpty(id)) {
            return;
        }
        if (getIntent().getBooleanExtra(KEY_FROM_SCHOOL, false)) {
            loadSchool(id);
        } else {
            loadBanner(id);
        }
    }

    private void loadBanner(String uuid) {
        Map<String, String> params = new HashMap<>();
        // Only banners with status 1 are asked for, at most 100 of them, so a banner beyond that
        // single page is never matched and the page stays empty.
        params.put("status", "1");
        params.put("page_size", "100");
        disposables.add(new MvpModel().getHttpService().getBanner(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(dto -> {
                    // A response without data or rows leaves the page unchanged.
                    if (dto.getData() == null || dto.getData().getRows() == null) {
                        return;
                    }
                    for (BannerDTO.RowsBean row : dto.getData().getRows()) {
                        // The first row with the matching uuid wins, because the loop returns
                        // right after it.
                        if (uuid.equals(row.getUuid())) {
                            showImage(row.getImage());
                            tvBannContent.setText(row.getScene_type_text());
                            return;
                        }
                    }
                }, Throwable::printStackTrace));
    }

    private void loadSchool(String schoolId) {
        // The school list is requested with no parameters, and the school is searched for only
        // among the rows that come back.
        disposables.add(new MvpModel().getHttpService().schoolList(new HashMap<>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(dto -> {
                    if (dto.getData() == null || dto.getData().getRows() == null) {
                        return;
                    }
                    for (SchoolListDTO.RowsBean row : dto.getData().getRows()) {
                        if (schoolId.equals(row.getUuid())) {
                            // The background image list is preferred; the logo is used only when
                            // there is no background, and the description is set in either case.
                            if (row.getBackground_img() != null && !row.getBackground_img().isEmpty()) {
                                showImage(row.getBackground_img());
                            } else if (!TextUtils.isEmpty(row.getLogo_img())) {
                                // The logo is loaded straight into the image view and its
                                // visibility is left as the layout set it, unlike in showImage.
                                Glide.with(this).load(row.getLogo_img()).into(ivBann);
                            }
                            tvBannContent.setText(row.getDesc());
                            return;
                        }
                    }
                }, Throwable::printStackTrace));
    }

    /**
     * Shows only the first image and makes the view visible; a null or empty list leaves the view
     * as it is.
     */
    private void showImage(List<String> images) {
        if (images != null && !images.isEmpty()) {
            ivBann.setVisibility(View.VISIBLE);
            Glide.with(this).load(images.get(0)).into(ivBann);
        }
    }

    @Override
    protected void onDestroy() {
        // Clearing disposes the pending requests so their callbacks cannot touch the views of a
        // destroyed activity.
        disposables.clear();
        super.onDestroy();
    }
}
