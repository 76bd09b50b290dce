/* Stand-in for the me.iwf PhotoPicker library's PhotoPicker (not served by any registry):
 * builder() collects the options and start(...) opens PhotoPickerActivity for a result. The result comes
 * back with the request code given to start, to the Activity or, for the Fragment overload, to the
 * Fragment; it carries an ArrayList<String> of absolute file paths under KEY_SELECTED_PHOTOS. */
package me.iwf.photopicker;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

public class PhotoPicker {

    public static final int REQUEST_CODE = 233;
    public static final String KEY_SELECTED_PHOTOS = "SELECTED_PHOTOS";

    static final String EXTRA_MAX_COUNT = "MAX_COUNT";
    static final String EXTRA_SHOW_GIF = "SHOW_GIF";

    public static PhotoPickerBuilder builder() {
        return new PhotoPickerBuilder();
    }

    public static class PhotoPickerBuilder {
        private final Intent intent = new Intent();

        public PhotoPickerBuilder setPhotoCount(int photoCount) {
            intent.putExtra(EXTRA_MAX_COUNT, photoCount);
            return this;
        }

        // The picker has no camera cell and no preview page; the flags are accepted and not used.
        public PhotoPickerBuilder setShowCamera(boolean showCamera) {
            return this;
        }

        public PhotoPickerBuilder setShowGif(boolean showGif) {
            intent.putExtra(EXTRA_SHOW_GIF, showGif);
            return this;
        }

        public PhotoPickerBuilder setPreviewEnabled(boolean previewEnabled) {
            return this;
        }

        public void start(Activity activity, int requestCode) {
            intent.setClass(activity, PhotoPickerActivity.class);
            activity.startActivityForResult(intent, requestCode);
        }

        public void start(Context context, Fragment fragment, int requestCode) {
            intent.setClass(context, PhotoPickerActivity.class);
            fragment.startActivityForResult(intent, requestCode);
        }
    }
}
