/*
 * Bitmap helpers: decodeOriented loads a file and applies its EXIF rotation, centerCrop scales an
 * image to cover an exact size and trims the excess, and drawFittedOverlay draws an overlay onto a
 * blurred copy of a base image. The overlay goes through the private scaleAndTranslate, which fits
 * the image inside the box by width or by height and then shifts it.
 */
package com.pelberel.shortvideo.videostatusmaker.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.media.ExifInterface;
import android.util.Log;

import java.io.IOException;

public class BitmapUtils {

    /**
     * Works on a mutable copy, so baseBitmap is left as it is; the overlay is fitted to
     * baseBitmapWidth by baseBitmapHeight and drawn at the origin.
     */
    public static Bitmap drawFittedOverlay(Bitmap overlay, Bitmap baseBitmap, int baseBitmapWidth, int baseBitmapHeight,
                                           float fittedOverlayXDiff, float fittedOverlayYDiff) {
        Bitmap bitmap = baseBitmap.copy(baseBitmap.getConfig(), true);

        Canvas canvas = new Canvas( BlurUtils.blur(bitmap,25,true));
        Paint drawPaint = new Paint();
        Rect baseRect = new Rect(0, 0, baseBitmapWidth, baseBitmapHeight);

        Bitmap fittedOverlay = scaleAndTranslate(overlay, baseBitmapWidth, baseBitmapHeight, fittedOverlayXDiff, fittedOverlayYDiff);
        canvas.drawBitmap(fittedOverlay, 0, 0, drawPaint);

        drawPaint.setColor(0x88FFFFFF);
        drawPaint.setStrokeWidth(120.0f);
        drawPaint.setTextSize(120.0f);

        drawPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER));
        // Return the new bitmap with the overlay
        return bitmap;
    }

    // Decodes the image file and rotates it according to its EXIF orientation.
    public static Bitmap decodeOriented(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // This bounds-only pass fills options.outWidth and outHeight without loading pixels, and
        // those values size the region given to createBitmap below.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);

        Bitmap original = BitmapFactory.decodeFile(path, new BitmapFactory.Options());
        int rotation = 0;

        try {
            ExifInterface exif = new ExifInterface(path);
            String orientString = exif.getAttribute(ExifInterface.TAG_ORIENTATION);
            int orientation = orientString != null ? Integer.parseInt(orientString) : ExifInterface.ORIENTATION_NORMAL;

            // Only the three plain rotations are mapped; mirrored and other values leave rotation
            // at 0.
            if (orientation == ExifInterface.ORIENTATION_ROTATE_90) {
                rotation = 90;
            } else if (orientation == ExifInterface.ORIENTATION_ROTATE_180) {
                rotation = 180;
            } else if (orientation == ExifInterface.ORIENTATION_ROTATE_270) {
                rotation = 270;
            }

            Matrix mat = new Matrix();
            // createBitmap moves the rotated result back to the origin, so a 90 or 270 rotation
            // swaps the sides, e.g. 4000x3000 comes back as 3000x4000.
            mat.setRotate(rotation, (float) original.getWidth() / 2, (float) original.getHeight() / 2);

            return Bitmap.createBitmap(original, 0, 0, options.outWidth, options.outHeight, mat, true);
        } catch (IOException e) {
            // If the EXIF data cannot be read, the caller gets the decoded image unrotated.
            e.printStackTrace();
            return original;
        }
    }

    /**
     * Fits bmp inside a transparent newWidth by newHeight bitmap and keeps its aspect ratio, so
     * nothing is cropped.
     */
    private static Bitmap scaleAndTranslate(Bitmap bmp, int newWidth, int newHeight, float xTranslationFactor, float
        yTranslationFactor) {

        Bitmap result = Bitmap.createBitmap(newWidth, newHeight, Bitmap.Config.ARGB_8888);

        float width = bmp.getWidth();
        float height = bmp.getHeight();
        Canvas canvas = new Canvas(result);

        float scaleHeight = newHeight / height;
        float scaleWidth = newWidth / width;

        // Width is tried first: 200x100 into 100x100 gives scale 0.5 and yTranslation (100 - 50) /
        // 2 = 25.
        float yTranslation = (newHeight - height * scaleWidth) / 2.0f;
        float xTranslation = 0;

        // A negative offset means the width fit is too tall, so the image is fitted by height
        // instead: 100x200 into 100x100 gives scale 0.5 and xTranslation 25.
        if (yTranslation < 0) {
            xTranslation = (newWidth - width * scaleHeight) / 2;
            yTranslation = 0;
            scaleWidth = scaleHeight;
        }

        Matrix matrix = new Matrix();
        // The x offset is multiplied by its factor, but the y factor is added in pixels, so
        // factors of 1 and 0 keep the image centred.
        matrix.postTranslate(xTranslation * xTranslationFactor, yTranslation + yTranslationFactor);
        Log.d("translation", "xTranslation :" + xTranslation + " yTranslation :" + yTranslation +
            "");
        matrix.preScale(scaleWidth, scaleWidth);

        Paint paint = new Paint();
        paint.setFilterBitmap(true);
        canvas.drawBitmap(bmp, matrix, paint);
        return result;
    }

    public static Bitmap centerCrop(Bitmap src, int dw, int dh) {
        int width = 0;
        int height = 0;
        if (src != null) {
            width = src.getWidth();
            height = src.getHeight();
        }
        int sw = src.getWidth();
        int sh = src.getHeight();
        // When the sizes already match, src itself is returned, not a copy.
        if (sw == dw && sh == dh) {
            return src;
        }


        // scale the image so that the shorter side equals the target
        // dimension and the larger one is scaled proportionally.
        //
        // determine the scale to be applied on the image to make the shortest
        // side equal to the corresponsing target dimension
        float scale = Math.max((float) dw / sw, (float) dh / sh);

        // determine the size of the image after it is scaled.
        float scaledWidth = scale * sw;
        float scaledHeight = scale * sh;

        // get the top left corner of the visible rectangle
        // when center cropping.
        float left = (dw - scaledWidth) / 2;
        // Example: 200x100 into 100x100 gives scale 1, left -50 and top 0, so 50 pixels are cut
        // from each side.
        float top = (dh - scaledHeight) / 2;

        RectF targetRect = new RectF(left, top, left + scaledWidth, top + scaledHeight);
        Bitmap dest = Bitmap.createBitmap(dw, dh, src.getConfig());
        Canvas canvas = new Canvas(dest);
        canvas.drawBitmap(src, null, targetRect, null);
        return dest;
    }
}
