/*
 * Plays one video full screen in landscape, starting from the source and offset passed in the
 * launching intent, and closes when the player's back icon is tapped. It creates no presenter and
 * forwards pause and destroy to the player.
 */
package com.cloud.partner.campus.recreation.found;

import android.net.Uri;
import android.view.View;

import butterknife.BindView;

import com.cloud.partner.campus.R;
import com.cloud.partner.campus.mvp.MVPActivityImpl;
import com.cloud.partner.campus.view.VideoPlayer;
import com.zenrora.framework.mvp.IBasePresenter;

public class FullscreenVideoActivity extends MVPActivityImpl {
    @BindView(R.id.video_player)
    VideoPlayer videoPlayer;
    @Override
    protected boolean isFullScreen() {
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_fullscreen_video;
    }

    @Override
    protected IBasePresenter createPresenter() {
        return null;
    }

    @Override
    protected void initView() {
        super.initView();
        String path=getIntent().getStringExtra("path");
        // The intent must carry a path; position falls back to -1 when the extra is absent.
        int position=getIntent().getIntExtra("position",-1);
        videoPlayer.toLandscape();
        videoPlayer.setPlayPosition(position);
        videoPlayer.setFullScreen(false);
        videoPlayer.getIvBack().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        videoPlayer.play(Uri.parse(path));
        if (videoPlayer.getIvBack() != null)  videoPlayer.getIvBack().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        // Lets the player react when the activity leaves the foreground; the null check covers a
        // player view that was never bound.
        if (videoPlayer != null) videoPlayer.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Passes the destroy event on to the player under the same null guard.
        if (videoPlayer != null) videoPlayer.onDestory();
    }

}
