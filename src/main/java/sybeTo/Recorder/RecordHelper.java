/*
 * Wraps an AudioManager_Byte obtained for a fixed directory under external storage to start, stop,
 * cancel and play voice recordings. The helper holds one manager reference at a time; stop and
 * cancel act only while a reference is held, and then drop it.
 */
package sybeTo.Recorder;

import android.os.Environment;
import android.util.Log;

public class RecordHelper {
    private float mTime;
    boolean isRecordering = false;
    private static final int STATE_NORMAL = 1;
    // 正常录音
    private static final int STATE_RECORDERING = 2;
    // 取消
    private static final int STATE_WANT_TO_CANCEL = 3;
    private int mCurrentState = STATE_NORMAL;// 当前状态

    private final int MEAASGE_AUDIO_PREPARED = 0x11;
    private final int MEAASGE_VOICE_LEVEL_CHANGE = 0x12;
    private final int MEAASGE_DIALOG_DIMSS = 0x13;
    private boolean isReady = false;
    private AudioManager_Byte audioManager_byte;
    // 开始录制声音
    public void StartRecord(String _fileName){
        // Uses the same directory string as PlaySound, so recording and playback obtain the
        // manager for the same location.
        String dir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/miaomiao_data";
        audioManager_byte = AudioManager_Byte.getInstance(dir);
        isReady = true;
        audioManager_byte.start(dir,_fileName);
        Log.i("abc","check_a");
    }
    // 结束录制声音
    public void StopRecord(){
        Log.i("abc","check_b");
        if(audioManager_byte!=null){
            Log.i("abc","check_c");
            audioManager_byte.stop();
            // Clearing the reference makes a repeated StopRecord or a later CancelRecorde do
            // nothing until another start or play.
            audioManager_byte = null;
        }
    }
    // 播放声音
    public void PlaySound(String _fileName,String _fileData){
        String dir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/miaomiao_data";
        // Playback replaces the held reference, so a later StopRecord or CancelRecorde acts on
        // this instance.
        audioManager_byte = AudioManager_Byte.getInstance(dir);
        audioManager_byte.doPlay(_fileName,_fileData);
    }
    // 取消录音
    public void CancelRecorde(String fileName){
        if(audioManager_byte!=null){
            audioManager_byte.cancel(fileName);
            audioManager_byte = null;
        }
    }
}
