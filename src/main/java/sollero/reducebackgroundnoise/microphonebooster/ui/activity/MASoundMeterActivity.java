/*
 * Runs a live sound-level meter. onCreate starts a MediaRecorder on the microphone that writes AMR
 * audio to a cache file, and meterRunnable, posted on the activity's handler, reads the peak
 * amplitude each tick. It converts that peak to decibels, smooths it, adds the stored calibration
 * offset, and shows the value, the running min and max, a label and a colour band. The selected
 * state of flStartStop is the shared recording flag: showRecordingState, onRecordClick and onPause
 * each change it together with starting or stopping the recorder and the handler loop. Calibration
 * opens a dialog that gets the uncalibrated level each tick, and ads load only when premium is
 * inactive.
 */
package sollero.reducebackgroundnoise.microphonebooster.ui.activity;

import android.content.Context;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import app.binding.SoundMeterBinding;

import java.io.File;
import java.io.IOException;

import kotlin.jvm.internal.Intrinsics;
import kotlin.math.MathKt;

import sollero.reducebackgroundnoise.microphonebooster.R;
import sollero.reducebackgroundnoise.microphonebooster.ui.dialog.MACalibrationDialog;
import sollero.reducebackgroundnoise.microphonebooster.utils.AppPreferences;
import sollero.reducebackgroundnoise.microphonebooster.utils.MAGntViewUtils;
import sollero.reducebackgroundnoise.microphonebooster.utils.UiUtils;

public final class MASoundMeterActivity extends AppCompatActivity {

    public AppPreferences prefsUtils;
    private SoundMeterBinding binding;
    /**
     * Lowest calibrated reading shown on screen; 0 doubles as "not yet set", so the next
     * non-negative reading replaces it.
     */
    private int minValue;
    public MACalibrationDialog calibrationDialog;
    private int soundValue;
    private Context context;
    private MediaRecorder recorder;
    /**
     * A Handler built without a looper binds to the thread that constructs the activity, so
     * meterRunnable runs on that thread and can update views directly.
     */
    private Handler handler = new Handler();
    /**
     * Smallest step magnitude the smoothing allows, so the smoothed level always moves by at least
     * 0.5 × 0.1 = 0.05 dB per tick.
     */
    private final float threshold = 0.5F;
    private float maxLevel;
    private int maxValue;
    /**
     * Starts at 100 so that the first smoothed level below 100 replaces it; maxLevel starts at 0
     * for the same reason in the other direction.
     */
    private float minLevel = 100F;
    private int calibrationOffset;
    private float adjustedLevelA;
    /**
     * Smoothed decibel state. It starts at 0, so the meter climbs toward a steady 60 dB input as
     * 6, 11.4, 16.26, and so on, over the first ticks.
     */
    private float levelA;
    private float displayLevel;
    /**
     * Scratch value shared by both smoothing passes in meterRunnable; it holds no meaning between
     * ticks.
     */
    private float stepSize;
    // Polls the recorder amplitude every 100 ms and updates the meter
    private Runnable meterRunnable = new Runnable() {

        @Override
        public void run() {
            if (recorder != null) {
                // getMaxAmplitude returns the peak since the previous call, so each tick sees
                // roughly the last 100 ms. The first call after start returns 0, which the range
                // check below skips.
                int amplitude = recorder.getMaxAmplitude();
                // Readings outside 1..999999 skip every update, including the display. This also
                // keeps log10 away from 0, which would give negative infinity.
                if (1 <= amplitude && amplitude < 1000000) {
                    // Example: an amplitude of 1000 gives 20 × 3 = 60 dB.
                    float db = (float) 20 * (float) Math.log10(amplitude);
                    // Moves levelA 10% of the way toward db. Example: levelA 40 and db 60 give a
                    // step of 20, so levelA becomes 42. With db 40.2, the step of 0.2 is raised to
                    // 0.5, so levelA becomes 40.05.
                    if (db > levelA) {
                        stepSize = db - levelA;
                        if (stepSize <= threshold) {
                            stepSize = threshold;
                        }
                    } else {
                        // A db exactly equal to levelA lands here, and the step becomes -0.5, so
                        // the level still drifts down by 0.05.
                        stepSize = db - levelA;
                        if (stepSize >= -threshold) {
                            stepSize = -threshold;
                        }
                    }
                    adjustedLevelA = levelA + stepSize * 0.1f;
                    levelA = adjustedLevelA;
                    // levelB follows db by the same rule as levelA. It is not displayed and is
                    // reachable only through its getter and setter.
                    if (db > levelB) {
                        stepSize = db - levelB;
                        if (stepSize <= threshold) {
                            stepSize = threshold;
                        }
                    } else {
                        stepSize = db - levelB;
                        if (stepSize >= -threshold) {
                            stepSize = -threshold;
                        }
                    }
                    levelB = levelB + stepSize * 0.1f;

                    // The min and max follow the smoothed level, and both are kept at 0 or above.
                    if (adjustedLevelA < minLevel) {
                        minLevel = adjustedLevelA;
                    }
                    if (adjustedLevelA > maxLevel) {
                        maxLevel = adjustedLevelA;
                    }
                    if (minLevel < 0f) {
                        minLevel = 0f;
                    }
                    if (maxLevel < 0f) {
                        maxLevel = 0f;
                    }
                    // Scales by 0.9 and rounds. Example: an adjustedLevelA of 62.3 becomes 56.07,
                    // then 56.
                    displayLevel = (float) MathKt.roundToInt(adjustedLevelA * 0.9f);

                    // Read again on every tick, so a change saved by the calibration dialog takes
                    // effect on the next tick.
                    calibrationOffset = getPrefsUtils().getCalibrationLevel();
                    // Example: a displayLevel of 56 with an offset of 3 shows 59.
                    soundValue = (int) displayLevel + calibrationOffset;

                    // A negative reading resets minValue to 0, which the next non-negative reading
                    // then replaces.
                    if (soundValue < 0) {
                        minValue = 0;
                    } else if (soundValue < minValue || minValue == 0) {
                        minValue = soundValue;
                    }
                    if (soundValue > maxValue) {
                        maxValue = soundValue;
                    }

                    // The dialog gets the level without the calibration offset, so what it shows
                    // does not change when the offset changes.
                    if (getCalibrationDialog().isShowing()) {
                        getCalibrationDialog().setProgress((int) displayLevel);
                    }

                    binding.tvCount.setText(String.valueOf(soundValue));
                    binding.tvMinValue.setText(String.valueOf(minValue));
                    binding.tvMaxValue.setText(String.valueOf(maxValue));

                    String message = UiUtils.getDecibelLabel(context, soundValue);
                    // Throws a NullPointerException if UiUtils returns null for the label.
                    Intrinsics.checkNotNullExpressionValue(message, "get_message_on_value(context, sound_value)");
                    binding.tvCountMessage.setText(message);

                    // Bands are 1–30, 31–70, 71–90, 91–110, 111–120 and above 120. A soundValue of
                    // 0 or below matches none of them and keeps the previous colours.
                    if (1 <= soundValue && soundValue < 31) {
                        binding.ivGradientBg.setImageResource(R.drawable.green_gradient);
                        binding.tvCount.setTextColor(ContextCompat.getColor(context, R.color.cl_green));
                    } else if (31 <= soundValue && soundValue < 71) {
                        binding.ivGradientBg.setImageResource(R.drawable.light_green_gradient);
                        binding.tvCount.setTextColor(ContextCompat.getColor(context, R.color.cl_lightgreen));
                    } else if (71 <= soundValue && soundValue < 91) {
                        binding.ivGradientBg.setImageResource(R.drawable.yellow_gradient);
                        binding.tvCount.setTextColor(ContextCompat.getColor(context, R.color.cl_yellow));
                    } else if (91 <= soundValue && soundValue < 111) {
                        binding.ivGradientBg.setImageResource(R.drawable.orange_gradient);
                        binding.tvCount.setTextColor(ContextCompat.getColor(context, R.color.cl_orange));
                    } else if (111 <= soundValue && soundValue < 121) {
                        binding.ivGradientBg.setImageResource(R.drawable.red_gradient);
                        binding.tvCount.setTextColor(ContextCompat.getColor(context, R.color.cl_red));
                    } else if (soundValue > 120) {
                        binding.ivGradientBg.setImageResource(R.drawable.darkred_gradient);
                        binding.tvCount.setTextColor(ContextCompat.getColor(context, R.color.cl_darkred));
                    }
                }
            }
            // Reschedules itself unconditionally, even when recorder is null, so only
            // handler.removeCallbacks stops the loop.
            handler.postDelayed(this, 100L);
        }
    };
    /**
     * Time of the last accepted record-button tap, from elapsedRealtime, used for the 1-second
     * debounce.
     */
    private long lastClickTime;
    /**
     * Second smoothed level, updated in step with levelA but never drawn.
     */
    private float levelB;
    public AppPreferences sharePreferenceUtils;
    /**
     * Recording target from createCacheFile, replaced on every startRecording and deleted on back.
     */
    private File outputFile;

    public MASoundMeterActivity() {
    }

    @Override
    public void onBackPressed() {
        // Deletes the cached recording and ignores any failure. The recorder is not stopped here;
        // finishing leads to onPause, which stops it when flStartStop is selected.
        try {
            // Delete the file after use
            if (outputFile != null && (outputFile != null && outputFile.exists())) {
                if (outputFile != null) {
                    outputFile.delete();
                }
            }
        } catch (Exception e) {
        }
        finish();
    }

    /**
     * Uses the same fixed cache path every time, so each new recording overwrites the previous
     * file.
     */
    private final File createCacheFile(Context context) {
        return new File(context.getCacheDir().getAbsolutePath() + File.separator + "SoundMeter");
    }

    /**
     * Sets context, which startRecording, initCalibrationDialog and meterRunnable all read, so
     * this must run before them in onCreate.
     */
    private final void initPrefsUtils() {
        context = this;
        setPrefsUtils(new AppPreferences(this));
    }

    /**
     * Receives the native-ad result. On success it hides the tvNavAds placeholder but keeps its
     * space; on failure it removes the whole adView from the layout.
     */
    private final class AdViewCallback implements MAGntViewUtils.ShowAdCallback {
        @Override
        public void onAdShown() {
            SoundMeterBinding soundMeterBinding = MASoundMeterActivity.this.binding;
            if (soundMeterBinding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                soundMeterBinding = null;
            }
            soundMeterBinding.tvNavAds.setVisibility(View.INVISIBLE);
        }

        @Override
        public void onAdFailed() {
            SoundMeterBinding soundMeterBinding = MASoundMeterActivity.this.binding;
            if (soundMeterBinding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                soundMeterBinding = null;
            }
            soundMeterBinding.adView.setVisibility(View.GONE);
        }
    }

    /**
     * Loads a native ad with the gnt_template_mm layout into the flads frame. Any exception is
     * swallowed, so an ad failure never breaks the screen.
     */
    private final void loadAd() {
        try {
            FrameLayout frameLayout = findViewById(R.id.flads);
            MAGntViewUtils.loadNativeAdInto(this, this, frameLayout, Boolean.TRUE, Boolean.TRUE, R.layout.gnt_template_mm, new AdViewCallback());
        } catch (Exception e) {
        }
    }

    /**
     * Must run before meterRunnable's first tick, because the runnable calls getCalibrationDialog,
     * which throws while the field is unset.
     */
    private final void initCalibrationDialog() {
        Context context = this.context;
        if (context == null) {
            Intrinsics.throwUninitializedPropertyAccessException("context");
            context = null;
        }
        setCalibrationDialog(new MACalibrationDialog(context));
    }

    /**
     * A premium flag of 0 shows the ad area and loads both the native and the interstitial ad. Any
     * other value hides the area but keeps its space.
     */
    private final void updateAdVisibility() {
        if (getSharePreferenceUtils().getPremiumActive() == 0) {
            SoundMeterBinding soundMeterBinding = this.binding;
            if (soundMeterBinding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                soundMeterBinding = null;
            }
            soundMeterBinding.adView.setVisibility(View.VISIBLE);
            loadAd();
            MAGntViewUtils.loadInterstitial();
        } else {
            SoundMeterBinding soundMeterBinding2 = this.binding;
            if (soundMeterBinding2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                soundMeterBinding2 = null;
            }
            soundMeterBinding2.adView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Configures in the order MediaRecorder requires: source, then output format, then encoder and
     * file, then prepare and start.
     */
    private final void startRecording() {
        Context context = this.context;
        if (context == null) {
            Intrinsics.throwUninitializedPropertyAccessException("context");
            context = null;
        }
        this.outputFile = createCacheFile(context);
        this.recorder = new MediaRecorder();
        MediaRecorder mediaRecorder = this.recorder;
        mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
        mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
        File file = this.outputFile;
        mediaRecorder.setOutputFile(file != null ? file.getAbsolutePath() : null);

        try {
            mediaRecorder.prepare();
            mediaRecorder.start();
        } catch (IOException e) {
            e.printStackTrace();
            // A recorder that failed to prepare is released and dropped, so stop and pause skip it.
            this.recorder.release();
            this.recorder = null;
            Context context2 = this.context;
            if (context2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("context");
                context2 = null;
            }
            Toast.makeText(context2, "This Apps not Available for your device!", Toast.LENGTH_SHORT).show();
        }
        // Posted even after a prepare failure; with recorder null, the runnable then only
        // reschedules itself.
        handler.post(meterRunnable);
    }

    /**
     * Marks flStartStop as selected before starting, so onRecordClick and onPause treat the meter
     * as running from the first frame.
     */
    private final void showRecordingState() {
        SoundMeterBinding soundMeterBinding = this.binding;
        SoundMeterBinding soundMeterBinding2 = null;
        if (soundMeterBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            soundMeterBinding = null;
        }
        soundMeterBinding.flStartStop.setSelected(true);

        SoundMeterBinding soundMeterBinding3 = this.binding;
        if (soundMeterBinding3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        } else {
            soundMeterBinding2 = soundMeterBinding3;
        }
        soundMeterBinding2.lottieAnimationView.setVisibility(View.VISIBLE);

        startRecording();
    }

    /**
     * Wires back, calibration and record taps. Each lambda passes the activity on to a static
     * handler.
     */
    private final void setupClickListeners() {
        SoundMeterBinding soundMeterBinding = this.binding;
        SoundMeterBinding soundMeterBinding2 = null;
        if (soundMeterBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            soundMeterBinding = null;
        }
        soundMeterBinding.ivBack.setOnClickListener((view) -> onBackClick(this, view));

        SoundMeterBinding soundMeterBinding3 = this.binding;
        if (soundMeterBinding3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            soundMeterBinding3 = null;
        }
        soundMeterBinding3.ivCalibration.setOnClickListener((view) -> onCalibrationClick(this, view));

        SoundMeterBinding soundMeterBinding4 = this.binding;
        if (soundMeterBinding4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        } else {
            soundMeterBinding2 = soundMeterBinding4;
        }
        soundMeterBinding2.flStartStop.setOnClickListener((view) -> MASoundMeterActivity.onRecordClick(MASoundMeterActivity.this, view));
    }

    private static final void onBackClick(MASoundMeterActivity activity, View view) {
        Intrinsics.checkNotNullParameter(activity, "this$0");
        activity.onBackPressed();
    }

    /**
     * Opens the calibration dialog directly, or after an interstitial when MAGntViewUtils says an
     * ad is due. In both paths it avoids showing the dialog twice.
     */
    private static final void onCalibrationClick(MASoundMeterActivity activity, View view) {
        Intrinsics.checkNotNullParameter(activity, "this$0");
        if (!MAGntViewUtils.shouldShowSmeterAd(activity)) {
            if (!activity.getCalibrationDialog().isShowing()) {
                activity.getCalibrationDialog().show();
            }
        } else {
            MAGntViewUtils.showInterstitial(activity, (adResult) -> {
                MASoundMeterActivity.showCalibrationDialogIfIdle(activity, adResult);
            });
        }
    }

    /**
     * Runs after the interstitial closes and ignores adResult, so the dialog opens whether or not
     * the ad was shown.
     */
    private static final void showCalibrationDialogIfIdle(MASoundMeterActivity activity, boolean adResult) {
        Intrinsics.checkNotNullParameter(activity, "this$0");
        if (!activity.getCalibrationDialog().isShowing()) {
            activity.getCalibrationDialog().show();
        }
    }

    private static final void onRecordClick(MASoundMeterActivity activity, View view) {
        Intrinsics.checkNotNullParameter(activity, "this$0");
        long currentTime = android.os.SystemClock.elapsedRealtime();
        // Debounce example: after a tap accepted at 5000 ms, a tap at 5600 is ignored and one at
        // 6100 is accepted.
        if (currentTime - activity.lastClickTime < 1000L) {
            return;
        }
        activity.lastClickTime = currentTime;

        SoundMeterBinding soundMeterBinding = activity.binding;
        if (soundMeterBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            soundMeterBinding = null;
        }
        // Selected means the meter is running: stop and release the recorder, then end the polling
        // loop. The released recorder stays in the field until startRecording replaces it.
        if (soundMeterBinding.flStartStop.isSelected()) {
            if (activity.recorder != null) {
                MediaRecorder mediaRecorder = activity.recorder;
                mediaRecorder.stop();
                mediaRecorder.release();
            }
            activity.handler.removeCallbacks(activity.meterRunnable);
        } else {
            activity.startRecording();
        }

        // Flips the flag after acting on its old value, then sets the animation's visibility to
        // match the new state.
        soundMeterBinding.flStartStop.setSelected(!activity.binding.flStartStop.isSelected());

        soundMeterBinding.lottieAnimationView.setVisibility(
                activity.binding.flStartStop.isSelected() ? View.VISIBLE : View.INVISIBLE
        );
    }

    public final int getCalibrationOffset() {
        return calibrationOffset;
    }

    public final float getAdjustedLevelA() {
        return adjustedLevelA;
    }

    public final float getLevelB() {
        return levelB;
    }

    public final float getLevelA() {
        return levelA;
    }

    /**
     * Behaves like a lateinit property: it throws UninitializedPropertyAccessException until
     * initCalibrationDialog has run. The return of null is never reached.
     */
    public final MACalibrationDialog getCalibrationDialog() {
        MACalibrationDialog maCalibrationDialog = calibrationDialog;
        if (maCalibrationDialog != null) {
            return maCalibrationDialog;
        }
        Intrinsics.throwUninitializedPropertyAccessException("maCalibrationDialog");
        return null;
    }

    /**
     * Set by initPrefsUtils and read by meterRunnable for the calibration level. It is a separate
     * AppPreferences instance from sharePreferenceUtils.
     */
    public final AppPreferences getPrefsUtils() {
        AppPreferences appPreferences = prefsUtils;
        if (appPreferences != null) {
            return appPreferences;
        }
        Intrinsics.throwUninitializedPropertyAccessException("maPrefsUtils");
        return null;
    }

    /**
     * Set first in onCreate, because updateAdVisibility reads the premium flag through it.
     */
    public final AppPreferences getSharePreferenceUtils() {
        AppPreferences appPreferences = sharePreferenceUtils;
        if (appPreferences != null) {
            return appPreferences;
        }
        Intrinsics.throwUninitializedPropertyAccessException("maSharePreferenceUtils");
        return null;
    }

    public final float getMaxLevel() {
        return maxLevel;
    }

    public final int getMaxValue() {
        return maxValue;
    }

    public final float getMinLevel() {
        return minLevel;
    }

    public final int getMinValue() {
        return minValue;
    }

    public final float getDisplayLevel() {
        return displayLevel;
    }

    /**
     * meterRunnable recomputes this on the next tick, so a value set here lasts at most about 100
     * ms.
     */
    public final void setSoundValue(int soundValue) {
        this.soundValue = soundValue;
    }

    public final void setCalibrationOffset(int calibrationOffset) {
        this.calibrationOffset = calibrationOffset;
    }

    public final void setAdjustedLevelA(float adjustedLevelA) {
        this.adjustedLevelA = adjustedLevelA;
    }

    public final void setLevelB(float levelB) {
        this.levelB = levelB;
    }

    public final void setLevelA(float levelA) {
        this.levelA = levelA;
    }

    public final void setCalibrationDialog(MACalibrationDialog maCalibrationDialog) {
        Intrinsics.checkNotNullParameter(maCalibrationDialog, "<set-?>");
        calibrationDialog = maCalibrationDialog;
    }

    public final void setPrefsUtils(AppPreferences appPreferences) {
        Intrinsics.checkNotNullParameter(appPreferences, "<set-?>");
        prefsUtils = appPreferences;
    }

    public final void setSharePreferenceUtils(AppPreferences appPreferences) {
        Intrinsics.checkNotNullParameter(appPreferences, "<set-?>");
        sharePreferenceUtils = appPreferences;
    }

    public final void setMaxLevel(float maxLevel) {
        this.maxLevel = maxLevel;
    }

    public final void setMaxValue(int maxValue) {
        this.maxValue = maxValue;
    }

    public final void setMinLevel(float minLevel) {
        this.minLevel = minLevel;
    }

    /**
     * Values set here persist as the running minimum, because the meter only lowers minValue, or
     * replaces it while it is 0.
     */
    public final void setMinValue(int minValue) {
        this.minValue = minValue;
    }

    public final void setDisplayLevel(float displayLevel) {
        this.displayLevel = displayLevel;
    }

    /**
     * The order of steps is required. Bindings and preferences come first, context comes before
     * recording, and the calibration dialog is created before meterRunnable's first tick, which
     * runs only after onCreate returns on the same thread.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Initialize view binding
        binding = SoundMeterBinding.inflate(getLayoutInflater());
        setContentView(binding.getRootView());

        // Initialize shared preferences
        setSharePreferenceUtils(new AppPreferences(this));

        // Initialize preferences
        initPrefsUtils();

        // Start sound recording
        showRecordingState();

        // Setup onclick
        setupClickListeners();

        // Initialise calibration dialog
        initCalibrationDialog();

        // Initialise ad
        updateAdVisibility();
        UiUtils.logScreenView(this, null);
    }

    /**
     * Stops a running meter and resets the button and animation to idle. Recording resumes only
     * when the record control is tapped again.
     */
    @Override
    protected void onPause() {
        SoundMeterBinding soundMeterBinding = this.binding;
        SoundMeterBinding soundMeterBinding2 = null;
        if (soundMeterBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            soundMeterBinding = null;
        }
        if (soundMeterBinding.flStartStop.isSelected()) {
            MediaRecorder mediaRecorder = recorder;
            if (mediaRecorder != null) {
                mediaRecorder.stop();
                mediaRecorder.release();
            }
            handler.removeCallbacks(meterRunnable);
            SoundMeterBinding soundMeterBinding3 = this.binding;
            if (soundMeterBinding3 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                soundMeterBinding3 = null;
            }
            soundMeterBinding3.flStartStop.setSelected(false);
            SoundMeterBinding soundMeterBinding4 = this.binding;
            if (soundMeterBinding4 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
            } else {
                soundMeterBinding2 = soundMeterBinding4;
            }
            soundMeterBinding2.lottieAnimationView.setVisibility(View.INVISIBLE);
        }
        super.onPause();
    }
}
