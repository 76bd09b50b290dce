/*
 * Shows a rule popup from dialog_express at the bottom of the activity's decor view and dims the
 * window to half alpha until it closes. It keeps its own static popup and view, separate from
 * PopUtils, so each showPop replaces them and dismiss acts on the latest. The popup closes from
 * the finish button, from the keyboard hiding, or through dismiss, and each path restores full
 * alpha.
 */
package com.lorvara.huanyuan.utils;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.lorvara.huanyuan.R;

import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEvent;
import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEventListener;

public class RulePopUtils {
    /**
     * Null until the first showPop, which replaces it on every call.
     */
    private static PopupWindow pop;
    private static View view;

    public static void showPop(Activity mContext) {

        view = LayoutInflater.from(mContext).inflate(R.layout.dialog_express, null);
        //创建一个PopuWindow对象
        pop = new PopupWindow();
        //将view添加到pop中
        pop.setContentView(view);
        //设置宽高
        pop.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        pop.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        //设置是否可以获取焦点
        pop.setOutsideTouchable(true);
        pop.setFocusable(true);
        pop.setBackgroundDrawable(new ColorDrawable(0x00000003));
        //设置软键盘弹出时popupwindow的调整方式
        pop.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // Anchored to the decor view, so callers don't need to pass a view of their own.
        pop.showAtLocation(mContext.getWindow().getDecorView(), Gravity.BOTTOM, -1, -1);
        backgroundAlpha(mContext, 0.5f);
        // A new listener is added on each showPop; the keyboard hiding dismisses the current
        // popup.
        KeyboardVisibilityEvent.registerEventListener(mContext, new KeyboardVisibilityEventListener() {
            @Override
            public void onVisibilityChanged(boolean isOpen) {
                if (!isOpen) {
                    dismiss(mContext);
                }
            }
        });
        //监听销毁pop
        pop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                pop.dismiss();
                backgroundAlpha(mContext, 1.0f);
            }
        });
        view.findViewById(R.id.finish_btn).setOnClickListener(v -> {
            dismiss(mContext);
        });
    }

    private static void backgroundAlpha(Activity mContext, float bgAlpha) {
        WindowManager.LayoutParams lp = mContext.getWindow().getAttributes();
        lp.alpha = bgAlpha;//0.0-1.0
        mContext.getWindow().setAttributes(lp);
    }

    /**
     * Does nothing before the first showPop; otherwise it closes the popup and sets window alpha
     * back to 1.0.
     */
    public static void dismiss(Activity mContext) {
        if (pop != null) {
            pop.dismiss();
            backgroundAlpha(mContext, 1.0f);
        }
    }
}
