// Stand-in for the photo picker library org.cyritra.photo (see PhotoPicker): a picked picture's
// path as a plain file path, or null when the file is gone.
package org.cyritra.photo.util;

import java.io.File;

public class PhotoPathUtils {
    public static String resolve(String path) {
        if (path != null && path.startsWith("file://")) {
            path = path.substring("file://".length());
        }
        return path != null && new File(path).isFile() ? path : null;
    }
}
