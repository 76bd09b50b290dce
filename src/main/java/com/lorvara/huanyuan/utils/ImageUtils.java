/*
 * Puts a watermark in the lower-right corner of a bitmap, and saves bitmaps as JPEG files in
 * HYuan/cache on external storage, each named from the current date string.
 */
package com.lorvara.huanyuan.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.os.Environment;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImageUtils {
    /**
     * 水印合成
     */
    public static Bitmap WaterMask(Bitmap src, Bitmap watermark) {
        int w = src.getWidth();
        int h = src.getHeight();
        // w/9 is integer division, done before the conversion to float, so a width of 600 gives
        // 66.0, not 66.67.
        float w1 = w/9;
        float h1 = h/9;
        int ww = watermark.getWidth();
        int wh = watermark.getHeight();

        float scalewidth = w1/ww;
        float scaleheight = h1/wh;
        Matrix matrix = new Matrix();
        // Scales by the smaller of the two ratios, so the mark fits within a ninth of each side
        // and keeps its aspect. For a 900×600 source and a 200×100 mark, the ratios are 0.5 and
        // 0.66, so the mark scales by 0.5 to 100×50.
        if (scalewidth>scaleheight){
            matrix.postScale(scaleheight,scaleheight);
        }else{
            matrix.postScale(scalewidth,scalewidth);
        }
        watermark= Bitmap.createBitmap(watermark, 0, 0, ww, wh, matrix, true);
        ww = watermark.getWidth();
        wh = watermark.getHeight();
        Bitmap newb = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas cv = new Canvas(newb);

        cv.drawBitmap(src, 0, 0, null);


        // Places the scaled mark 10 pixels in from the right and bottom edges; with the numbers
        // above, that is at (790, 540).
        cv.drawBitmap(watermark, w-ww-10, h-wh-10,null);
        cv.save(Canvas.ALL_SAVE_FLAG);
        cv.restore();
        return newb;
    }

    /**
     * 保存照片
     */
    public static String saveFile(Bitmap bm) {
        File HY = new File(Environment.getExternalStorageDirectory() + "/HYuan");
        if (!HY.exists()) {
            HY.mkdir();
        }

        File cache = new File(Environment.getExternalStorageDirectory() + "/HYuan/cache");
        if (!cache.exists()) {
            cache.mkdir();
        }

        String path = Environment.getExternalStorageDirectory() + "/HYuan/cache/"
                + DateUtils.getNowDate().replace(" ", "T") + ".jpg";
        File myCaptureFile = new File(path);
        // The path built above is returned whether or not the write succeeds; an IOException is
        // only printed.
        try {
            BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(myCaptureFile));
            bm.compress(Bitmap.CompressFormat.JPEG, 100, bos);
            bos.flush();
            bos.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return path;
    }


    /**
     * 获取sd卡的绝对路路径
     */
    private static String getSDCardPath() {
        File sdcardDir = null;
        // 判断SDCard是否存在
        boolean sdcardExist = Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED);
        if (sdcardExist) {
            sdcardDir = Environment.getExternalStorageDirectory();
        }
        return sdcardDir.toString();
    }

}
