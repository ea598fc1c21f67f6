/*
 * Paths to the SDK's folders on shared storage, all but the screenshot folder built under one
 * root, plus three fixed request code constants.
 */
package org.cyritra.bloc.config;

import android.os.Environment;

/**
 * Folders the SDK writes under shared storage, and the codes its dictation errors are mapped to.
 */
public final class StoragePaths {

    public static final Dirs dirs = new Dirs();

    public static final class Dirs {
        /**
         * Static, so it is computed once, when Dirs is first loaded; later changes to storage are
         * not picked up.
         */
        public static final String root = Environment.getExternalStorageDirectory().getAbsolutePath() + "/bloc/";
        public final String rootPath = root;
        public final String recordDir = root + "record/";
        public final String thumbDir = root + "thumb/";
        /**
         * By the Android media convention, a .nomedia file keeps the media scanner out of this
         * folder; the share folder has one too.
         */
        public final String thumbNoMedia = thumbDir + ".nomedia";
        /**
         * Screenshots go under the public Pictures folder, not under the root.
         */
        public final String screenshotDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getAbsolutePath() + "/bloc/";
        public final String shareDir = root + "share/";
        public final String shareNoMedia = shareDir + ".nomedia";
        public final String picDir = root + "pic/";
    }

    public static final class RequestCode {
        public static final int codeOne = 1001;
        public static final int codeTwo = 1002;
        public static final int codeThree = 1003;
    }
}
