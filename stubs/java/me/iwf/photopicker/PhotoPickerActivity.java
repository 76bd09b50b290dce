/* Stand-in for the me.iwf PhotoPicker library's PhotoPickerActivity (not served by any registry):
 * a grid, built in code, of the image files on the device (the MediaStore images table, newest first;
 * when that gives nothing, a scan of external storage for .jpg/.jpeg/.png, plus .gif when setShowGif(true)).
 * A tap selects or unselects a picture, up to the photo count; "完成" returns RESULT_OK with the absolute
 * paths under PhotoPicker.KEY_SELECTED_PHOTOS. Back, or "完成" with nothing selected, returns no data. */
package me.iwf.photopicker;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class PhotoPickerActivity extends Activity {

    private final List<String> photos = new ArrayList<>();
    private final ArrayList<String> selected = new ArrayList<>();
    private int maxCount;
    private TextView titleTv;
    private BaseAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        maxCount = getIntent().getIntExtra(PhotoPicker.EXTRA_MAX_COUNT, 9);
        loadPhotos(getIntent().getBooleanExtra(PhotoPicker.EXTRA_SHOW_GIF, false));

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);

        LinearLayout bar = new LinearLayout(this);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        bar.setBackgroundColor(0xff333333);
        titleTv = new TextView(this);
        titleTv.setTextColor(Color.WHITE);
        titleTv.setTextSize(18);
        titleTv.setPadding(30, 0, 0, 0);
        bar.addView(titleTv, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        Button doneBtn = new Button(this);
        doneBtn.setText("完成");
        doneBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!selected.isEmpty()) {
                    Intent data = new Intent();
                    data.putStringArrayListExtra(PhotoPicker.KEY_SELECTED_PHOTOS, selected);
                    setResult(RESULT_OK, data);
                }
                finish();
            }
        });
        bar.addView(doneBtn);
        root.addView(bar);

        final int size = getResources().getDisplayMetrics().widthPixels / 3;
        GridView grid = new GridView(this);
        grid.setNumColumns(3);
        adapter = new BaseAdapter() {
            @Override
            public int getCount() {
                return photos.size();
            }

            @Override
            public Object getItem(int position) {
                return photos.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                FrameLayout cell = (FrameLayout) convertView;
                if (cell == null) {
                    cell = new FrameLayout(PhotoPickerActivity.this);
                    cell.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, size));
                    ImageView iv = new ImageView(PhotoPickerActivity.this);
                    iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    cell.addView(iv, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT));
                    TextView mark = new TextView(PhotoPickerActivity.this);
                    mark.setTextColor(Color.WHITE);
                    mark.setBackgroundColor(0xff1aad19);
                    mark.setGravity(Gravity.CENTER);
                    cell.addView(mark, new FrameLayout.LayoutParams(size / 4, size / 4, Gravity.TOP | Gravity.END));
                }
                ImageView iv = (ImageView) cell.getChildAt(0);
                TextView mark = (TextView) cell.getChildAt(1);
                String path = photos.get(position);
                Glide.with(PhotoPickerActivity.this).load(new File(path)).centerCrop().into(iv);
                int order = selected.indexOf(path);
                iv.setAlpha(order < 0 ? 1f : 0.6f);
                mark.setVisibility(order < 0 ? View.GONE : View.VISIBLE);
                mark.setText(String.valueOf(order + 1));
                return cell;
            }
        };
        grid.setAdapter(adapter);
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String path = photos.get(position);
                if (!selected.remove(path)) {
                    if (selected.size() >= maxCount) {
                        Toast.makeText(PhotoPickerActivity.this, "最多只能选择" + maxCount + "张图片",
                                Toast.LENGTH_SHORT).show();
                        return;
                    }
                    selected.add(path);
                }
                updateTitle();
                adapter.notifyDataSetChanged();
            }
        });
        root.addView(grid, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));

        setContentView(root);
        updateTitle();
    }

    private void updateTitle() {
        titleTv.setText("选择图片 " + selected.size() + "/" + maxCount);
    }

    private void loadPhotos(boolean showGif) {
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA, MediaStore.Images.Media.MIME_TYPE}, null, null,
                MediaStore.Images.Media.DATE_ADDED + " DESC");
        if (cursor != null) {
            while (cursor.moveToNext()) {
                String path = cursor.getString(0);
                if (path != null && new File(path).isFile() && (showGif || !"image/gif".equals(cursor.getString(1)))) {
                    photos.add(path);
                }
            }
            cursor.close();
        }
        // Only when MediaStore yields no usable rows does this stub walk external storage itself
        // and order the files by modification time, newest first; the PhotoPicker library's own
        // picker lists just what MediaStore returns and does no file-system scan.
        if (photos.isEmpty()) {
            scan(Environment.getExternalStorageDirectory(), showGif);
            Collections.sort(photos, new Comparator<String>() {
                @Override
                public int compare(String a, String b) {
                    return Long.compare(new File(b).lastModified(), new File(a).lastModified());
                }
            });
        }
    }

    private void scan(File dir, boolean showGif) {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File f : files) {
            String name = f.getName().toLowerCase();
            if (name.startsWith(".")) {
                continue;
            }
            if (f.isDirectory()) {
                scan(f, showGif);
            } else if (name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png")
                    || (showGif && name.endsWith(".gif"))) {
                photos.add(f.getAbsolutePath());
            }
        }
    }
}
