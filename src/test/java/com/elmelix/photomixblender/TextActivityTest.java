/*
 * Robolectric tests of TextActivity, which shows the photo from PhotoEditor.sourceBitmap with a
 * text overlay, and of the Text editor it opens. The two activities share state through static
 * fields of TextActivity (textContent, textTypeface, textColor, textImage), so setUp restores them
 * and a fresh 200x100 photo before each test. Helpers start activities as the app does: openText
 * clicks the text button and builds Text from the Intent that click started, while type and
 * pickRed drive the editor and idle the main looper before the caller asserts.
 */
package com.elmelix.photomixblender;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

/** TextActivity and the Text editor, started as the app starts them. */
@RunWith(RobolectricTestRunner.class)
public class TextActivityTest {

    @Before
    public void setUp() {
        // The default 320x470 display with the 102 pixel bar fits a 200x100 photo to 320x160.
        PhotoEditor.sourceBitmap = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        // These fields are static and outlive an activity, so a value committed in one test could
        // otherwise carry into the next.
        TextActivity.textContent = "";
        TextActivity.textTypeface = null;
        TextActivity.textColor = Color.BLACK;
    }

    private TextActivity startTextActivity() {
        // setup() takes the activity through create, start, resume and visible, so its views are
        // laid out and their sizes can be asserted.
        return Robolectric.buildActivity(TextActivity.class).setup().get();
    }

    private Text openText(TextActivity activity) {
        activity.findViewById(R.id.text_button).performClick();
        // getNextStartedActivity removes the Intent it returns, so each openText call reads the
        // one its own click started.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Text.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(Text.class, intent).setup().get();
    }

    private static Bitmap bitmapOf(ImageView view) {
        return ((BitmapDrawable) view.getDrawable()).getBitmap();
    }

    private static TextView preview(Text text) {
        return text.findViewById(R.id.text);
    }

    private static void type(Text text, String words) {
        ((EditText) text.findViewById(R.id.edtext)).setText(words);
        // Idling the main looper runs anything the edit posted before the caller asserts on the
        // preview.
        ShadowLooper.idleMainLooper();
    }

    /** Opens the colour picker, touches the top right of its square (full red from black), OK. */
    private static void pickRed(Text text) {
        text.findViewById(R.id.textcolor).performClick();
        ShadowLooper.idleMainLooper();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        View square = dialog.findViewById(yuku.ambilwarna.R.id.ambilwarna_viewSatBri);
        // The square's touch coordinates are its own, so x equal to its width is its right edge
        // wherever the dialog sits.
        square.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, square.getWidth(), 0, 0));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void opensOnThePhotoFittedToTheScreenAndRequestsAnAd() {
        TextActivity activity = startTextActivity();

        Bitmap shown = bitmapOf(activity.photoImage);
        assertEquals(320, shown.getWidth());
        assertEquals(160, shown.getHeight());
        // The content layout is expected to take the fitted bitmap's size rather than fill the
        // screen.
        assertEquals(320, activity.contentLayout.getWidth());
        assertEquals(160, activity.contentLayout.getHeight());
        AdView adView = activity.findViewById(R.id.adView);
        // AdView keeps the request passed to loadAd in lastRequest, so non-null means an ad was
        // asked for.
        assertNotNull(adView.lastRequest);
        assertEquals(View.VISIBLE, adView.getVisibility());
    }

    @Test
    public void offlineStillRequestsTheAdButHidesIt() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the device look offline to code that asks
        // ConnectivityManager.
        shadowOf(cm).setActiveNetworkInfo(null);

        AdView adView = startTextActivity().findViewById(R.id.adView);

        assertNotNull(adView.lastRequest);
        assertEquals(View.GONE, adView.getVisibility());
    }

    /**
     * At mdpi one dp is one pixel, so the display is 1080x1920 pixels, and 1920 less the 102
     * passed in leaves 1818 for the height.
     */
    @Test
    @Config(qualifiers = "w1080dp-h1920dp-mdpi")
    public void scaleToScreenFitsWidthOrHeightKeepingTheAspectRatio() {
        TextActivity activity = startTextActivity();
        // 2000x1500 fits to width: 1500*1080/2000 = 810, under 1818. 2000x5000 fitted to width
        // would be 2700 tall, so it fits to height: 2000*1818/5000 = 727.2, giving 727. 600x800
        // becomes 1080 wide and 1440 tall, so small photos are enlarged too.
        int[][] cases = {
                // source width, height, then the expected size on 1080x1920 less 102
                {2000, 1500, 1080, 810},  // wider than the screen
                {2000, 5000, 727, 1818},  // wider, and still too tall once fitted to width
                {1000, 2000, 909, 1818},  // only taller than the screen
                {400, 300, 1080, 810},    // small and wide
                {400, 1000, 727, 1818},   // small and tall
                {600, 800, 1080, 1440},   // small, in between
        };
        for (int[] c : cases) {
            Bitmap scaled = activity.scaleToScreen(
                    Bitmap.createBitmap(c[0], c[1], Bitmap.Config.ARGB_8888), 102);
            // The source size is the assertion message, so a failure names its case.
            assertEquals(c[0] + "x" + c[1], c[2] + "x" + c[3], scaled.getWidth() + "x" + scaled.getHeight());
        }
    }

    @Test
    public void textOpensOnTheCommittedStateAndMirrorsTyping() {
        // Values other than setUp's show that Text opens on the committed state, not on defaults.
        TextActivity.textContent = "Hi";
        TextActivity.textTypeface = Typeface.MONOSPACE;
        TextActivity.textColor = Color.RED;

        Text text = openText(startTextActivity());

        assertEquals("Hi", preview(text).getText().toString());
        assertEquals("Hi", ((EditText) text.findViewById(R.id.edtext)).getText().toString());
        assertSame(Typeface.MONOSPACE, preview(text).getTypeface());
        assertEquals(Color.RED, preview(text).getCurrentTextColor());

        type(text, "Hello");
        assertEquals("Hello", preview(text).getText().toString());
    }

    @Test
    public void colourOkColoursThePreviewAndStoresTheColourAtOnce() {
        Text text = openText(startTextActivity());

        pickRed(text);

        assertEquals(Color.RED, preview(text).getCurrentTextColor());
        assertEquals(Color.RED, TextActivity.textColor);
    }

    @Test
    public void eachFontButtonSetsItsOwnTypefaceOnThePreview() {
        Text text = openText(startTextActivity());

        // The layout must hold buttons tf1 to tf33; each is looked up by name so all of them are
        // covered.
        for (int i = 1; i <= 33; i++) {
            TextView button = text.findViewById(
                    text.getResources().getIdentifier("tf" + i, "id", text.getPackageName()));
            button.performClick();
            // Each button displays its own typeface, so the preview is expected to take exactly
            // the clicked button's Typeface object.
            assertSame("tf" + i, button.getTypeface(), preview(text).getTypeface());
        }
    }

    @Test
    public void textDoneDrawsTheOverlayAndCommitsTextAndTypeface() {
        TextActivity activity = startTextActivity();
        Text text = openText(activity);
        type(text, "Hello");
        text.findViewById(R.id.tf3).performClick();
        Typeface chosen = preview(text).getTypeface();
        // Done is expected to render this view into TextActivity.textImage, so its size must equal
        // the overlay bitmap's.
        View drawing = text.findViewById(R.id.rt);

        text.findViewById(R.id.done).performClick();

        assertTrue(text.isFinishing());
        Bitmap overlay = bitmapOf(TextActivity.textImage);
        assertEquals(drawing.getWidth(), overlay.getWidth());
        assertEquals(drawing.getHeight(), overlay.getHeight());
        assertEquals("Hello", TextActivity.textContent);
        assertSame(chosen, TextActivity.textTypeface);

        // Reopening from the same TextActivity checks that Text reads back on open what Done
        // committed to the static fields.
        Text reopened = openText(activity);
        assertEquals("Hello", preview(reopened).getText().toString());
        assertSame(chosen, preview(reopened).getTypeface());
    }

    @Test
    public void textCancelDropsTextAndTypefaceButKeepsTheColour() {
        // pickRed stores the colour at once, and the test expects Cancel to leave it, while the
        // text returns to the committed "Old" and the typeface to null.
        TextActivity.textContent = "Old";
        Text text = openText(startTextActivity());
        type(text, "New");
        text.findViewById(R.id.tf2).performClick();
        pickRed(text);

        text.findViewById(R.id.cancel).performClick();

        assertTrue(text.isFinishing());
        assertEquals("Old", TextActivity.textContent);
        assertNull(TextActivity.textTypeface);
        assertEquals(Color.RED, TextActivity.textColor);
    }

    @Test
    public void dragMovesTheTextOverlay() {
        startTextActivity();
        ImageView overlay = TextActivity.textImage;
        // getX includes the translation, so a drag shows up in it.
        float left = overlay.getX();
        float top = overlay.getY();

        // From 10,10 to 40,60 the finger travels 30 right and 50 down, the shift expected in getX
        // and getY.
        overlay.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        overlay.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 40, 60, 0));

        assertEquals(left + 30, overlay.getX(), 0f);
        assertEquals(top + 50, overlay.getY(), 0f);
    }

    @Test
    public void doneHandsTheCompositeBackAndResetsTheSharedState() {
        TextActivity activity = startTextActivity();
        TextActivity.textContent = "Hello";
        TextActivity.textTypeface = Typeface.SERIF;
        TextActivity.textColor = Color.RED;

        // Done is expected to replace sourceBitmap with the 320x160 composite and put the static
        // fields back to setUp's values.
        activity.doneButton.performClick();

        assertTrue(activity.isFinishing());
        assertEquals(320, PhotoEditor.sourceBitmap.getWidth());
        assertEquals(160, PhotoEditor.sourceBitmap.getHeight());
        assertEquals("", TextActivity.textContent);
        assertNull(TextActivity.textTypeface);
        assertEquals(Color.BLACK, TextActivity.textColor);
    }

    @Test
    public void systemBackResetsTheSharedStateAndTheHeaderBackKeepsIt() {
        // The header's first child is expected to finish without touching the shared state, while
        // the system back resets it; each path gets a fresh activity.
        TextActivity.textContent = "Hello";
        TextActivity.textColor = Color.RED;
        TextActivity activity = startTextActivity();
        ((ViewGroup) activity.findViewById(R.id.header)).getChildAt(0).performClick();
        assertTrue(activity.isFinishing());
        assertEquals("Hello", TextActivity.textContent);
        assertEquals(Color.RED, TextActivity.textColor);

        activity = startTextActivity();
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        assertEquals("", TextActivity.textContent);
        assertEquals(Color.BLACK, TextActivity.textColor);
    }
}
