// Stand-in for the photo picker library org.cyritra.photo (see PhotoPicker): has the system's picker
// choose pictures, copies each into the app's cache, and answers with the "list" of PhotoItems,
// the ones already selected first, at most "max" in all.
package org.cyritra.photo;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;

import org.cyritra.photo.model.PhotoItem;

public class PhotoPickerActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent pick = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*").putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        startActivityForResult(pick, 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        ArrayList<PhotoItem> list = new ArrayList<>();
        if (getIntent().getSerializableExtra("list") != null) {
            list.addAll((ArrayList<PhotoItem>) getIntent().getSerializableExtra("list"));
        }
        ArrayList<Uri> uris = new ArrayList<>();
        if (resultCode == RESULT_OK && data != null) {
            for (int i = 0; data.getClipData() != null && i < data.getClipData().getItemCount(); i++) {
                uris.add(data.getClipData().getItemAt(i).getUri());
            }
            if (data.getData() != null) {
                uris.add(data.getData());
            }
        }
        int max = getIntent().getIntExtra("max", 1);
        for (int i = 0; i < uris.size() && list.size() < max; i++) {
            File copy = new File(getCacheDir(), "photo_" + System.currentTimeMillis() + "_" + i + ".jpg");
            try (InputStream in = getContentResolver().openInputStream(uris.get(i)); OutputStream out = new FileOutputStream(copy)) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
                PhotoItem item = new PhotoItem();
                item.path = copy.getPath();
                list.add(item);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        setResult(list.isEmpty() ? RESULT_CANCELED : RESULT_OK, new Intent().putExtra("list", list));
        finish();
    }
}
