/*
 * Wraps one shared Picasso instance for loading images into ImageViews. init must run first: it
 * stores the application context that ResUtils uses to resolve drawable ids and builds the Picasso
 * instance, and the load methods use getPicasso without a null check. The thumbnail loaders scale
 * URL images down to fit a 128 or 256 pixel square while keeping the aspect ratio. The fit loaders
 * size the image to the target view and use the default record video image as both placeholder and
 * error image.
 */
package org.cyritra.bloc.utils;

import android.content.Context;
import android.widget.ImageView;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.io.File;

import org.cyritra.bloc.R;

/**
 * 图片加载
 */
public class ImageLoader {
    /**
     * Application context set by init and passed to ResUtils for every drawable id lookup.
     */
    static Context appContext = null;
    static Picasso picasso;

    public static Picasso getPicasso() {
        return picasso;
    }

    public static void init(Context context) {
        appContext = context.getApplicationContext();
        // buildPicasso keeps any existing instance, so repeated init calls reuse the first
        // Picasso.
        picasso = buildPicasso(context);
    }

    /**
     * 异步加载，图片过大时会缩小后展示
     */
    public static boolean loadImage(String url, int defaultResId, ImageView imageView) {
        return loadImageWithCallback(url, imageView, defaultResId, null);
    }

    public static boolean loadFile(String url, ImageView imageView) {
        File file = null;
        // A null or empty path returns false without loading anything; any other string is treated
        // as a local file path.
        if (file == null) {
            if (url != null && url.length() > 0) {
                file = new File(url);
            }
        }
        if (file == null) {
            return false;
        } else {
            Picasso picasso = getPicasso();
            final int id = ResUtils.id(appContext, R.drawable.bloc_record_video_default_img);
            // fit() waits for the ImageView to be measured and resizes the image to its size.
            picasso.load(file).fit().placeholder(id)
                    .error(id)
                    .into(imageView);
            return true;
        }
    }

    /**
     * 回调
     */
    public static boolean loadImageWithCallback(String url, ImageView imageView, int defaultResId, Callback callback) {
        // defaultResId picks the images. With 0, the placeholder is whatever ResUtils resolves for
        // 0 and the error image is the avatar drawable. With -100 there is no placeholder or error
        // image. Any other id is used for both. With centerInside and onlyScaleDown, a 1000x500
        // image becomes 128x64, while a 100x50 image stays 100x50.
        if (defaultResId == 0) {
            Picasso picasso = getPicasso();
            picasso.load(url).resize(128, 128).onlyScaleDown().centerInside().placeholder(ResUtils.id(appContext, defaultResId))
                    .error(ResUtils.id(appContext, R.drawable.bloc_img_live_entry_avatar_ic)).into(imageView, callback);
        } else if (defaultResId == -100) {
            Picasso picasso = getPicasso();
            picasso.load(url).resize(128, 128).onlyScaleDown().centerInside().into(imageView, callback);
        } else {
            Picasso picasso = getPicasso();
            picasso.load(url).resize(128, 128).onlyScaleDown().centerInside().placeholder(ResUtils.id(appContext, defaultResId))
                    .error(ResUtils.id(appContext, defaultResId)).into(imageView, callback);
        }
        return true;
    }

    /**
     * Creates the instance once, using a double check under the class lock. A null context leaves
     * picasso null, and null is returned.
     */
    public static Picasso buildPicasso(Context context) {
        if (picasso == null) {
            synchronized (ImageLoader.class) {
                if (picasso == null) {
                    if (context != null) {
                        picasso = new Picasso.Builder(context).build();
                    }
                }
            }
        }
        return picasso;
    }

    public static boolean loadLargeImage(String url, int defaultResId, ImageView imageView) {
        // A 0 id is replaced with the avatar drawable. Both branches then load within a 256 pixel
        // square, with an error image and no placeholder.
        if (defaultResId == 0) {
            //获取默认头像
            defaultResId = R.drawable.bloc_img_live_entry_avatar_ic;
            Picasso picasso = getPicasso();
            picasso.load(url).resize(256, 256).onlyScaleDown().centerInside().error(ResUtils.id(appContext, defaultResId))
                    .into(imageView);
        } else {
            Picasso picasso = getPicasso();
            picasso.load(url).resize(256, 256).onlyScaleDown().centerInside().error(ResUtils.id(appContext, defaultResId)).into(imageView);
        }
        return true;
    }

    /**
     * 按控件尺寸适配加载
     */
    public static boolean loadFitImage(String url, ImageView imageView) {
        Picasso picasso = getPicasso();
        final int id = ResUtils.id(appContext, R.drawable.bloc_record_video_default_img);
        picasso.load(url).fit().placeholder(id)
                .error(id)
                .into(imageView);
        return true;
    }

}
