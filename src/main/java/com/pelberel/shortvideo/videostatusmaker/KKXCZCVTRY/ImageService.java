/*
 * The intent service runs on its own worker thread. It reads the theme from the intent, snapshots
 * the selected photos, capped at maxItems, and clears the theme's frame folder. For each
 * neighbouring pair of photos it draws 30 frames into one reused canvas and writes each as a JPEG.
 * It appends each path to the shared selectedPaths under a lock while checking that no one else
 * changed the list. The two volatile flags are cleared at the start and both set at the end,
 * including after a failure, so other threads can poll for completion.
 */
package com.pelberel.shortvideo.videostatusmaker.KKXCZCVTRY;

import android.app.IntentService;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.Log;

import com.pelberel.shortvideo.videostatusmaker.VideoStatusApplication;
import com.pelberel.shortvideo.videostatusmaker.image.ImageProcessor;
import com.pelberel.shortvideo.videostatusmaker.photo.PhotoItem;
import com.pelberel.shortvideo.videostatusmaker.util.ThemeType;
import com.pelberel.shortvideo.videostatusmaker.utils.storage.FileManager;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Random;

/**
 * Renders the transition frames of the chosen theme, 30 per pair of photos, into the log
 * directory and adds each path to selectedPaths in order, as soon as it is written.
 */
public class ImageService extends IntentService {
    /**
     * Frames per transition; for example 5 photos give 4 transitions and 120 paths.
     */
    private static final int FRAMES = 30;
    /**
     * Volatile so a thread polling these sees the worker's writes; both flags always change
     * together here.
     */
    public static volatile boolean isDone;
    public static volatile boolean isImageComplete;

    public ImageService() {
        super(ImageService.class.getName());
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        isDone = false;
        isImageComplete = false;
        VideoStatusApplication application = VideoStatusApplication.getInstance();
        // The extra holds a theme name, or the layout name while no theme has been saved.
        ThemeType theme = application.currentTheme;
        // No match keeps the current theme; if several names matched, the last one would win.
        for (ThemeType type : ThemeType.values()) {
            if (type.toString().equals(intent.getStringExtra("selected_theme"))) {
                theme = type;
            }
        }
        application.currentTheme = theme;
        // A copy, so changes to the selection while rendering cannot shift the indexes used below.
        ArrayList<PhotoItem> items = new ArrayList<>(application.getSelectedItems());
        // For example 8 selected photos with maxItems 5 render 5 photos, that is 4 transitions.
        int count = Math.min(items.size(), application.maxItems);
        String folder = theme.toString();
        // Frames from an earlier run of the same theme are removed before new ones are written.
        FileManager.deleteFolder(folder);
        // The number of paths this run has appended, compared with the list size to notice outside
        // changes.
        int added = 0;
        try {
            // With 0 photos from is null and, like with 1 photo, the loop does not run, so no
            // frames are made.
            Bitmap from = count > 0 ? loadPhoto(items.get(0).getPath()) : null;
            // One frame bitmap is reused: each frame is compressed to its file before the next is
            // drawn over it.
            Bitmap frame = Bitmap.createBitmap(VideoStatusApplication.videoWidth, VideoStatusApplication.videoHeight, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(frame);
            rendering:
            for (int i = 0; i < count - 1; i++) {
                Bitmap to = loadPhoto(items.get(i + 1).getPath());
                // Each cell gets a frame number from 1 to 30 at which it switches to the next
                // photo; the grid is refilled for every pair, but only the Blocks theme reads it.
                GridState.resetGrid();
                Random random = new Random();
                for (int[] row : GridState.grid) {
                    for (int j = 0; j < row.length; j++) {
                        row[j] = 1 + random.nextInt(FRAMES);
                    }
                }
                for (int k = 1; k <= FRAMES; k++) {
                    drawTransition(canvas, theme, from, to, k);
                    // Names run img_01 to img_30 inside the directory FileManager gives for this
                    // theme and pair index.
                    File file = new File(FileManager.getImageFile(folder, i), String.format("img_%02d.jpg", k));
                    FileOutputStream out = new FileOutputStream(file);
                    frame.compress(Bitmap.CompressFormat.JPEG, 90, out);
                    out.close();
                    synchronized (application.selectedPaths) {
                        // A cleared list means the editor was reset, so this run is dropped.
                        if (application.selectedPaths.size() != added) {
                            break rendering;
                        }
                        application.selectedPaths.add(file.getAbsolutePath());
                        added++;
                    }
                }
                // The next transition starts from this photo, so each photo is decoded only once.
                from = to;
            }
        } catch (Exception e) {
            // Any failure, such as a photo that cannot be decoded, ends rendering; the paths
            // already added stay in the list.
            Log.e("ImageService", "render", e);
        }
        // Set even after a failure, so waiting code is not left polling forever.
        isImageComplete = true;
        isDone = true;
    }

    /**
     * Frame k of 30 shows the step from one photo to the next; frame 30 is the next photo.
     */
    private void drawTransition(Canvas canvas, ThemeType theme, Bitmap from, Bitmap to, int k) {
        // For example k = 15 gives 0.5, halfway through the transition.
        float progress = k / (float) FRAMES;
        int width = canvas.getWidth();
        int height = canvas.getHeight();
        Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
        switch (theme) {
            case Slide:
                // With width 720 and k = 15 the offset is 360: the old photo is drawn at -360 and
                // the new one at 360; at k = 30 the new photo sits at 0.
                int offset = Math.round(width * progress);
                canvas.drawBitmap(from, -offset, 0, paint);
                canvas.drawBitmap(to, width - offset, 0, paint);
                break;
            case Blocks:
                canvas.drawBitmap(from, 0, 0, paint);
                // The shader paints the next photo in place, so each revealed rectangle shows the
                // matching part of it.
                GridState.paint.setShader(new BitmapShader(to, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
                float cellWidth = width / (float) GridState.grid.length;
                for (int x = 0; x < GridState.grid.length; x++) {
                    float cellHeight = height / (float) GridState.grid[x].length;
                    for (int y = 0; y < GridState.grid[x].length; y++) {
                        // A cell shows once its number is at most k; numbers run from 1 to 30, so
                        // at k = 30 every cell shows the next photo.
                        if (GridState.grid[x][y] <= k) {
                            canvas.drawRect(x * cellWidth, y * cellHeight, (x + 1) * cellWidth, (y + 1) * cellHeight, GridState.paint);
                        }
                    }
                }
                // The shader is removed so the shared paint does not keep the photo referenced
                // after drawing.
                GridState.paint.setShader(null);
                break;
            default:
                // Shine: a cross fade through a white flash.
                canvas.drawBitmap(from, 0, 0, paint);
                // The next photo fades in linearly: alpha 128 at k = 15 and 255 at k = 30.
                paint.setAlpha(Math.round(255 * progress));
                canvas.drawBitmap(to, 0, 0, paint);
                // The white overlay follows a sine: alpha 0 at the ends and 160 at k = 15, so
                // frame 30 shows the next photo without white.
                canvas.drawColor(Color.argb(Math.round(160 * (float) Math.sin(Math.PI * progress)), 255, 255, 255));
                break;
        }
    }

    /**
     * Decodes a photo downsampled and fits it, centred on black, into the video size.
     */
    private Bitmap loadPhoto(String path) {
        int width = VideoStatusApplication.videoWidth;
        int height = VideoStatusApplication.videoHeight;
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inSampleSize = 1;
        // Halves until both halved sides would fall below the target; for a 4000x3000 photo and a
        // 720x1280 video the loop stops at 4, decoding 1000x750.
        while (options.outWidth / (options.inSampleSize * 2) >= width || options.outHeight / (options.inSampleSize * 2) >= height) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        Bitmap photo = BitmapFactory.decodeFile(path, options);
        // Fit scale, the smaller ratio; for 1000x750 into 720x1280 it is 0.72, giving 720x540.
        float scale = Math.min(width / (float) photo.getWidth(), height / (float) photo.getHeight());
        // Max(1, ...) keeps a very narrow or flat photo from scaling to a zero-sized bitmap.
        Bitmap scaled = ImageProcessor.scaleBitmap(photo, Math.max(1, Math.round(photo.getWidth() * scale)), Math.max(1, Math.round(photo.getHeight() * scale)));
        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        canvas.drawColor(Color.BLACK);
        // Centred, so in the example the 540-pixel-high photo starts 370 pixels from the top, with
        // black bars above and below.
        canvas.drawBitmap(scaled, (width - scaled.getWidth()) / 2f, (height - scaled.getHeight()) / 2f, null);
        return result;
    }
}
