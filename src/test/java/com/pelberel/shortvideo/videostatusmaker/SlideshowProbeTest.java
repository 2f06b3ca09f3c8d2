package com.pelberel.shortvideo.videostatusmaker;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
@RunWith(RobolectricTestRunner.class)
public class SlideshowProbeTest {
    @Test public void probe() {
        System.out.println("PROBE0 " + android.os.Environment.getExternalStorageState()+" "+android.os.Environment.getExternalStorageDirectory());
        ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        System.out.println("PROBE1 " + java.util.Arrays.toString(RuntimeEnvironment.getApplication().getExternalMediaDirs()));
        System.out.println("PROBE2 " + java.util.Arrays.toString(RuntimeEnvironment.getApplication().getExternalFilesDirs(null)));
    }
}
