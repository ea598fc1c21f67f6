/*
 * Bitmap helpers: choosing a downsampling factor from image bounds and limits, decoding a file
 * sized against the screen with an out-of-memory retry, cutting a video thumbnail to a given size,
 * and compressing a bitmap under a byte limit. decodeSampledBitmap drives calculateInSampleSize,
 * which rounds the raw factor from computeSampleSize.
 */
package org.cyritra.bloc.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.view.Display;
import android.view.WindowManager;

import java.io.ByteArrayOutputStream;
import java.io.File;

public class ImageUtils
{
    public static int calculateInSampleSize(BitmapFactory.Options options,
            int minSideLength, int maxNumOfPixels)
    {
        int initialSize = computeSampleSize(options, minSideLength,
                maxNumOfPixels);

        // Small factors round up to a power of two (3 gives 4, 5 gives 8); larger ones round up to
        // a multiple of 8 (9 gives 16, 17 gives 24).
        int roundedSize;
        if(initialSize <= 8)
        {
            roundedSize = 1;
            while(roundedSize < initialSize)
            {
                roundedSize <<= 1;
            }
        }
        else
        {
            roundedSize = (initialSize + 7) / 8 * 8;
        }

        return roundedSize;
    }

    private static int computeSampleSize(BitmapFactory.Options options,
            int minSideLength, int maxNumOfPixels)
    {
        double w = options.outWidth;
        double h = options.outHeight;

        // lowerBound is the least factor keeping the pixel count within maxNumOfPixels, upperBound
        // the largest keeping both sides at least minSideLength; -1 switches a limit off. For
        // example, 1000x800 with minSideLength 100 gives upperBound min(10, 8) = 8.
        int lowerBound = (maxNumOfPixels == -1) ? 1 : (int) Math
                .ceil(Math.sqrt(w * h / maxNumOfPixels));
        int upperBound = (minSideLength == -1) ? 128 : (int) Math.min(
                Math.floor(w / minSideLength), Math.floor(h / minSideLength));

        if(upperBound < lowerBound)
        {
            // return the larger one when there is no overlapping zone.
            return lowerBound;
        }

        if((maxNumOfPixels == -1) && (minSideLength == -1))
        {
            return 1;
        }
        else if(minSideLength == -1)
        {
            return lowerBound;
        }
        else
        {
            return upperBound;
        }
    }

    public static Bitmap decodeSampledBitmap(Context context, String srcPath)
    {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        Bitmap bitmap = BitmapFactory.decodeFile(srcPath, options); // 此时返回bm为空

        Display display = ((WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        int realWidth = display.getWidth();
        int realHeight = display.getHeight();

        // Only the pixel limit is used, at twice the screen area: a 1080x1920 screen allows
        // 4,147,200 pixels, so a 4000x3000 photo gets sqrt(12,000,000 / 4,147,200), about 1.70,
        // rounded up to 2.
        options.inSampleSize = calculateInSampleSize(options, -1, realWidth
                * realHeight * 2);

        options.inJustDecodeBounds = false;
        options.inDither = false;
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;

        while(true)
        {
            try
            {
                bitmap = BitmapFactory.decodeFile(srcPath, options);
                break;
            }
            catch(OutOfMemoryError e)
            {
                // Each out-of-memory failure raises the factor by one and retries; a failure at 8
                // stops the loop and returns the null result of the bounds-only pass.
                System.gc();
                // give up once the sample size has reached 8
                if(options.inSampleSize == 8)
                {
                    break;
                }
                else
                {
                    options.inSampleSize = options.inSampleSize + 1;
                }
            }
        }
        return bitmap;
    }
    
    public static Bitmap createVideoThumbnail(String videoPath, int width,
            int height, int kind)
    {
        Bitmap bitmap = null;
        // 获取视频的缩略图

        File temp = new File(videoPath);
        // A missing file gives null; otherwise the frame is cropped and scaled to width by height,
        // and the intermediate frame is recycled.
        if(temp.exists())
        {
            bitmap = ThumbnailUtils.createVideoThumbnail(videoPath, kind);
            bitmap = ThumbnailUtils.extractThumbnail(bitmap, width, height,
                    ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
        }
        return bitmap;
    }

    /**
     * 根据限制大小压缩图片
     * 
     * @param bitmap
     * @param size
     *            单位为kb
     */
    public static byte[] compressToSize(Bitmap bitmap, int size)
    {

        if(bitmap == null)
        {
            return null;
        }
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // The first attempt is lossless PNG and is returned if it fits; otherwise JPEG is tried at
        // quality 100, 90 and so on down to 10, then 1. With size 200 the limit is 204,800 bytes,
        // and the last JPEG comes back even if still larger.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);

        int quality = 100;
        while(baos.toByteArray().length > (size * 1024))
        {
            baos.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);

            quality -= 10;
            if(quality == 0)
            {
                quality = 1;
            }
            else if(quality < 0)
            {
                break;
            }
        }

        return baos.toByteArray();
    }
}
