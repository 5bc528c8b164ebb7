/*
 * Checks the select-audio screen against a MediaStore provider the test controls. MediaLibrary is
 * registered under the MediaStore authority, and open() starts MASelectAudioActivity and releases
 * the provider's query only once the screen is up. Tests then check which rows are listed, in what
 * order and format, and where the document picker's results lead. song() writes real files in
 * Music and returns matching provider rows. pick() answers the OPEN_DOCUMENT request with a chosen
 * result.
 */
package sollero.reducebackgroundnoise.microphonebooster;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static sollero.reducebackgroundnoise.microphonebooster.VoiceRecordTest.*;

import android.app.Activity;
import android.content.*;
import android.database.*;
import android.net.Uri;
import android.provider.*;
import android.view.View;
import androidx.recyclerview.widget.RecyclerView;
import java.io.File;
import java.text.SimpleDateFormat;
import java.util.*;
import java.util.concurrent.CountDownLatch;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;
import org.robolectric.shadows.util.DataSource;
import sollero.reducebackgroundnoise.microphonebooster.ui.activity.*;

/** Select audio: the device's audio list (a MediaStore provider) and the document picker. */
@RunWith(RobolectricTestRunner.class)
public class SelectAudioTest {
    @Before
    public void storage() {
        VoiceRecordTest.deviceStorage();
    }


    /** MediaStore.Audio of the device: rows of _id, _data, duration, date_added. */
    public static class MediaLibrary extends ContentProvider {
        /**
         * Rows returned by query, in the cursor's column order: id, file path, duration in ms,
         * date added.
         */
        final List<Object[]> rows = new ArrayList<>();
        /**
         * Each query blocks on this latch until open() counts it down, so the screen is seen
         * before any data reaches it.
         */
        final CountDownLatch open = new CountDownLatch(1);

        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            try { open.await(); } catch (InterruptedException e) { throw new RuntimeException(e); }
            MatrixCursor c = new MatrixCursor(new String[]{"_id", "_data", "duration", "date_added"});
            // With a selection, only the row whose id equals args[0] is returned; this lets the
            // audio:7 document URI in the picker test resolve to row 7's path.
            for (Object[] row : rows) if (selection == null || args[0].equals(row[0].toString())) c.addRow(row);
            return c;
        }

        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    static Activity open(Object[]... rows) {
        MediaLibrary library = new MediaLibrary();
        library.rows.addAll(Arrays.asList(rows));
        // From here every MediaStore query the screen makes reaches this library.
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, library);
        Activity select = Robolectric.buildActivity(MASelectAudioActivity.class).setup().get();
        // The library is read on IO; the list the adapter shows changes only back on Main.
        library.open.countDown();
        // The sleep gives the read time to finish, yet the count must still be 0 because the main
        // looper has not run.
        sleep(300);
        assertEquals(0, ((RecyclerView) select.findViewById(R.id.rvAudios)).getAdapter().getItemCount());
        // Returns once either the empty text shows or the list has child views, so both empty and
        // filled libraries pass through open().
        waitFor(() -> select.findViewById(R.id.tvEmpty).getVisibility() == View.VISIBLE
                || ((RecyclerView) select.findViewById(R.id.rvAudios)).getChildCount() > 0);
        return select;
    }

    /** A row for a WAV file in Music, with the media retriever's duration unless null. */
    static Object[] song(long id, String name, long modified, String duration) throws Exception {
        // Writes a real file in Music under the given name, so the screen can find it by path.
        File f = wav(music(name), 8000, tone(8000, 0.2, 440));
        f.setLastModified(modified);
        // Duration metadata is registered only when given; otherwise the row shows the provider's
        // 65000 ms column, as 01:05.
        if (duration != null) ShadowMediaMetadataRetriever.addMetadata(f.getPath(), 9, duration);
        // date_added is id × 100, so higher ids are also added later.
        return new Object[]{id, f.getPath(), 65_000L, id * 100};
    }

    @Test
    public void listsDeviceAudioNewestFirstAndOpensTrim() throws Exception {
        // A file in the app's own recordings folder; it and notes.txt are left off, so 2 of the 4
        // rows are listed.
        File own = wav(new File(recordings("MicrophoneAmplifier"), "Microphone_1.wav"), 8000, new short[8]);
        long march5Noon = new SimpleDateFormat("dd-MM-yyyy").parse("05-03-2024").getTime() + 43_200_000L; // in this machine's zone
        Activity select = open(song(1, "old.wav", 1_700_000_000_000L, null), song(2, "new.mp3", march5Noon, null),
                song(3, "notes.txt", 1_709_700_000_000L, null), new Object[]{4L, own.getPath(), 1_000L, 500L});
        RecyclerView list = select.findViewById(R.id.rvAudios);
        assertEquals(View.GONE, select.findViewById(R.id.tvEmpty).getVisibility());
        assertEquals(2, list.getAdapter().getItemCount());
        View first = list.getChildAt(0);
        // Row text is the name, the duration from the 65000 ms column, and the day of the file's
        // modified time.
        assertEquals("new.mp3 01:05 05-03-2024", text(first, R.id.tvName) + " " + text(first, R.id.tvDuration) + " " + text(first, R.id.tvDate));
        assertEquals("old.wav", text(list.getChildAt(1), R.id.tvName));
        // A tap hands the path to MATrimAudioActivity and finishes this screen with RESULT_OK.
        first.performClick();
        assertEquals(music("new.mp3").getPath(), next(select, MATrimAudioActivity.class).getStringExtra("recordPath"));
        assertTrue(select.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(select).getResultCode());
    }

    @Test
    public void emptyLibraryShowsEmptyText() {
        // With no rows the list itself is hidden; open() has already waited for the empty text.
        assertEquals(View.GONE, open().findViewById(R.id.rvAudios).getVisibility());
    }

    @Test
    public void pickerCancelErrorsAndPickedDocument() throws Exception {
        // broken.mp3 is written to disk but gets no library row, and the shadow retriever throws
        // for its path.
        File broken = new File((String) song(0, "broken.mp3", 0, null)[1]);
        ShadowMediaMetadataRetriever.addException(DataSource.toDataSource(broken.getPath()), new IllegalArgumentException("setDataSource failed"));
        Activity select = open(song(7, "song.m4a", 0, "200"), song(8, "voice.opus", 0, "200"));
        Intent picker = pick(select, Activity.RESULT_CANCELED, null);
        assertEquals(Intent.ACTION_OPEN_DOCUMENT + " audio/*", picker.getAction() + " " + picker.getType());
        assertNull(ShadowToast.getLatestToast());
        // An .opus file is rejected as unsupported; a missing file and one the retriever cannot
        // read both give the error toast.
        pick(select, Activity.RESULT_OK, Uri.fromFile(music("voice.opus")));
        assertEquals("Audio file format is not supported", ShadowToast.getTextOfLatestToast());
        pick(select, Activity.RESULT_OK, Uri.fromFile(music("gone.mp3")));
        assertEquals("Error while selecting audio file", ShadowToast.getTextOfLatestToast());
        // Resetting makes the next toast come from the broken file and not from the previous pick.
        ShadowToast.reset();
        pick(select, Activity.RESULT_OK, Uri.fromFile(broken));
        assertEquals("Error while selecting audio file", ShadowToast.getTextOfLatestToast());
        assertFalse(select.isFinishing());
        // A media documents URI for audio:7 resolves through the library's id filter to song.m4a's
        // path, which goes to the trim screen.
        pick(select, Activity.RESULT_OK, DocumentsContract.buildDocumentUri("com.android.providers.media.documents", "audio:7"));
        assertEquals(music("song.m4a").getPath(), next(select, MATrimAudioActivity.class).getStringExtra("recordPath"));
        assertTrue(select.isFinishing());
    }

    /** Taps the picker button and answers its OPEN_DOCUMENT request. */
    static Intent pick(Activity select, int resultCode, Uri uri) {
        select.findViewById(R.id.ivAudioPicker).performClick();
        Intent picker = shadowOf(select).getNextStartedActivity();
        // A null uri delivers no data intent at all, as a cancel does.
        shadowOf(select).receiveResult(picker, resultCode, uri == null ? null : new Intent().setData(uri));
        waitFor(() -> true);
        return picker;
    }
}
