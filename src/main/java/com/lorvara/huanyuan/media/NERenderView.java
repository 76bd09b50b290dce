/*
 * Abstracts a video render view used with the live player. Implementations take the video size,
 * aspect mode and sample aspect ratio, expose their Android View, and tell registered
 * IRenderCallback listeners when the surface is created, changed or destroyed. Each callback
 * carries an ISurfaceHolder that can bind itself to an NELivePlayer or open a Surface for drawing.
 */
package com.lorvara.huanyuan.media;

import android.graphics.SurfaceTexture;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.View;

import com.netease.neliveplayer.sdk.NELivePlayer;

/**
 *
 * 类描述：渲染View分装类，抽象了renderView的接口。
 */
public interface NERenderView {

    void setAspectRatio(int ratio);

    void setVideoSize(int width, int height);

    void setVideoSampleAspectRatio(int sarNum, int sarDen);

    View getView();

    boolean shouldWaitForResize();

    void addRenderCallback(@NonNull IRenderCallback callback);

    void removeRenderCallback(@NonNull IRenderCallback callback);

    interface ISurfaceHolder {
        void bindToMediaPlayer(NELivePlayer mp);

        @NonNull
        NERenderView getRenderView();


        @Nullable
        SurfaceHolder getSurfaceHolder();


        @Nullable
        SurfaceTexture getSurfaceTexture();


        @Nullable
        Surface openSurface();
    }

    interface IRenderCallback {

        void onSurfaceCreated(@NonNull ISurfaceHolder holder, int width, int height);


        void onSurfaceChanged(@NonNull ISurfaceHolder holder, int format, int width, int height);


        void onSurfaceDestroyed(@NonNull ISurfaceHolder holder);
    }
}
