/*
 * A ProgressDialog that starts with the message 加载中...; callers show and dismiss it.
 */
package com.lorvara.huanyuan.custom;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * 加载等待框; setMessage can change the text while it shows (e.g. "2 / 5 上传中").
 */
public class Loading extends ProgressDialog {

    public Loading(Context context) {
        super(context);
        setMessage("加载中...");
    }
}
