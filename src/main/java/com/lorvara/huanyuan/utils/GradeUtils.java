/*
 * Turns a rating level into its badge drawable with its bounds already set, ready to place beside
 * text or to draw directly.
 */
package com.lorvara.huanyuan.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.lorvara.huanyuan.R;

/**
 * Keeps no state; the one method reads resources from the Context passed in on each call.
 */
public class GradeUtils {
    /**
     * 评价等级
     */
    public static Drawable getGrade(Context mContext, int level) {
        Drawable drawable = null;
        // Level n maps to grade_v(n+1), so 0 gives grade_v1 and 14 gives grade_v15. Callers must
        // pass a level from 0 to 14, the only values with a case.
        switch (level) {
            case 0:
                drawable = mContext.getResources().getDrawable(R.mipmap.grade_v1);
                break;
            case 1:
                drawable = mContext.getResources().getDrawable(R.mipmap.grade_v2);
                break;
            case 2:
                drawable = mContext.getResources().getDrawable(R.mipmap.grade_v3);
                break;
            case 3:
                drawable = mContext.getResources().getDrawable(R.mipmap.grade_v4);
                break;
            case 4:
                drawable = mContext.getResources().getDrawable(R.mipmap.grade_v5);
                break;
            case 5:
                drawable = mContext.getResources().getDrawable(R.mipmap.grade_v6);
                break;
            case 6:
                drawable = mContext.getResources().getDrawable(R.mipmap.grade_v7);
                break;
            case 7:
                drawable = mContext.getResources().getDrawable(R.mipmap.grade_v8);
                break;
            case 8:
                drawable = mContext.getResources().getDrawable(R.mipmap.grade_v9);
                break;
            case 9:
                drawable = mContext.getResources().getDrawable(R.mipmap.grade_v10);
                break;
            case 10:
                drawable = mContext.getResources().getDrawable(R.mipmap.grade_v11);
                break;
            case 11:
                drawable = mContext.getResources().getDrawable(R.mipmap.grade_v12);
                break;
            case 12:
                drawable = mContext.getResources().getDrawable(R.mipmap.grade_v13);
                break;
            case 13:
                drawable = mContext.getResources().getDrawable(R.mipmap.grade_v14);
                break;
            case 14:
                drawable = mContext.getResources().getDrawable(R.mipmap.grade_v15);
                break;
        }
        // Sets the bounds to the drawable's minimum width and height, so a 40×20 image gets bounds
        // (0,0,40,20). A Drawable draws only inside its bounds, and methods such as
        // TextView.setCompoundDrawables use these bounds as given.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());

        return drawable;
    }
}
