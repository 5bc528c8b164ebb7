/*
 * Drives the start flow, the premium screen and the terms and privacy pages under Robolectric.
 * Each test builds a real activity, clicks views by id and advances the main looper by fixed
 * amounts. It then checks the Intent that was started next, along with toasts, snackbars and
 * preference values. The open, click and back helpers all idle for 100 ms afterwards, so posted
 * work has run before the started intent is read. Because open first asserts the intent's target
 * class, a test chains screens by passing one screen's returned intent into the next open.
 */
package sollero.reducebackgroundnoise.microphonebooster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import sollero.reducebackgroundnoise.microphonebooster.ui.activity.MAAcceptRules;
import sollero.reducebackgroundnoise.microphonebooster.ui.activity.MAAppStartActivity;
import sollero.reducebackgroundnoise.microphonebooster.ui.activity.MAHomeActivity;
import sollero.reducebackgroundnoise.microphonebooster.ui.activity.MAPremiumActivity;
import sollero.reducebackgroundnoise.microphonebooster.ui.activity.MAPresetActivity;
import sollero.reducebackgroundnoise.microphonebooster.ui.activity.MAPrivacyPolicyActivity;
import sollero.reducebackgroundnoise.microphonebooster.ui.activity.MATermsActivity;
import sollero.reducebackgroundnoise.microphonebooster.utils.AppPreferences;

/** Terms screen, later starts, the premium screen and the terms/privacy pages, from the app's own screens. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartAndPremiumTest {
    /**
     * JUnit makes a new instance for each test method, so this is built against the Robolectric
     * application of the running test.
     */
    private final AppPreferences prefs = new AppPreferences(RuntimeEnvironment.getApplication());

    private static void idle(long ms) {
        // Moves the main looper's clock forward by ms and runs every task due in that span, so
        // delayed posts and timers fire without real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private static <T extends Activity> T open(Class<T> cls, Intent intent) {
        // Requires an explicit intent, since getComponent must be non-null, and fails here if
        // navigation went to the wrong screen.
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        // setup runs create, start, postCreate, resume and visible; the idle that follows lets
        // work posted by those callbacks run.
        T activity = Robolectric.buildActivity(cls, intent).setup().get();
        idle(100);
        return activity;
    }

    private static Intent click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle(100);
        // Removes and returns the next recorded activity start, or null if the click started
        // nothing; the tests use that null to assert that a click was refused.
        return shadowOf(activity).getNextStartedActivity();
    }

    private static Intent back(Activity activity) {
        activity.onBackPressed();
        idle(100);
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Launches the splash and lets its 3-second timer run out; returns the screen it opens. */
    private static Intent startApp() {
        Activity splash = Robolectric.buildActivity(MAAppStartActivity.class).setup().get();
        // 3500 ms lets the splash timer fire with 500 ms to spare.
        idle(3500);
        return shadowOf(splash).getNextStartedActivity();
    }

    private static void drawFrame(Activity activity) {
        View root = activity.getWindow().getDecorView();
        // The window must already be laid out, because createBitmap throws on a zero width or
        // height. Native graphics mode makes the draw real.
        root.draw(new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888)));
    }

    private static String text(Activity activity, int id) {
        // The id must name a TextView or a subclass; getText may return a Spannable, hence
        // toString.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void termsNeedTheTickThenOpenPremium() {
        MAAcceptRules terms = open(MAAcceptRules.class, new Intent(RuntimeEnvironment.getApplication(), MAAcceptRules.class));
        assertTrue(text(terms, R.id.tvTerms).contains("terms and conditions"));

        // Without the tick, Accept starts nothing, shows a toast and leaves the flag at its
        // default of false.
        assertNull(click(terms, R.id.btnAccept));
        assertEquals("Please accept all the Terms and Conditions !", ShadowToast.getTextOfLatestToast());
        assertFalse(prefs.getBoolean("is_terms_accept", false));

        terms.binding.cbTerms.performClick();
        // Ticking the box scrolls the terms; 1 s of looper time lets the scroll run before the
        // frame is drawn.
        idle(1000);
        drawFrame(terms); // the smooth scroll advances as frames are drawn
        View scroll = terms.binding.scrollView;
        assertTrue(scroll.getScrollY() > 0);
        assertFalse(scroll.canScrollVertically(1)); // at the bottom

        // With the tick, the same button stores the flag and opens premium with callHomeOnBack set
        // to true.
        Intent next = click(terms, R.id.btnAccept);
        assertTrue(prefs.getBoolean("is_terms_accept", false));
        assertEquals(MAPremiumActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("callHomeOnBack", false));

        // Back on the terms screen moves the task to the background instead of finishing the
        // activity.
        click(terms, R.id.btnBack);
        assertTrue(shadowOf(terms).isTaskMovedToBack());
        assertFalse(terms.isFinishing());
    }

    @Test
    public void laterStartsGoThroughPremiumToHome() {
        // With terms already accepted, the splash leads to premium rather than the terms screen,
        // and open asserts this.
        prefs.putBoolean("is_terms_accept", true);
        for (int start = 0; start < 2; start++) { // the start interstitial is due on the first, not the second
            MAPremiumActivity premium = open(MAPremiumActivity.class, startApp());
            // The first pass leaves through the back icon and the second through system back; both
            // must start home in a new task.
            Intent home = start == 0 ? click(premium, R.id.ivBack) : back(premium);
            assertEquals(MAHomeActivity.class.getName(), home.getComponent().getClassName());
            assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        }
        assertEquals(0, prefs.getPremiumActive()); // the billing check found no store: still not premium
        prefs.setPremiumActive(1);
        // Once premium is 1, the splash skips premium and goes straight to home.
        assertEquals(MAHomeActivity.class.getName(), startApp().getComponent().getClassName());
    }

    @Test
    public void premiumFromHomeShowsSavedStateAndReturnsOk() {
        // Grants the permission before home is built, so home's setup runs with it already held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.POST_NOTIFICATIONS");
        MAHomeActivity home = Robolectric.buildActivity(MAHomeActivity.class).setup().get();
        home.findViewById(R.id.btnPremium).performClick();
        // Home opens premium for a result and without callHomeOnBack, so leaving it should return
        // to home rather than start home.
        Intent intent = shadowOf(home).getNextStartedActivityForResult().intent;
        assertFalse(intent.hasExtra("callHomeOnBack"));
        MAPremiumActivity premium = open(MAPremiumActivity.class, intent);
        // With premium at 0, the purchase panel shows and the success panel is INVISIBLE, which
        // keeps its layout space.
        assertEquals(View.VISIBLE, premium.findViewById(R.id.clPremium).getVisibility());
        assertEquals(View.INVISIBLE, premium.findViewById(R.id.clPremiumSuccess).getVisibility());

        click(premium, R.id.btn_purchase); // no product details: the store was not reached
        assertEquals("Something wrong", text(premium, com.google.android.material.R.id.snackbar_text));
        // Restore starts nothing and leaves the premium flag unchanged.
        assertNull(click(premium, R.id.tvRestore));
        assertEquals(0, prefs.getPremiumActive());
        assertEquals(View.VISIBLE, premium.findViewById(R.id.clPremium).getVisibility());

        // Back from this entry starts nothing and finishes with RESULT_OK.
        assertNull(back(premium));
        assertTrue(premium.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(premium).getResultCode());
    }

    @Test
    public void premiumTermsLinksOpenTheTermsPage() throws Exception {
        // Premium set to 1 before opening swaps the panels: the success panel shows and the
        // purchase panel is hidden.
        prefs.setPremiumActive(1);
        MAPremiumActivity premium = open(MAPremiumActivity.class, new Intent(RuntimeEnvironment.getApplication(), MAPremiumActivity.class));
        assertEquals(View.INVISIBLE, premium.findViewById(R.id.clPremium).getVisibility());
        assertEquals(View.VISIBLE, premium.findViewById(R.id.clPremiumSuccess).getVisibility());
        MATermsActivity terms = open(MATermsActivity.class, click(premium, R.id.tvTerms));
        assertEquals(terms.getString(R.string.terms_of_use), text(terms, R.id.tvTitle));
        assertPage(terms, "temssubscription.html");
    }

    @Test
    public void privacyPageFromSettingsShowsPolicyAndBackCloses() throws Exception {
        // The settings screen is MAPresetActivity; its privacy row opens the policy page.
        MAPresetActivity settings = Robolectric.buildActivity(MAPresetActivity.class).setup().get();
        MAPrivacyPolicyActivity privacy = open(MAPrivacyPolicyActivity.class, click(settings, R.id.llPrivacyPolicy));
        assertPage(privacy, "policypage.html");
    }

    /** The WebView shows the asset page, the page exists in the assets, and the back button closes the screen. */
    private static void assertPage(Activity page, String asset) throws Exception {
        WebView web = page.findViewById(R.id.webView);
        // The shadow records the URL last given to loadUrl; the page itself is not rendered.
        assertEquals("file:///android_asset/" + asset, shadowOf(web).getLastLoadedUrl());
        // Reads the asset with the default charset and checks only for the "<html" marker.
        assertTrue(new String(page.getAssets().open(asset).readAllBytes()).contains("<html"));
        page.findViewById(R.id.ivBack).performClick();
        assertTrue(page.isFinishing());
    }
}
