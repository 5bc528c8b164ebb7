/*
 * Runs a settings screen whose two switches write straight to AppPreferences and whose banner ad
 * appears only when the premium flag is 0. The keep-screen-on switch saves its value and then
 * broadcasts the screen-off action. This activity listens for that broadcast and reapplies
 * FLAG_KEEP_SCREEN_ON from the stored value. onCreate must inflate the binding and call initialize
 * first, because every later step reads getBinding() or getSharePreferenceUtils(). Back
 * navigation, including the ivBack button, can show an interstitial before the activity closes.
 */
package sollero.reducebackgroundnoise.microphonebooster.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CompoundButton;

import androidx.appcompat.app.AppCompatActivity;

import java.util.Objects;

import app.binding.ActivityPresetBinding;

import dialogs.RateUsDialog;

import sollero.reducebackgroundnoise.microphonebooster.R;
import sollero.reducebackgroundnoise.microphonebooster.utils.AppConstants;
import sollero.reducebackgroundnoise.microphonebooster.utils.AppPreferences;
import sollero.reducebackgroundnoise.microphonebooster.utils.MAGntViewUtils;
import sollero.reducebackgroundnoise.microphonebooster.utils.UiUtils;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public final class MAPresetActivity extends AppCompatActivity {
    public Context context;
    public ActivityPresetBinding binding;
    public AppPreferences MASharePreferenceUtils;
    private AdView adView;
    private boolean adLoaded;

    /**
     * Registered in initialize and unregistered in onDestroy; it acts only on the screen-off
     * action and re-reads the stored preference, so it does not use the broadcast's contents.
     */
    private BroadcastReceiver keepScreenOnReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (Objects.equals(intent.getAction(), AppConstants.INSTANCE.getScreenOffAction())) {
                MAPresetActivity.refreshKeepScreenOn(MAPresetActivity.this);
            }
        }
    };

    /**
     * Creates the preferences object that every later setup step reads, then applies the stored
     * keep-screen-on value once at startup.
     */
    private void initialize() {
        setContext(this);
        setSharePreferenceUtils(new AppPreferences(getContext()));
        IntentFilter filter = new IntentFilter();
        filter.addAction(AppConstants.INSTANCE.getScreenOffAction());
        registerReceiver(keepScreenOnReceiver, filter);
        updateKeepScreenOn();
    }

    /**
     * The unit id and size are set before loadAd; a successful load hides the tvNavAds
     * placeholder.
     */
    private void loadAd(AdSize adSize) {
        adView.setAdUnitId(getString(R.string.ad_banner));
        adView.setAdSize(adSize);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
            }

            @Override
            public void onAdLoaded() {
                MAPresetActivity.this.getBinding().tvNavAds.setVisibility(View.GONE);
            }

            @Override
            public void onAdOpened() {
            }
        });
    }

    private void setupAdBanner() {
        // Only a stored value of exactly 0 shows the banner; any other value hides the adview
        // container, and adView stays null.
        if (getSharePreferenceUtils().getPremiumActive() == 0) {
            getBinding().adview.setVisibility(View.VISIBLE);
            adView = new AdView(this);
            ViewGroup viewGroup = getBinding().flads;
            AdView adView = this.adView;
            viewGroup.addView(adView);
            // Load once, after layout, so the container width is known for the adaptive size
            getBinding().flads.getViewTreeObserver().addOnGlobalLayoutListener(() -> {
                // The global layout listener stays attached and fires on every layout pass, so
                // adLoaded limits loading to the first pass.
                if (!adLoaded) {
                    adLoaded = true;
                    loadAd(getAdSize());
                }
            });
        } else {
            getBinding().adview.setVisibility(View.GONE);
        }
    }

    private void updateKeepScreenOn() {
        // A true isScreenDim value keeps the screen on; false removes the flag. The flag belongs
        // to this window only.
        if (getSharePreferenceUtils().isScreenDim()) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }

    /**
     * Runs after setupSwitchListeners, so a stored true value turns a switch on and fires its
     * listener; that writes the same value back and, for swPreventScreen, also sends the
     * broadcast.
     */
    private void restoreSwitches() {
        getBinding().swAutoRecording.setChecked(getSharePreferenceUtils().isAutoRecording());
        getBinding().swPreventScreen.setChecked(getSharePreferenceUtils().isScreenDim());
    }

    /**
     * Lets the anonymous receiver call the private updateKeepScreenOn on this instance.
     */
    public static void refreshKeepScreenOn(MAPresetActivity activity) {
        activity.updateKeepScreenOn();
    }

    private void setupSwitchListeners() {
        getBinding().swAutoRecording.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                getSharePreferenceUtils().setAutoRecording(isChecked);
            }
        });
        getBinding().swPreventScreen.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The value is saved before the broadcast so that the receiver's
                // updateKeepScreenOn reads the new state.
                getSharePreferenceUtils().setScreenDim(isChecked);
                Intent intent = new Intent();
                intent.setAction(AppConstants.INSTANCE.getScreenOffAction());
                sendBroadcast(intent);
            }
        });
    }

    private void setupClickListeners() {
        getBinding().ivBack.setOnClickListener(v->{
            onBackPressed();
        });
        // Sends a plain-text ACTION_SEND intent with the app name as subject and a store link as
        // body.
        getBinding().llShareApp.setOnClickListener(v->{
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_SEND);
            intent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name));
            intent.putExtra(Intent.EXTRA_TEXT, "Check out the App at: https://play.google.com/store/apps/details?id=" + "sollero.reducebackgroundnoise.microphonebooster");
            intent.setType("text/plain");
            startActivity(intent);
        });
        getBinding().llPrivacyPolicy.setOnClickListener(v->{
            startActivity(new Intent(getContext(), MAPrivacyPolicyActivity.class));
        });

        getBinding().llRateUs.setOnClickListener(v->{
            RateUsDialog.show(getContext(),R.layout.dialog_rate_us,R.id.never,R.id.remindme,R.id.rate_now,"setting");
        });
    }

    /**
     * Converts the container width from pixels to dp for the adaptive banner. For example, 1080 px
     * at density 2.75 gives 392.7, truncated to 392 dp. A width of 0 (not yet laid out) falls back
     * to the full display width.
     */
    private AdSize getAdSize() {
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        float density = outMetrics.density;
        float adWidthPixels = getBinding().flads.getWidth();
        if (adWidthPixels == 0.0f) {
            adWidthPixels = outMetrics.widthPixels;
        }
        int adWidth = (int) (adWidthPixels / density);
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    public final Context getContext() {
        return this.context;
    }

    public final AppPreferences getSharePreferenceUtils() {
        return this.MASharePreferenceUtils;
    }

    public final void setBinding(ActivityPresetBinding activityPresetBinding) {
        this.binding = activityPresetBinding;
    }

    public final void setContext(Context context) {
        this.context = context;
    }

    public final void setSharePreferenceUtils(AppPreferences appPreferences) {
        this.MASharePreferenceUtils = appPreferences;
    }

    @Override
    public void onBackPressed() {
        // When an ad is due, closing waits for the interstitial callback and runs whatever isShown
        // is; otherwise it closes at once.
        if (MAGntViewUtils.shouldShowPresetAd(this))
            MAGntViewUtils.showInterstitial(this, (isShown -> {
                superOnBackPressed();
            }));
        else
            super.onBackPressed();
    }

    /**
     * Calls the inherited back behavior directly, bypassing the ad check in the override above.
     */
    private void superOnBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setBinding(ActivityPresetBinding.inflate(getLayoutInflater()));
        setContentView(getBinding().getRoot());
        initialize();
        setupClickListeners();
        setupSwitchListeners();
        restoreSwitches();
        setupAdBanner();
        UiUtils.logScreenView(this, null);
    }

    @Override
    protected void onDestroy() {
        // Pairs with registerReceiver in initialize.
        unregisterReceiver(keepScreenOnReceiver);
        // adView is created only in setupAdBanner's non-premium branch; these try blocks ignore
        // any exception from the ad calls, including when adView was never created.
        try {
            adView.destroy();
        } catch (Exception e) {
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        try {
            adView.pause();
        } catch (Exception e) {
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            adView.resume();
        } catch (Exception e) {
        }
    }

    public final ActivityPresetBinding getBinding() {
        return this.binding;
    }
}
