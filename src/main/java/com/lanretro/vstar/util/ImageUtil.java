/*
 * Shrinks an image file to fit within a requested box and writes it as a JPEG into the app cache.
 * compressImage reads the bounds only, picks a power-of-two sample size, decodes the reduced
 * bitmap, and scales it down exactly if it is still too large. It then writes the result at
 * quality 80 to a file named compress_ plus the given name, throwing IOException when the source
 * cannot be decoded.
 */
package com.lanretro.vstar.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * *************
 * Description：图片压缩
 * ***********
 */
public class ImageUtil {

    /**
     * 把图片缩小到不超过 reqWidth x reqHeight（保持比例），以 JPEG 写入缓存目录，返回压缩后的文件
     *
     * @param srcPath   原图路径
     * @param fileName  输出文件名
     */
    public static File compressImage(Context context, String srcPath, String fileName,
                                     int reqWidth, int reqHeight) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(srcPath, options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            throw new IOException("无法解析图片: " + srcPath);
        }

        // 先按 2 的幂采样
        int inSampleSize = 1;
        // Doubles the sample size while both halved sides still reach the target; a 4000x3000
        // source with a 1000x1000 box stops at 2 and decodes to about 2000x1500.
        while (options.outWidth / (inSampleSize * 2) >= reqWidth
                && options.outHeight / (inSampleSize * 2) >= reqHeight) {
            inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = inSampleSize;
        Bitmap bitmap = BitmapFactory.decodeFile(srcPath, options);
        if (bitmap == null) {
            throw new IOException("无法解析图片: " + srcPath);
        }

        // 再精确缩放到目标尺寸以内
        float scale = Math.min((float) reqWidth / bitmap.getWidth(), (float) reqHeight / bitmap.getHeight());
        if (scale < 1f) {
            // Math.max keeps each side at least 1 pixel for very thin images.
            int w = Math.max(1, Math.round(bitmap.getWidth() * scale));
            int h = Math.max(1, Math.round(bitmap.getHeight() * scale));
            Bitmap scaled = Bitmap.createScaledBitmap(bitmap, w, h, true);
            // createScaledBitmap can return the same bitmap when the sizes match, so the source is
            // recycled only when a new bitmap was made.
            if (scaled != bitmap) {
                bitmap.recycle();
                bitmap = scaled;
            }
        }

        File outFile = CacheUtil.getCacheFile(context, "compress_" + fileName);
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(outFile);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
            out.flush();
        } finally {
            if (out != null) {
                out.close();
            }
            bitmap.recycle();
        }
        return outFile;
    }
}
