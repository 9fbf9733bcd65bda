/*
 * Records from the microphone into AMR narrow-band files and plays back sounds that arrive as
 * Base64 text by writing them to a file first. At most one MediaRecorder and one MediaPlayer are
 * held at a time. start stops any running recording first, and doPlay releases the previous player
 * before creating a new one.
 */
package sybeTo.Recorder;

import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.util.Base64;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Records voice messages from the microphone into a folder and plays them back.
 */
public class AudioManager_Byte {
    private static final String TAG = "AudioManager_Byte";
    private static AudioManager_Byte instance;
    private final String dir;
    private MediaRecorder recorder;
    private MediaPlayer player;

    private AudioManager_Byte(String dir) {
        this.dir = dir;
    }

    /** One per process (per folder); makes the folder. */
    public static synchronized AudioManager_Byte getInstance(String dir) {
        // Asking for a different folder replaces the singleton. The old instance keeps its own
        // recorder and player.
        if (instance == null || !instance.dir.equals(dir)) {
            instance = new AudioManager_Byte(dir);
        }
        // mkdirs runs on every call, so a folder deleted in the meantime is created again. It does
        // nothing when the folder already exists.
        new File(dir).mkdirs();
        return instance;
    }

    /** Records the microphone into dir/fileName. */
    public void start(String dir, String fileName) {
        // Stopping first keeps two recorders from holding the microphone at once.
        stop();
        recorder = new MediaRecorder();
        try {
            // MediaRecorder requires this order: source, then format, encoder and output file,
            // then prepare, then start.
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            recorder.setOutputFile(new File(dir, fileName).getAbsolutePath());
            recorder.prepare();
            recorder.start();
        } catch (IOException | RuntimeException e) {
            Log.e(TAG, "record failed", e);
            // After a failure the recorder is released and cleared, so a later stop finds nothing
            // to do.
            recorder.release();
            recorder = null;
        }
    }

    /** Ends the recording; the file stays. */
    public void stop() {
        if (recorder != null) {
            recorder.stop();
            recorder.release();
            recorder = null;
        }
    }

    /** Ends the recording and deletes its file. */
    public void cancel(String fileName) {
        stop();
        // The file is looked up in this instance's folder.
        new File(dir, fileName).delete();
    }

    /** Writes the sound, given as Base64 text, into dir/fileName and plays it. */
    public void doPlay(String fileName, String fileData) {
        File file = new File(dir, fileName);
        if (player != null) {
            player.release();
        }
        player = new MediaPlayer();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // The whole decoded sound is written before the player opens the file. The file stays
            // in dir/fileName after playback starts.
            out.write(Base64.decode(fileData, Base64.DEFAULT));
            player.setDataSource(file.getAbsolutePath());
            player.prepare();
            player.start();
        } catch (IOException e) {
            Log.e(TAG, "play failed", e);
        }
    }
}
