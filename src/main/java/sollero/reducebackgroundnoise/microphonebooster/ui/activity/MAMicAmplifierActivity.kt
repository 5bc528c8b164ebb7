/*
 * Runs the microphone amplifier screen. It starts and stops MAAmplifierService, then attaches a
 * LoudnessEnhancer and an Equalizer to that service's static audioTrack session, so seek bar and
 * preference values change the live audio. onCreate must call initAudio first, because it fills
 * context, audioManager and the preferences object that every later step reads. A broadcast
 * receiver ties the screen to outside events: keep-screen-on changes, refreshed settings that
 * rebuild both effects, and headset unplugs that switch the stored input source back to the device
 * mic. Permission checks gate the start/stop button, and the chosen input is stored as 1, 2 or 3
 * in AppPreferences, where updateMicLabel and the popup read it.
 */
package sollero.reducebackgroundnoise.microphonebooster.ui.activity

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.media.AudioDeviceInfo
import android.media.AudioManager
import android.media.audiofx.Equalizer
import android.media.audiofx.LoudnessEnhancer
import android.os.Build
import android.os.Bundle
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.SeekBar
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.transition.AutoTransition
import androidx.transition.Transition
import androidx.transition.TransitionManager
import com.google.android.material.snackbar.Snackbar
import app.binding.ActivityMicAmplifiesBinding
import app.binding.PopupOptionsBinding
import sollero.reducebackgroundnoise.microphonebooster.R
import sollero.reducebackgroundnoise.microphonebooster.service.MAAmplifierService
import sollero.reducebackgroundnoise.microphonebooster.utils.AppConstants
import com.thekhaeng.pushdownanim.PushDownAnim
import sollero.reducebackgroundnoise.microphonebooster.utils.AppPreferences
import sollero.reducebackgroundnoise.microphonebooster.utils.MAGntViewUtils
import sollero.reducebackgroundnoise.microphonebooster.utils.ServiceUtils
import sollero.reducebackgroundnoise.microphonebooster.utils.UiUtils
import pub.devrel.easypermissions.AppSettingsDialog
import pub.devrel.easypermissions.EasyPermissions
import pub.devrel.easypermissions.PermissionRequest

class MAMicAmplifierActivity : AppCompatActivity(),
    EasyPermissions.PermissionCallbacks {
    /**
     * Shared by the start/stop and recording buttons, so a tap on either one blocks both for 1000
     * ms; e.g. after a tap at 5000 ms elapsed, any tap before 6000 ms is ignored.
     */
    private var lastClickTime: Long = 0
    lateinit var binding: ActivityMicAmplifiesBinding
    lateinit var context: Context
    lateinit var maSharePreferenceUtils: AppPreferences
    lateinit var blinkAnim: Animation
    /**
     * Set once in initAudio; the seek bars and the popup dereference it with !!, so they rely on
     * initAudio having run.
     */
    var audioManager: AudioManager? = null
        private set
    /**
     * Rebuilt on each change and released before it is replaced; the equalizer below follows the
     * same rule, and both are released again in onDestroy.
     */
    private var loudnessEnhancer: LoudnessEnhancer? = null
    private var equalizer: Equalizer? = null
    /**
     * Filled from getBandLevelRange in setupEqualizer. Stored band values are offsets above
     * minBandLevel, not absolute levels.
     */
    private var minBandLevel: Short = 0
    private var maxBandLevel: Short = 0
    /**
     * Registered in initAudio and unregistered in onDestroy. It runs on the main thread, so it can
     * touch binding directly.
     */
    private val micStateReceiver: BroadcastReceiver = object : BroadcastReceiver() {

        override fun onReceive(context: Context, intent: Intent) {
            val action = intent.action
            // Re-reads the keep-screen-on preference, which the sender is expected to have
            // changed.
            if (action == AppConstants.INSTANCE.screenOffAction) {
                updateKeepScreenOn()
            } else if (intent.action == AppConstants.INSTANCE.updateDataAction) {
                // The gain comes from the loudness bar's current progress, not from the stored
                // preference; the equalizer is then rebuilt from the stored band values.
                applyLoudnessGain(binding.sbLoudness.progress)
                setupEqualizer()
            } else if (Intent.ACTION_HEADSET_PLUG == intent.action) {
                // The headset plug broadcast sends 0 for unplugged and 1 for plugged, and -1 is
                // the fallback when the extra is missing. Only 0 is handled, so plugging a headset
                // in never changes the source.
                val state = intent.getIntExtra("state", -1)
                when (state) {
                    // Headset unplugged: fall back to the device mic
                    0 -> if (maSharePreferenceUtils.inputSource != 1) {
                        // Skipped when the device mic is already chosen, so repeated unplug
                        // broadcasts show no snackbar.
                        maSharePreferenceUtils.inputSource = 1
                        updateMicLabel()
                        showSnackbar("Device mic is selected")
                    }

                }
            }
        }
    }

    private fun applyLoudnessGain(gain: Int) {
        // A new enhancer is built on the service track's session on every call, and the previous
        // one is released. If audioTrack is null, the NPE is caught inside createLoudnessEnhancer
        // and no gain is applied.
        loudnessEnhancer?.release()
        loudnessEnhancer = createLoudnessEnhancer()
        if (loudnessEnhancer != null) {
            try {
                loudnessEnhancer!!.setEnabled(true)
                // setTargetGain takes millibels, so a progress of 500 asks for a 5 dB boost.
                // Errors from an unusable effect are swallowed and the audio stays as it was.
                loudnessEnhancer?.setTargetGain(gain)
            } catch (e: Exception) {
            }
        }
    }

    /**
     * Wires every tap on the screen. It runs after initAudio because the handlers use context and
     * the preferences.
     */
    private fun setupClickListeners() {
        binding.cvSelectInputSource.setOnClickListener { view -> showOptionsPopup(view) }
        PushDownAnim.setPushDownAnimTo(binding.ivStartStop).setScale(
            PushDownAnim.MODE_SCALE,
            0.89f
        ).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                if (SystemClock.elapsedRealtime() - lastClickTime < 1000) {
                    return
                }
                lastClickTime = SystemClock.elapsedRealtime()
                val builder: PermissionRequest.Builder
                // On Android 13 and later, both audio and notification permissions must be held
                // before toggling; older versions need only audio.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    if (EasyPermissions.hasPermissions(
                            context,
                            "android.permission.RECORD_AUDIO",
                            "android.permission.POST_NOTIFICATIONS"
                        )
                    ) {
                        toggleRecording()
                        return
                    }
                    // Request code 2: audio and notification permissions
                    builder = PermissionRequest.Builder(
                        this@MAMicAmplifierActivity,
                        2,
                        "android.permission.RECORD_AUDIO",
                        "android.permission.POST_NOTIFICATIONS"
                    )
                } else if (EasyPermissions.hasPermissions(
                        context,
                        "android.permission.RECORD_AUDIO"
                    )
                ) {
                    toggleRecording()
                    return
                } else {
                    // Request code 1: audio permission only
                    builder = PermissionRequest.Builder(
                        this@MAMicAmplifierActivity,
                        1,
                        "android.permission.RECORD_AUDIO"
                    )
                }
                // The answer arrives in onRequestPermissionsResult, which calls toggleRecording
                // once audio is granted.
                EasyPermissions.requestPermissions(builder.setRationale(R.string.audio_rational).build())
            }
        })
        // Tells the service to start or stop saving audio. The flag sent is the opposite of
        // MAAmplifierService.isRecording at the moment of the tap, and the blink animation on
        // ivRecord follows the same state.
        binding.cvRecording.setOnClickListener { view ->
            if (SystemClock.elapsedRealtime() - lastClickTime < 1000) {
                return@setOnClickListener
            }
            lastClickTime = SystemClock.elapsedRealtime()
            val message: String
            if (MAAmplifierService.isRecording) {
                binding.ivRecord.clearAnimation()
                startService(
                    Intent(context, MAAmplifierService::class.java).putExtra(
                        AppConstants.INSTANCE.recordingStatusAction,
                        false
                    )
                )
                message = "Recording is stopped"
            } else {
                binding.ivRecord.startAnimation(blinkAnim)
                startService(
                    Intent(context, MAAmplifierService::class.java).putExtra(
                        AppConstants.INSTANCE.recordingStatusAction,
                        true
                    )
                )
                message = "Recording is started"
            }
            showSnackbar(message)
        }
        // Opens MAMicBoostActivity. When shouldShowBoostAd allows it, an interstitial is shown
        // first and its callback opens the same activity.
        binding.cvEqualizer.setOnClickListener { view ->
            if (MAGntViewUtils.shouldShowBoostAd(this)) {
                MAGntViewUtils.showInterstitial(this) { _ ->
                    startActivity(Intent(context, MAMicBoostActivity::class.java))
                }
            } else {
                startActivity(Intent(context, MAMicBoostActivity::class.java))
            }
        }
        binding.ivBack.setOnClickListener { onBackPressed() }
    }

    private fun setupEqualizer() {
        try {
            // This attaches to the service's AudioTrack session at priority 0. A null track or an
            // unsupported effect throws, and the whole setup is skipped silently. The previous
            // equalizer is released first.
            equalizer?.release()
            equalizer = Equalizer(
                0,
                MAAmplifierService.audioTrack!!.audioSessionId
            )
            equalizer!!.setEnabled(true)
            // Index 0 of the range is the lowest level and index 1 the highest, in millibels. E.g.
            // with a range of -1500..1500, a stored value of 1500 gives -1500 + 1500 = 0 mB, a
            // flat band.
            minBandLevel = equalizer!!.getBandLevelRange()!![0]
            maxBandLevel = equalizer!!.getBandLevelRange()!![1]
            // Bands 0 to 4 are paired by index with the preferences whose keys name 60, 230, 910,
            // 3_6k and 14k. Any failure jumps to the catch and leaves the later bands unset.
            equalizer?.setBandLevel(
                0.toShort(),
                (minBandLevel + maSharePreferenceUtils.getInt(
                    AppConstants.INSTANCE.audioLine60Action,
                    AppConstants.INSTANCE.audioLine60Default
                )).toShort()
            )
            equalizer?.setBandLevel(
                1.toShort(),
                (minBandLevel + maSharePreferenceUtils.getInt(
                    AppConstants.INSTANCE.audioLine230Action,
                    AppConstants.INSTANCE.audioLine230Default
                )).toShort()
            )
            equalizer?.setBandLevel(
                2.toShort(),
                (minBandLevel + maSharePreferenceUtils.getInt(
                    AppConstants.INSTANCE.audioLine910Action,
                    AppConstants.INSTANCE.audioLine910Default
                )).toShort()
            )
            equalizer?.setBandLevel(
                3.toShort(),
                (minBandLevel + maSharePreferenceUtils.getInt(
                    AppConstants.INSTANCE.audioLine3_6kAction,
                    AppConstants.INSTANCE.audioLine3_6kDefault
                )).toShort()
            )
            equalizer?.setBandLevel(
                4.toShort(),
                (minBandLevel + maSharePreferenceUtils.getInt(
                    AppConstants.INSTANCE.audioLine14kAction,
                    AppConstants.INSTANCE.audioLine14kDefault
                )).toShort()
            )
        } catch (e: java.lang.Exception) {
        }
    }

    /**
     * Returns null when the service has no track or the effect cannot be built, so callers must
     * null-check the result.
     */
    private fun createLoudnessEnhancer(): LoudnessEnhancer? {
        var enhancer: LoudnessEnhancer? = null
        try {
            enhancer = LoudnessEnhancer(
                MAAmplifierService.audioTrack!!.audioSessionId
            )
        } catch (unused: java.lang.Exception) {
        }
        return enhancer
    }

    /**
     * Fills the shared fields, loads the blink animation, registers the receiver for three actions
     * and applies the keep-screen-on flag once at start.
     */
    private fun initAudio() {
        context = this@MAMicAmplifierActivity
        audioManager =
            getSystemService(AUDIO_SERVICE) as AudioManager
        maSharePreferenceUtils = AppPreferences(context)
        blinkAnim = AnimationUtils.loadAnimation(context, R.anim.blinkanim)
        val filter = IntentFilter()
        filter.addAction(AppConstants.INSTANCE.screenOffAction)
        filter.addAction(AppConstants.INSTANCE.updateDataAction)
        filter.addAction(Intent.ACTION_HEADSET_PLUG)
        registerReceiver(micStateReceiver, filter)
        updateKeepScreenOn()
        // Observed with this activity as lifecycle owner, so updates stop after it is destroyed.
        // Each value the service posts becomes the duration label's text.
        MAAmplifierService.status
            .observe(this) { s ->
                binding.tvRecordingDuration
                    .text = s.toString()
            }
    }

    /**
     * Maps the stored code to a label: 1 is the device mic, 2 the headphone mic, and any other
     * value, including 3, the bluetooth mic.
     */
    private fun updateMicLabel() {
        if (maSharePreferenceUtils.inputSource == 1) {
            binding.tvInputSource.text = resources.getString(R.string.device_mic)
        } else if (maSharePreferenceUtils.inputSource == 2) {
            binding.tvInputSource.text =
                resources.getString(R.string.headphone_mic)
        } else {
            binding.tvInputSource.text =
                resources.getString(R.string.bluetooth_mic)
        }
    }

    /**
     * Fills the flads frame with a native ad. On success the placeholder text is hidden; on
     * failure the whole ad area is hidden.
     */
    private fun loadAd() {
        MAGntViewUtils.loadNativeAdInto(
            this,
            this,
            findViewById<FrameLayout>(R.id.flads),
            true,
            false,
            R.layout.gnt_template_mmm,
            object : MAGntViewUtils.ShowAdCallback {
                override fun onAdShown() {
                    binding.tvNavAds.visibility =
                        View.INVISIBLE
                }

                override fun onAdFailed() {
                    binding.adview.visibility =
                        View.INVISIBLE
                }
            }
        )
    }

    /**
     * Saves the code before refreshing, because updateMicLabel reads it back from the preferences.
     */
    private fun selectInput(source: Int, window: PopupWindow) {
        maSharePreferenceUtils.inputSource = source
        window.dismiss()
        updateMicLabel()
    }

    /**
     * Only a premiumActive value of 0 shows the ad area and preloads the native and interstitial
     * ads; any other value hides it.
     */
    private fun refreshAdVisibility() {
        if (maSharePreferenceUtils.premiumActive == 0) {
            binding.adview.visibility =
                View.VISIBLE
            loadAd()
            MAGntViewUtils.loadInterstitial()
        } else {
            binding.adview.visibility =
                View.INVISIBLE
        }
    }

    /**
     * Keeps the display awake while isScreenDim is true and clears that flag otherwise. The
     * receiver calls this again whenever the setting changes.
     */
    private fun updateKeepScreenOn() {
        if (maSharePreferenceUtils.isScreenDim) {
            window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        } else {
            window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        }
    }

    /**
     * Listeners are attached before the stored values are restored, so restoring them can run
     * through the same handlers.
     */
    private fun setupSeekBars() {
        binding.sbVolume.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                // Progress is a percent of the music stream's maximum index, using integer
                // division; e.g. a maximum of 15 at progress 60 gives 15 * 60 / 100 = 9. The value
                // is saved on every change.
                val targetVolume =
                    (audioManager!!.getStreamMaxVolume(AudioManager.STREAM_MUSIC) * progress) / 100
                audioManager!!.setStreamVolume(AudioManager.STREAM_MUSIC, targetVolume, 0)
                maSharePreferenceUtils.putInt(AppConstants.INSTANCE.volumeProgressAction, progress)
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {}
            override fun onStopTrackingTouch(seekBar: SeekBar) {}
        })
        binding.sbLoudness.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                applyLoudnessGain(progress)
                maSharePreferenceUtils.putInt(AppConstants.INSTANCE.boosterProgressAction, progress)
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {}
            override fun onStopTrackingTouch(seekBar: SeekBar) {}
        })
        // When nothing is stored, the volume bar starts at half of getStreamMaxVolume (e.g. 7 for
        // a maximum of 15) and the loudness bar starts at 0.
        val streamMaxVolume = audioManager!!.getStreamMaxVolume(AudioManager.STREAM_MUSIC)
        binding.sbVolume.setProgress(maSharePreferenceUtils.getInt(AppConstants.INSTANCE.volumeProgressAction, streamMaxVolume / 2))
        binding.sbLoudness.setProgress(maSharePreferenceUtils.getInt(AppConstants.INSTANCE.boosterProgressAction, 0))
    }

    /**
     * Shows the input-source choices below the tapped view. Each option either saves a source and
     * closes the popup, or shows a snackbar when its device is absent.
     */
    private fun showOptionsPopup(view: View) {
        val popupViewBinding = PopupOptionsBinding.inflate(getSystemService(LAYOUT_INFLATER_SERVICE) as LayoutInflater)
        val layout: LinearLayout = popupViewBinding.root
        // A focusable popup closes on an outside touch.
        val window = PopupWindow(layout, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true)
        window.setBackgroundDrawable(ColorDrawable(Color.parseColor("#66000000")))
        window.setOnDismissListener { binding.rlBg.visibility = View.GONE }
        (if (maSharePreferenceUtils.inputSource == 1) popupViewBinding.deviceMicOption else if (maSharePreferenceUtils.inputSource == 2) popupViewBinding.headphoneMicOption else popupViewBinding.bluetoothMicOption).isSelected =
            true
        // Offset 25 px down from the anchor's bottom edge.
        window.showAsDropDown(view, 0, 25)
        popupViewBinding.deviceMicOption.setOnClickListener { selectInput(1, window) }
        popupViewBinding.headphoneMicOption.setOnClickListener {
            // Headphone mic is accepted only while a wired headset is reported on.
            if (!audioManager!!.isWiredHeadsetOn()) {
                showSnackbar("Please connect earphones before use this option")
            } else {
                selectInput(2, window)
            }
        }
        popupViewBinding.bluetoothMicOption.setOnClickListener {
            // Bluetooth mic is accepted only if at least one input device is of SCO type.
            if (audioManager!!.getDevices(AudioManager.GET_DEVICES_INPUTS).none { it.type == AudioDeviceInfo.TYPE_BLUETOOTH_SCO }) {
                showSnackbar("Please connect bluetooth headset before use this option")
            } else {
                selectInput(3, window)
            }
        }
        // Shows the dimming overlay while the popup is open; the dismiss listener hides it again.
        binding.rlBg.visibility = View.VISIBLE
    }

    /**
     * Uses the app's primary color with white text, anchored to the coordinator layout so it sits
     * above the bottom edge.
     */
    private fun showSnackbar(message: String) {
        val snackbar = Snackbar.make(binding.coordinatorLayout, message, Snackbar.LENGTH_SHORT)
        snackbar.setBackgroundTint(
            ContextCompat.getColor(
                context,
                R.color.colorPrimary
            )
        )
        snackbar.setTextColor(
            ContextCompat.getColor(
                context,
                R.color.white
            )
        )
        snackbar.show()
    }

    /**
     * Starts the service when it is not running and stops it when it is, updating the start/stop
     * button and the overlays to match.
     */
    private fun toggleRecording() {
        if (ServiceUtils.isServiceRunning(
                context,
                MAAmplifierService::class.java
            )
        ) {
            // The stop message is shown only if the service was recording, but the service is
            // stopped either way.
            if (MAAmplifierService.isRecording) {
                showSnackbar("Recording is stopped")
            }
            // Stopping also goes through startForegroundService, using a false serviceStatus flag
            // that the service reads.
            ContextCompat.startForegroundService(
                context,
                Intent(
                    context,
                    MAAmplifierService::class.java
                )
                    .putExtra(AppConstants.INSTANCE.serviceStatusAction, false)
            )
            binding.ivRecord.clearAnimation()
            binding.ivStartStop.isSelected = false
            binding.ivDisableAllOption.animateView(View.VISIBLE)
            binding.ivDisableInput.animateView(View.GONE)
            // Resets the duration label to the idle text, because the status observer gets no more
            // values after the stop.
            binding.tvRecordingDuration.text = resources.getString(R.string.rec)
            return
        }
        ContextCompat.startForegroundService(
            context,
            Intent(
                context,
                MAAmplifierService::class.java
            ).putExtra(AppConstants.INSTANCE.serviceStatusAction, true)
        )
        // With auto recording on, the service is expected to record at once, so the blink
        // animation and message start here without a second intent.
        if (maSharePreferenceUtils.isAutoRecording) {
            binding.ivRecord.startAnimation(blinkAnim)
            showSnackbar("Recording is started")
        }
        binding.ivStartStop.isSelected = true
        binding.ivDisableAllOption.animateView(View.GONE)
        binding.ivDisableInput.animateView(View.VISIBLE)
    }

    private fun initMicLabel() {
        updateMicLabel()
    }

    /**
     * Animates only this view, within its parent; the parent must be a ViewGroup or the cast
     * throws. The visibility is set after beginDelayedTransition so the transition captures the
     * change.
     */
    fun View.animateView(visibility: Int, duration: Long = 300L) {
        val transition: Transition = AutoTransition()
        transition.setDuration(duration)
        transition.addTarget(this)
        TransitionManager.beginDelayedTransition(this.parent as ViewGroup, transition)
        this.visibility = visibility
    }

    /**
     * When the user chose never to be asked again, the only path left is the system settings
     * screen, opened through AppSettingsDialog.
     */
    override fun onPermissionsDenied(requestCode: Int, perms: MutableList<String>) {
        if (EasyPermissions.somePermissionPermanentlyDenied(
                this,
                perms
            )
        ) {
            AppSettingsDialog.Builder(this).build().show()
        }
    }

    /**
     * Closes the screen directly, skipping the default back handling.
     */
    override fun onBackPressed() {
        finish()
    }

    /**
     * The order matters: initAudio fills the shared fields, then the listeners, label and seek
     * bars use them, and the running-service check restores the UI afterwards.
     */
    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        binding = ActivityMicAmplifiesBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initAudio()
        setupClickListeners()
        initMicLabel()
        setupSeekBars()
        // If the service survived a previous screen, the UI is restored to its started state
        // without sending any intent.
        if (ServiceUtils.isServiceRunning(
                context,
                MAAmplifierService::class.java
            )
        ) {
            if (maSharePreferenceUtils.isAutoRecording) {
                binding.ivRecord.startAnimation(blinkAnim)
            }
            binding.ivStartStop.isSelected = true
            binding.ivDisableAllOption.animateView(View.GONE)
            binding.ivDisableInput.animateView(View.VISIBLE)
            // Reapplies the stored gain, since setProgress does not call the listener when the
            // value is unchanged, e.g. when it is still 0.
            applyLoudnessGain(maSharePreferenceUtils.getInt(AppConstants.INSTANCE.boosterProgressAction, 0))
        }
        refreshAdVisibility()
        UiUtils.logScreenView(this, null)
    }

    /**
     * The receiver must be unregistered, or the system reports it as leaked; releasing both
     * effects frees their audio sessions.
     */
    override fun onDestroy() {
        unregisterReceiver(micStateReceiver)
        loudnessEnhancer?.release()
        equalizer?.release()
        super.onDestroy()
    }

    /**
     * Forwards the result to EasyPermissions, which calls onPermissionsDenied when something is
     * refused, and then decides whether to start.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (grantResults.isNotEmpty()) {
            EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this)
            // For request code 1, a granted audio permission falls straight through to
            // toggleRecording; any other code returns without acting.
            if (requestCode != 1 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                // Request code 2 also reaches toggleRecording when its first result, the audio
                // permission, is granted; the notification result is not checked.
                if (requestCode != 2) {
                    return
                }
                val audioResult = grantResults[0]
                if (audioResult != PackageManager.PERMISSION_GRANTED) {
                    return
                }
            }
            toggleRecording()
        }
    }

    override fun onPermissionsGranted(requestCode: Int, perms: MutableList<String>) {}
}
