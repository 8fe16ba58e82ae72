/*
 * Tests PhotoEditor's photo request under Robolectric. Each test builds the activity with setup(),
 * whose onCreate sends the pick request, reads that request from the activity's shadow and answers
 * it with receiveResult, as a gallery app would.
 */
package com.elmelix.photomixblender;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

/** The launcher screen: picking the photo and handing it to TextActivity. */
@RunWith(RobolectricTestRunner.class)
public class PhotoEditorTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Before
    public void setUp() {
        // The field is static and outlives each activity, so a bitmap left by another test would
        // make onCreate skip the request both tests read.
        PhotoEditor.sourceBitmap = null;
    }

    @Test
    public void aPickedPhotoIsShownAndHandedToTextActivity() throws Exception {
        File photo = folder.newFile("photo.png");
        // ImageIO writes a real 40x30 PNG that BitmapFactory can decode through a file Uri, so the
        // size of the stored bitmap can be checked after the result.
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", photo);
        PhotoEditor editor = Robolectric.buildActivity(PhotoEditor.class).setup().get();

        Intent request = shadowOf(editor).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, request.getAction());
        assertEquals("image/*", request.getType());
        // receiveResult matches the request Intent to its request code, so onActivityResult sees
        // PICK_PHOTO and passes the code's check.
        shadowOf(editor).receiveResult(request, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));

        assertEquals(40, PhotoEditor.sourceBitmap.getWidth());
        assertEquals(30, PhotoEditor.sourceBitmap.getHeight());
        assertSame(PhotoEditor.sourceBitmap, ((BitmapDrawable) editor.photoImage.getDrawable()).getBitmap());
        editor.findViewById(R.id.text_button).performClick();
        assertEquals(TextActivity.class.getName(),
                shadowOf(editor).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aCancelledPickFinishesTheScreen() {
        PhotoEditor editor = Robolectric.buildActivity(PhotoEditor.class).setup().get();

        Intent request = shadowOf(editor).getNextStartedActivityForResult().intent;
        // RESULT_CANCELED with no data Intent leaves picked null, so onActivityResult calls
        // finish.
        shadowOf(editor).receiveResult(request, Activity.RESULT_CANCELED, null);

        assertTrue(editor.isFinishing());
    }
}
