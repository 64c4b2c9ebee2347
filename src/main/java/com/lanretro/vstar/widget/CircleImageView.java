/*
 * Draws the view's drawable as a circle centered in the padded content area, scaled to cover the
 * circle and centered. Drawables that are not bitmaps are first rasterized into a bitmap. That
 * bitmap is kept and reused until a different drawable instance is set.
 */
package com.lanretro.vstar.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * *************
 * Description：圆形头像，图片按 centerCrop 裁剪成圆
 * ***********
 */
public class CircleImageView extends ImageView {

    private final Paint bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Matrix shaderMatrix = new Matrix();
    /** 非 BitmapDrawable 转成的位图，drawable 不变时复用 */
    private Drawable convertedDrawable;
    private Bitmap convertedBitmap;

    public CircleImageView(Context context) {
        super(context);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CircleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // super.onDraw is never called, so scaleType and the image matrix have no effect. Nothing
        // is drawn when there is no bitmap or no room inside the padding.
        Bitmap bitmap = getBitmap(getDrawable());
        if (bitmap == null) {
            return;
        }
        int contentWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        int contentHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        if (contentWidth <= 0 || contentHeight <= 0) {
            return;
        }
        // The shorter content side is the circle's diameter.
        float radius = Math.min(contentWidth, contentHeight) / 2f;
        float cx = getPaddingLeft() + contentWidth / 2f;
        float cy = getPaddingTop() + contentHeight / 2f;

        // centerCrop：把图片缩放到覆盖直径为 2r 的正方形，并居中
        float size = radius * 2;
        // Example: with a 100x100 content area, no padding and a 200x100 bitmap, size is 100 and
        // scale is max(0.5, 1) = 1. Then dx = 50 - 100 = -50 and dy = 0, so the middle 100 pixels
        // of the width fall under the circle.
        float scale = Math.max(size / bitmap.getWidth(), size / bitmap.getHeight());
        float dx = cx - bitmap.getWidth() * scale / 2f;
        float dy = cy - bitmap.getHeight() * scale / 2f;
        // setScale resets the reused matrix before the translation is added, so nothing carries
        // over from the previous draw.
        shaderMatrix.setScale(scale, scale);
        shaderMatrix.postTranslate(dx, dy);

        // CLAMP only matters at the bitmap's edges, because the covering scale keeps the whole
        // circle inside the scaled bitmap.
        BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        shader.setLocalMatrix(shaderMatrix);
        bitmapPaint.setShader(shader);
        canvas.drawCircle(cx, cy, radius, bitmapPaint);
    }

    private Bitmap getBitmap(Drawable drawable) {
        if (drawable == null) {
            return null;
        }
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        // The cache matches only the same drawable instance; a newly set drawable is rasterized
        // again.
        if (drawable == convertedDrawable && convertedBitmap != null) {
            return convertedBitmap;
        }
        // A ColorDrawable is a single color, so a 2x2 bitmap is enough once scaled up. Drawables
        // reporting an intrinsic size of zero or below use the view's size instead, at least 1
        // pixel each way.
        int w = drawable instanceof ColorDrawable ? 2 : drawable.getIntrinsicWidth();
        int h = drawable instanceof ColorDrawable ? 2 : drawable.getIntrinsicHeight();
        if (w <= 0 || h <= 0) {
            w = Math.max(1, getWidth());
            h = Math.max(1, getHeight());
        }
        try {
            Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            drawable.setBounds(0, 0, w, h);
            drawable.draw(canvas);
            convertedDrawable = drawable;
            convertedBitmap = bitmap;
            return bitmap;
        } catch (OutOfMemoryError e) {
            return null;
        }
    }
}
