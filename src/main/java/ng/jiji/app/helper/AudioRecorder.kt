package ng.jiji.app.helper

import android.media.MediaRecorder
import java.io.File
import javax.inject.Inject
import timber.log.Timber

/**
 * Records a chat voice message from the microphone to a file (AAC in an MPEG-4 container).
 * One recording at a time; starting a new one stops the previous.
 */
class AudioRecorder @Inject constructor() {

    private var recorder: MediaRecorder? = null

    @Synchronized
    fun startRecording(file: File) {
        stopRecording()
        @Suppress("DEPRECATION")
        val mediaRecorder = MediaRecorder()
        try {
            mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC)
            mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4)
            mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC)
            mediaRecorder.setAudioSamplingRate(44_100)
            mediaRecorder.setAudioEncodingBitRate(64_000)
            mediaRecorder.setOutputFile(file.absolutePath)
            mediaRecorder.prepare()
            mediaRecorder.start()
            recorder = mediaRecorder
        } catch (e: Exception) {
            Timber.e(e)
            mediaRecorder.release()
        }
    }

    /**
     * Ends the recording (the file then holds it); nothing when none is running.
     */
    @Synchronized
    fun stopRecording() {
        val mediaRecorder = recorder ?: return
        recorder = null
        try {
            mediaRecorder.stop()
        } catch (e: RuntimeException) {
            // stopped right after the start: no audio was taken
            Timber.e(e)
        } finally {
            mediaRecorder.release()
        }
    }
}
