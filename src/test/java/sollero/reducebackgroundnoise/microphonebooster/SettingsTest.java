/*
 * Covers the settings screen as reached from Home. Its switches write AppPreferences and a new
 * screen reads them back. The keep-screen-on switch changes the window flag of the other open
 * screens. Share and rate open their intent and dialog. Back finishes with or without an
 * interstitial turn counted in the gntads presetcount preference. The main looper is run through
 * HomeTest.idle after steps that post work.
 */
package sollero.reducebackgroundnoise.microphonebooster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static sollero.reducebackgroundnoise.microphonebooster.HomeTest.idle;

import android.app.Activity;
import android.content.Intent;
import android.view.WindowManager;
import android.widget.Switch;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import sollero.reducebackgroundnoise.microphonebooster.ui.activity.*;
import sollero.reducebackgroundnoise.microphonebooster.utils.AppPreferences;

/** Settings (MAPresetActivity) opened from Home: switches, keep-screen-on broadcast, share, rate, back. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    /** Settings as the user reaches it: Home's settings button. */
    private MAPresetActivity settings() {
        MAHomeActivity home = Robolectric.buildActivity(MAHomeActivity.class).setup().get();
        idle();
        // Settings is built from the intent Home's button started, after checking that it targets
        // MAPresetActivity.
        home.findViewById(R.id.ivSettings).performClick();
        Intent i = shadowOf(home).getNextStartedActivity();
        assertEquals(MAPresetActivity.class.getName(), i.getComponent().getClassName());
        MAPresetActivity s = Robolectric.buildActivity(MAPresetActivity.class, i).setup().get();
        idle();
        return s;
    }

    static boolean keepsScreenOn(Activity a) {
        return (a.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0;
    }

    @Test
    public void switchesShowAndSaveTheirPreference() {
        MAPresetActivity s = settings();
        Switch auto = s.findViewById(R.id.swAutoRecording);
        // Auto recording starts off; one click turns it on and saves it at once.
        assertFalse(auto.isChecked());
        auto.performClick();
        AppPreferences prefs = new AppPreferences(s);
        assertTrue(prefs.isAutoRecording());
        s.findViewById(R.id.swPreventScreen).performClick();
        assertTrue(prefs.isScreenDim());
        // A new screen reads both switches back, and the swPreventScreen setting also sets the
        // flag on its own window.
        MAPresetActivity again = Robolectric.buildActivity(MAPresetActivity.class).setup().get();
        assertTrue(((Switch) again.findViewById(R.id.swAutoRecording)).isChecked());
        assertTrue(((Switch) again.findViewById(R.id.swPreventScreen)).isChecked());
        assertTrue(keepsScreenOn(again));
    }

    @Test
    public void keepScreenOnReachesEveryListeningScreen() {
        // Three listening screens and settings itself are open at once, and none keeps the screen
        // on at first.
        Activity[] open = {
                Robolectric.buildActivity(MAMicAmplifierActivity.class).setup().get(),
                Robolectric.buildActivity(MAMicBoostActivity.class).setup().get(),
                Robolectric.buildActivity(MACreationActivity.class).setup().get(),
                settings()};
        for (Activity a : open) assertFalse(keepsScreenOn(a));
        MAPresetActivity s = (MAPresetActivity) open[3];
        s.findViewById(R.id.swPreventScreen).performClick();
        // Idling lets the change reach the other screens; the second click clears the flag on all
        // four again.
        idle();
        for (Activity a : open) assertTrue(a.getClass().getSimpleName(), keepsScreenOn(a));
        s.findViewById(R.id.swPreventScreen).performClick();
        idle();
        for (Activity a : open) assertFalse(a.getClass().getSimpleName(), keepsScreenOn(a));
    }

    @Test
    public void shareAppAndRateUs() {
        MAPresetActivity s = settings();
        // Share is a plain-text ACTION_SEND started directly, ending with the Play Store link for
        // this package.
        s.findViewById(R.id.llShareApp).performClick();
        Intent share = shadowOf(s).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("play.google.com/store/apps/details?id=" + s.getPackageName()));
        s.findViewById(R.id.llRateUs).performClick();
        // Rate us opens a dialog, and its never button dismisses it.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().findViewById(R.id.never).performClick();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void backLeavesWithOrWithoutTheInterstitialTurn() {
        // Home's settings button took the first count (1 → 2): this back is not an ad turn.
        MAPresetActivity s = settings();
        s.findViewById(R.id.ivBack).performClick();
        assertTrue(s.isFinishing());
        // Counter at 0: the interstitial is asked for; with "no fill" its callback still leaves.
        assertEquals(0, s.getSharedPreferences("gntads", 0).getInt("presetcount", -1));
        // Built directly, not through Home, this screen finds presetcount at 0 and takes the
        // interstitial turn, moving the count to 1.
        MAPresetActivity t = Robolectric.buildActivity(MAPresetActivity.class).setup().get();
        t.onBackPressed();
        assertTrue(t.isFinishing());
        assertEquals(1, t.getSharedPreferences("gntads", 0).getInt("presetcount", -1));
    }
}
