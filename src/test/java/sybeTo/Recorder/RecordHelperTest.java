/*
 * Tests RecordHelper in the miaomiao_data folder under external storage. StartRecord creates that
 * folder. PlaySound writes the Base64-decoded bytes to the named file there before playing it.
 * CancelRecorde deletes the named file.
 */
package sybeTo.Recorder;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Environment;
import android.util.Base64;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class RecordHelperTest {

    @Test
    public void recordStopPlayAndCancel() throws Exception {
        File dir = new File(Environment.getExternalStorageDirectory(), "miaomiao_data");
        RecordHelper helper = new RecordHelper();
        helper.StartRecord("a.amr");
        assertTrue(dir.isDirectory());
        helper.StopRecord();
        // A second StopRecord with no recording running must not throw.
        helper.StopRecord();

        byte[] sound = {1, 2, 3, 4};
        File played = new File(dir, "b.amr");
        // Robolectric's media player shadow needs info registered for this exact path before
        // PlaySound plays it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(played.getAbsolutePath()), new ShadowMediaPlayer.MediaInfo(1000, 0));
        helper.PlaySound("b.amr", Base64.encodeToString(sound, Base64.DEFAULT));
        assertArrayEquals(sound, Files.readAllBytes(played.toPath()));

        helper.StartRecord("c.amr");
        File cancelled = new File(dir, "c.amr");
        // The test writes the file itself so that it surely exists before the cancel.
        Files.write(cancelled.toPath(), sound);
        helper.CancelRecorde("c.amr");
        assertFalse(cancelled.exists());
    }
}
