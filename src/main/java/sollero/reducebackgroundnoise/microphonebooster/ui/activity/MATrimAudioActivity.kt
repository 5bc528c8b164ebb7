/*
 * Trims a recorded audio file: it decodes the file in the background, draws its waveform with two
 * draggable markers that bound the selection, plays the selection, and writes the chosen range to
 * a new file. The selection and scroll state are kept as waveform pixel positions (startPos,
 * endPos, offset, maxPos). Each gesture, fling or playback callback changes these fields and then
 * calls updateUi, which eases the scroll offset, passes the selection to the waveform and moves
 * the marker views. A handler loop refreshes the shown trim length every 100 ms. Playback and
 * saving both need soundFile and player, which exist only once loading succeeds; saving converts
 * pixels to seconds and then to frames on a worker thread.
 */
package sollero.reducebackgroundnoise.microphonebooster.ui.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.media.MediaMetadataRetriever
import android.os.Bundle
import android.os.Handler
import android.util.DisplayMetrics
import android.util.Log
import android.view.View
import android.widget.FrameLayout
import android.widget.RelativeLayout
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.FileProvider
import app.binding.AudioTrimBinding
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File
import sollero.reducebackgroundnoise.microphonebooster.R
import sollero.reducebackgroundnoise.microphonebooster.ui.dialog.MALoadingAudioDialog
import sollero.reducebackgroundnoise.microphonebooster.ui.view.MarkerView
import sollero.reducebackgroundnoise.microphonebooster.ui.view.WaveformView
import sollero.reducebackgroundnoise.microphonebooster.utils.AppPreferences
import sollero.reducebackgroundnoise.microphonebooster.utils.AudioFormatUtils
import sollero.reducebackgroundnoise.microphonebooster.utils.AudioPlayer
import sollero.reducebackgroundnoise.microphonebooster.utils.ExternalMediaDirs
import sollero.reducebackgroundnoise.microphonebooster.utils.MAGntViewUtils
import sollero.reducebackgroundnoise.microphonebooster.utils.ServiceUtils
import sollero.reducebackgroundnoise.microphonebooster.utils.UiUtils

/**
 * Acts as the listener for both marker views and the waveform view, so every touch on them ends up
 * changing the pixel fields below.
 */
class MATrimAudioActivity : AppCompatActivity(), MarkerView.MarkerListener,
    WaveformView.WaveformListener {

    /**
     * Millisecond timestamp from getCurrentTimeMs; the decoder progress listener advances it only
     * when more than 100 ms have passed since the last value.
     */
    private var lastUpdateTime: Long = 0

    /**
     * Set to true when loading starts and to false in onDestroy; the progress listener returns it,
     * and the loading coroutine checks it before it touches the UI again.
     */
    private var isActive: Boolean = false
    private var soundFile: AudioFormatUtils? = null
    private var player: AudioPlayer? = null
    private var density = 0F
    /**
     * Copies of startPos and endPos taken by the refresh loop; loadWaveform sets them to -1 so
     * they differ from any real position.
     */
    private var lastDisplayedStartPos = 0
    private var lastDisplayedEndPos = 0
    private var isDragging = false
    /**
     * Left edge, in waveform pixels, of the visible part of the waveform; updateUi moves it toward
     * offsetGoal or by flingVelocity.
     */
    private var offset = 0
    private var offsetGoal = 0
    /**
     * Fling speed that updateUi spends in steps of velocity/30 pixels and lowers by 80 per call
     * until it reaches zero.
     */
    private var flingVelocity = 0
    private var playEndMs = 0
    /**
     * Measured width of the waveform view, set in onWaveformLayout; it stays zero until the first
     * layout, so centring subtracts nothing before then.
     */
    private var waveformWidth = 0
    /**
     * Largest valid pixel position, from getMaxPixels; every clamp on positions and offsets uses
     * it as the upper bound.
     */
    private var maxPos = 0
    /**
     * Selection bounds in waveform pixels; they are converted to seconds, milliseconds or frames
     * only when needed.
     */
    private var startPos = 0
    private var endPos = 0
    private var isPlaying = false
    private lateinit var context: Context
    /**
     * Pixel sizes scaled from dp by the screen density in initViews.
     */
    private var markerStartInset = 0
    private var markerEndInset = 0
    private var markerStartPadding = 0
    private var markerEndPadding = 0
    private var isStartLabelVisible = false
    private var isEndLabelVisible = false
    /**
     * True while a marker is being moved; while it is set, onWaveformLayout does not redraw just
     * to finish easing the offset.
     */
    private var wasTouchMoved = false
    private var markerOffsetA = 0
    private var markerOffsetB = 0
    private var markerOffsetC = 0
    private var markerOffsetD = 0
    private lateinit var binding: AudioTrimBinding
    private var touchDownX = 0f
    /**
     * Values captured at touch down, so drags add the total finger travel to a fixed start value
     * instead of adding up small steps.
     */
    private var offsetAtTouch = 0
    private var startPosAtTouch = 0
    private var endPosAtTouch = 0
    private lateinit var maLoadingAudioDialog: MALoadingAudioDialog
    /**
     * Read from the "fromCreation" intent extra; it decides where trimAndSave writes its output
     * and what the screen does after saving.
     */
    var isFromCreation: Boolean = false
        private set
    lateinit var maSharePreferenceUtils: AppPreferences

    private var filePath = ""
    /**
     * initViews must run before setupViews, because setupViews reads filePath and context, which
     * initViews sets.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = AudioTrimBinding.inflate(layoutInflater)
        setContentView(binding.rootView)
        maSharePreferenceUtils = AppPreferences(this)
        initViews()
        setupViews()
        setupClickListeners()
        updateAdVisibility()

        UiUtils.logScreenView(this, null)
    }

    /**
     * A Handler created without a Looper binds to the thread that builds the activity, which is
     * the main thread, so its posts run on the UI thread.
     */
    private val handler = Handler()
    /**
     * Reschedules itself every 100 ms from the call in initViews until onDestroy removes it. It
     * converts the selection width to seconds and cuts it to whole seconds: 3.7 s becomes 3000 ms
     * and is shown as "00:03". Any exception during the conversion leaves the label unchanged for
     * that tick.
     */
    private val updateRunnable = object : Runnable {
        override fun run() {
            if (startPos != lastDisplayedStartPos) {
                lastDisplayedStartPos = startPos
            }
            if (endPos != lastDisplayedEndPos) {
                lastDisplayedEndPos = endPos
            }
            try {
                val trimDuration = binding.audioWaveform.pixelsToSeconds(endPos - startPos)
                binding.tvTrimDuration.text = formatTime(trimDuration.toLong() * 1000)
            } catch (e: Exception) {

            }
            handler.postDelayed(this, 100)
        }
    }

    override fun onDestroy() {
        // Stops the 100 ms loop so it no longer touches binding after destruction, and cancels
        // loading: the decoder's listener reads isActive.
        handler.removeCallbacks(updateRunnable)
        isActive = false
        super.onDestroy()
    }

    /**
     * Stops playback before asking for confirmation. Only the positive answer releases the player
     * and closes the screen; the negative answer keeps the current selection.
     */
    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        if (isPlaying) {
            stopPlayback()
        }
        val alertBuilder = MaterialAlertDialogBuilder(context, R.style.AlertDialogTheme)
        alertBuilder.setMessage(ServiceUtils.getString(this, R.string.trim_backpress))
        alertBuilder.setPositiveButton(ServiceUtils.getString(this, R.string.yes)) { _, _ ->
            player?.release()
            player = null
            finish()
        }
        alertBuilder.setNegativeButton(ServiceUtils.getString(this, R.string.no)) { _, _ -> }
        alertBuilder.create().show()
    }

    private fun setupClickListeners() {
        binding.ivBack.setOnClickListener {
            onBackPressed()
        }

        // Always plays from the start marker; because playSelection toggles, a second tap while
        // playing stops playback.
        binding.flPlayPause.setOnClickListener {
            playSelection(startPos)
        }

        // The length check runs before playback is stopped, so a rejected tap leaves playback as
        // it was.
        binding.ivDone.setOnClickListener {
            val trimStartSec = binding.audioWaveform.pixelsToSeconds(startPos)
            val trimEndSec = binding.audioWaveform.pixelsToSeconds(endPos)


            // Markers on the same pixel give a length of 0, which shows the toast and saves
            // nothing.
            if (trimEndSec - trimStartSec <= 0) {
                Toast.makeText(
                    context,
                    "Trim seconds should be greater than 0 seconds",
                    Toast.LENGTH_SHORT
                ).show()
                return@setOnClickListener
            }
            if (isPlaying) {
                stopPlayback()
            }
            trimAndSave(0)
        }


    }


    /**
     * Binds the decoded file to the waveform, resets the scroll state and selects 0 to 15 s, with
     * the end clamped to the file. For example, in a 10 s clip the 15 s pixel lies past maxPos, so
     * endPos becomes maxPos and the whole clip is selected. With isTrim equal to 1, the end is
     * instead placed at the pixel for the file's full length.
     */
    private fun loadWaveform(file: AudioFormatUtils, isTrim: Int) {
        binding.audioWaveform.setSoundFile(file)
        binding.audioWaveform.setDensity(density)
        maxPos = binding.audioWaveform.getMaxPixels()
        lastDisplayedStartPos = -1
        lastDisplayedEndPos = -1
        isDragging = false
        offsetGoal = 0
        // Offset and goal both start at 0, so the first updateUi does no easing.
        offset = offsetGoal
        flingVelocity = 0
        resetMarkerPositions()
        if (endPos > maxPos) {
            endPos = maxPos
        }

        if (isTrim == 1) {
            startPos = binding.audioWaveform.secondsToPixels(0.0)
            val endTime = binding.audioWaveform.pixelsToSeconds(maxPos)
            endPos = binding.audioWaveform.secondsToPixels(endTime)
        }

        if (binding.audioWaveform.hasSoundFile()) {
            binding.audioWaveform.pixelsToSeconds(maxPos)
        }
        updateUi()
    }


    /**
     * Splits milliseconds into hours, minutes and seconds. Hours appear only when they are
     * nonzero, and minutes and seconds are padded to two digits. For example, 3,725,000 ms gives
     * "1:02:05" and 65,000 ms gives "01:05".
     */
    private fun formatElapsedTime(elapsedTimeMillis: Long): String {
        val hours = (elapsedTimeMillis / 3600000).toInt()
        val minutes = ((elapsedTimeMillis % 3600000) / 60000).toInt()
        val seconds = ((elapsedTimeMillis % 60000) / 1000).toInt()

        // Format the time string
        val hoursString = if (hours > 0) "$hours:" else ""
        val minutesString = if (minutes < 10) "0$minutes" else "$minutes"
        val secondsString = if (seconds < 10) "0$seconds" else "$seconds"

        return "$hoursString$minutesString:$secondsString"
    }

    /**
     * Uses the same rules as formatElapsedTime but is public and is used by the refresh loop;
     * partial seconds are dropped, so 59,999 ms shows "00:59".
     */
    fun formatTime(durationMillis: Long): String {
        val hours = (durationMillis / 3600000).toInt()
        val minutes = ((durationMillis % 3600000) / 60000).toInt()
        val seconds = ((durationMillis % 60000) / 1000).toInt()

        // Format the time string
        val hoursString = if (hours > 0) "$hours:" else ""
        val minutesString = if (minutes < 10) "0$minutes" else "$minutes"
        val secondsString = if (seconds < 10) "0$seconds" else "$seconds"
        return "$hoursString$minutesString:$secondsString"
    }

    /**
     * Based on System.nanoTime, so changes to the wall clock do not affect the 100 ms throttle.
     */
    private fun getCurrentTimeMs(): Long {
        return System.nanoTime() / 1000000
    }

    /**
     * Synchronized on the activity, together with updateUi and playSelection. It can be called
     * when nothing is playing, as onMarkerTouchDown does; then it only clears the button state,
     * the playhead (-1) and isPlaying.
     */
    @Synchronized
    private fun stopPlayback() {
        binding.flPlayPause.isSelected = false
        if (player != null && player!!.isPlaying) {
            player!!.stop()
        }
        binding.audioWaveform.setPlayback(-1)
        isPlaying = false
    }

    /**
     * The cast requires the "recordPath" extra to be present. The marker listeners and flags are
     * set here, before any callback can reach this activity.
     */
    private fun initViews() {
        context = this
        filePath = intent.getStringExtra("recordPath") as String
        isFromCreation = intent.getBooleanExtra("fromCreation", false)
        wasTouchMoved = false

        binding.audioWaveform.setListener(this)
        binding.markerStart.setListener(this)
        binding.markerStart.setAlpha(1f)
        binding.markerStart.isFocusable = true
        binding.markerStart.isFocusableInTouchMode = true
        isStartLabelVisible = true

        binding.markerEnd.setListener(this)
        binding.markerEnd.setAlpha(1f)
        binding.markerEnd.isFocusable = true
        binding.markerEnd.isFocusableInTouchMode = true
        isEndLabelVisible = true


        // The density converts dp values into pixels for the fields below.
        val metrics = DisplayMetrics()
        windowManager.defaultDisplay.getMetrics(metrics)
        density = metrics.density

        markerStartInset = (17.5 * density).toInt()
        markerEndInset = (19.5 * density).toInt()

        markerStartPadding = (6 * density).toInt()
        markerEndPadding = (6 * density).toInt()

        markerOffsetA = (20 * density).toInt()
        markerOffsetB = (19 * density).toInt()
        markerOffsetC = (-1 * density).toInt()
        markerOffsetD = (-40 * density).toInt()

        // Starts the trim-length refresh loop described at updateRunnable.
        handler.postDelayed(updateRunnable, 100)


    }

    /**
     * On success it hides the label over the ad slot; on failure it hides the whole ad container.
     * Exceptions while loading are ignored.
     */
    private fun loadNativeAd() {
        try {

            MAGntViewUtils.loadNativeAdInto(
                this,
                this,
                findViewById<FrameLayout>(R.id.flads),
                false,
                true,
                R.layout.gnt_template_smm,
                object : MAGntViewUtils.ShowAdCallback {
                    override fun onAdShown() {
                        binding.tvNavAds.visibility = View.INVISIBLE
                    }

                    override fun onAdFailed() {
                        binding.materialAdView.visibility = View.INVISIBLE
                    }
                })
        } catch (e: Exception) {

        }


    }

    /**
     * The shown name drops everything from the last dot, so "memo.m4a" shows "memo"; a name with
     * no dot makes lastIndexOf return -1, and substring then throws.
     */
    private fun setupViews() {
        val mFile = File(filePath)
        val name = mFile.name.substring(0, mFile.name.lastIndexOf("."))
        binding.tvFileName.text = name

        // The coroutine shows the loading dialog on the main thread, reads the metadata and
        // decodes on the IO dispatcher, and then handles the result back on main. The scope is
        // created here rather than taken from the activity, which is why isActive is checked
        // afterwards.
        CoroutineScope(Dispatchers.Main).launch {
            var duration = ""
            var loadingError = false



            maLoadingAudioDialog = MALoadingAudioDialog(context)
            maLoadingAudioDialog.show()
            isActive = true
            // Reads the duration through a FileProvider content URI first; if that fails,
            // loadingError is set and the decode below is skipped.
            withContext(Dispatchers.IO) {
                val retriever = MediaMetadataRetriever()
                try {
                    val uri = FileProvider.getUriForFile(
                        context, "sollero.reducebackgroundnoise.microphonebooster.provider", mFile
                    )
                    retriever.setDataSource(context, uri)
                    val time =
                        retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)
                    retriever.release()
                    // METADATA_KEY_DURATION is a string of milliseconds; a missing value is shown
                    // as "00:00".
                    duration = if (time != null) {
                        val millis = time.toLong()
                        formatElapsedTime(millis)

                    } else {
                        formatElapsedTime(0)
                    }

                } catch (e: Exception) {
                    retriever.release()
                    loadingError = true
                    return@withContext
                }

                try {
                    // Decoding happens here. A null result or an exception is treated as a load
                    // error, so player is created only for a decoded file.
                    soundFile = AudioFormatUtils.create(
                        mFile.absolutePath,
                        AudioFormatUtils.ProgressListener { fractionComplete: Double ->
                            val currentTimestamp =
                                getCurrentTimeMs()
                            if (currentTimestamp - lastUpdateTime > 100) {
                                lastUpdateTime =
                                    currentTimestamp
                            }
                            isActive
                        })
                    if (soundFile == null) {
                        loadingError = true
                    } else {
                        // playSelection returns early until this player exists.
                        player = AudioPlayer(soundFile!!)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    loadingError = true
                }
            }

            // A screen left while loading shows nothing more.
            if (!isActive) return@launch
            maLoadingAudioDialog.dismiss()
            if (!loadingError) {
                if (isActive) {
                    // Queued on the main-thread handler; it enables the waveform border and binds
                    // the decoded file with the default selection.
                    handler.post {
                        binding.audioWaveform.setIsDrawBorder(true)
                        loadWaveform(soundFile!!, 0)
                    }
                }
            } else {
                // The error dialog cannot be dismissed; its only button opens the recorder screen
                // and closes this one.
                MaterialAlertDialogBuilder(context, R.style.AlertDialogTheme)
                    .setMessage("Something is wrong,Might be file is not supported")
                    .setCancelable(false)
                    .setPositiveButton("Back") { _, _ ->
                        startActivity(
                            Intent(
                                context, MAVoiceRecorderActivity::class.java
                            )
                        )
                        finish()
                    }
                    .create()
                    .show()

            }

            // The trim area and duration labels are set whether loading failed or not.
            binding.flTrim.visibility = View.VISIBLE
            binding.tvFileDuration.text = duration
            binding.tvFileDuration1.text = duration


        }


    }

    /**
     * A premium value of 0 shows the ad container, starts a native ad and preloads an
     * interstitial; any other value hides the container.
     */
    private fun updateAdVisibility() {
        if (maSharePreferenceUtils.getPremiumActive() == 0) {
            binding.materialAdView.visibility = View.VISIBLE
            loadNativeAd()
            MAGntViewUtils.loadInterstitial()
        } else {
            binding.materialAdView.visibility = View.INVISIBLE
        }
    }

    /**
     * Default selection is 0 to 15 s; loadWaveform then clamps the end to maxPos for shorter
     * files.
     */
    private fun resetMarkerPositions() {
        startPos = binding.audioWaveform.secondsToPixels(0.0)
        endPos = binding.audioWaveform.secondsToPixels(15.0)
    }


    /**
     * The end frame is taken 0.04 s before the end marker. For example, a 2.0 s to 5.0 s selection
     * saves the frames from secondsToFrames(2.0) up to secondsToFrames(4.96), and the length
     * passed is the end frame minus the start frame.
     */
    private fun trimAndSave(isTrim: Int) {
        val trimStartSec = binding.audioWaveform.pixelsToSeconds(startPos)
        val trimEndSec = binding.audioWaveform.pixelsToSeconds(endPos)

        val trimStartFrame: Int = binding.audioWaveform.secondsToFrames(trimStartSec)
        val trimEndFrame: Int = binding.audioWaveform.secondsToFrames(trimEndSec - 0.04)


        // Reuses the dialog created during loading and changes its label to the processing text.
        maLoadingAudioDialog.binding.tvLoading.text = getString(R.string.processing)
        maLoadingAudioDialog.show()

        // Writing the file runs on a plain worker thread, so UI work after it must go through
        // runOnUiThread.
        object : Thread() {
            override fun run() {
                var outPath: String
                var saveSuccess = true
                val outputFile: File
                // When isFromCreation is set, the output goes to an external media folder named by
                // a string resource, as "Trim_" plus the current milliseconds plus the source
                // extension. Otherwise it goes to the app's files directory under the source
                // file's own name.
                if (isFromCreation) {
                    val externalDirs = ExternalMediaDirs(context)
                    val dirName = resources.getString(R.string.directory_name)
                    val currentTime = System.currentTimeMillis()
                    val fileExtension = filePath.substring(filePath.lastIndexOf("."))
                    outputFile = externalDirs.getExternalMediaFile(
                        dirName,
                        "Trim_$currentTime$fileExtension"
                    )

                } else {
                    val sourceFileName: String =
                        filePath.substring(filePath.lastIndexOf("/") + 1)
                    outputFile = File(filesDir, sourceFileName)
                }

                outPath = outputFile.absolutePath
                if (outPath == null) {
                    Log.e(" >> ", "Unable to find unique filename")
                    return
                }

                val outFile = File(outPath)
                // If saving fails, any partly written file is deleted and the failure is reported
                // by a toast.
                try {
                    soundFile?.saveRange(
                        outFile, trimStartFrame, trimEndFrame - trimStartFrame
                    )
                } catch (e: Exception) {
                    if (outFile.exists()) {
                        outFile.delete()
                    }
                    Log.e("CHECK_EXE", e.message.toString())
                    e.printStackTrace()
                    saveSuccess = false
                }
                maLoadingAudioDialog.dismiss()
                // When isFromCreation is set, the screen returns RESULT_OK to the screen that
                // started it; otherwise it opens the effects screen with the new path. Both cases
                // close this screen.
                if (saveSuccess) {
                    if (isFromCreation) {
                        setResult(Activity.RESULT_OK)
                    } else {
                        startActivity(
                            Intent(
                                context,
                                MAVoiceEffectsActivity::class.java
                            ).putExtra("recordPath", outPath)
                        )
                    }
                    finish()
                } else {
                    runOnUiThread {
                        Toast.makeText(context, "Error while trimming audio", Toast.LENGTH_SHORT)
                            .show()
                    }
                }
            }
        }.start()
    }

    /**
     * Sets the scroll goal and redraws at once, so easing toward the goal starts on this call.
     */
    private fun setOffsetAndRefresh(goal: Int) {
        setOffsetGoal(goal)
        updateUi()
    }

    /**
     * Aims to put the end marker at the centre of the view: with a width of 1000 and endPos 1800
     * the goal is 1300, before setOffsetGoal clamps it.
     */
    private fun centerEndMarker() {
        val off = endPos - (waveformWidth / 2)
        setOffsetAndRefresh(off)
    }

    /**
     * Sets the same goal as centerEndMarker but does not redraw; onMarkerTouchUp schedules the
     * redraw itself.
     */
    private fun scrollToEnd() {
        val off = endPos - (waveformWidth / 2)
        setOffsetGoal(off)
    }

    /**
     * Does nothing while isDragging is set. It clamps the goal so that the view centre stays at or
     * below maxPos and the offset at or above 0. For example, with maxPos 2000, width 1000 and
     * goal 1800, the centre 2300 is too far, so the goal becomes 1500. A file shorter than half
     * the view ends up at 0.
     */
    private fun setOffsetGoal(goal: Int) {
        if (isDragging) {
            return
        }
        offsetGoal = goal
        val centerPos = offsetGoal + waveformWidth / 2
        if (centerPos > maxPos) {
            offsetGoal = maxPos - waveformWidth / 2
        }
        if (offsetGoal < 0) {
            offsetGoal = 0
        }
    }

    private fun centerStartMarker() {
        val off = startPos - (waveformWidth / 2)
        setOffsetAndRefresh(off)
    }

    private fun scrollToStart() {
        val off = startPos - (waveformWidth / 2)
        setOffsetGoal(off)
    }

    /**
     * Limits a pixel position to the range from 0 to maxPos inclusive.
     */
    private fun clampPosition(position: Int): Int {
        if (position < 0) {
            return 0
        }
        return if (position > maxPos) maxPos else position
    }

    /**
     * Called on every gesture, layout and playback step. A fling moves velocity/30 pixels per
     * call: a velocity of 400 moves 13 px, then 320 moves 10 px, and so on. Easing moves a tenth
     * of the remaining gap when it is over 10 px and 1 px otherwise, so a gap of 200 closes in
     * steps of 20, 18 and so on, and finally 1.
     */
    @Synchronized
    private fun updateUi() {
        if (isPlaying) {
            // The player position in milliseconds is mapped to pixels and kept centred. Playback
            // stops once it reaches playEndMs.
            val positionMs = player!!.position
            // Keeps the playhead centred by aiming the offset half a view width before it.
            val playbackPixel = binding.audioWaveform.millisToPixels(positionMs)
            binding.audioWaveform.setPlayback(playbackPixel)
            Log.e("mWidth >> ", "" + waveformWidth)
            setOffsetGoal(playbackPixel - waveformWidth / 2)
            if (positionMs >= playEndMs) {
                stopPlayback()
            }
        }
        var markerX: Int

        // While not dragging, either apply the fling or ease the offset toward its goal.
        if (!isDragging) {
            if (flingVelocity != 0) {
                val delta = flingVelocity / 30
                if (flingVelocity > 80) {
                    flingVelocity -= 80
                } else if (flingVelocity < -80) {
                    flingVelocity += 80
                } else {
                    flingVelocity = 0
                }
                offset += delta
                val newFocus = offset + waveformWidth / 2
                if (newFocus > maxPos) {
                    offset = maxPos - waveformWidth / 2
                    flingVelocity = 0
                }
                if (offset < 0) {
                    offset = 0
                    flingVelocity = 0
                }
                offsetGoal = offset
            } else {
                val offsetDelta = offsetGoal - offset
                offset += if (offsetDelta > 10) {
                    offsetDelta / 10
                } else if (offsetDelta > 0) {
                    1
                } else if (offsetDelta < -10) {
                    offsetDelta / 10
                } else if (offsetDelta < 0) {
                    -1
                } else {
                    0
                }
            }
        }

        // Layout
        binding.audioWaveform.setSelection(startPos, endPos, offset)
        binding.audioWaveform.invalidate()
        // Centres each marker on its pixel relative to the visible left edge. A marker that lies
        // fully past the left edge is made transparent and pinned at x 0, and its alpha returns
        // once it scrolls back.
        markerX = startPos - offset - binding.markerStart.width / 2
        if (markerX + binding.markerStart.width >= 0) {
            if (!isStartLabelVisible) {
                // A delay of 0 runs the alpha restore on a later pass of the main loop.
                handler.postDelayed({
                    isStartLabelVisible = true
                    binding.markerStart.alpha = 1f
                }, 0)
            }
        } else {
            if (isStartLabelVisible) {
                binding.markerStart.alpha = 0f
                isStartLabelVisible = false
            }
            markerX = 0
        }
        var startX = markerX

        markerX = endPos - offset - binding.markerEnd.width / 2
        if (markerX + binding.markerEnd.width >= 0) {
            if (!isEndLabelVisible) {
                handler.postDelayed({
                    isEndLabelVisible = true
                    binding.markerEnd.alpha = 1f
                }, 0)
            }
        } else {
            markerX = if (isEndLabelVisible) {
                binding.markerEnd.alpha = 0f
                isEndLabelVisible = false
                0
            } else {
                0
            }
        }
        var endX = markerX

        // The top margin centres the marker vertically on the waveform; the left margin is the x
        // computed above.
        var lp: RelativeLayout.LayoutParams = RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT
        )

        lp.setMargins(
            startX, binding.audioWaveform.measuredHeight / 2 - binding.markerStart.height / 2,
            -binding.markerStart.width,

            -binding.markerStart.height
        )
        binding.markerStart.layoutParams = lp

        lp = RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT
        )

        lp.setMargins(
            endX, binding.audioWaveform.measuredHeight / 2 - binding.markerEnd.height / 2,

            -binding.markerEnd.width, -binding.markerEnd.height
        )
        binding.markerEnd.layoutParams = lp


    }

    /**
     * Acts as a toggle. The stop pixel depends on where play starts: before startPos it stops at
     * startPos, after endPos it plays to maxPos, and otherwise it plays to endPos. The play button
     * passes startPos, so it plays exactly the selection.
     */
    @Synchronized
    private fun playSelection(pixel: Int) {
        if (isPlaying) {
            stopPlayback()
            return
        }
        if (player == null) {
            // Not loaded yet
            return
        }
        try {
            val startMsec = binding.audioWaveform.pixelsToMillis(pixel)
            val endPixel = if (pixel < startPos) {
                startPos
            } else if (pixel > endPos) {
                maxPos
            } else {
                endPos
            }
            // playEndMs holds milliseconds, not pixels, because updateUi compares it with
            // player.position, which is also in milliseconds.
            playEndMs = binding.audioWaveform.pixelsToMillis(endPixel)
            // Also stops when the file ends before playEndMs is reached.
            player!!.setOnCompletionListener { stopPlayback() }
            isPlaying = true
            player!!.seekTo(startMsec)
            player!!.play()
            binding.flPlayPause.isSelected = true
            updateUi()
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }


    /**
     * Clears the moved flag so that onWaveformLayout can redraw again while easing.
     */
    override fun onSelectionReset() {
        wasTouchMoved = false
        updateUi()
    }

    /**
     * deltaX is subtracted, so a positive value moves left. The start marker shifts both bounds by
     * the same amount: start 100, end 300 and deltaX 20 give 80 and 280. When the bounds meet, the
     * end marker moves the start and the end follows it.
     */
    override fun onMarkerMoved(marker: MarkerView?, deltaX: Int) {
        wasTouchMoved = true
        if (marker == binding.markerStart) {
            val oldStart = startPos
            startPos = clampPosition(oldStart - deltaX)
            endPos = clampPosition(endPos - (oldStart - startPos))
            centerStartMarker()
        }
        if (marker == binding.markerEnd) {
            endPos = if (endPos == startPos) {
                startPos = clampPosition(startPos - deltaX)
                startPos
            } else {
                clampPosition(endPos - deltaX)
            }
            centerEndMarker()
        }

        updateUi()
    }

    override fun onMarkerIdle() {
    }


    /**
     * Clears isDragging first so that the centring goal is not ignored by setOffsetGoal.
     */
    override fun onMarkerReleased(marker: MarkerView?) {
        isDragging = false
        if (marker == binding.markerStart) {
            centerStartMarker()
        } else {
            centerEndMarker()
        }
    }


    /**
     * Saves the finger x and the offset for onScrollMoved, and stops any fling in progress.
     */
    override fun onScrollStart(x: Float) {
        isDragging = true
        touchDownX = x
        offsetAtTouch = offset
        flingVelocity = 0

    }

    override fun onWaveformIdle() {

    }

    /**
     * Asks setOffsetGoal to centre the touched marker, which it ignores while isDragging is set,
     * and schedules one redraw 100 ms later.
     */
    override fun onMarkerTouchUp(marker: MarkerView?) {

        wasTouchMoved = false
        if (marker == binding.markerStart) {
            scrollToStart()
        } else {
            scrollToEnd()
        }

        handler.postDelayed({ updateUi() }, 100)
    }


    /**
     * The velocity is negated because a swipe to the right reveals earlier audio: x = 1200 gives
     * -1200, so the first updateUi lowers the offset by 40.
     */
    override fun onFling(x: Float) {
        isDragging = false
        offsetGoal = offset
        flingVelocity = (-x).toInt()
        updateUi()
    }


    /**
     * Saves both bounds for onMarkerDragging and stops any playback, so the playhead does not move
     * under the drag.
     */
    override fun onMarkerTouchDown(marker: MarkerView?, x: Float) {
        isDragging = true
        touchDownX = x
        startPosAtTouch = startPos
        endPosAtTouch = endPos
        stopPlayback()
    }

    /**
     * Records the view width and redraws only while motion is pending: easing that no marker move
     * holds back, playback, or a fling in progress.
     */
    override fun onWaveformLayout() {
        waveformWidth = binding.audioWaveform.measuredWidth
        if (offsetGoal != offset && !wasTouchMoved) {
            updateUi()
        } else if (isPlaying) {
            updateUi()
        } else if (flingVelocity != 0) {
            updateUi()
        }
    }

    override fun onWaveformTap() {

    }


    override fun onPlaybackStart() {
    }

    override fun onMarkerFocus(marker: MarkerView?) {
    }

    /**
     * Sets the offset directly from the finger travel; moving the finger 50 px to the left raises
     * the offset by 50. The result is clamped to between 0 and maxPos, and offsetGoal is left
     * unchanged.
     */
    override fun onScrollMoved(x: Float) {
        val delta: Float = touchDownX - x
        offset = clampPosition((offsetAtTouch + delta).toInt())
        updateUi()
    }

    /**
     * x is added to the positions. Moving the start marker shifts the end by the same amount, and
     * either bound is capped at maxPos before the moved marker is centred.
     */
    override fun onMarkerDragged(marker: MarkerView?, x: Int) {
        wasTouchMoved = true
        if (marker == binding.markerStart) {
            val oldStart = startPos
            startPos += x
            if (startPos > maxPos) {
                startPos = maxPos
            }
            endPos += startPos - oldStart
            if (endPos > maxPos) {
                endPos = maxPos
            }
            centerStartMarker()
        }
        if (marker == binding.markerEnd) {
            endPos += x
            if (endPos > maxPos) {
                endPos = maxPos
            }
            centerEndMarker()

        }

        updateUi()
    }

    /**
     * Works from the values saved at touch down. For example, with start 100, end 400 and a finger
     * move of +50, the start marker gives 150 and 450. The end marker moves alone and never goes
     * before the start.
     */
    override fun onMarkerDragging(marker: MarkerView?, x: Float) {
        val delta = x - touchDownX
        if (marker == binding.markerStart) {
            startPos = clampPosition((startPosAtTouch + delta).toInt())
            endPos = clampPosition((endPosAtTouch + delta).toInt())
        } else {
            endPos = clampPosition((endPosAtTouch + delta).toInt())
            if (endPos < startPos) {
                endPos = startPos
            }
        }
        updateUi()
    }
}
