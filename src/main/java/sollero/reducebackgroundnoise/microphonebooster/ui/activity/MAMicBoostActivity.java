/*
 * Shows a five-band equalizer for the audio session of the AudioTrack that MAAmplifierService
 * exposes, and keeps band levels and the chosen preset in AppPreferences. onCreate builds the view
 * binding, then setupComponents (preferences, seek bar list, receiver, wake lock), then
 * initEqualizer, which must come after it because it reads the seek bar list and preferences. Each
 * seek bar's progress is the band level minus the equalizer's minimum level, so one offset links
 * the UI, the stored values and the Equalizer calls. User drags go through onProgressChanged to
 * applyBandLevels, while preset clicks set the Equalizer first and copy its levels back into the
 * bars.
 */
package sollero.reducebackgroundnoise.microphonebooster.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioTrack;
import android.media.audiofx.Equalizer;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.SeekBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;

import java.util.ArrayList;

import app.binding.MicBoostActivityBinding;
import sollero.reducebackgroundnoise.microphonebooster.R;
import sollero.reducebackgroundnoise.microphonebooster.service.MAAmplifierService;
import sollero.reducebackgroundnoise.microphonebooster.ui.view.verticalseekbar.MAVerticalSeekBar;
import sollero.reducebackgroundnoise.microphonebooster.utils.AppConstants;
import sollero.reducebackgroundnoise.microphonebooster.utils.AppPreferences;
import sollero.reducebackgroundnoise.microphonebooster.utils.MAGntViewUtils;
import sollero.reducebackgroundnoise.microphonebooster.utils.UiUtils;

import presets.EqualizerPreset;
import presets.PresetClickListener;

import adapters.EqualizerPresetsAdapter;

import kotlin.jvm.internal.Intrinsics;

/**
 * Serves as the change listener for all five band seek bars, which initEqualizer registers.
 */
public final class MAMicBoostActivity extends AppCompatActivity implements SeekBar.OnSeekBarChangeListener {
    /**
     * Set once in onCreate; getBinding throws if it is read earlier.
     */
    public MicBoostActivityBinding binding;

    public Context context;

    private Equalizer equalizer;

    /**
     * Lower end of Equalizer.getBandLevelRange(), used as the offset between seek bar progress and
     * band level.
     */
    private short minBandLevel;
    private short maxBandLevel;

    public EqualizerPresetsAdapter presetsAdapter;

    /**
     * Index i holds the bar for band i (0 to 4), in the order setupComponents adds them;
     * applyBandLevels and initEqualizer index it 0 to 4, so it must hold all five.
     */
    private ArrayList<SeekBar> seekBars = new ArrayList<>();

    public AppPreferences sharePreferenceUtils;

    /**
     * Holds one entry per device preset, with ids 0 to n-1, then a final Custom entry; the list is
     * cleared and rebuilt in setupEqualizerPresets.
     */
    private ArrayList<EqualizerPreset> presets = new ArrayList<>();

    /**
     * Registered in setupComponents and unregistered in onDestroy; it reacts only to the
     * screen-off action from AppConstants.
     */
    private BroadcastReceiver stateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Intrinsics.checkNotNullParameter(context, "context");
            Intrinsics.checkNotNullParameter(intent, "intent");
            if (Intrinsics.areEqual(intent.getAction(), AppConstants.INSTANCE.getScreenOffAction())) {
                MAMicBoostActivity.onAmplifierStateChanged(MAMicBoostActivity.this);
            }
        }
    };

    /**
     * Static bridge used by the receiver; it re-reads the screen-dim preference and reapplies the
     * window flag.
     */
    public static final void onAmplifierStateChanged(MAMicBoostActivity activity) {
        activity.updateScreenWakeLock();
    }

    private final void setupBackButton() {
        getBinding().backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                onBackButtonClick(MAMicBoostActivity.this, view);
            }
        });
    }

    /**
     * Routes the on-screen back button through the same path as the system back action.
     */
    private static final void onBackButtonClick(MAMicBoostActivity activity, View view) {
        Intrinsics.checkNotNullParameter(activity, "this$0");
        activity.onBackPressed();
    }

    /**
     * Needs this.equalizer to be set already; initEqualizer calls it last, so a null equalizer
     * throws and is swallowed there.
     */
    private final void setupEqualizerPresets() {
        this.presets.clear();
        setPresetsAdapter(new EqualizerPresetsAdapter());
        // Restores the highlighted preset from preferences, defaulting to position 0 on first run.
        getPresetsAdapter().setSelectedPosition(getSharePreferenceUtils().getInt(AppConstants.INSTANCE.getPresetPosAction(), 0));
        getPresetsAdapter().setOnPresetClickListener(new PresetClickListener() {
            @Override
            public void onPresetClick(View view, EqualizerPreset equalizerPreset) {
                Equalizer equalizer = MAMicBoostActivity.this.getEqualizer();
                Intrinsics.checkNotNull(equalizer);
                Intrinsics.checkNotNull(equalizerPreset);
                // An id past the device presets (Custom's 10) keeps the current levels.
                if (equalizerPreset.getId() < equalizer.getNumberOfPresets()) {
                    equalizer.usePreset(equalizerPreset.getId());
                }
                // Converts each band level back to progress. For example, with min -1500 and band
                // 1 at 300, progress becomes 1800.
                short s = equalizer.getBandLevelRange()[0];
                MAMicBoostActivity.this.getBinding().seekBar60.setProgress(equalizer.getBandLevel((short) 0) - s);
                MAMicBoostActivity.this.getBinding().seekBar230.setProgress(equalizer.getBandLevel((short) 1) - s);
                MAMicBoostActivity.this.getBinding().seekBar910.setProgress(equalizer.getBandLevel((short) 2) - s);
                MAMicBoostActivity.this.getBinding().seekBar3_6k.setProgress(equalizer.getBandLevel((short) 3) - s);
                MAMicBoostActivity.this.getBinding().seekBar14k.setProgress(equalizer.getBandLevel((short) 4) - s);
                // The levels are stored after the preset is applied, so initEqualizer restores
                // them on the next launch.
                MAMicBoostActivity.this.getSharePreferenceUtils().putInt(AppConstants.INSTANCE.getAudioLine60Action(), MAMicBoostActivity.this.getBinding().seekBar60.getProgress());
                MAMicBoostActivity.this.getSharePreferenceUtils().putInt(AppConstants.INSTANCE.getAudioLine230Action(), MAMicBoostActivity.this.getBinding().seekBar230.getProgress());
                MAMicBoostActivity.this.getSharePreferenceUtils().putInt(AppConstants.INSTANCE.getAudioLine910Action(), MAMicBoostActivity.this.getBinding().seekBar910.getProgress());
                MAMicBoostActivity.this.getSharePreferenceUtils().putInt(AppConstants.INSTANCE.getAudioLine3_6kAction(), MAMicBoostActivity.this.getBinding().seekBar3_6k.getProgress());
                MAMicBoostActivity.this.getSharePreferenceUtils().putInt(AppConstants.INSTANCE.getAudioLine14kAction(), MAMicBoostActivity.this.getBinding().seekBar14k.getProgress());
            }
        });
        Equalizer equalizer = this.equalizer;
        Intrinsics.checkNotNull(equalizer);
        short numberOfPresets = equalizer.getNumberOfPresets();
        for (int i = 0; i < numberOfPresets; i++) {
            short s = (short) i;
            String presetName = equalizer.getPresetName(s);
            Intrinsics.checkNotNullExpressionValue(presetName, "equalizer!!.getPresetName(i.toShort())");
            this.presets.add(new EqualizerPreset(presetName, s));
        }
        // Custom goes last with the fixed id 10, so a click on it fails the id check and leaves
        // the user's own levels in place.
        this.presets.add(new EqualizerPreset("Custom", (short) 10));
        getPresetsAdapter().setPresets(this.presets);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getAppContext(), LinearLayoutManager.HORIZONTAL, false);
        getBinding().presetsRecyclerView.setLayoutManager(linearLayoutManager);
        getBinding().presetsRecyclerView.setAdapter(getPresetsAdapter());
        // Brings the saved preset into view in the horizontal list.
        getBinding().presetsRecyclerView.scrollToPosition(getSharePreferenceUtils().getInt(AppConstants.INSTANCE.getPresetPosAction(), 0));
    }

    /**
     * If any step throws, for example checkNotNull when the service has no AudioTrack, the rest is
     * skipped silently: no listeners, no presets, and equalizer may stay null.
     */
    private final void initEqualizer() {
        try {
            AudioTrack audioTrack = MAAmplifierService.Companion.getAudioTrack();
            Intrinsics.checkNotNull(audioTrack);
            // Priority 0 on the track's session id makes the effect act on that track's output.
            Equalizer equalizer = new Equalizer(0, audioTrack.getAudioSessionId());
            this.equalizer = equalizer;
            equalizer.setEnabled(true);
            short[] bandLevelRange = equalizer.getBandLevelRange();
            // Boxing the first element lets checkNotNull throw when the range array is null.
            Intrinsics.checkNotNull(bandLevelRange != null ? Short.valueOf(bandLevelRange[0]) : null);
            this.minBandLevel = bandLevelRange[0];
            short[] bandLevelRange2 = equalizer.getBandLevelRange();
            Intrinsics.checkNotNull(bandLevelRange2 != null ? Short.valueOf(bandLevelRange2[1]) : null);
            this.maxBandLevel = bandLevelRange2[1];
            // Each bar spans the whole range. For a range of -1500 to 1500, max is 3000, and
            // progress 0 maps to -1500.
            getBinding().seekBar60.setMax(this.maxBandLevel - this.minBandLevel);
            getBinding().seekBar230.setMax(this.maxBandLevel - this.minBandLevel);
            getBinding().seekBar910.setMax(this.maxBandLevel - this.minBandLevel);
            getBinding().seekBar3_6k.setMax(this.maxBandLevel - this.minBandLevel);
            getBinding().seekBar14k.setMax(this.maxBandLevel - this.minBandLevel);
            // Restores the saved progress for each band, falling back to the AppConstants
            // defaults.
            getBinding().seekBar60.setProgress(getSharePreferenceUtils().getInt(AppConstants.INSTANCE.getAudioLine60Action(), AppConstants.INSTANCE.getAudioLine60Default()));
            getBinding().seekBar230.setProgress(getSharePreferenceUtils().getInt(AppConstants.INSTANCE.getAudioLine230Action(), AppConstants.INSTANCE.getAudioLine230Default()));
            getBinding().seekBar910.setProgress(getSharePreferenceUtils().getInt(AppConstants.INSTANCE.getAudioLine910Action(), AppConstants.INSTANCE.getAudioLine910Default()));
            getBinding().seekBar3_6k.setProgress(getSharePreferenceUtils().getInt(AppConstants.INSTANCE.getAudioLine3_6kAction(), AppConstants.INSTANCE.getAudioLine3_6kDefault()));
            getBinding().seekBar14k.setProgress(getSharePreferenceUtils().getInt(AppConstants.INSTANCE.getAudioLine14kAction(), AppConstants.INSTANCE.getAudioLine14kDefault()));
            // Listeners are attached only after progress is restored, so the restore does not
            // reach onProgressChanged.
            for (int i = 0; i < 5; i++) {
                this.seekBars.get(i).setOnSeekBarChangeListener(this);
            }
            // Pushes the restored progress into the Equalizer, since a new instance starts at its
            // own levels.
            applyBandLevels();
            setupEqualizerPresets();
        } catch (Exception unused) {
        }
    }

    /**
     * Fills the preferences and the seek bar list that initEqualizer reads, so it must run first.
     */
    private final void setupComponents() {
        setContext(this);
        setSharePreferenceUtils(new AppPreferences(getAppContext()));
        this.seekBars.add(getBinding().seekBar60);
        this.seekBars.add(getBinding().seekBar230);
        this.seekBars.add(getBinding().seekBar910);
        this.seekBars.add(getBinding().seekBar3_6k);
        this.seekBars.add(getBinding().seekBar14k);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(AppConstants.INSTANCE.getScreenOffAction());
        // Balanced by unregisterReceiver in onDestroy.
        registerReceiver(this.stateReceiver, intentFilter);
        updateScreenWakeLock();
    }

    /**
     * A premium value of 0 shows the loading view and loads a native ad into the flads frame; any
     * other value just hides the loading view.
     */
    private final void loadNativeAd() {
        if (getSharePreferenceUtils().getPremiumActive() == 0) {
            getBinding().adLoadingView.setVisibility(View.VISIBLE);
            MAGntViewUtils.loadNativeAdInto(this, this, (FrameLayout) findViewById(R.id.flads), Boolean.TRUE, Boolean.TRUE, R.layout.gnt_template_mm, new MAGntViewUtils.ShowAdCallback() {
                @Override
                public void onAdShown() {
                    // Hides adContainer with INVISIBLE, which keeps its layout space.
                    getBinding().adContainer.setVisibility(View.INVISIBLE);
                }

                @Override
                public void onAdFailed() {
                    // On failure only the loading view is hidden.
                    getBinding().adLoadingView.setVisibility(View.INVISIBLE);
                }
            });
            return;
        }
        getBinding().adLoadingView.setVisibility(View.INVISIBLE);
    }

    private final void updateScreenWakeLock() {
        if (getSharePreferenceUtils().isScreenDim()) {
            // The keep-screen-on window flag is added while the isScreenDim
            // preference is set and cleared otherwise, so calling this again re-applies the
            // current preference.
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }

    /**
     * Follows the Kotlin lateinit pattern: it throws UninitializedPropertyAccessException if
     * called before setBinding, so the null return is never reached.
     */
    public final MicBoostActivityBinding getBinding() {
        MicBoostActivityBinding micBoostActivityBinding = this.binding;
        if (micBoostActivityBinding != null) {
            return micBoostActivityBinding;
        }
        Intrinsics.throwUninitializedPropertyAccessException("binding");
        return null;
    }

    public final Context getAppContext() {
        Context context = this.context;
        if (context != null) {
            return context;
        }
        Intrinsics.throwUninitializedPropertyAccessException("context");
        return null;
    }

    /**
     * May return null when initEqualizer failed or has not run; callers check it with
     * checkNotNull.
     */
    public final Equalizer getEqualizer() {
        return this.equalizer;
    }

    public final EqualizerPresetsAdapter getPresetsAdapter() {
        EqualizerPresetsAdapter equalizerPresetsAdapter = this.presetsAdapter;
        if (equalizerPresetsAdapter != null) {
            return equalizerPresetsAdapter;
        }
        Intrinsics.throwUninitializedPropertyAccessException("MAEqualizerPresetsAdapter");
        return null;
    }

    public final AppPreferences getSharePreferenceUtils() {
        AppPreferences appPreferences = this.sharePreferenceUtils;
        if (appPreferences != null) {
            return appPreferences;
        }
        // Throws if called before setupComponents has set the preferences.
        Intrinsics.throwUninitializedPropertyAccessException("MASharePreferenceUtils");
        return null;
    }

    /**
     * Sets band i to minBandLevel plus bar i's progress. For example, progress 1800 with min -1500
     * gives 300. The first failure stops the loop and leaves the later bands unchanged.
     */
    public final void applyBandLevels() {
        for (int i = 0; i < 5; i++) {
            try {
                Equalizer equalizer = this.equalizer;
                Intrinsics.checkNotNull(equalizer);
                equalizer.setBandLevel((short) i, (short) (this.minBandLevel + this.seekBars.get(i).getProgress()));
            } catch (Exception unused) {
                return;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflates the binding and makes it the content view before setup, because every later
        // step reaches views through getBinding.
        MicBoostActivityBinding inflate = MicBoostActivityBinding.inflate(getLayoutInflater());
        Intrinsics.checkNotNullExpressionValue(inflate, "inflate(layoutInflater)");
        setBinding(inflate);
        setContentView(getBinding().getRoot());
        // Order matters: components, then the back button, then the equalizer (which needs the
        // seek bar list and preferences), then the ad.
        setupComponents();
        setupBackButton();
        initEqualizer();
        loadNativeAd();
        UiUtils.logScreenView(this, null);

    }

    @Override
    protected void onDestroy() {
        // Unregisters the receiver registered in setupComponents, then releases the native effect
        // if one was created.
        unregisterReceiver(this.stateReceiver);
        if (this.equalizer != null) {
            this.equalizer.release();
        }
        super.onDestroy();
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Ignores programmatic changes such as preset clicks and restores, so only user drags save
        // the levels and mark the preset as custom.
        if (!fromUser) {
            return;
        }
        AppPreferences sharePreferenceUtils = getSharePreferenceUtils();
        AppConstants companion = AppConstants.INSTANCE;
        // Saves all five bars, not only the one that moved, so stored levels always match the
        // screen.
        sharePreferenceUtils.putInt(companion.getAudioLine60Action(), getBinding().seekBar60.getProgress());
        getSharePreferenceUtils().putInt(companion.getAudioLine230Action(), getBinding().seekBar230.getProgress());
        getSharePreferenceUtils().putInt(companion.getAudioLine910Action(), getBinding().seekBar910.getProgress());
        getSharePreferenceUtils().putInt(companion.getAudioLine3_6kAction(), getBinding().seekBar3_6k.getProgress());
        getSharePreferenceUtils().putInt(companion.getAudioLine14kAction(), getBinding().seekBar14k.getProgress());
        applyBandLevels();
        // Moves the adapter's highlight to position 10 after the new levels are applied.
        getPresetsAdapter().setSelectedPosition(10);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        getPresetsAdapter().clearSelection();
        getBinding().presetsRecyclerView.scrollToPosition(10);
        getSharePreferenceUtils().putInt(AppConstants.INSTANCE.getPresetPosAction(), 10);
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }

    /**
     * Each setter rejects null through checkNotNullParameter, which is why the getters can treat
     * null as not yet set.
     */
    public final void setBinding(MicBoostActivityBinding micBoostActivityBinding) {
        Intrinsics.checkNotNullParameter(micBoostActivityBinding, "<set-?>");
        this.binding = micBoostActivityBinding;
    }

    public final void setContext(Context context) {
        Intrinsics.checkNotNullParameter(context, "<set-?>");
        this.context = context;
    }

    public final void setPresetsAdapter(EqualizerPresetsAdapter equalizerPresetsAdapter) {
        Intrinsics.checkNotNullParameter(equalizerPresetsAdapter, "<set-?>");
        this.presetsAdapter = equalizerPresetsAdapter;
    }

    public final void setSharePreferenceUtils(AppPreferences appPreferences) {
        Intrinsics.checkNotNullParameter(appPreferences, "<set-?>");
        this.sharePreferenceUtils = appPreferences;
    }
}
