/*
 * Tests the sound meter screen with MediaRecorder replaced by MicShadow, whose static fields let
 * each test set the peak amplitude, reach the latest recorder and make prepare fail. The screen
 * polls the recorder on the main looper. Checks therefore advance that looper with idle(ms), then
 * read the shown level, min and max, label, colour band and recorder state. reset clears the
 * static fields before each test because they outlive the shadow instances.
 */
package sollero.reducebackgroundnoise.microphonebooster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.media.MediaRecorder;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.ShadowToast;

import sollero.reducebackgroundnoise.microphonebooster.ui.activity.MAHomeActivity;
import sollero.reducebackgroundnoise.microphonebooster.ui.activity.MASoundMeterActivity;
import sollero.reducebackgroundnoise.microphonebooster.utils.AppPreferences;

/** Sound meter and calibration jobs; the microphone is MicShadow, whose peak amplitude the test sets. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = SoundMeterTest.MicShadow.class)
public class SoundMeterTest {

    @Implements(MediaRecorder.class)
    public static class MicShadow extends ShadowMediaRecorder {
        /**
         * Peak returned by getMaxAmplitude; the tests take 1000 as 60 dB and 100 as 40 dB.
         */
        static int amplitude;
        /**
         * Set in prepare, so it is the recorder the screen prepared most recently.
         */
        static MicShadow last;
        static boolean failPrepare;

        @Implementation
        protected int getMaxAmplitude() {
            return amplitude;
        }

        @Override
        @Implementation
        protected void prepare() {
            last = this;
            // Throws before the shadow's own prepare runs, so a failing recorder never reaches the
            // prepared state.
            if (failPrepare) SoundMeterTest.<RuntimeException>fail(new java.io.IOException("prepare failed")); // as a device may
            super.prepare();
        }

        /** As a device's recorder, stopping one that does not record throws. */
        @Override
        @Implementation
        protected void stop() {
            if (getState() != STATE_RECORDING) throw new IllegalStateException();
            super.stop();
        }
    }

    /** Throws a checked exception where the signature declares none, as the real prepare() does. */
    @SuppressWarnings("unchecked")
    static <E extends Throwable> void fail(Throwable e) throws E {
        // E is erased, so the cast checks nothing at run time and the IOException is thrown as is.
        throw (E) e;
    }

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void reset() {
        // Static fields outlive each test's shadows, so they are cleared here.
        MicShadow.amplitude = 0;
        MicShadow.last = null;
        MicShadow.failPrepare = false;
    }

    @Test
    public void meterFromHomeShowsSmoothedLevelWithMinMaxAndLabel() {
        // RECORD_AUDIO is granted before Home's button is tapped; the started intent then builds
        // the meter.
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        Activity home = Robolectric.buildActivity(MAHomeActivity.class).setup().get();
        home.findViewById(R.id.ivSoundMeter).performClick();
        idle(100);
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(MASoundMeterActivity.class.getName(), next.getComponent().getClassName());
        Activity a = Robolectric.buildActivity(MASoundMeterActivity.class, next).setup().get();
        // Building the screen prepares and starts a recorder on the MIC source.
        assertEquals(MicShadow.STATE_RECORDING, MicShadow.last.getState());
        assertEquals(MediaRecorder.AudioSource.MIC, MicShadow.last.getAudioSource());

        idle(500); // silence (amplitude 0) changes nothing
        assertEquals("0", text(a, R.id.tvCount));
        assertEquals("", text(a, R.id.tvCountmessage));

        MicShadow.amplitude = 1000; // 60 dB: the level moves a tenth of the way per 100 ms, shown at 0.9x
        int lo = Integer.MAX_VALUE, hi = Integer.MIN_VALUE;
        // By that rule the level goes 0, 6, 11.4, 16.26, shown as 5.4, 10.26 and 14.63, which
        // round to 5, 10 and 15.
        int[] first = {5, 10, 15};
        // Sixty polls at 60 dB and then sixty at 40 dB; min starts at the first reading of 5, so
        // the 0 from silence never becomes the min.
        for (int i = 0; i < 120; i++) {
            if (i == 60) MicShadow.amplitude = 100; // 40 dB
            idle(100);
            int v = Integer.parseInt(text(a, R.id.tvCount));
            if (i < 3) assertEquals(first[i], v);
            lo = Math.min(lo, v);
            hi = Math.max(hi, v);
            assertEquals(String.valueOf(lo), text(a, R.id.tvMinValue));
            assertEquals(String.valueOf(hi), text(a, R.id.tvMaxValue));
            // After 60 polls the level is 60 × (1 − 0.9^60) ≈ 59.89, shown as 54.
            if (i == 59) {
                assertEquals("54", text(a, R.id.tvCount));
                assertEquals(a.getString(R.string.iv_50_db), text(a, R.id.tvCountmessage));
            }
        }
        // Sixty polls toward 40 dB leave about 40.04, shown as 36.
        assertEquals("36", text(a, R.id.tvCount));
        assertEquals(a.getString(R.string.iv_30_db), text(a, R.id.tvCountmessage));
        assertBand(a, R.drawable.light_green_gradient, R.color.cl_lightgreen);

        MicShadow.amplitude = 0;
        idle(1000);
        assertEquals("36", text(a, R.id.tvCount));
    }

    @Test
    public void colourBandAndLabelFollowShownValueAtEachBoundary() {
        Activity a = meterAt54();
        AppPreferences prefs = new AppPreferences(app);
        // offset -> shown value = 54 + offset
        int[][] cases = {
                {-53, R.drawable.green_gradient, R.color.cl_green, R.string.iv_10_db},
                {-24, R.drawable.green_gradient, R.color.cl_green, R.string.iv_20_db},
                {-23, R.drawable.light_green_gradient, R.color.cl_lightgreen, R.string.iv_30_db},
                {16, R.drawable.light_green_gradient, R.color.cl_lightgreen, R.string.iv_60_db},
                {17, R.drawable.yellow_gradient, R.color.cl_yellow, R.string.iv_70_db},
                {36, R.drawable.yellow_gradient, R.color.cl_yellow, R.string.iv_80_db},
                {37, R.drawable.orange_gradient, R.color.cl_orange, R.string.iv_90_db},
                {56, R.drawable.orange_gradient, R.color.cl_orange, R.string.iv_100_db},
                {57, R.drawable.red_gradient, R.color.cl_red, R.string.iv_110_db},
                {66, R.drawable.red_gradient, R.color.cl_red, R.string.iv_110_db},
                {67, R.drawable.darkred_gradient, R.color.cl_darkred, R.string.iv_120_db},
        };
        // The offsets put the shown value on both sides of each edge: green up to 30, light green
        // to 70, yellow to 90, orange to 110, red to 120, dark red above. Labels step apart from
        // colours: 30 reads iv_20_db, and 111 and 120 share iv_110_db.
        for (int[] c : cases) {
            prefs.setCalibrationLevel(c[0]);
            // The offset takes effect on the next poll, so one 100 ms tick is enough.
            idle(100);
            assertEquals(String.valueOf(54 + c[0]), text(a, R.id.tvCount));
            assertBand(a, c[1], c[2]);
            assertEquals(a.getString(c[3]), text(a, R.id.tvCountmessage));
        }
        prefs.setCalibrationLevel(-54); // 0 matches no band: the last colour stays, no label
        idle(100);
        assertEquals("0", text(a, R.id.tvCount));
        assertBand(a, R.drawable.darkred_gradient, R.color.cl_darkred);
        assertEquals("", text(a, R.id.tvCountmessage));
    }

    @Test
    public void startStopButtonStopsAndRestartsAndIgnoresQuickSecondTap() {
        Activity a = meterAt54();
        View button = a.findViewById(R.id.flStartStop);
        View anim = a.findViewById(R.id.lottieAnimationView);
        MicShadow first = MicShadow.last;

        // The first tap stops: the button is unselected, the animation hidden and the recorder
        // released.
        button.performClick();
        assertFalse(button.isSelected());
        assertEquals(View.INVISIBLE, anim.getVisibility());
        assertEquals(MicShadow.STATE_RELEASED, first.getState());
        // A loud peak while stopped must not move the value, showing that polling stopped with the
        // recorder.
        MicShadow.amplitude = 30000;
        idle(500);
        button.performClick(); // within a second: ignored
        idle(500);
        assertFalse(button.isSelected());
        assertEquals("54", text(a, R.id.tvCount));

        // 1500 ms have now passed since the stop tap, so the next tap counts and starts a new
        // recorder.
        idle(500);
        button.performClick();
        button.performClick(); // ignored: stays recording
        assertTrue(button.isSelected());
        assertEquals(View.VISIBLE, anim.getVisibility());
        assertNotSame(first, MicShadow.last);
        assertEquals(MicShadow.STATE_RECORDING, MicShadow.last.getState());
        idle(300);
        // 300 ms at a peak of 30000 raise the shown value above 54.
        assertTrue(Integer.parseInt(text(a, R.id.tvCount)) > 54);
    }

    @Test
    public void pausingStopsRecordingAndPolling() {
        // pause releases the recorder and unselects the button; resume does not start it again, so
        // the value stays put despite a loud peak.
        ActivityController<MASoundMeterActivity> c = Robolectric.buildActivity(MASoundMeterActivity.class).setup();
        MicShadow.amplitude = 1000;
        idle(1000);
        String shown = text(c.get(), R.id.tvCount);
        c.pause();
        assertEquals(MicShadow.STATE_RELEASED, MicShadow.last.getState());
        assertFalse(c.get().findViewById(R.id.flStartStop).isSelected());
        MicShadow.amplitude = 30000;
        c.resume();
        idle(1000);
        assertEquals(shown, text(c.get(), R.id.tvCount));

        // A recorder that cannot be prepared: a message, it is released, and pause and stop pass it by.
        MicShadow.failPrepare = true;
        ActivityController<MASoundMeterActivity> failed = Robolectric.buildActivity(MASoundMeterActivity.class).setup();
        assertEquals("This Apps not Available for your device!", ShadowToast.getTextOfLatestToast());
        assertEquals(MicShadow.STATE_RELEASED, MicShadow.last.getState());
        // MicShadow.stop throws when not recording, so passing pause and resume shows that the
        // failed recorder is never stopped.
        failed.pause().resume();
        View button = failed.get().findViewById(R.id.flStartStop);
        // Each tap waits 1100 ms so it falls outside the one-second window that ignores quick
        // taps.
        idle(1100);
        button.performClick(); // starts again, and fails again
        assertTrue(button.isSelected());
        idle(1100);
        button.performClick();
        assertFalse(button.isSelected());
    }

    @Test
    public void backDeletesCacheFileAndCloses() throws Exception {
        Activity a = Robolectric.buildActivity(MASoundMeterActivity.class).setup().get();
        // The recorder's output path lies in the cache dir; 64 bytes are written there so back has
        // a file to delete.
        File cache = new File(MicShadow.last.getOutputPath());
        assertEquals(a.getCacheDir(), cache.getParentFile());
        try (FileOutputStream os = new FileOutputStream(cache)) {
            os.write(new byte[64]); // what the recorder would have written
        }
        a.findViewById(R.id.ivBack).performClick();
        assertFalse(cache.exists());
        assertTrue(a.isFinishing());
    }

    @Test
    public void calibrationDoneShiftsMeterAndCancelKeepsSavedOffset() {
        Activity a = meterAt54();
        AppPreferences prefs = new AppPreferences(app);
        // The calibration button opens the dialog; after one tick its message ends with the
        // measured 54 and the calibrated 54.
        a.findViewById(R.id.ivCalibration).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        idle(100);
        assertTrue(text(d, R.id.tv_submessage).endsWith(a.getString(R.string.dlg_calibration_level, 54, 54)));

        // Three pluses and one minus leave +2 dB; the calibrated figure follows after the next
        // tick.
        d.findViewById(R.id.ivPlus).performClick();
        d.findViewById(R.id.ivPlus).performClick();
        d.findViewById(R.id.ivPlus).performClick();
        d.findViewById(R.id.ivMinus).performClick();
        assertEquals("+2 dB", text(d, R.id.tvOffSet));
        idle(100);
        assertTrue(text(d, R.id.tv_submessage).endsWith(a.getString(R.string.dlg_calibration_level, 54, 56)));
        // Done saves the offset and closes the dialog; the meter then shows 54 + 2.
        d.findViewById(R.id.btnDone).performClick();
        assertFalse(d.isShowing());
        assertEquals(2, prefs.getCalibrationLevel());
        idle(100);
        assertEquals("56", text(a, R.id.tvCount));

        // second tap: the "gntads" counter makes an interstitial due; with no fill the dialog still opens
        a.findViewById(R.id.ivCalibration).performClick();
        // The same dialog object shows again, starting from the saved +2.
        assertTrue(d.isShowing());
        assertEquals("+2 dB", text(d, R.id.tvOffSet));
        // Five minuses reach -3 dB; cancel closes without saving, so the preference and the meter
        // stay at 2 and 56.
        for (int i = 0; i < 5; i++) d.findViewById(R.id.ivMinus).performClick();
        assertEquals("-3 dB", text(d, R.id.tvOffSet));
        d.findViewById(R.id.tvCancel).performClick();
        assertFalse(d.isShowing());
        assertEquals(2, prefs.getCalibrationLevel());
        idle(100);
        assertEquals("56", text(a, R.id.tvCount));
    }

    /** Opens the meter and lets a steady 60 dB peak settle; the screen then shows 54. */
    private Activity meterAt54() {
        Activity a = Robolectric.buildActivity(MASoundMeterActivity.class).setup().get();
        MicShadow.amplitude = 1000;
        // 6000 ms are sixty polls, enough to settle at 54 as traced in the first test.
        idle(6000);
        assertEquals("54", text(a, R.id.tvCount));
        return a;
    }

    private void assertBand(Activity a, int gradient, int color) {
        ImageView bg = a.findViewById(R.id.ivGradientBg);
        // Checks the background's source drawable resource and the value's text colour together.
        assertEquals(gradient, shadowOf(bg.getDrawable()).getCreatedFromResId());
        assertEquals(ContextCompat.getColor(a, color), ((TextView) a.findViewById(R.id.tvCount)).getCurrentTextColor());
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static String text(Dialog d, int id) {
        return ((TextView) d.findViewById(id)).getText().toString();
    }

    private static void idle(long ms) {
        // Advances the main looper's clock by ms, running the meter's polls due in that span.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }
}
