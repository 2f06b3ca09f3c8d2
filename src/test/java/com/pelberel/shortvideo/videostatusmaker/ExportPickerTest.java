/*
 * Runs PhotoPickerActivity against a MediaStore seeded with stub JPEGs. devicePhotos inserts one
 * row per name and writes the file's bytes through the resolver, and tapPhoto clicks a laid-out
 * grid cell. The first test checks the selected/limit counter, the toasts for too few and too many
 * photos, and the JSON result. The second adds a selection through the application instance before
 * attaching a SelectedPhotoAdapter, then checks which of the strip and the empty view is shown.
 */
package com.pelberel.shortvideo.videostatusmaker;

import static com.pelberel.shortvideo.videostatusmaker.ExportSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelberel.shortvideo.R;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pelberel.shortvideo.videostatusmaker.adapter2.SelectedPhotoAdapter;
import com.pelberel.shortvideo.videostatusmaker.data.AppConstants;
import com.pelberel.shortvideo.videostatusmaker.photo.PhotoItem;

import java.io.File;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The picker in replace mode: exactly as many photos as the template has. */
@RunWith(RobolectricTestRunner.class)
public class ExportPickerTest {

    /** Adds photos to the device's MediaStore, the last one newest. */
    static void devicePhotos(String... names) throws Exception {
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        for (int i = 0; i < names.length; i++) {
            ContentValues row = new ContentValues();
            // The index prefix keeps display names distinct even if the same file name is passed
            // twice.
            row.put(MediaStore.Images.Media.DISPLAY_NAME, i + "_" + names[i]);
            row.put(MediaStore.Images.Media.RELATIVE_PATH, "DCIM/");
            // Every row gets the same bucket id and name, so all photos fall in one folder.
            row.put(MediaStore.Images.Media.BUCKET_ID, "7");
            row.put(MediaStore.Images.Media.BUCKET_DISPLAY_NAME, "DCIM");
            row.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
            // DATE_ADDED increases with the index, so for three names the last one, at 1002, is
            // the newest.
            row.put(MediaStore.Images.Media.DATE_ADDED, 1000 + i);
            // insert returns the new row's URI, and writing the stub bytes through it gives each
            // row real image data for the thumbnails. The try-with-resources closes the stream
            // after each copy.
            try (OutputStream out = resolver.openOutputStream(resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, row))) {
                Files.copy(new File("stubs/data/static", names[i]).toPath(), out);
            }
        }
    }

    static void tapPhoto(RecyclerView grid, int position) {
        // findViewHolderForAdapterPosition returns null for a position that isn't laid out, so
        // this may only be called after the grid has children.
        grid.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.clickableView).performClick();
    }

    @Test
    public void replaceModeTakesExactlyTheTemplatesCount() throws Exception {
        settings();
        devicePhotos("love.jpg", "birthday.jpg", "festival.jpg");
        AppConstants.isPhotoVideo = false;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhotoPickerActivity.class)
                .putExtra("imgList", "[{\"path\":\"/t/img1.jpg\",\"width\":\"360\",\"height\":\"640\"},{\"path\":\"/t/img2.jpg\",\"width\":\"360\",\"height\":\"640\"}]");
        PhotoPickerActivity picker = Robolectric.buildActivity(PhotoPickerActivity.class, intent).setup().get();
        TextView counter = picker.findViewById(R.id.txt_selected);
        RecyclerView grid = picker.findViewById(R.id.rv_photo);
        assertEquals("0/2", counter.getText().toString());
        // Polls until all three cells exist and the third cell's thumbnail has a drawable, since
        // decoding is asynchronous.
        waitFor(() -> grid.getAdapter() != null && grid.getChildCount() == 3
                && ((ImageView) grid.getChildAt(2).findViewById(R.id.img_photo)).getDrawable() != null);
        assertEquals("All Photos", ((TextView) picker.findViewById(R.id.txt_dir)).getText().toString());

        tapPhoto(grid, 0);
        assertEquals("1/2", counter.getText().toString());
        picker.findViewById(R.id.txt_done).performClick();
        // With one of two photos chosen, Done is refused with a toast and the picker stays open.
        assertEquals("Please Select Images", ShadowToast.getTextOfLatestToast());
        assertFalse(picker.isFinishing());

        tapPhoto(grid, 1);
        tapPhoto(grid, 2);
        // The third tap goes over the limit, so it is rejected with a toast and the counter stays
        // at 2/2.
        assertEquals("You can select upto 2 photos", ShadowToast.getTextOfLatestToast());
        assertEquals("2/2", counter.getText().toString());

        // Idling the main looper clears pending work before Done is pressed.
        shadowOf(Looper.getMainLooper()).idle();
        picker.findViewById(R.id.txt_done).performClick();
        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        List<PhotoItem> picked = new Gson().fromJson(shadowOf(picker).getResultIntent().getStringExtra("imgList"), new TypeToken<List<PhotoItem>>() {
        }.getType());
        assertEquals(2, picked.size());
        // The result paths must be files that exist and must differ from each other, so the screen
        // that gets them has two distinct photos to crop.
        assertTrue(new File(picked.get(0).path).exists() && new File(picked.get(1).path).exists());
        assertFalse(picked.get(0).path.equals(picked.get(1).path));
    }

    @Test
    public void selectedStripShowsAnAdapterAttachedWithPhotos() {
        settings();
        PhotoPickerActivity picker = Robolectric.buildActivity(PhotoPickerActivity.class).setup().get();
        // The selection is added after the picker is set up, then a new adapter is attached, so
        // its item count decides the strip's visibility.
        VideoStatusApplication.getInstance().addSelection(new PhotoItem("/t/img1.jpg"));
        picker.rvSelected.setAdapter(new SelectedPhotoAdapter(picker));
        assertEquals(View.VISIBLE, picker.rvSelected.getVisibility());
        assertEquals(View.GONE, picker.emptyView.getVisibility());
    }
}
