/*
 * Checks the voice effects screen, which gets a WAV recording as recordPath. Tests read the seek
 * bar and the time labels after a real sleep followed by a looper idle. This is needed because
 * playback advances in wall-clock time while the screen's updater runs on the looper. The tests
 * reuse the VoiceRecordTest helpers and TrimTest.answer for confirm dialogs, and they read the
 * private player field reflectively to check pausing and release.
 */
package sollero.reducebackgroundnoise.microphonebooster;

import static org.junit.Assert.*;
import static org.robolectric.RuntimeEnvironment.getApplication;
import static org.robolectric.Shadows.shadowOf;
import static sollero.reducebackgroundnoise.microphonebooster.VoiceRecordTest.*;

import android.app.Activity;
import android.content.*;
import android.view.View;
import android.widget.SeekBar;
import androidx.recyclerview.widget.RecyclerView;
import com.un4seen.bass.voiceeffect.VCMediaPlayer;
import java.io.File;
import java.time.Duration;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;
import sollero.reducebackgroundnoise.microphonebooster.ui.activity.*;

/** Voice effects: the BASS stand-in plays by the real clock, the screen updates by the looper's. */
@RunWith(RobolectricTestRunner.class)
public class VoiceEffectsTest {
    @Before
    public void storage() {
        VoiceRecordTest.deviceStorage();
    }


    static Activity open(File wav) {
        return opened(wav).get();
    }

    /**
     * Returns the controller so a test can drive pause, stop and destroy; it first waits until the
     * list shows at least one effect row.
     */
    static ActivityController<MAVoiceEffectsActivity> opened(File wav) {
        ActivityController<MAVoiceEffectsActivity> fx = Robolectric.buildActivity(MAVoiceEffectsActivity.class,
                new Intent(getApplication(), MAVoiceEffectsActivity.class).putExtra("recordPath", wav.getPath())).setup();
        waitFor(() -> ((RecyclerView) fx.get().findViewById(R.id.recyclerView)).getChildCount() > 0);
        return fx;
    }

    static File recording(double seconds) throws Exception {
        // Always the same cache file name, so the screen shows Voice_1; the tone is 300 Hz at 8000
        // Hz.
        return wav(new File(getApplication().getCacheDir(), "Voice_1.wav"), 8000, tone(8000, seconds, 300));
    }

    /** The seek bar after ms of real time and the screen's 100 ms updater. */
    static int positionAfter(Activity fx, long ms) {
        sleep(ms);
        // 200 ms of looper time covers two 100 ms updater ticks after the sleep.
        idle(Duration.ofMillis(200));
        return ((SeekBar) fx.findViewById(R.id.audioSeekBar)).getProgress();
    }

    static int nextPosition(Activity fx, int from) {
        int p, n = 0;
        // Polls every 50 ms until the position differs from from. It gives up after 101 polls,
        // about 5 s of sleep, and then returns the unchanged value.
        do p = positionAfter(fx, 50); while (p == from && n++ < 100);
        return p;
    }

    static View effect(Activity fx, int i) {
        RecyclerView list = fx.findViewById(R.id.recyclerView);
        list.scrollToPosition(i);
        // findViewHolderForAdapterPosition returns null for rows that are not laid out, so the row
        // is scrolled into view and bound first.
        idle(Duration.ZERO);
        return list.findViewHolderForAdapterPosition(i).itemView;
    }

    static void tapReverse(Activity fx) {
        // Row 7 must be Reverse; this is checked by name before it is tapped.
        assertEquals("Reverse", text(effect(fx, 7), R.id.tvEffectName));
        effect(fx, 7).performClick();
        assertTrue(effect(fx, 7).isSelected());
    }

    @Test
    public void firstEffectPlaysAtOnceAndAnotherReplaysWithItsSettings() throws Exception {
        Activity fx = open(recording(3));
        assertEquals(11, ((RecyclerView) fx.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
        assertEquals("Normal", text(effect(fx, 0), R.id.tvEffectName));
        assertTrue(effect(fx, 0).isSelected() && fx.findViewById(R.id.flPlayPause).isSelected());
        // The seek bar counts whole seconds, so a 3 s file has a maximum of 3.
        assertEquals("Voice_1 00:03 3", text(fx, R.id.tvFileName) + " " + text(fx, R.id.endTime) + " " + ((SeekBar) fx.findViewById(R.id.audioSeekBar)).getMax());
        int p = positionAfter(fx, 1200);
        assertTrue(p >= 1);
        assertEquals("00:0" + p, text(fx, R.id.startTime));
        tapReverse(fx); // plays backwards now, and from the end again once at the start
        p = positionAfter(fx, 0);
        for (int i = 0; i < 3; i++) {
            int next = nextPosition(fx, p);
            // Each step goes down by one second, except at 0, where it wraps to near the end: at
            // least 2 for a 3 s file.
            assertTrue(p + " -> " + next, next == p - 1 || p == 0 && next >= 2);
            p = next;
        }
    }

    @Test
    public void playPauseSeekReplayAtTheEndAndBackReleases() throws Exception {
        Activity fx = open(recording(2));
        View play = fx.findViewById(R.id.flPlayPause);
        // Playback starts on open, so the first click pauses it.
        play.performClick();
        assertFalse(play.isSelected());
        assertEquals(0, positionAfter(fx, 1200));
        play.performClick();
        assertTrue(play.isSelected());
        SeekBar seek = fx.findViewById(R.id.audioSeekBar);
        // fromUser is true, so the screen treats this as a user seek to 1 s.
        shadowOf(seek).getOnSeekBarChangeListener().onProgressChanged(seek, 1, true); // the user drags to 1 s
        assertEquals(1, positionAfter(fx, 0));
        // From 1 s, 1.3 s runs past the 2 s end.
        sleep(1300); // past the end: the preview starts again
        waitFor(() -> positionAfter(fx, 0) == 0);
        assertEquals(1, nextPosition(fx, 0));
        assertTrue(play.isSelected());
        // Kept so it can be checked after the screen lets go of it.
        VCMediaPlayer player = ReflectionHelpers.getField(fx, "player");
        fx.findViewById(R.id.ivBack).performClick(); // pauses and asks to confirm
        assertFalse(player.isPlaying());
        assertEquals(fx.getString(R.string.voice_effect_backpress), text(ShadowDialog.getLatestDialog(), android.R.id.message));
        TrimTest.answer(DialogInterface.BUTTON_NEGATIVE);
        assertFalse(fx.isFinishing());
        fx.findViewById(R.id.ivBack).performClick();
        TrimTest.answer(DialogInterface.BUTTON_POSITIVE);
        assertTrue(fx.isFinishing());
        assertEquals(0, player.getDuration()); // released: its channel is freed
        play.performClick(); // with no player, only the button flips
        assertFalse(play.isSelected());
    }

    @Test
    public void saveRendersTheChosenEffectAndOpensMyRecordings() throws Exception {
        File wav = recording(1);
        ActivityController<MAVoiceEffectsActivity> screen = opened(wav);
        Activity fx = screen.get();
        VCMediaPlayer preview = ReflectionHelpers.getField(fx, "player");
        tapReverse(fx);
        long before = System.currentTimeMillis();
        fx.findViewById(R.id.ivDone).performClick();
        // Done saves and then opens My recordings, finishing this screen.
        next(fx, MACreationActivity.class);
        assertTrue(fx.isFinishing());
        assertEquals(fx.getString(R.string.saving), text(ShadowDialog.getShownDialogs().get(0), R.id.tvLoading));
        File[] saved = recordings("MicrophoneAmplifier").listFiles((d, name) -> name.matches("Microphone_\\d{6}_\\d{8}_\\d+\\.wav"));
        // Name pattern Microphone_<6 digits>_<8 digits>_<stamp>.wav; removing everything up to the
        // last underscore and the extension leaves the stamp.
        long millis = Long.parseLong(saved[0].getName().replaceAll(".*_|\\.wav", ""));
        assertTrue(saved.length == 1 && millis >= before && millis <= System.currentTimeMillis());
        short[] source = samples(wav), out = samples(saved[0]);
        assertEquals(source.length, out.length);
        // The Reverse effect writes the source samples in reverse order, with the length
        // unchanged.
        for (int i = 0; i < source.length; i++) assertEquals(source[source.length - 1 - i], out[i]);
        // Runs the rest of the lifecycle so that destroy happens.
        screen.pause().stop().destroy();
        assertEquals(0, preview.getDuration()); // the preview is released with the screen
    }
}
