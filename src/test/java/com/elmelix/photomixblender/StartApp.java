/*
 * Runs the app's launcher screen under Robolectric in native graphics mode, where drawing renders
 * real pixels, and saves a picture of it. It resolves the package's launch intent to find the
 * launcher activity, builds that activity with setup(), answers its first request for a result
 * with the file named by the photo system property, then draws the window's decor view into a
 * bitmap and writes it as a PNG under target.
 */
package com.elmelix.photomixblender;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Starts the app in its host, Robolectric: not a test of a job. Run it with
 * mvn -B test -Dtest=StartApp -Dphoto=IMAGE_FILE
 * It launches the launcher activity, answers its photo request with the file, as a gallery would,
 * and writes a PNG of the screen to the path that it prints.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // Class.forName needs the launcher class on the test classpath, and asSubclass throws
        // ClassCastException if it is not an Activity.
        Class<? extends Activity> launcher =
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();

        Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
        // Without -Dphoto, System.getProperty gives null and the File constructor throws
        // NullPointerException.
        Uri photo = Uri.fromFile(new File(System.getProperty("photo")).getAbsoluteFile());
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, new Intent().setData(photo));

        View screen = activity.getWindow().getDecorView();
        Bitmap shot = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(shot));
        File out = new File("target/screen.png").getAbsoluteFile();
        try (FileOutputStream stream = new FileOutputStream(out)) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("Screen written to " + out);
    }
}
