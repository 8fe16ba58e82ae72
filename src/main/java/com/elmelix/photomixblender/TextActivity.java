/*
 * Shows the photo held in PhotoEditor.sourceBitmap, scaled to fit the screen, with an overlay
 * image view above it that receives captions made in the Text screen. The text button opens Text,
 * which writes its rendered caption straight into the static textImage and keeps its choices in
 * the static textColor, textContent and textTypeface fields. Done resets those choices, flattens
 * contentLayout (photo plus overlay) into one bitmap and stores it back in
 * PhotoEditor.sourceBitmap. A banner ad is requested and hidden when there is no network.
 */
package com.elmelix.photomixblender;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

public class TextActivity extends Activity{

    RelativeLayout headerLayout;
    RelativeLayout footerLayout;

    RelativeLayout contentLayout;
    ImageView photoImage;
    Bitmap photoBitmap;
    /**
     * Static so that Text can set the caption bitmap on this view; it refers to the view of the
     * most recently created instance.
     */
    static ImageView textImage;
    AdView adView;

    /**
     * These caption settings are shared with Text and are put back to these defaults by the
     * back-press override and by done.
     */
    static int textColor = Color.BLACK;
    static String textContent = "";
    static Typeface textTypeface = null;

    Button doneButton;
    Button textButton;
    TextView headerText;

    Typeface headerTypeface;
    Animation bottomUpAnimation;
    Animation bottomDownAnimation;

    /**
     * Treats the device as online only when an active network exists and reports itself connected;
     * having no active network counts as offline.
     */
    private boolean isOnline() {
        ConnectivityManager cm =
                (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }

    /**
     * Fits a bitmap into the screen, less barHeight, keeping its aspect ratio. On a 1080x1920
     * screen with barHeight 102 the height limit is 1818. A 2000x1500 image becomes 1080x810. A
     * small 400x900 image has r2 2.25, above 1.5, so it is scaled up to height 1818 and width 808.
     */
    Bitmap scaleToScreen(Bitmap bitmap, int barHeight) {
        DisplayMetrics metrics = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getMetrics(metrics);

        float sWidth = metrics.widthPixels;
        float sHeight = metrics.heightPixels;
        sHeight -= barHeight;

        float w, h, r1, r2;

        if(isOnline()){
            w = bitmap.getWidth();
            h = bitmap.getHeight();
            r1 = w / h;
            r2 = h / w;
        }
        else{
            w = bitmap.getWidth();
            h = bitmap.getHeight();
            r1 = w / h;
            r2 = h / w;
        }

        // Oversized width is checked first, so an image wider than the screen is fitted to width,
        // then to height if it is still too tall.
        if (w > sWidth) {
            w = sWidth;
            h = r2 * sWidth;
            if (h > sHeight) {
                h = sHeight;
                w = r1 * sHeight;
            }
        } else if (h > sHeight) {
            h = sHeight;
            w = r1 * sHeight;
        } else {
            // For an image that fits, a wide image (r1 above 0.75) fills the width, and a tall one
            // (r2 above 1.5) fills the height. For example, 600x800 has r1 exactly 0.75 and r2
            // 1.33, so it falls to the last branch and becomes 1080x1440.
            if (r1 > 0.75f) {
                w = sWidth;
                h = r2 * sWidth;
            } else if (r2 > 1.5f) {
                h = sHeight;
                w = r1 * sHeight;
            } else {
                w = sWidth;
                h = r2 * sWidth;
            }
        }

        // The casts truncate fractional sizes, and passing false to createScaledBitmap scales
        // without filtering.
        return Bitmap.createScaledBitmap(bitmap, (int) w, (int) h,
                false);
    }

    /**
     * Leaving with the system back action clears the shared caption settings, so the next Text
     * session starts blank and black.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        textContent = "";
        textTypeface = null;
        textColor = Color.BLACK;
    }

    /**
     * A view-click form of back; it calls the Activity implementation directly, so it finishes
     * without running the reset in the override above.
     */
    public void onBackPressed(View view) {
        super.onBackPressed();
    }

    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // Window features must be requested before setContentView, which is why this comes first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams. 
        		FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_text);

        // Initializes the ads SDK with the app id from resources, then requests a banner.
        MobileAds.initialize(getApplicationContext(),
                getResources().getString(R.string.addid));

        adView=findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        // The ad is requested in any case; when offline its view is removed from the layout.
        if(!isOnline())
        {
            adView.setVisibility(View.GONE);
        }

        headerLayout = findViewById(R.id.header);
        contentLayout = findViewById(R.id.rel);
        footerLayout = findViewById(R.id.footer);
        footerLayout.setVisibility(View.INVISIBLE);
        photoImage = findViewById(R.id.image);
        textImage = findViewById(R.id.text_image);

        doneButton = findViewById(R.id.done);
        textButton = findViewById(R.id.text_button);
        headerText = findViewById(R.id.headertext);

        bottomUpAnimation= AnimationUtils.loadAnimation(getApplicationContext(), R.anim.bottom_up);
        bottomDownAnimation= AnimationUtils.loadAnimation(getApplicationContext(), R.anim.bottom_down);

        // The footer is shown and slid in with the bottom-up animation.
        footerLayout.setVisibility(View.VISIBLE);
        footerLayout.startAnimation(bottomUpAnimation);

            // PhotoEditor.sourceBitmap must already hold a photo before this screen starts; a null
            // bitmap would fail in scaleToScreen.
            photoBitmap = PhotoEditor.sourceBitmap;

            // The bar height comes from the "forcal" intent extra and falls back to 102 when the
            // extra is absent.
            int barHeight = this.getIntent().getIntExtra("forcal", 102);

            photoBitmap = scaleToScreen(photoBitmap, barHeight);
            photoImage.setImageBitmap(photoBitmap);

            // contentLayout is sized to the scaled photo, so the bitmap captured on done has the
            // photo's displayed size.
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams)contentLayout.getLayoutParams();
            lp.width = photoBitmap.getWidth();
            lp.height = photoBitmap.getHeight();
            contentLayout.setLayoutParams(lp);

        textImage.setOnTouchListener(new ImageTouchListener());

        headerTypeface = Typeface.createFromAsset(getAssets(), "Aspergit.otf");
        headerText.setTypeface(headerTypeface);

        textButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Text writes its result into textImage before it finishes, so the overlay is
                // already updated when this screen comes back.
                startActivity(new Intent(TextActivity.this, Text.class));
            }
        });

        doneButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Resetting before the capture does not affect the overlay, which is already a
                // rendered bitmap; it only clears the settings for the next caption session.
                textContent = "";
                textTypeface = null;
                textColor = Color.BLACK;

                // Renders contentLayout, the photo and caption overlay together, into one new
                // bitmap through the drawing cache.
                contentLayout.setDrawingCacheEnabled(true);
                Bitmap drawnBitmap = Bitmap.createBitmap(contentLayout.getDrawingCache());
                contentLayout.setDrawingCacheEnabled(false);

                // The flattened image replaces the shared source bitmap that PhotoEditor reads.
                PhotoEditor.sourceBitmap = drawnBitmap;
                finish();

            }
        });
    }


    @Override
    protected void onResume() {
        super.onResume();
    }
}
