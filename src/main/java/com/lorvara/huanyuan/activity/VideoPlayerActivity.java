/*
 * Plays one video from a path in the intent, with the intent's title as the heading. With no path
 * the video view is removed and a hint is shown instead. Playback pauses when the screen loses the
 * foreground and is stopped on destroy.
 */
package com.lorvara.huanyuan.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.VideoView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lorvara.huanyuan.R;
import com.lorvara.huanyuan.basic.BaseActivity;

/**
 * 直播: plays the "videoPath" extra under the "title_name" title. Without a path it only says so.
 */
public class VideoPlayerActivity extends BaseActivity {
    @Bind(R.id.title_name_tv)
    TextView titleTv;
    @Bind(R.id.mVideoView)
    VideoView mVideoView;
    @Bind(R.id.tis_tv)
    TextView tisTv;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_player);
        ButterKnife.bind(this);
        titleTv.setText(getIntent().getStringExtra("title_name"));
        String videoPath = getIntent().getStringExtra("videoPath");
        if (TextUtils.isEmpty(videoPath)) {
            mVideoView.setVisibility(View.GONE);
            tisTv.setVisibility(View.VISIBLE);
        } else {
            // VideoView accepts start before the media is prepared and begins playback once
            // preparation finishes.
            mVideoView.setVideoPath(videoPath);
            mVideoView.start();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        mVideoView.pause();
    }

    @Override
    public void back(View v) {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // stopPlayback releases the player before the views are unbound, while mVideoView is still
        // set.
        mVideoView.stopPlayback();
        ButterKnife.unbind(this);
    }
}
