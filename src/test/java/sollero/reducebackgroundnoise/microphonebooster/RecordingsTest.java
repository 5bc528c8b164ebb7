/*
 * Drives the recordings screen end to end under Robolectric. Each test writes WAV files into the
 * app's recordings folder, reaches MACreationActivity through Home's button, and waits for the
 * list. The list is read on IO and shown back on the main looper. Tests then act on rows, their
 * popup menu, selection mode and back, and check files on disk, adapter counts, started intents,
 * dialogs and toasts. setUp clears FileProvider's root cache and empties the folder, and clean
 * runs again after each test, so files from one test do not reach the next.
 */
package sollero.reducebackgroundnoise.microphonebooster;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Looper;
import android.provider.OpenableColumns;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.google.android.gms.ads.AdView;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Collections;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;

import databinding.ActivityMaCreationBinding;
import dialogs.DeleteDialog;
import sollero.reducebackgroundnoise.microphonebooster.service.MAAmplifierService;
import sollero.reducebackgroundnoise.microphonebooster.ui.activity.MACreationActivity;
import sollero.reducebackgroundnoise.microphonebooster.ui.activity.MAHomeActivity;
import sollero.reducebackgroundnoise.microphonebooster.ui.activity.MATrimAudioActivity;
import sollero.reducebackgroundnoise.microphonebooster.utils.AppPreferences;
import sollero.reducebackgroundnoise.microphonebooster.ui.view.WaveformView;

/** My recordings (MACreationActivity), opened from Home, on WAV files in the recordings folder. */
@RunWith(RobolectricTestRunner.class)
public class RecordingsTest {
    /**
     * Authority the tests pass to FileProvider.getUriForFile to build the same content URI the
     * screen puts into its intents.
     */
    private static final String AUTHORITY = "sollero.reducebackgroundnoise.microphonebooster.provider";
    private Application app;
    private File dir;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // FileProvider caches its roots across tests; drop roots read before the media dir existed.
        java.lang.reflect.Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((java.util.Map<?, ?>) cache.get(null)).clear();
        shadowOf(app).grantPermissions("android.permission.POST_NOTIFICATIONS");
        VoiceRecordTest.deviceStorage();
        // The folder the screen lists: the app's directory_name under the first external media
        // dir; every wav() file is written here.
        dir = new File(app.getExternalMediaDirs()[0], app.getString(R.string.directory_name));
        // clean() runs before mkdirs because the folder may not exist yet on the first test.
        clean();
        dir.mkdirs();
    }

    @After
    public void clean() {
        File[] files = dir.listFiles();
        // listFiles returns null when the folder is missing, so the loop is skipped rather than
        // throwing.
        if (files != null) for (File f : files) f.delete();
    }

    @Test
    public void listsRecordingsNewestFirstWithEmptyView() throws Exception {
        // With no files the empty view shows and the list container is hidden; the back button
        // alone finishes the screen.
        MACreationActivity empty = open(0);
        assertEquals(View.VISIBLE, empty.getBinding().emptyView.getVisibility());
        assertEquals(View.GONE, empty.getBinding().listContainer.getVisibility());
        empty.getBinding().backButton.performClick();
        assertTrue(empty.isFinishing());

        // Modified dates are out of both name and write order, so the expected rows prove sorting
        // by last-modified time, newest first.
        wav("old.wav", 2, "10-01-2024");
        wav("new.wav", 65, "05-03-2024");
        wav("Trim_1.wav", 3, "20-02-2024");
        // Three bytes are no valid WAV and no duration is registered for this path, yet the file
        // is still listed, with 00:00.
        File broken = new File(dir, "broken.wav");
        Files.write(broken.toPath(), new byte[] {1, 2, 3});
        // Midnight of a date earlier than the others, so this row sorts last.
        broken.setLastModified(new SimpleDateFormat("dd-MM-yyyy").parse("01-01-2024").getTime());

        MACreationActivity a = open(4);
        assertEquals(View.GONE, a.getBinding().emptyView.getVisibility());
        // Expected rows in order: new.wav's 65 s is shown as 01:05, and each date is the file's
        // modified day in dd-MM-yyyy.
        String[][] rows = {{"new.wav", "01:05", "05-03-2024"}, {"Trim_1.wav", "00:03", "20-02-2024"},
                {"old.wav", "00:02", "10-01-2024"}, {"broken.wav", "00:00", "01-01-2024"}};
        for (int i = 0; i < rows.length; i++) {
            View row = row(a, i);
            assertArrayEquals(rows[i], new String[] {text(row, R.id.tvName), text(row, R.id.tvDuration), text(row, R.id.tvDate)});
        }
    }

    @Test
    public void tapPlaysThroughChooserUnlessAmplifierRuns() throws Exception {
        File f = wav("voice.wav", 2, "10-01-2024");
        MACreationActivity a = open(1);
        row(a, 0).performClick();
        Intent view = chosen(a, Intent.ACTION_VIEW);
        Uri uri = FileProvider.getUriForFile(app, AUTHORITY, f);
        assertEquals(uri, view.getData());
        assertEquals("audio/*", view.getType());
        assertTrue((view.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        // Querying the provider URI shows that it resolves back to this file: its display name and
        // byte size match.
        try (Cursor c = app.getContentResolver().query(uri, null, null, null, null)) {
            assertTrue(c.moveToFirst());
            assertEquals("voice.wav", c.getString(c.getColumnIndex(OpenableColumns.DISPLAY_NAME)));
            assertEquals(f.length(), c.getLong(c.getColumnIndex(OpenableColumns.SIZE)));
        }

        // Reports the amplifier service as running through the ActivityManager shadow; the same
        // tap must then only toast and start nothing.
        ActivityManager.RunningServiceInfo info = new ActivityManager.RunningServiceInfo();
        info.service = new ComponentName(app, MAAmplifierService.class);
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setServices(Collections.singletonList(info));
        row(a, 0).performClick();
        assertEquals("First stop hearing", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void shareSendsFileWithAppText() throws Exception {
        File f = wav("voice.wav", 2, "10-01-2024");
        MACreationActivity a = open(1);
        // Share sits in the row's popup menu; its chooser wraps ACTION_SEND carrying the file as
        // EXTRA_STREAM.
        popup(a, 0).findViewById(R.id.shareButton).performClick();
        Intent send = chosen(a, Intent.ACTION_SEND);
        assertEquals("audio/*", send.getType());
        assertEquals(FileProvider.getUriForFile(app, AUTHORITY, f), send.getParcelableExtra(Intent.EXTRA_STREAM));
        String text = send.getStringExtra(Intent.EXTRA_TEXT);
        // The shared text must start with the app name and end with the app's Play Store link for
        // this package.
        assertTrue(text, text.startsWith(app.getString(R.string.app_name))
                && text.endsWith("https://play.google.com/store/apps/details?id=" + app.getPackageName()));
    }

    @Test
    public void deleteFromPopupAsksThenRemovesFileAndRow() throws Exception {
        // newer sorts first, so position 0 targets newer in the first two rounds.
        File older = wav("older.wav", 2, "10-01-2024");
        File newer = wav("newer.wav", 2, "11-01-2024");
        MACreationActivity a = open(2);

        // Cancel in the delete dialog keeps both the file and its row.
        popup(a, 0).findViewById(R.id.deleteButton).performClick();
        DeleteDialog dialog = (DeleteDialog) ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.rec_delete_msg), dialog.binding.tvMessage.getText().toString());
        dialog.binding.btnCancel.performClick();
        assertTrue(newer.exists());
        assertEquals(2, count(a));

        // Delete removes the file and the row at once, before the looper runs, and with one row
        // left the empty view stays hidden.
        popup(a, 0).findViewById(R.id.deleteButton).performClick();
        ((DeleteDialog) ShadowDialog.getLatestDialog()).binding.btnDelete.performClick();
        assertFalse(newer.exists());
        assertEquals(1, count(a));
        assertEquals(View.GONE, a.getBinding().emptyView.getVisibility());
        // Idling lets the list lay out again, so the remaining older.wav is bound at position 0.
        idle();
        assertEquals("older.wav", text(row(a, 0), R.id.tvName));

        // Deleting the last file brings the empty view back.
        popup(a, 0).findViewById(R.id.deleteButton).performClick();
        ((DeleteDialog) ShadowDialog.getLatestDialog()).binding.btnDelete.performClick();
        assertFalse(older.exists());
        assertEquals(0, count(a));
        assertEquals(View.VISIBLE, a.getBinding().emptyView.getVisibility());
    }

    @Test
    public void trimOpensTrimScreenAndOkReloadsList() throws Exception {
        // Named as the amplifier names its recordings: WAV data in an .aac file.
        File f = wav("Microphone_1704967200000.aac", 3, "11-01-2024");
        // Trim_ files get no trim button in their popup; Trim_1.wav is at position 1 because it is
        // the older file.
        wav("Trim_1.wav", 5, "10-01-2024");
        MACreationActivity a = open(2);

        assertEquals(View.GONE, popup(a, 1).findViewById(R.id.trimButton).getVisibility());
        // The trim button starts MATrimAudioActivity for a result, passing the absolute path and
        // fromCreation.
        View trim = popup(a, 0).findViewById(R.id.trimButton);
        assertEquals(View.VISIBLE, trim.getVisibility());
        trim.performClick();
        ShadowActivity.IntentForResult started = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(MATrimAudioActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(f.getAbsolutePath(), started.intent.getStringExtra("recordPath"));
        assertTrue(started.intent.getBooleanExtra("fromCreation", false));

        // The trim screen saves the selection (the whole 3 s) as a Trim_ file with the source's extension.
        Activity screen = Robolectric.buildActivity(MATrimAudioActivity.class, started.intent).setup().get();
        // Done is tapped only after the waveform holds its sound file, then the test waits until
        // the trim screen finishes.
        VoiceRecordTest.waitFor(() -> ((WaveformView) screen.findViewById(R.id.audioWaveform)).hasSoundFile());
        screen.findViewById(R.id.ivDone).performClick();
        VoiceRecordTest.waitFor(screen::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        // Matches Trim_ plus digits and .aac; equal samples show that nothing of the 3 s was cut.
        File[] saved = dir.listFiles((d, name) -> name.matches("Trim_\\d+\\.aac"));
        assertArrayEquals(VoiceRecordTest.samples(f), VoiceRecordTest.samples(saved[0]));

        // Only RESULT_OK reloads the list.
        shadowOf(a).receiveResult(started.intent, Activity.RESULT_CANCELED, null);
        // Twenty rounds of idle and a short sleep give any reload time to land; the count must
        // still be 2.
        for (int i = 0; i < 20; i++) { idle(); Thread.sleep(10); }
        assertEquals(2, count(a));
        // RESULT_OK starts the reload.
        shadowOf(a).receiveResult(started.intent, Activity.RESULT_OK, null);
        // While the files are read on IO, the list the adapter shows stays as it was.
        ShadowLooper main = shadowOf(Looper.getMainLooper());
        AmplifierTest.waitFor(() -> !main.isIdle()); // the reload asks Main to show its loading view
        // Runs just that one task, then sleeps while the IO read runs; the adapter's backing list
        // must still hold the two old entries.
        main.runOneTask();
        Thread.sleep(300);
        assertEquals(2, a.getRecordings().size());
        // Once shown, the new trim file heads the list because it was written last and so has the
        // newest modified time.
        waitLoaded(a, 3);
        assertEquals(saved[0].getName(), text(row(a, 0), R.id.tvName));
    }

    @Test
    public void selectionModeSelectsAllTogglesAndDeletesSelected() throws Exception {
        // Written newest to oldest, so rows 0, 1 and 2 are c, b and a.wav; the last file is held
        // as x.
        File c = wav("c.wav", 2, "12-01-2024");
        File b = wav("b.wav", 2, "11-01-2024");
        File x = wav("a.wav", 2, "10-01-2024");
        MACreationActivity a = open(3);
        ActivityMaCreationBinding ui = a.getBinding();

        // A long click enters selection mode and shows delete and select-all, with select-all not
        // yet selected.
        assertTrue(row(a, 0).performLongClick());
        assertEquals(View.VISIBLE, ui.deleteButton.getVisibility());
        assertEquals(View.VISIBLE, ui.selectAllButton.getVisibility());
        assertFalse(ui.selectAllButton.isSelected());
        // Select-all toggles: first all three rows are selected and the button is marked selected,
        // then all are cleared and delete hides.
        ui.selectAllButton.performClick();
        assertEquals(3, a.getMAMyRecordingListAdapter().selectedItems().size());
        assertTrue(ui.selectAllButton.isSelected());
        ui.selectAllButton.performClick();
        assertTrue(a.getMAMyRecordingListAdapter().selectedItems().isEmpty());
        assertEquals(View.GONE, ui.deleteButton.getVisibility());

        // performClick still reaches the hidden delete button; with nothing selected it only
        // toasts and opens no dialog.
        ui.deleteButton.performClick();
        assertEquals("Select at least one audio file", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());

        // Rows 0 and 2 are selected next, leaving b between them unselected.
        idle();
        row(a, 0).performLongClick();
        row(a, 2).performClick();
        ui.deleteButton.performClick();
        DeleteDialog dialog = (DeleteDialog) ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.delete_msg_1), dialog.binding.tvMessage.getText().toString());
        // Only the selected files go; one row is left, selection mode ends and delete hides again.
        dialog.binding.btnDelete.performClick();
        assertFalse(c.exists());
        assertFalse(x.exists());
        assertTrue(b.exists());
        assertEquals(1, count(a));
        assertFalse(a.getMAMyRecordingListAdapter().isSelectionMode());
        assertEquals(View.GONE, ui.deleteButton.getVisibility());
    }

    @Test
    public void backLeavesSelectionModeThenScreenAfterInterstitial() throws Exception {
        wav("voice.wav", 2, "10-01-2024");
        MACreationActivity a = open(1);
        // The first back only leaves selection mode; the screen stays open.
        row(a, 0).performLongClick();
        a.onBackPressed();
        assertFalse(a.isFinishing());
        assertFalse(a.getMAMyRecordingListAdapter().isSelectionMode());
        assertEquals(View.GONE, a.getBinding().deleteButton.getVisibility());

        // The counter is due: the interstitial is asked for (the stand-in has none) and the screen closes.
        app.getSharedPreferences("gntads", Context.MODE_PRIVATE).edit().putInt("creationcount", 0).commit();
        // With creationcount at 0 this back is an interstitial turn; it still finishes and
        // advances the count to 1.
        a.onBackPressed();
        assertTrue(a.isFinishing());
        assertEquals(1, app.getSharedPreferences("gntads", Context.MODE_PRIVATE).getInt("creationcount", -1));
    }

    @Test
    public void bannerAreaWithNoFillAndForPremium() throws Exception {
        // For a user who is not premium the wrapper stays hidden while an AdView for ad_banner is
        // added to the container.
        MACreationActivity a = open(0);
        idle();
        ActivityMaCreationBinding ui = a.getBinding();
        assertEquals(View.GONE, ui.adWrapper.getVisibility());
        AdView banner = (AdView) ui.adContainer.getChildAt(0);
        assertEquals(app.getString(R.string.ad_banner), banner.getAdUnitId());
        assertTrue(ui.adPlaceholder.isShown()); // the banner area shows while the wrapper is hidden

        // Premium: a fresh screen shows the wrapper but adds no AdView to its container.
        new AppPreferences(app).setPremiumActive(1);
        ActivityController<MACreationActivity> premium = Robolectric.buildActivity(MACreationActivity.class).setup();
        waitLoaded(premium.get(), 0);
        assertEquals(View.VISIBLE, premium.get().getBinding().adWrapper.getVisibility());
        assertEquals(0, premium.get().getBinding().adContainer.getChildCount());
        // Ends the extra premium screen's lifecycle before the test returns.
        premium.pause().stop().destroy();
    }

    /** Home → My recordings, then waits for the list. */
    private MACreationActivity open(int expected) throws Exception {
        // Goes through Home's recordings button, checks that the started intent targets
        // MACreationActivity, then builds the screen from that intent.
        MAHomeActivity home = Robolectric.buildActivity(MAHomeActivity.class).setup().get();
        home.findViewById(R.id.ivRecordingList).performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(MACreationActivity.class.getName(), next.getComponent().getClassName());
        MACreationActivity a = Robolectric.buildActivity(MACreationActivity.class, next).setup().get();
        // expected is the row count to wait for; 0 means waiting for the empty view instead.
        waitLoaded(a, expected);
        return a;
    }

    /** The list loads on Dispatchers.IO and shows on Main: run the main looper until it is shown. */
    private static void waitLoaded(MACreationActivity a, int expected) {
        ActivityMaCreationBinding ui = a.getBinding();
        // Each poll first runs the main looper so the IO result can be shown; requiring the
        // loading view gone keeps an old count during a reload from passing.
        VoiceRecordTest.waitFor(() -> {
            idle();
            return ui.loadingView.getVisibility() == View.GONE && (expected == 0
                    ? ui.emptyView.getVisibility() == View.VISIBLE : count(a) == expected);
        });
        // One more idle lets the RecyclerView lay out rows for the shown data before callers look
        // them up.
        idle();
    }

    private static void idle() {
        // Advances the main looper's clock by 100 ms, running every task due in that span.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    private static int count(MACreationActivity a) {
        // Counts adapter items, not laid-out children.
        return a.getBinding().recyclerView.getAdapter().getItemCount();
    }

    private static View row(MACreationActivity a, int position) {
        // findViewHolderForAdapterPosition returns null for a position not laid out, so callers
        // idle first or this throws NullPointerException.
        return a.getBinding().recyclerView.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private View popup(MACreationActivity a, int position) {
        // Opens the row's options menu; the returned view is the content of the latest popup
        // window the application shadow recorded.
        row(a, position).findViewById(R.id.btnOptions).performClick();
        return shadowOf(app).getLatestPopupWindow().getContentView();
    }

    private static Intent chosen(Activity a, String action) {
        // The started intent must be ACTION_CHOOSER; its EXTRA_INTENT carries the real action
        // checked here.
        Intent chooser = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent target = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(action, target.getAction());
        return target;
    }

    /** A 16-bit mono 8 kHz WAV tone; its duration is what the device's retriever would report. */
    private File wav(String name, int seconds, String date) throws Exception {
        // n is the sample count; for example 65 s gives 520000 samples and 1040000 data bytes.
        int rate = 8000, n = rate * seconds;
        ByteBuffer b = ByteBuffer.allocate(44 + 2 * n).order(ByteOrder.LITTLE_ENDIAN);
        // 44-byte RIFF header: PCM format 1, one channel, byte rate 2 × rate, block align 2, 16
        // bits, data size 2n, with RIFF size 36 + 2n.
        b.put("RIFF".getBytes()).putInt(36 + 2 * n).put("WAVEfmt ".getBytes()).putInt(16).putShort((short) 1)
                .putShort((short) 1).putInt(rate).putInt(2 * rate).putShort((short) 2).putShort((short) 16)
                .put("data".getBytes()).putInt(2 * n);
        // A 440 Hz sine at amplitude 8000, written as one 16-bit sample per step.
        for (int i = 0; i < n; i++) b.putShort((short) (8000 * Math.sin(2 * Math.PI * 440 * i / rate)));
        File f = new File(dir, name);
        Files.write(f.toPath(), b.array());
        // One hour is added so the time falls inside the given day rather than on its midnight.
        f.setLastModified(new SimpleDateFormat("dd-MM-yyyy").parse(date).getTime() + 3600_000L);
        // Registers the duration the shadow retriever returns for this path: data size at offset
        // 40 × 1000 / byte rate at offset 28, so 1040000 × 1000 / 16000 = 65000 ms for 65 s.
        ShadowMediaMetadataRetriever.addMetadata(f.getAbsolutePath(), MediaMetadataRetriever.METADATA_KEY_DURATION,
                String.valueOf(1000L * (b.getInt(40)) / b.getInt(28)));
        return f;
    }
}
