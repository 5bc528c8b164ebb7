/*
 * Home screen that sends each button tap to a feature screen, often showing an interstitial ad
 * first, and shows or hides the native ad depending on the stored premium flag. onCreate builds
 * the view binding, stores preferences and the context field, wires the listeners and then
 * refreshes ads, so every later handler relies on that order. The RECORD_AUDIO request goes
 * through EasyPermissions with request code 1, and a grant routes back to open the sound meter.
 * POST_NOTIFICATIONS and the premium screen use result launchers registered in the constructor.
 * Back either offers the rate dialog or sends the task to the background.
 */
package sollero.reducebackgroundnoise.microphonebooster.ui.activity;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import androidx.activity.result.contract.ActivityResultContracts;

import app.binding.HomeBinding;

import java.util.List;

import sollero.reducebackgroundnoise.microphonebooster.R;
import sollero.reducebackgroundnoise.microphonebooster.service.MAAmplifierService;
import sollero.reducebackgroundnoise.microphonebooster.utils.AppPreferences;
import sollero.reducebackgroundnoise.microphonebooster.utils.MAGntViewUtils;
import sollero.reducebackgroundnoise.microphonebooster.utils.ServiceUtils;
import sollero.reducebackgroundnoise.microphonebooster.utils.UiUtils;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;
import com.thekhaeng.pushdownanim.PushDownAnim;

import dialogs.RateUsDialog;

/**
 * Implementing PermissionCallbacks lets EasyPermissions report a denial to onPermissionsDenied
 * after onRequestPermissionsResult forwards it.
 */
public final class MAHomeActivity extends AppCompatActivity implements EasyPermissions.PermissionCallbacks {
    private HomeBinding binding;
    /**
     * Holds the same object as this once initContext runs in onCreate. It is null before that, so
     * no handler may run earlier.
     */
    private Context context;
    public AppPreferences sharePreferenceUtils;
    /**
     * A result of -1 (RESULT_OK) from the premium screen makes onPremiumResult recheck the ad
     * state.
     */
    private final ActivityResultLauncher<Intent> premiumLauncher;

    private final ActivityResultLauncher<String> permissionLauncher;

    /**
     * registerForActivityResult must run before the activity reaches STARTED. Registering in the
     * constructor meets that and lets both launchers be final.
     */
    public MAHomeActivity() {
        this.permissionLauncher = registerForActivityResult(new ActivityResultContracts.RequestPermission(),
                isGranted -> showNotificationPermissionResult(this, isGranted));
        this.premiumLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                result -> onPremiumResult(this, result));
    }

    /**
     * Shows an interstitial when shouldShowCreationAd allows it and opens the recordings screen
     * from its callback, otherwise opens it at once.
     */
    private static final void openCreationScreen(MAHomeActivity activity, View it) {
        if (MAGntViewUtils.shouldShowCreationAd(activity.context)) {
            MAGntViewUtils.showInterstitial(activity, isShown -> openCreationScreenAfterAd(activity, isShown));
            return;
        }
        activity.startActivity(new Intent(activity.context, MACreationActivity.class));
    }

    /**
     * isShown is ignored, so the screen opens whether or not the ad was actually displayed.
     */
    private static final void openCreationScreenAfterAd(MAHomeActivity activity, boolean isShown) {
        activity.startActivity(new Intent(activity.context, MACreationActivity.class));
    }

    private static final void openPremiumScreen(MAHomeActivity activity, View it) {
        // Launching through premiumLauncher rather than startActivity is what routes the result
        // back to onPremiumResult.
        activity.premiumLauncher.launch(new Intent(activity.context, MAPremiumActivity.class));
    }

    private final void initContext() {
        this.context = this;
    }

    /**
     * Fills the flads container with a native ad using the gnt_template_smmm layout. A failure
     * removes the whole ad container, and a success hides only the label.
     */
    private final void loadAd() {
        try {
            MAGntViewUtils.loadNativeAdInto(this, this, findViewById(R.id.flads), false, true, R.layout.gnt_template_smmm, new MAGntViewUtils.ShowAdCallback() {
                @Override
                public void onAdFailed() {
                    binding.materialAdView.setVisibility(View.GONE);
                }

                @Override
                public void onAdShown() {
                    // INVISIBLE hides the label but keeps its space, unlike GONE, so the
                    // layout does not shift once the ad appears.
                    binding.tvNavads.setVisibility(View.INVISIBLE);
                }
            });
        } catch (Exception e) {
            // Ad failures are ignored; the screen works without the ad.
        }
    }

    /**
     * A premium value of 0 means ads are active: the container turns visible (0 is View.VISIBLE),
     * a native ad loads and an interstitial is preloaded for later taps. Any other value hides the
     * container (8 is View.GONE).
     */
    private final void refreshAdVisibility() {
        if (getSharePreferenceUtils().getPremiumActive() == 0) {
            binding.materialAdView.setVisibility(0);
            loadAd();
            MAGntViewUtils.loadInterstitial();
            return;
        }
        binding.materialAdView.setVisibility(8);
    }

    private static final void showNotificationPermissionResult(MAHomeActivity activity, boolean isGranted) {
        // A denial gets the long toast, since it explains what the app cannot do.
        String message = isGranted ? "Notifications permission granted" : "Our app can't post notifications without POST_NOTIFICATIONS permission";
        Toast.makeText(activity, message, isGranted ? Toast.LENGTH_SHORT : Toast.LENGTH_LONG).show();
    }

    /**
     * While MAAmplifierService runs, a toast is shown and no screen opens. Otherwise the sound
     * meter opens, after an interstitial when shouldShowHomeAd allows one. This is called both
     * from the button and after a granted permission.
     */
    private final void openSoundMeter() {
        if (ServiceUtils.isServiceRunning(this.context, MAAmplifierService.class)) {
            Toast.makeText(this.context, getResources().getString(R.string.first_stop_microphone_amplifer), Toast.LENGTH_SHORT).show();
        } else if (MAGntViewUtils.shouldShowHomeAd(this)) {
            MAGntViewUtils.showInterstitial(this, isShown -> openSoundMeterAfterAd(this, isShown));
        } else {
            startActivity(new Intent(this.context, MASoundMeterActivity.class));
        }
    }

    private static final void openSoundMeterAfterAd(MAHomeActivity activity, boolean isShown) {
        activity.startActivity(new Intent(activity.context, MASoundMeterActivity.class));
    }

    private static final void onPremiumResult(MAHomeActivity activity, ActivityResult result) {
        // If the user cancels or backs out of the premium screen, the result is not -1 and the
        // current ad state stays unchanged.
        if (result.getResultCode() == -1) {
            activity.refreshAdVisibility();
        }
    }

    /**
     * Returns null until onCreate has stored an AppPreferences.
     */
    public final AppPreferences getSharePreferenceUtils() {
        return this.sharePreferenceUtils;
    }

    public final void setSharePreferenceUtils(AppPreferences appPreferences) {
        this.sharePreferenceUtils = appPreferences;
    }

    // Opens the app settings dialog when a permission can no longer be requested.
    @Override
    public void onPermissionsDenied(int requestCode, List<String> list) {
        if (EasyPermissions.somePermissionPermanentlyDenied(this, list)) {
            new AppSettingsDialog.Builder(this).build().show();
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
    }

    @Override
    public void onBackPressed() {
        // Missing counters default to 1, which still passes the limits below.
        SharedPreferences rateAppSharedPref = getSharedPreferences("app_rater", Context.MODE_PRIVATE);
        int total_launch_count = rateAppSharedPref.getInt("total_launch_count", 1);
        int never_count = rateAppSharedPref.getInt("never_count", 1);
        int rate_count = rateAppSharedPref.getInt("rate_count", 1);
        // A missing first_launch_date_time reads as 0. Because && binds tighter than ||, a 0 there
        // shows the dialog whatever the counters are. Example: last launch at T, now T plus 25
        // hours (past 86400000 ms), total 3, never 1, rate 1 gives the dialog. Total 6 sends the
        // task back.
        long first_launch_date_time = rateAppSharedPref.getLong("first_launch_date_time", 0);
        long launch_date_time = rateAppSharedPref.getLong("launch_date_time", 0);
        // Offer the rate dialog on first use, or a day after the last launch while the counters stay low.
        if (first_launch_date_time == 0 || System.currentTimeMillis() >= launch_date_time + 86400000 && total_launch_count <= 5 && never_count <= 2 && rate_count <= 2) {
            RateUsDialog.show(this, R.layout.dialog_rate_us, R.id.never, R.id.remindme, R.id.rate_now, "main");
        } else {
            // Moves the whole task behind other apps without finishing this activity.
            moveTaskToBack(true);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = HomeBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // Must come before refreshAdVisibility, which reads getPremiumActive through this field.
        setSharePreferenceUtils(new AppPreferences(this));
        initContext();
        setupListeners();
        refreshAdVisibility();
        UiUtils.logScreenView(this, null);
        // Any exception from creating the channel or requesting the permission is printed and
        // swallowed, so onCreate still completes.
        try {
            // Notification channels exist only from API 26.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                String channelId = getString(R.string.default_notification_channel_id);
                String channelName = getString(R.string.default_notification_channel_name);
                // IMPORTANCE_LOW posts notifications without sound.
                getSystemService(NotificationManager.class).createNotificationChannel(new NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_LOW));
            }
            requestNotificationPermission();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The double negation returns when grantResults is empty, which happens when the
        // permission request was interrupted.
        if (!(!(grantResults.length == 0))) {
            return;
        }
        // Forwarding lets EasyPermissions call onPermissionsDenied, which may open the settings
        // dialog.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
        // Request code 1 matches the RECORD_AUDIO request made from the sound meter button.
        // Granting it there opens the sound meter without a second tap.
        if (requestCode == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            openSoundMeter();
        }
    }

    /**
     * Skips the prompt when the permission is already granted, so repeated onCreate calls do not
     * ask again.
     */
    private final void requestNotificationPermission() {
        // POST_NOTIFICATIONS is a runtime permission only from API 33. Below that, notifications
        // need no prompt.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && ContextCompat.checkSelfPermission(this, "android.permission.POST_NOTIFICATIONS") != PackageManager.PERMISSION_GRANTED) {
            this.permissionLauncher.launch("android.permission.POST_NOTIFICATIONS");
        }
    }

    private final void setupListeners() {
        // One listener serves the three feature icons and branches on the view id. Pressing an
        // icon scales it to 0.89 as feedback.
        PushDownAnim.setPushDownAnimTo(binding.ivSolleRo, binding.ivVoiceEffect, binding.ivSoundMeter).setScale(PushDownAnim.MODE_SCALE, 0.89f).setOnClickListener(new View.OnClickListener() {

            // Both helpers ignore isShown and open their screen once the interstitial flow ends.
            private void openMicAmplifierAfterAd(MAHomeActivity activity, boolean isShown) {
                activity.startActivity(new Intent(activity.context, MAMicAmplifierActivity.class));
            }

            private void openVoiceRecorderAfterAd(MAHomeActivity activity, boolean isShown) {
                activity.startActivity(new Intent(activity.context, MAVoiceRecorderActivity.class));
            }

            @Override
            public void onClick(View v) {
                int id = v.getId();
                if (id == R.id.ivSolleRo) {
                    if (MAGntViewUtils.shouldShowHomeAd(MAHomeActivity.this)) {
                        MAGntViewUtils.showInterstitial(MAHomeActivity.this, isShown -> openMicAmplifierAfterAd(MAHomeActivity.this, isShown));
                    } else {
                        MAHomeActivity.this.startActivity(new Intent(MAHomeActivity.this.context, MAMicAmplifierActivity.class));
                    }
                } else if (id == R.id.ivSoundMeter) {
                    // Without RECORD_AUDIO the sound meter is not opened directly. The request
                    // carries code 1, and onRequestPermissionsResult opens the screen when the
                    // user grants it.
                    if (EasyPermissions.hasPermissions(MAHomeActivity.this.context, "android.permission.RECORD_AUDIO")) {
                        openSoundMeter();
                    } else {
                        EasyPermissions.requestPermissions(MAHomeActivity.this, MAHomeActivity.this.getResources().getString(R.string.audio_rational2), 1, "android.permission.RECORD_AUDIO");
                    }
                } else if (id == R.id.ivVoiceEffect) {
                    // The voice-effect icon opens the voice recorder, but it is blocked by a toast
                    // while MAAmplifierService runs, the same rule as the sound meter.
                    if (ServiceUtils.isServiceRunning(MAHomeActivity.this.context, MAAmplifierService.class)) {
                        Toast.makeText(MAHomeActivity.this.context, MAHomeActivity.this.getResources().getString(R.string.first_stop_microphone_amplifer), Toast.LENGTH_SHORT).show();
                    } else if (MAGntViewUtils.shouldShowHomeAd(MAHomeActivity.this)) {
                        MAGntViewUtils.showInterstitial(MAHomeActivity.this, isShown -> openVoiceRecorderAfterAd(MAHomeActivity.this, isShown));
                    } else {
                        MAHomeActivity.this.startActivity(new Intent(MAHomeActivity.this.context, MAVoiceRecorderActivity.class));
                    }
                }
            }
        });
        // These three buttons use plain click listeners without the press animation.
        binding.ivSettings.setOnClickListener(view -> openPresetScreen(this, view));
        binding.ivRecordingList.setOnClickListener(view -> openCreationScreen(this, view));
        binding.btnPremium.setOnClickListener(view -> openPremiumScreen(this, view));
    }

    private static final void openPresetScreen(MAHomeActivity activity, View it) {
        // Uses its own ad gate, shouldShowPresetAd. When no ad is due, the settings icon opens the
        // preset screen directly.
        if (!MAGntViewUtils.shouldShowPresetAd(activity)) {
            activity.startActivity(new Intent(activity.context, MAPresetActivity.class));
            return;
        }
        MAGntViewUtils.showInterstitial(activity, isShown -> openPresetScreenAfterAd(activity, isShown));
    }

    private static final void openPresetScreenAfterAd(MAHomeActivity activity, boolean isShown) {
        activity.startActivity(new Intent(activity.context, MAPresetActivity.class));
    }
}
