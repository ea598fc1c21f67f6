// Stand-in for the photo picker library org.cyritra.photo (outside code, not served by a registry):
// PhotoPicker.start opens PhotoPickerActivity, which lets the system's picker choose up to the
// given count of pictures and answers its caller with them as the "list" of PhotoItems.
package org.cyritra.photo;

import android.app.Activity;
import android.content.Intent;

import java.util.ArrayList;

import org.cyritra.photo.model.PhotoItem;

public class PhotoPicker {
    public static void start(Activity activity, int requestCode, ArrayList<PhotoItem> selected, int maxCount) {
        Intent intent = new Intent(activity, PhotoPickerActivity.class);
        intent.putExtra("list", selected);
        intent.putExtra("max", maxCount);
        activity.startActivityForResult(intent, requestCode);
    }
}
