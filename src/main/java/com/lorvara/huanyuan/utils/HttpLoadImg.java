/*
 * Loads images with Glide. The loadImg and loadHead variants pass a URL or resource id, a fallback
 * drawable and a disk cache that keeps both the source and the transformed copies, and Glide fills
 * the ImageView asynchronously. downLoadImg and downLoadImgTwo instead fetch a URL as a Bitmap
 * and, in onResourceReady, write it as a full-quality JPEG under an HYuan folder on external
 * storage. The first then shows the image in a SubsamplingScaleImageView; the second confirms with
 * a toast and asks the media scanner to index the file. downLoadImgTwo shows the shared
 * CommontUtils loading dialog, and each of its Glide callbacks dismisses it.
 */
package com.lorvara.huanyuan.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.ImageViewState;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.lorvara.huanyuan.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class HttpLoadImg {

    /**
     * Glide is bound to the application context rather than the Activity, so the request follows
     * the application's lifecycle and is not paused when this Activity stops.
     */
    public static void loadImg(Activity activity, String imgUrl,
                               ImageView imageView) {

        Glide.with(activity.getApplicationContext())
                .load(imgUrl)
                .error(R.drawable.loading_error)
                .diskCacheStrategy(DiskCacheStrategy.ALL)//设置缓存
                .into(imageView);
    }

    /**
     * Same as loadImg with a Context, except that a failed load shows default_head instead of
     * loading_error.
     */
    public static void loadHead(Context context, String imgUrl,
                                ImageView imageView) {

        Glide.with(context.getApplicationContext())
                .load(imgUrl)
                .error(R.drawable.default_head)
                .diskCacheStrategy(DiskCacheStrategy.ALL)//设置缓存
                .into(imageView);

    }

    public static void loadImg(Context context, String imgUrl,
                               ImageView imageView) {

        Glide.with(context.getApplicationContext())
                .load(imgUrl)
                .error(R.drawable.loading_error)
                .diskCacheStrategy(DiskCacheStrategy.ALL)//设置缓存
                .into(imageView);
    }

    /**
     * 本地加载图片 ---   ---    ---    ---
     */
    public static void loadImg(Context context, Integer resId,
                               ImageView imageView) {

        // Unlike the URL variants, this passes the context itself, so when it is an Activity,
        // Glide ties the request to that Activity's lifecycle.
        Glide.with(context)
                .load(resId)
                .error(R.drawable.loading_error)
                .diskCacheStrategy(DiskCacheStrategy.ALL)//设置缓存
                .into(imageView);
    }

    /**
     * 大图片下载
     */
    public static void downLoadImg(final Context mContext, final String imgUrl, final SubsamplingScaleImageView imageView) {
        // Loads the URL as a Bitmap into a SimpleTarget, so Glide binds nothing to a view;
        // onResourceReady receives the decoded bitmap and does the rest.
        Glide.with(mContext)
                .load(imgUrl)
                .asBitmap()
                .into(new SimpleTarget<Bitmap>() {
                          @Override
                          public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap>
                                  glideAnimation) {
                              /**
                               * 保存图片到本地预览
                               */
                              // 初始化文件夹
                              File dir = new File(Environment.getExternalStorageDirectory(), "HYuan");
                              if (!dir.exists()) {
                                  dir.mkdir();
                              }
                              // 初始化文件
                              File file = new File(Environment.getExternalStorageDirectory(), "HYuan/cache" +
                                      imgUrl.replace("/", "_"));
                              // The file sits directly in HYuan, named "cache" plus the URL with
                              // every slash turned into an underscore, so a/b.png becomes
                              // HYuan/cachea_b.png.
                              if (!file.exists()) {
                                  try {
                                      file.createNewFile();
                                  } catch (IOException e) {
                                      e.printStackTrace();
                                  }
                              }
                              // 保存图片
                              FileOutputStream fileOut = null;
                              try {
                                  fileOut = new FileOutputStream(file);
                                  // Quality 100 is the highest JPEG setting; the bitmap is
                                  // re-encoded as JPEG whatever the URL's own format.
                                  resource.compress(Bitmap.CompressFormat.JPEG, 100, fileOut);
                                  // Reads back the file just written and shows that copy at scale
                                  // 0.5, with centre point (0,0) and orientation 0.
                                  Bitmap bm = BitmapFactory.decodeFile(file.getAbsolutePath());
                                  imageView.setImage(ImageSource.bitmap(bm), new ImageViewState(0.5f, new PointF(0, 0), 0));

                              } catch (FileNotFoundException e) {
                                  e.printStackTrace();
                                  // No cache file: the view shows the bitmap Glide delivered.
                                  imageView.setImage(ImageSource.bitmap(resource), new ImageViewState(0.5f, new PointF(0, 0), 0));
                              } finally {
                                  if (fileOut != null) {
                                      try {
                                          fileOut.close();
                                      } catch (IOException e) {
                                          e.printStackTrace();
                                      }
                                  }
                              }
                          }
                      }
                );
    }

    /**
     * 大图片下载
     */
    public static void downLoadImgTwo(final Context mContext, final String imgUrl) {
        // Shows the shared loading dialog; onResourceReady or onLoadFailed dismisses it.
        CommontUtils.loadingShow(mContext);
        // Loads as a Bitmap so the pixels can be written to disk; nothing is shown in a view.
        Glide.with(mContext)
                .load(imgUrl)
                .asBitmap()
                .into(new SimpleTarget<Bitmap>() {
                          @Override
                          public void onLoadFailed(Exception e, Drawable errorDrawable) {
                              // Dismisses on failure too, so the dialog opened by loadingShow does
                              // not stay open when no image arrives.
                              CommontUtils.dismiss();
                          }

                          @Override
                          public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap>
                                  glideAnimation) {
                              // Dismissed before saving, so the dialog closes as soon as the
                              // bitmap arrives; the write and the toast follow.
                              CommontUtils.dismiss();
                              /**
                               * 保存图片到本地预览
                               */
                              // 初始化文件夹
                              File dir = new File(Environment.getExternalStorageDirectory(), "HYuan");
                              if (!dir.exists()) {
                                  dir.mkdir();
                              }
                              // Unlike downLoadImg, this creates HYuan/cache as a directory and
                              // saves into it.
                              File cacheDir = new File(dir, "cache");
                              if (!cacheDir.exists()) {
                                  cacheDir.mkdir();
                              }
                              // 初始化文件
                              File file = new File(Environment.getExternalStorageDirectory(), "HYuan/cache/" +
                                      imgUrl.replace("/", "_") + ".jpg");
                              // Each URL maps to one file: HYuan/cache/ plus the URL with slashes
                              // turned into underscores, plus .jpg, so a/b.png becomes
                              // a_b.png.jpg. If the file already exists, the toast says it was
                              // saved before, and the bitmap is still written over it.
                              if (!file.exists()) {
                                  try {
                                      file.createNewFile();
                                      // The toast shows right after the empty file is created,
                                      // before the image data is written.
                                      ToastUtils.show(mContext, "图片已保存至 HYuan文件夹下");
                                  } catch (IOException e) {
                                      e.printStackTrace();
                                  }
                              }else {
                                  ToastUtils.show(mContext, "该图片已保存至 HYuan文件夹下");
                              }
                              // 保存图片
                              FileOutputStream fileOut = null;
                              try {
                                  fileOut = new FileOutputStream(file);
                                  resource.compress(Bitmap.CompressFormat.JPEG, 100, fileOut);

                              } catch (FileNotFoundException e) {
                                  e.printStackTrace();
                              } finally {
                                  try {
                                      if (fileOut != null) {
                                          fileOut.close();
                                      }

                                      // The scan broadcast lets the media store index the file. It
                                      // runs in finally, so it is sent even when the stream could
                                      // not be opened, but not when close throws.
                                      Intent intentBc = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                                      Uri uri = Uri.fromFile(file);
                                      intentBc.setData(uri);
                                      mContext.sendBroadcast(intentBc);
                                  } catch (IOException e) {
                                      e.printStackTrace();
                                  }

                              }
                          }
                      }
                );
    }
}
