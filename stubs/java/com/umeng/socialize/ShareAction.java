/* Stand-in for the Umeng share SDK's ShareAction (the SDK is not served by any registry):
   open() shows a share board (a plain AlertDialog with one button per listed platform and per
   added button; each button's tag is its keyword, i.e. the SHARE_MEDIA name or the added keyword).
   A pick goes to the board listener, or, without one, shares to the picked platform.
   share() cannot reach any platform app, so it shares nothing and reports onError (not installed). */
package com.umeng.socialize;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;

import java.util.ArrayList;
import java.util.List;

public class ShareAction {

    private final Activity activity;
    private String text;
    private UMWeb web;
    private SHARE_MEDIA platform;
    private UMShareListener callback;
    private ShareBoardlistener boardListener;
    private final List<SHARE_MEDIA> displayList = new ArrayList<>();
    private final List<SnsPlatform> addedButtons = new ArrayList<>();

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction withText(String text) {
        this.text = text;
        return this;
    }

    public ShareAction withMedia(UMWeb web) {
        this.web = web;
        return this;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction setCallback(UMShareListener callback) {
        this.callback = callback;
        return this;
    }

    public ShareAction setDisplayList(SHARE_MEDIA... platforms) {
        displayList.clear();
        for (SHARE_MEDIA media : platforms) {
            displayList.add(media);
        }
        return this;
    }

    public ShareAction addButton(String showWord, String keyword, String icon, String grayIcon) {
        addedButtons.add(new SnsPlatform(keyword, showWord));
        return this;
    }

    public ShareAction setShareboardclickCallback(ShareBoardlistener listener) {
        this.boardListener = listener;
        return this;
    }

    public void open() {
        LinearLayout board = new LinearLayout(activity);
        board.setOrientation(LinearLayout.VERTICAL);
        final AlertDialog dialog = new AlertDialog.Builder(activity).setTitle("分享到").setView(board).create();
        for (SHARE_MEDIA media : displayList) {
            addBoardButton(dialog, board, new SnsPlatform(media.name(), media.name()), media);
        }
        for (SnsPlatform added : addedButtons) {
            addBoardButton(dialog, board, added, null);
        }
        dialog.show();
    }

    private void addBoardButton(final AlertDialog dialog, LinearLayout board, final SnsPlatform snsPlatform,
                                final SHARE_MEDIA media) {
        Button button = new Button(activity);
        button.setText(snsPlatform.mShowWord);
        button.setTag(snsPlatform.mKeyword);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (boardListener != null) {
                    boardListener.onclick(snsPlatform, media);
                } else if (media != null) {
                    setPlatform(media).share();
                }
            }
        });
        board.addView(button, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
    }

    public void share() {
        if (callback != null) {
            callback.onStart(platform);
            callback.onError(platform, new Throwable(platform + " is not installed"));
        }
    }
}
