/*
 * Previews a recorded audio file with a chosen voice effect and saves the processed copy. onCreate
 * reads the recording path, then setupAdapter starts loadEffectList, which parses the effect list
 * on the IO dispatcher and, back on the main thread, initializes BASS once and builds the preview
 * player. preparePlayer applies the first effect and starts playback, and progressUpdater polls
 * the player every 100 ms to move the seek bar. Tapping an effect copies its parameters onto the
 * running player. Saving renders the recording through a second player into a timestamped file and
 * opens MACreationActivity.
 */
package sollero.reducebackgroundnoise.microphonebooster.ui.activity

import adapter.VoiceEffectsAdapter
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.View
import android.widget.FrameLayout
import android.widget.SeekBar
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.un4seen.bass.BASS
import com.un4seen.bass.voiceeffect.VCEffectPOJO
import com.un4seen.bass.voiceeffect.VCMediaListener
import com.un4seen.bass.voiceeffect.VCMediaPlayer
import com.un4seen.bass.voiceeffect.VCUtils
import app.binding.VoiceEffectsBinding
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.TimeUnit
import sollero.reducebackgroundnoise.microphonebooster.R
import sollero.reducebackgroundnoise.microphonebooster.ui.dialog.MALoadingAudioDialog
import sollero.reducebackgroundnoise.microphonebooster.utils.AppPreferences
import sollero.reducebackgroundnoise.microphonebooster.utils.EffectParser
import sollero.reducebackgroundnoise.microphonebooster.utils.ExternalMediaDirs
import sollero.reducebackgroundnoise.microphonebooster.utils.MAGntViewUtils
import sollero.reducebackgroundnoise.microphonebooster.utils.ServiceUtils
import sollero.reducebackgroundnoise.microphonebooster.utils.UiUtils

/**
 * Implements VCMediaListener so the preview player can report completion to onMediaCompletion,
 * which restarts playback with the current effect.
 */
class MAVoiceEffectsActivity : AppCompatActivity(), VCMediaListener {

    private lateinit var context: Context
    private lateinit var binding: VoiceEffectsBinding
    private lateinit var adapter: VoiceEffectsAdapter
    /**
     * Set from the "recordPath" intent extra; its extension is reused for the saved file's name.
     */
    private var recordPath: String = ""
    private lateinit var file: File
    /**
     * Null until preparePlayer runs and again after release, so later callers check it before use.
     */
    private var player: VCMediaPlayer? = null
    /**
     * The no-argument Handler binds to the creating thread's looper, here the main thread, so
     * progressUpdater runs where it may touch views.
     */
    private var handler: Handler = Handler()
    /**
     * Holds the first parsed effect after loading, then the last clicked one; the save path and
     * applyEffectSettings dereference it with !!, so loading must yield at least one effect.
     */
    private var selectedEffect: VCEffectPOJO? = null
    private var bassInitialized = false
    private val effectList = ArrayList<VCEffectPOJO>()
    /**
     * "hh" is the 12-hour clock with no AM/PM marker, so 3 AM and 3 PM format alike; the
     * millisecond timestamp added in buildOutputPath keeps names apart.
     */
    private val dateFormat = SimpleDateFormat("hhmmss_ddMMyyyy", Locale.getDefault())
    lateinit var maSharePreferenceUtils: AppPreferences

    private fun setupAdapter() {
        // Marks the clicked effect as the only playing one and copies all ten parameters to the
        // live player, without seeking or restarting as applyEffectSettings does.
        adapter = VoiceEffectsAdapter(context, effectList, object : VoiceEffectsAdapter.OnEffectClickListener {
            override fun onEffectClick(effect: VCEffectPOJO) {
                selectedEffect = effect
                clearPlayingFlags()
                effect.setPlaying(true)

                player?.let {
                    it.setReverse(effect.isReverse)
                    it.setAudioPitch(effect.pitch)
                    it.setAudioRate(effect.rate)
                    it.setAudioReverb(effect.reverb)
                    it.setAudioEQ(effect.eq)
                    it.setFlangerEffect(effect.isFlanger)
                    it.setAudioEcho(effect.isEcho)
                    it.setMono(effect.isMono)
                    it.set3D(effect.isD3d)
                    it.setChorusEffect(effect.chorus)
                    it.setOnDBMediaListener(this@MAVoiceEffectsActivity)
                }

                adapter.notifyDataSetChanged()
            }
        }, 0)

        binding.recyclerView.adapter = adapter
        // Runs after the adapter is assigned because loadEffectList calls notifyDataSetChanged on
        // that lateinit field.
        loadEffectList()
    }

    private fun handleBackClick(view: View) {
        onBackPressed()
    }

    private fun togglePlayback(view: View) {
        // The button's selected state doubles as the play state: selected means playing.
        if (binding.flPlayPause.isSelected) {
            player?.pauseAudio()
            binding.flPlayPause.isSelected = false
        } else {
            player?.resumeAudio()
            binding.flPlayPause.isSelected = true
        }
    }


    private fun onSaveClicked(view: View) {
        CoroutineScope(Dispatchers.Main).launch {
            val savingDialog = MALoadingAudioDialog(context)
            savingDialog.binding.tvLoading.text = getString(R.string.saving)
            savingDialog.show()

            var outputPath = ""
            // The preview is paused and the button shows the paused state so only the save player
            // renders.
            player?.pauseAudio()
            binding.flPlayPause.isSelected = false

            // A separate player renders the recording with the selected effect into a new file
            val saveMediaPlayer = VCMediaPlayer(recordPath, context)

            // Rendering runs on the IO dispatcher; the effect parameters are only applied when
            // initMediaToSave succeeds.
            withContext(Dispatchers.IO) {
                val isInitialized = saveMediaPlayer.initMediaToSave()
                Log.e("CHECK_DATA", isInitialized.toString())

                if (isInitialized) {
                    saveMediaPlayer.setReverse(selectedEffect!!.isReverse)
                    saveMediaPlayer.setAudioPitch(selectedEffect!!.pitch)
                    saveMediaPlayer.setAudioRate(selectedEffect!!.rate)
                    saveMediaPlayer.setAudioReverb(selectedEffect!!.reverb)
                    saveMediaPlayer.setFlangerEffect(selectedEffect!!.isFlanger)
                    saveMediaPlayer.setAudioEcho(selectedEffect!!.isEcho)
                    saveMediaPlayer.setAudioEQ(selectedEffect!!.eq)
                    saveMediaPlayer.setMono(selectedEffect!!.isMono)
                    saveMediaPlayer.set3D(selectedEffect!!.isD3d)
                    saveMediaPlayer.setChorusEffect(selectedEffect!!.chorus)

                    outputPath = buildOutputPath(context)
                    saveMediaPlayer.saveToFile(outputPath)
                }
            }

            // The save player is released on the main thread whether or not a file was written.
            saveMediaPlayer.releaseAudio()

            // Success is judged only by whether the output file exists afterwards.
            if (File(outputPath).exists()) {
                this@MAVoiceEffectsActivity.startActivity(Intent(context, MACreationActivity::class.java))
                finish()
            } else {
                Toast.makeText(context, "Error while saving audio", Toast.LENGTH_SHORT).show()
            }

            savingDialog.dismiss()
        }
    }
    private fun loadEffectList() {
        CoroutineScope(Dispatchers.Main).launch {
            val pojos = withContext(Dispatchers.IO) {
                val json = VCUtils.readStringFromAssets(context, "voice_parameters.dat")
                EffectParser.parse(json)
            }
            // A screen left while the effects were read gets no player.
            if (isDestroyed) return@launch
            // A null or empty parse leaves selectedEffect null, which applyEffectSettings, reached
            // through preparePlayer, then dereferences.
            if (pojos?.isNotEmpty() == true) {
                effectList.addAll(pojos)
                selectedEffect = effectList[0]
            }
            // The list is filled and the adapter notified back on the main thread, after the
            // effects were read on the IO dispatcher.
            adapter.notifyDataSetChanged()
            // BASS is initialized before the player is created and prepared.
            initBass()
            preparePlayer()
        }
    }

    /**
     * Example: recordPath "/a/rec.m4a" gives extension ".m4a" and a name
     * "Microphone_<time>_<millis>.m4a"; the path must contain a dot, as lastIndexOf returns -1
     * otherwise and substring(-1) throws.
     */
    private fun buildOutputPath(context: Context): String {
        val formattedTime = dateFormat.format(System.currentTimeMillis())
        val timestamp = System.currentTimeMillis()

        val extension = recordPath.substring(recordPath.lastIndexOf("."))
        val fileName = "Microphone_${formattedTime}_${timestamp}$extension"

        return ExternalMediaDirs(context)
            .getExternalMediaFile(resources.getString(R.string.directory_name), fileName)
            .absolutePath
    }

    private fun readIntentExtras() {
        context = this
        // The cast throws if the extra is missing, so the launching screen must supply it.
        recordPath = intent.getStringExtra("recordPath") as String
        file = File(recordPath)
    }

    /**
     * Pushes the selected effect onto the preview player and starts it; clearing all flags first
     * leaves exactly one effect marked as playing.
     */
    private fun applyEffectSettings() {
        clearPlayingFlags()
        selectedEffect!!.setPlaying(true)

        player?.let { p ->
            val ef = selectedEffect!!
            p.setReverse(ef.isReverse)
            p.setAudioPitch(ef.pitch)
            p.setAudioRate(ef.rate)
            p.setAudioReverb(ef.reverb)
            p.setAudioEQ(ef.eq)
            p.setFlangerEffect(ef.isFlanger)
            p.setAudioEcho(ef.isEcho)
            p.setMono(ef.isMono)
            p.set3D(ef.isD3d)
            p.setChorusEffect(ef.chorus)
            p.setOnDBMediaListener(this)

            // Restart from the beginning, or from the end when the effect plays in reverse
            if (p.isPlaying) {
                // A reverse effect seeks to the end so playback runs backward from the last
                // position; others seek to 0.
                val position = if (ef.isReverse) p.duration else 0
                p.seekTo(position)
            }
            p.startAudio()
        }
    }

    private fun loadAds() {
        // Any exception from ad loading is caught and dropped.
        try {
            val frameLayout = findViewById<FrameLayout>(R.id.flads)
            MAGntViewUtils.loadNativeAdInto(
                this,
                this,
                frameLayout,
                true,
                true,
                R.layout.gnt_template_mm,
                object : MAGntViewUtils.ShowAdCallback {
                    override fun onAdShown() {
                        binding.tvNavAds.visibility = View.INVISIBLE
                    }

                    override fun onAdFailed() {
                        binding.adView.visibility = View.GONE
                    }
                }
            )
        } catch (e: Exception) {
        }
    }


    private fun preparePlayer() {

        // Creates and prepares the preview player, sizes the seek bar, starts the progress updater
        // and begins playback; the activity is registered as listener afterwards inside
        // applyEffectSettings.
        player = VCMediaPlayer(recordPath, context)
        player!!.prepareAudio()
        player?.setOnDBMediaListener(object : VCMediaListener {
            override fun onMediaCompletion() {
                clearPlayingFlags()
                adapter.notifyDataSetChanged()
            }
        })

        handler = Handler()


        // duration and currentPosition are treated as seconds: both set the seek bar directly and
        // are multiplied by 1000 to get milliseconds for formatting.
        binding.audioSeekBar.max = player!!.duration

        val ms = player!!.duration*1000L
        val date = Date(ms)
        val sdf: DateFormat = SimpleDateFormat("mm:ss")
        // Formatting in UTC turns the millisecond count into elapsed time with no local offset;
        // e.g. duration 75 gives 75000 ms and "01:15", while "mm" wraps past an hour.
        sdf.timeZone = TimeZone.getTimeZone("UTC")
        val hms = sdf.format(date)

        val minutes = TimeUnit.MILLISECONDS.toMinutes(player!!.duration*1000L)

        binding.endTime.text = hms

        binding.audioSeekBar.progress = player!!.currentPosition

        handler.postDelayed(progressUpdater, 100)

        // Shown as playing because applyEffectSettings below starts audio.
        binding.flPlayPause.isSelected = true

        applyEffectSettings()
        binding.audioSeekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                // Seeks only on user drags. The updater's own progress writes arrive with fromUser false
                // and do not feed back into the player.
                if (player != null && fromUser) player!!.seekTo(progress)
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {}
            override fun onStopTrackingTouch(seekBar: SeekBar) {}
        })
    }

    // Updates the seek bar and the elapsed time every 100 ms while a player exists
    private val progressUpdater: Runnable = object : Runnable {
        // Reposts itself only while a player exists, so releasing the player stops the loop; an
        // exception also ends it, since the repost is skipped.
        override fun run() {
            try {
                if (player != null) {
                    binding.audioSeekBar.progress = player!!.currentPosition
                    val ms = player!!.currentPosition*1000L
                    val date = Date(ms)
                    val sdf: DateFormat = SimpleDateFormat("mm:ss")
                    sdf.timeZone = TimeZone.getTimeZone("UTC")
                    val hms = sdf.format(date)

                    binding.startTime.text = hms

                    handler.postDelayed(this, 100)
                }
            } catch (e: Exception) {
            }
        }
    }

    /**
     * Positive button of the back dialog: releases the preview player, clears the field so
     * progressUpdater stops, then closes the screen.
     */
    private fun releaseAndFinish(dialog: DialogInterface, which: Int) {
        player?.run {
            releaseAudio()
            player = null
        }
        finish()
    }

    /**
     * Negative button: the dialog closes and playback stays paused.
     */
    private fun ignoreDialogClick(dialog: DialogInterface, which: Int) {
    }

    private fun initBass() {
        // The flag is set before BASS_Init and reset on failure, so a later call can retry; -1
        // selects the default output device at 44100 Hz.
        if (!bassInitialized) {
            bassInitialized = true
            val isStarted = BASS.BASS_Init(-1, 44100, 0)
            Log.e("CHECK_ERROR", "bassInIt " + isStarted.toString())
            if (!isStarted) {
                bassInitialized = false
                return
            }
            val libDir = this@MAVoiceEffectsActivity.applicationInfo.nativeLibraryDir
            try {
                BASS.BASS_PluginLoad("$libDir/libbass.so", 0)
                BASS.BASS_PluginLoad("$libDir/libbassenc.so", 0)
                BASS.BASS_PluginLoad("$libDir/libbass_fx.so", 0)
                Log.e("CHECK_ERROR", "SUCCESS")
            } catch (e: Exception) {
                Log.e("CHECK_ERROR", e.message.toString())
                e.printStackTrace()
            }
        }
    }
    private fun updateAdVisibility() {
        // A premium value of 0 shows the ad area and loads ads; any other value hides it.
        if (maSharePreferenceUtils.getPremiumActive() == 0) {
            binding.adView.visibility = View.VISIBLE
            loadAds()
            MAGntViewUtils.loadInterstitial()
        } else {
            binding.adView.visibility = View.INVISIBLE
        }
    }
    private fun setTitleFromFile() {
        // Keeps the name up to the first dot, so "rec.take.m4a" shows "rec"; a name with no dot
        // makes indexOf return -1 and substring throw.
        binding.tvFileName.text = file.name.substring(0, file.name.indexOf("."))
    }

    /**
     * Called before marking one effect so the adapter highlights at most one.
     */
    fun clearPlayingFlags() {
        if (effectList.isNotEmpty()) {
            for (effect in effectList) {
                effect.setPlaying(false)
            }
        }
    }

    override fun onBackPressed() {
        // Pauses before asking, so a "No" answer leaves the preview paused.
        if (player != null && player!!.isPlaying()) player!!.pauseAudio()

        val builder = MaterialAlertDialogBuilder(context, R.style.AlertDialogTheme)
        builder.setMessage(ServiceUtils.getString(this@MAVoiceEffectsActivity, R.string.voice_effect_backpress))

        builder.setPositiveButton(ServiceUtils.getString(this@MAVoiceEffectsActivity, R.string.yes)) { dialog: DialogInterface, which: Int -> releaseAndFinish(dialog, which) }

        builder.setNegativeButton(ServiceUtils.getString(this@MAVoiceEffectsActivity, R.string.no)) { dialog: DialogInterface, which: Int -> ignoreDialogClick(dialog, which) }

        builder.create().show()
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)

        binding = VoiceEffectsBinding.inflate(layoutInflater)
        setContentView(binding.rootView)
        maSharePreferenceUtils= AppPreferences(this)
        // readIntentExtras sets context and file, which setTitleFromFile and setupAdapter need, so
        // it must run first.
        readIntentExtras()
        setTitleFromFile()
        setupClickListeners()
        setupAdapter()
        updateAdVisibility()
        UiUtils.logScreenView(this, null)
    }

    private fun setupClickListeners() {
        binding.ivBack.setOnClickListener { handleBackClick(it) }
        binding.flPlayPause.setOnClickListener { togglePlayback(it) }
        binding.ivDone.setOnClickListener { onSaveClicked(it) }
    }

    /**
     * Removes the pending updater so it does not touch the views after destroy, and releases the
     * preview player.
     */
    override fun onDestroy() {
        try {
            // Removes the pending updater so it does not touch views after destroy.
            handler.removeCallbacks(progressUpdater)
        } catch (ignored: Exception) {
        }
        player?.releaseAudio()
        player = null
        super.onDestroy()
    }


    override fun onMediaCompletion() {
        // Restarting with the current effect on completion makes the preview loop.
        applyEffectSettings()
    }

    override fun onPause() {
        if (player != null) {
            // Pauses only a playing player and shows the paused state; nothing resumes it when the
            // screen returns.
            if (player!!.isPlaying) {
                player!!.pauseAudio()
                binding.flPlayPause.isSelected = false
            }
        }
        super.onPause()
    }


}
