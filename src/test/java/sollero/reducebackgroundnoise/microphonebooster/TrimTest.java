/*
 * Exercises the trim screen end to end on WAV and other files placed in device storage. A file is
 * opened and loading runs until the waveform holds a sound file or an error dialog appears.
 * Markers are then dragged with synthetic touch events, and Done writes a result whose samples are
 * compared with the source. Helpers such as wav, tone, music, samples, bytes, waitFor, idle, next,
 * recordings and text come from VoiceRecordTest by static import. The helpers here are static too,
 * so VoiceEffectsTest reuses answer.
 */
package sollero.reducebackgroundnoise.microphonebooster;

import static org.junit.Assert.*;
import static org.robolectric.RuntimeEnvironment.getApplication;
import static org.robolectric.Shadows.shadowOf;
import static sollero.reducebackgroundnoise.microphonebooster.VoiceRecordTest.*;

import android.app.*;
import android.content.*;
import android.media.MediaFormat;
import android.view.*;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;
import java.io.*;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.time.Duration;
import java.util.*;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.*;
import org.robolectric.shadows.*;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;
import sollero.reducebackgroundnoise.microphonebooster.ui.activity.*;
import sollero.reducebackgroundnoise.microphonebooster.ui.dialog.MALoadingAudioDialog;
import sollero.reducebackgroundnoise.microphonebooster.ui.view.WaveformView;

/** Trim: decode, markers, play, Done (WAV and MP4), from My recordings, back, an undecodable file. */
@RunWith(RobolectricTestRunner.class)
public class TrimTest {
    /**
     * Sample rate in Hz for every generated tone: 15 s is 120000 samples and 14.9 s is 119200, the
     * bounds the first test checks.
     */
    static final int RATE = 8000;

    /** FileProvider keeps the roots of the first test's temporary directories; each test has new ones. */
    @Before
    public void forgetFileProviderRoots() {
        VoiceRecordTest.deviceStorage();
        ((Map<?, ?>) ReflectionHelpers.getStaticField(FileProvider.class, "sCache")).clear();
    }

    /** A WAV file in Music whose duration the media retriever gives for the app's content URI. */
    static File song(String name, double seconds) throws Exception {
        // A 440 Hz tone of the given length at RATE.
        File f = wav(music(name), RATE, tone(RATE, seconds, 440));
        // Registers the duration as a string of whole milliseconds (20 s gives "20000") for the
        // exact content URI built through this provider authority, so the retriever answers only
        // for that URI.
        ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(getApplication(), FileProvider.getUriForFile(getApplication(),
                "sollero.reducebackgroundnoise.microphonebooster.provider", f)), 9, "" + (long) (seconds * 1000));
        return f;
    }

    static Activity open(File file, boolean fromCreation) {
        // fromCreation true marks entry from My recordings, which changes what Done does: it
        // finishes with a result instead of opening the effects screen.
        Activity trim = Robolectric.buildActivity(MATrimAudioActivity.class, new Intent(getApplication(), MATrimAudioActivity.class)
                .putExtra("recordPath", file.getPath()).putExtra("fromCreation", fromCreation)).setup().get();
        // The loading dialog must be the first dialog shown during setup.
        Dialog loading = ShadowDialog.getShownDialogs().get(0);
        assertTrue(loading instanceof MALoadingAudioDialog);
        // Stops at whichever comes first: decoding gives the waveform a sound file, or the error
        // AlertDialog appears.
        waitFor(() -> ((WaveformView) trim.findViewById(R.id.audioWaveform)).hasSoundFile() || ShadowDialog.getLatestDialog() instanceof AlertDialog);
        // The extra 300 ms lets the dismissal run; the loading dialog must be gone in both
        // outcomes.
        idle(Duration.ofMillis(300));
        assertFalse(loading.isShowing());
        return trim;
    }

    static void drag(Activity trim, int marker, float dx) {
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP})
            trim.findViewById(marker).dispatchTouchEvent(MotionEvent.obtain(0, 0, action, action == 0 ? 100 : 100 + dx, 10, 0));
        idle(Duration.ofMillis(300));
    }

    static void answer(int button) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        idle(Duration.ZERO);
    }

    @Test
    public void decodesShowsFirst15SecondsAndSavesExactlyThem() throws Exception {
        File file = song("tone.wav", 20);
        Activity trim = open(file, false);
        // The 20 s file gets a default 15 s selection, and the name is shown without its
        // extension.
        assertEquals("tone 00:20 00:15", text(trim, R.id.tvFileName) + " " + text(trim, R.id.tvFileDuration) + " " + text(trim, R.id.tvTrimDuration));
        trim.findViewById(R.id.ivDone).performClick();
        assertEquals(trim.getString(R.string.processing), text(ShadowDialog.getLatestDialog(), R.id.tvLoading));
        short[] saved = samples(new File(next(trim, MAVoiceEffectsActivity.class).getStringExtra("recordPath")));
        // The saved length is a whole number of 1024-sample blocks between 119200 and 120000
        // samples, which only 117 blocks (119808 samples) satisfy.
        assertTrue(saved.length % 1024 == 0 && saved.length > 14.9 * RATE && saved.length <= 15 * RATE);
        // The output must be the start of the source, sample for sample.
        assertArrayEquals(Arrays.copyOf(samples(file), saved.length), saved);
        assertTrue(trim.isFinishing());
    }

    @Test
    public void markersMoveSelectionPlayPlaysItBackConfirms() throws Exception {
        File file = song("short.wav", 8);
        Activity trim = open(file, false);
        WaveformView wave = trim.findViewById(R.id.audioWaveform);
        assertEquals("00:08", text(trim, R.id.tvTrimDuration)); // the end is clamped to the file
        // 8 − 3.5 leaves 4.5 s, which is shown as 00:04.
        drag(trim, R.id.markerEnd, -wave.secondsToPixels(3.5));
        assertEquals("00:04", text(trim, R.id.tvTrimDuration));
        // The pixel where the start marker should settle: 2 s worth of drag, then one step left
        // from the DPAD key press below.
        int start = wave.secondsToPixels(2) - 1;
        drag(trim, R.id.markerStart, start + 1); // moves the whole selection
        trim.findViewById(R.id.markerStart).onKeyDown(KeyEvent.KEYCODE_DPAD_LEFT, new KeyEvent(0, KeyEvent.KEYCODE_DPAD_LEFT));
        // The key press shifts the selection but keeps its length.
        assertEquals("00:04", text(trim, R.id.tvTrimDuration));

        ByteArrayOutputStream played = new ByteArrayOutputStream();
        // Collects every byte handed to any AudioTrack.
        ShadowAudioTrack.addAudioDataListener((track, data, format) -> played.write(data, 0, data.length));
        View play = trim.findViewById(R.id.flPlayPause);
        play.performClick();
        waitFor(() -> !play.isSelected() && played.size() > 0); // stops by itself
        // Converts the start pixel to ms and then to a sample index at 8 samples per ms; the first
        // 1000 samples played must match the source from there.
        int from = wave.pixelsToMillis(start) * RATE / 1000;
        byte[] expected = bytes(Arrays.copyOfRange(samples(file), from, from + 1000));
        assertArrayEquals(expected, Arrays.copyOf(played.toByteArray(), expected.length));

        // Dragging the end left by the whole width collapses the selection to zero, so Done is
        // refused with a toast.
        drag(trim, R.id.markerEnd, -wave.getMaxPixels());
        trim.findViewById(R.id.ivDone).performClick();
        assertEquals("Trim seconds should be greater than 0 seconds", ShadowToast.getTextOfLatestToast());
        trim.findViewById(R.id.ivBack).performClick();
        // Back asks for confirmation: negative keeps the screen open, positive finishes it.
        assertEquals(trim.getString(R.string.trim_backpress), text(ShadowDialog.getLatestDialog(), android.R.id.message));
        answer(DialogInterface.BUTTON_NEGATIVE);
        assertFalse(trim.isFinishing());
        trim.findViewById(R.id.ivBack).performClick();
        answer(DialogInterface.BUTTON_POSITIVE);
        assertTrue(trim.isFinishing());
    }

    @Test
    public void fromMyRecordingsSavesTrimFileAndReturnsOk() throws Exception {
        File file = song("rec.wav", 3);
        Activity trim = open(file, true);
        // Taken before Done, so the millisecond stamp in the saved name can be bounded from both
        // sides.
        long before = System.currentTimeMillis();
        trim.findViewById(R.id.ivDone).performClick();
        waitFor(trim::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(trim).getResultCode());
        File[] saved = recordings("MicrophoneAmplifier").listFiles((d, name) -> name.matches("Trim_\\d+\\.wav"));
        // Stripping the non-digits from Trim_<digits>.wav leaves the stamp.
        long millis = Long.parseLong(saved[0].getName().replaceAll("\\D", ""));
        assertTrue(saved.length == 1 && millis >= before && millis <= System.currentTimeMillis());
        assertArrayEquals(samples(file), samples(saved[0])); // the whole 3 s file is selected
    }

    /** Not WAV: MediaExtractor/MediaCodec (Robolectric's pass-through codec), then Atom's MP4. */
    @Test
    public void otherFormatIsSavedAsMp4() throws Exception {
        File m4a = music("talk.m4a");
        // The file only has to exist: the extractor shadow serves the track registered below for
        // this path.
        Files.write(m4a.toPath(), new byte[16]);
        byte[] pcm = bytes(tone(RATE, 3, 300));
        ShadowMediaExtractor.addTrack(DataSource.toDataSource(m4a.getPath()), MediaFormat.createAudioFormat("audio/mp4a-latm", RATE, 1), pcm);
        Activity trim = open(m4a, false);
        assertEquals("00:03", text(trim, R.id.tvTrimDuration));
        trim.findViewById(R.id.ivDone).performClick();
        byte[] mp4 = Files.readAllBytes(new File(next(trim, MAVoiceEffectsActivity.class).getStringExtra("recordPath")).toPath());
        ByteBuffer b = ByteBuffer.wrap(mp4);
        // Each box starts with a 4-byte big-endian size and then a 4-letter type. So ftyp's size,
        // read at offset 0, gives moov's offset, and adding moov's size gives mdat's offset.
        int moov = b.getInt(0), mdat = moov + b.getInt(moov);
        assertEquals("ftyp moov mdat", new String(mp4, 4, 4) + " " + new String(mp4, moov + 4, 4) + " " + new String(mp4, mdat + 4, 4));
        // The mdat payload after its 8-byte header equals the PCM the extractor supplied.
        assertArrayEquals(pcm, Arrays.copyOfRange(mp4, mdat + 8, mp4.length)); // the whole 3 s file is selected
        // ISO-8859-1 maps each byte to one char, so the string index is a byte offset. The first
        // stco entry follows the 4-byte tag, the 4 bytes of version and flags and the 4-byte count
        // at tag+12, and it must point at the mdat payload.
        assertEquals(mdat + 8, b.getInt(new String(mp4, java.nio.charset.StandardCharsets.ISO_8859_1).indexOf("stco") + 12));
    }

    /** A media retriever that holds the loading on IO until the test lets it go. */
    @Implements(android.media.MediaMetadataRetriever.class)
    public static class HeldRetriever extends ShadowMediaMetadataRetriever {
        /**
         * Static, so the latch lasts as long as the class; the test that installs this shadow
         * counts it down once.
         */
        static final java.util.concurrent.CountDownLatch go = new java.util.concurrent.CountDownLatch(1);

        @Override
        @Implementation
        protected void setDataSource(Context context, android.net.Uri uri) {
            // Blocks the calling thread until go reaches zero, then falls through to the normal
            // shadow behaviour.
            try { go.await(); } catch (InterruptedException e) { throw new RuntimeException(e); }
            super.setDataSource(context, uri);
        }
    }

    @Test
    @Config(shadows = HeldRetriever.class)
    public void leftWhileLoadingStopsLoadingAndShowsNothing() throws Exception {
        File file = song("long.wav", 3);
        ActivityController<MATrimAudioActivity> screen = Robolectric.buildActivity(MATrimAudioActivity.class,
                new Intent(getApplication(), MATrimAudioActivity.class).putExtra("recordPath", file.getPath())).create();
        // Only create has run; this idle lets the loading begin and block in the retriever.
        idle(Duration.ZERO); // loading starts
        // Destroys the screen while the read is still blocked, then releases it.
        Activity trim = screen.destroy().get();
        HeldRetriever.go.countDown();
        for (int i = 0; i < 20; i++) { // 2 s, time enough to read the file on IO
            // A real sleep gives the background thread wall time, and the idle runs anything it
            // posted back to the main thread.
            sleep(100);
            idle(Duration.ofMillis(100));
        }
        // Neither a sound file nor an error dialog reached the destroyed screen.
        assertFalse(((WaveformView) trim.findViewById(R.id.audioWaveform)).hasSoundFile());
        assertFalse(ShadowDialog.getLatestDialog() instanceof AlertDialog);
    }

    @Test
    public void undecodableFileShowsDialogThatOpensVoiceScreen() throws Exception {
        File bad = music("bad.mp3");
        // Eight arbitrary bytes that no decoder accepts, so open returns once the error
        // AlertDialog is showing.
        Files.write(bad.toPath(), new byte[]{1, 2, 3, 4, 5, 6, 7, 8});
        Activity trim = open(bad, false);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // The positive button opens the voice recorder and finishes the trim screen.
        answer(DialogInterface.BUTTON_POSITIVE);
        next(trim, MAVoiceRecorderActivity.class);
        assertTrue(trim.isFinishing());
    }
}
