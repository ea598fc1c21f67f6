// Stand-in for the photo picker library org.cyritra.photo (see PhotoPicker): one picked picture.
package org.cyritra.photo.model;

import java.io.Serializable;

public class PhotoItem implements Serializable {
    public String path;
}
