package com.pelberel.shortvideo.videostatusmaker;

import static com.pelberel.shortvideo.videostatusmaker.ExportSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelberel.shortvideo.R;
import com.pelberel.shortvideo.videostatusmaker.data.AppConstants;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.BaseCursor;
import org.robolectric.shadows.ShadowToast;

/** The picker in replace mode: exactly as many photos as the template has. */
@RunWith(RobolectricTestRunner.class)
public class ExportPickerTest {

    /** The device's photos as MediaStore lists them: path, bucket id, bucket name. */
    static void devicePhotos(String... names) throws Exception {
        final String[][] rows = new String[names.length][];
        for (int i = 0; i < names.length; i++) {
            File photo = new File(ext(), "DCIM/" + i + "_" + names[i]);
            photo.getParentFile().mkdirs();
            Files.copy(new File("stubs/data/static", names[i]).toPath(), photo.toPath());
            rows[i] = new String[]{photo.getPath(), "7", "DCIM"};
        }
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).setCursor(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new BaseCursor() {
            int row = -1;

            @Override
            public boolean moveToNext() {
                return ++row < rows.length;
            }

            @Override
            public String getString(int column) {
                return rows[row][column];
            }

            @Override
            public void close() {
            }
        });
    }

    static void tapPhoto(RecyclerView grid, int position) {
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
        waitFor(() -> grid.getAdapter() != null && grid.getChildCount() == 3
                && ((ImageView) grid.getChildAt(2).findViewById(R.id.img_photo)).getDrawable() != null);
        assertEquals("All Photos", ((TextView) picker.findViewById(R.id.txt_dir)).getText().toString());

        tapPhoto(grid, 0);
        assertEquals("1/2", counter.getText().toString());
        picker.findViewById(R.id.txt_done).performClick();
        assertEquals("Please Select Images", ShadowToast.getTextOfLatestToast());
        assertFalse(picker.isFinishing());

        tapPhoto(grid, 1);
        tapPhoto(grid, 2);
        assertEquals("You can select upto 2 photos", ShadowToast.getTextOfLatestToast());
        assertEquals("2/2", counter.getText().toString());

        shadowOf(Looper.getMainLooper()).idle();
        picker.findViewById(R.id.txt_done).performClick();
        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        String json = shadowOf(picker).getResultIntent().getStringExtra("imgList");
        assertTrue(json, json.contains("0_love.jpg") && json.contains("1_birthday.jpg") && !json.contains("festival"));
    }
}
