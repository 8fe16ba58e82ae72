/*
 * Runs the caption editor: the user types text, picks a text color and picks one of 33 typefaces
 * loaded from assets, and each change shows at once in a preview TextView inside drawingLayout. It
 * shares state with TextActivity through that class's static fields. At start it reads the saved
 * text, typeface and color to restore the last session, and the color is written back as soon as
 * the picker confirms it. Done renders drawingLayout into a bitmap, places it on
 * TextActivity.textImage and saves the text and typeface, so TextActivity must have created its
 * views before this screen is finished with done.
 */
package com.elmelix.photomixblender;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import yuku.ambilwarna.AmbilWarnaDialog;

/**
 * Every field here is filled in onCreate, and all behaviour is wired there through anonymous
 * listeners, so nothing works until onCreate has run.
 */
public class Text extends Activity{

    /**
     * This container is what done captures, so whatever the layout places inside it, the preview
     * text included, ends up in the produced image.
     */
    RelativeLayout drawingLayout;
    /**
     * The live preview: the text, typeface and color shown here are what the user sees in the
     * captured image, and its text and typeface are what done saves back.
     */
    TextView previewText;
    /**
     * The only editable source of the caption; every change is mirrored into previewText by the
     * watcher set up in onCreate.
     */
    EditText textInput;
    /**
     * Opens the color picker, which applies its result to the preview and the shared color
     * together.
     */
    Button textColorButton;
    /**
     * The 33 buttons are matched by number to layout ids tf1 to tf33 and, in the same order, to
     * the typeface fields below, so button n both displays and applies the nth typeface.
     */
    Button fontButton1;
    Button fontButton2;
    Button fontButton3;
    Button fontButton4;
    Button fontButton5;
    Button fontButton6;
    Button fontButton7;
    Button fontButton8;
    Button fontButton9;
    Button fontButton10;
    Button fontButton11;
    Button fontButton12;
    Button fontButton13;
    Button fontButton14;
    Button fontButton15;
    Button fontButton16;
    Button fontButton17;
    Button fontButton18;
    Button fontButton19;
    Button fontButton20;
    Button fontButton21;
    Button fontButton22;
    Button fontButton23;
    Button fontButton24;
    Button fontButton25;
    Button fontButton26;
    Button fontButton27;
    Button fontButton28;
    Button fontButton29;
    Button fontButton30;
    Button fontButton31;
    Button fontButton32;
    Button fontButton33;
    /**
     * Done captures the preview and saves it; cancel leaves the screen without capturing.
     */
    Button doneButton;
    Button cancelButton;

    /**
     * Loaded once per onCreate and used both to render a font button and to style the preview, so
     * the typeface saved on done is one of these same objects.
     */
    Typeface fontAustieBost;
    Typeface fontBeyondWonderland;
    Typeface fontChristmasSnow;
    Typeface fontChristmasEve;
    Typeface fontChristmasLightness;
    Typeface fontDickensian;
    Typeface fontFrosty;
    Typeface fontGingerbread;
    Typeface fontKingthingsChristmas;
    Typeface fontKingthingsEggypeg;
    Typeface fontKrCane;
    Typeface fontMountainsChristmas;
    Typeface fontPwHappyChristmas;
    Typeface fontSantbsb;
    Typeface fontScarsBeforeChristmas;

    /**
     * Second group of typefaces, paired with buttons 16 to 33 in declaration order.
     */
    Typeface fontGrilcbc;
    Typeface fontCake;
    Typeface fontGoodDog;
    Typeface fontBoldHandwriting;
    Typeface fontJandaManatee;
    Typeface fontYikes;
    Typeface fontCookieMonster;
    Typeface fontDjbCoffee;
    Typeface fontAlwaysInMyHeart;
    Typeface fontHeyPrettyGirl;
    Typeface fontDancingMinefields;
    Typeface fontNipCens;
    Typeface fontEdomhn;
    Typeface fontBarelyHandwritten;
    Typeface fontFeltpen;
    Typeface fontJandaHappyDay;
    Typeface fontGrandHotel;
    Typeface fontTrendy;

    /**
     * The order matters: views are looked up first, typefaces are loaded and applied to the
     * buttons, the saved state is restored, and only then are listeners attached. Because of this,
     * restoring the text into textInput does not fire the text watcher.
     */
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // The layout must define every id looked up below; a missing id gives a null field, and
        // the first call on it throws.
        setContentView(R.layout.activity_textdialog);

        drawingLayout = findViewById(R.id.rt);
        previewText = findViewById(R.id.text);
        textInput = findViewById(R.id.edtext);
        textColorButton = findViewById(R.id.textcolor);
        doneButton = findViewById(R.id.done);
        cancelButton = findViewById(R.id.cancel);



        // Ids tf1 to tf33 map one to one onto the numbered button fields.
        fontButton1 = findViewById(R.id.tf1);
        fontButton2 = findViewById(R.id.tf2);
        fontButton3 = findViewById(R.id.tf3);
        fontButton4 = findViewById(R.id.tf4);
        fontButton5 = findViewById(R.id.tf5);
        fontButton6 = findViewById(R.id.tf6);
        fontButton7 = findViewById(R.id.tf7);
        fontButton8 = findViewById(R.id.tf8);
        fontButton9 = findViewById(R.id.tf9);
        fontButton10 = findViewById(R.id.tf10);
        fontButton11 = findViewById(R.id.tf11);
        fontButton12 = findViewById(R.id.tf12);
        fontButton13 = findViewById(R.id.tf13);
        fontButton14 = findViewById(R.id.tf14);
        fontButton15 = findViewById(R.id.tf15);
        fontButton16 = findViewById(R.id.tf16);
        fontButton17 = findViewById(R.id.tf17);
        fontButton18 = findViewById(R.id.tf18);
        fontButton19 = findViewById(R.id.tf19);
        fontButton20 = findViewById(R.id.tf20);
        fontButton21 = findViewById(R.id.tf21);
        fontButton22 = findViewById(R.id.tf22);
        fontButton23 = findViewById(R.id.tf23);
        fontButton24 = findViewById(R.id.tf24);
        fontButton25 = findViewById(R.id.tf25);
        fontButton26 = findViewById(R.id.tf26);
        fontButton27 = findViewById(R.id.tf27);
        fontButton28 = findViewById(R.id.tf28);
        fontButton29 = findViewById(R.id.tf29);
        fontButton30 = findViewById(R.id.tf30);
        fontButton31 = findViewById(R.id.tf31);
        fontButton32 = findViewById(R.id.tf32);
        fontButton33 = findViewById(R.id.tf33);



        // Each createFromAsset reads a font file from the app's assets on the UI thread during
        // onCreate. A file that is missing or unreadable makes the call throw and stops the screen
        // from opening.
        fontAustieBost = Typeface.createFromAsset(getAssets(), "Austie Bost Happy Holly.ttf");
        fontBeyondWonderland = Typeface.createFromAsset(getAssets(), "Beyond Wonderland.ttf");
        fontChristmasSnow = Typeface.createFromAsset(getAssets(), "Christmas Snow.ttf");
        fontChristmasEve = Typeface.createFromAsset(getAssets(), "christmaseve.ttf");
        fontChristmasLightness = Typeface.createFromAsset(getAssets(), "ChristmasLigtness.ttf");
        fontDickensian = Typeface.createFromAsset(getAssets(), "DickensianChristmas.ttf");
        fontFrosty = Typeface.createFromAsset(getAssets(), "FROSTY__.ttf");
        fontGingerbread = Typeface.createFromAsset(getAssets(), "Gingerbread House.ttf");
        fontKingthingsChristmas = Typeface.createFromAsset(getAssets(), "Kingthings Christmas 2.2.ttf");
        fontKingthingsEggypeg = Typeface.createFromAsset(getAssets(), "Kingthings Eggypeg.ttf");
        fontKrCane = Typeface.createFromAsset(getAssets(), "KR Cane Letters.ttf");
        fontMountainsChristmas = Typeface.createFromAsset(getAssets(), "MountainsofChristmas-Regular.ttf");
        fontPwHappyChristmas = Typeface.createFromAsset(getAssets(), "PWHappyChristmas.ttf");
        fontSantbsb = Typeface.createFromAsset(getAssets(), "SANTBSB_.ttf");
        fontScarsBeforeChristmas = Typeface.createFromAsset(getAssets(), "Scars before christmas.ttf");

        // The file names must match the asset names exactly, including case and extension, for
        // example the upper-case TTF ones.
        fontGrilcbc = Typeface.createFromAsset(getAssets(), "Grilcbc.ttf");
        fontCake = Typeface.createFromAsset(getAssets(), "CAKE!__.TTF");
        fontGoodDog = Typeface.createFromAsset(getAssets(), "GoodDog.otf");
        fontBoldHandwriting = Typeface.createFromAsset(getAssets(), "BoldHandwriting.ttf");
        fontJandaManatee = Typeface.createFromAsset(getAssets(), "JANDAMANATEESOLID.TTF");
        fontYikes = Typeface.createFromAsset(getAssets(), "YIKES!_.TTF");
        fontCookieMonster = Typeface.createFromAsset(getAssets(), "CookieMonster.ttf");
        fontDjbCoffee = Typeface.createFromAsset(getAssets(), "DJB COFFEE SHOPPE ESPRESSO.ttf");
        fontAlwaysInMyHeart = Typeface.createFromAsset(getAssets(), "Always In My Heart.ttf");
        fontHeyPrettyGirl = Typeface.createFromAsset(getAssets(), "Hey Pretty Girl.ttf");
        fontDancingMinefields = Typeface.createFromAsset(getAssets(), "DancingintheMinefields.ttf");
        fontNipCens = Typeface.createFromAsset(getAssets(), "NipCens Handwriting Regular.ttf");
        fontEdomhn = Typeface.createFromAsset(getAssets(), "EDOMHN_.TTF");
        fontBarelyHandwritten = Typeface.createFromAsset(getAssets(), "Barely_Handwritten.ttf");
        fontFeltpen = Typeface.createFromAsset(getAssets(), "FELTPEN.TTF");
        fontJandaHappyDay = Typeface.createFromAsset(getAssets(), "JandaHappyDay.ttf");
        fontGrandHotel = Typeface.createFromAsset(getAssets(), "GrandHotel-Regular.ttf");
        fontTrendy = Typeface.createFromAsset(getAssets(), "Trendy.ttf");

        // Drawing each button in the typeface it selects turns the button into its own sample of
        // that font.
        fontButton1.setTypeface(fontAustieBost);
        fontButton2.setTypeface(fontBeyondWonderland);
        fontButton3.setTypeface(fontChristmasSnow);
        fontButton4.setTypeface(fontChristmasEve);
        fontButton5.setTypeface(fontChristmasLightness);
        fontButton6.setTypeface(fontDickensian);
        fontButton7.setTypeface(fontFrosty);
        fontButton8.setTypeface(fontGingerbread);
        fontButton9.setTypeface(fontKingthingsChristmas);
        fontButton10.setTypeface(fontKingthingsEggypeg);
        fontButton11.setTypeface(fontKrCane);
        fontButton12.setTypeface(fontMountainsChristmas);
        fontButton13.setTypeface(fontPwHappyChristmas);
        fontButton14.setTypeface(fontSantbsb);
        fontButton15.setTypeface(fontScarsBeforeChristmas);
        fontButton16.setTypeface(fontGrilcbc);
        fontButton17.setTypeface(fontCake);
        fontButton18.setTypeface(fontGoodDog);
        fontButton19.setTypeface(fontBoldHandwriting);
        fontButton20.setTypeface(fontJandaManatee);

        // Buttons 21 to 33 continue the same pairing, with the last button using the last typeface
        // loaded.
        fontButton21.setTypeface(fontYikes);
        fontButton22.setTypeface(fontCookieMonster);
        fontButton23.setTypeface(fontDjbCoffee);
        fontButton24.setTypeface(fontAlwaysInMyHeart);
        fontButton25.setTypeface(fontHeyPrettyGirl);
        fontButton26.setTypeface(fontDancingMinefields);
        fontButton27.setTypeface(fontNipCens);
        fontButton28.setTypeface(fontEdomhn);
        fontButton29.setTypeface(fontBarelyHandwritten);
        fontButton30.setTypeface(fontFeltpen);
        fontButton31.setTypeface(fontJandaHappyDay);
        fontButton32.setTypeface(fontGrandHotel);
        fontButton33.setTypeface(fontTrendy);






        // Both views start from the same saved string, so the preview and the input agree before
        // any typing. On the first open the string is empty, so both start blank.
        previewText.setText(TextActivity.textContent);
        textInput.setText(TextActivity.textContent);

        // A null saved typeface means none has been stored since the last reset, so the preview
        // keeps the face set by the layout.
        if(TextActivity.textTypeface!=null)
            previewText.setTypeface(TextActivity.textTypeface);

        // A stored transparent color is skipped, leaving the layout's color. The default
        // Color.BLACK is not transparent, so it is applied.
        if(TextActivity.textColor!=Color.TRANSPARENT)
            previewText.setTextColor(TextActivity.textColor);

        // Mirrors the input into the preview on every edit; only afterTextChanged does any work.
        textInput.addTextChangedListener(new TextWatcher() {

            // Left empty, because the full text is copied after each change instead.
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int after) {
            }

            // Left empty for the same reason as onTextChanged.
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Copies the whole current text rather than the changed range: typing "Hi" sets
                // the preview to "H" and then to "Hi", and clearing the input leaves the preview
                // empty.
                previewText.setText(textInput.getText().toString());
            }
        });

        // The color button opens a picker that starts on the stored color.
        textColorButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Seeded with TextActivity.textColor, so the picker opens on the last confirmed
                // color, which is Color.BLACK after a reset.
                new AmbilWarnaDialog(Text.this, TextActivity.textColor, new AmbilWarnaDialog.OnAmbilWarnaListener() {
                    @Override
                    public void onCancel(AmbilWarnaDialog dialog) {
                        // cancel was selected by the user
                    }

                    @Override
                    public void onOk(AmbilWarnaDialog dialog, int color) {
                        // color was selected by the user
                        // now set the current color
                        previewText.setTextColor(color);
                        // The color is stored right away, unlike the text and typeface, which are
                        // only stored on done. A color confirmed here therefore stays in the
                        // shared field even if cancel is pressed afterwards.
                        TextActivity.textColor = color;
                    }
                }).show();
            }
        });

        // Each font button changes only the preview. Nothing is saved until done, and with several
        // clicks the last one wins.
        fontButton1.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                previewText.setTypeface(fontAustieBost);
            }
        });

        // Each of the following listeners follows the same pattern with its matching typeface from
        // the list above.
        fontButton2.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                previewText.setTypeface(fontBeyondWonderland);
            }
        });

        fontButton3.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                previewText.setTypeface(fontChristmasSnow);
            }
        });

        fontButton4.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                previewText.setTypeface(fontChristmasEve);
            }
        });

        fontButton5.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                previewText.setTypeface(fontChristmasLightness);
            }
        });

        fontButton6.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                previewText.setTypeface(fontDickensian);
            }
        });

        fontButton7.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                previewText.setTypeface(fontFrosty);
            }
        });

        fontButton8.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                previewText.setTypeface(fontGingerbread);
            }
        });

        fontButton9.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                previewText.setTypeface(fontKingthingsChristmas);
            }
        });

        fontButton10.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                previewText.setTypeface(fontKingthingsEggypeg);
            }
        });

        fontButton11.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                previewText.setTypeface(fontKrCane);
            }
        });
        // Buttons 12 and later keep the same one-to-one mapping between the button number and the
        // typeface.
        fontButton12.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                previewText.setTypeface(fontMountainsChristmas);
            }
        });
        fontButton13.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                previewText.setTypeface(fontPwHappyChristmas);
            }
        });

        fontButton14.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                previewText.setTypeface(fontSantbsb);
            }
        });

        fontButton15.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                previewText.setTypeface(fontScarsBeforeChristmas);
            }
        });

        // The first listener for the second typeface group.
        fontButton16.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                previewText.setTypeface(fontGrilcbc);
            }
        });

        fontButton17.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                previewText.setTypeface(fontCake);
            }
        });

        fontButton18.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                previewText.setTypeface(fontGoodDog);
            }
        });

        fontButton19.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                previewText.setTypeface(fontBoldHandwriting);
            }
        });

        fontButton20.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The preview keeps whichever typeface was clicked last; none of these listeners
                // touch the text or the color.
                previewText.setTypeface(fontJandaManatee);
            }
        });

        fontButton21.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                previewText.setTypeface(fontYikes);
            }
        });

        fontButton22.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                previewText.setTypeface(fontCookieMonster);
            }
        });

        fontButton23.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                previewText.setTypeface(fontDjbCoffee);
            }
        });

        fontButton24.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                previewText.setTypeface(fontAlwaysInMyHeart);
            }
        });

        fontButton25.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                previewText.setTypeface(fontHeyPrettyGirl);
            }
        });

        fontButton26.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                previewText.setTypeface(fontDancingMinefields);
            }
        });

        fontButton27.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                previewText.setTypeface(fontNipCens);
            }
        });

        fontButton28.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                previewText.setTypeface(fontEdomhn);
            }
        });

        fontButton29.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                previewText.setTypeface(fontBarelyHandwritten);
            }
        });

        fontButton30.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                previewText.setTypeface(fontFeltpen);
            }
        });

        fontButton31.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                previewText.setTypeface(fontJandaHappyDay);
            }
        });

        fontButton32.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                previewText.setTypeface(fontGrandHotel);
            }
        });

        // The last font button; it applies the final typeface loaded in onCreate.
        fontButton33.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                previewText.setTypeface(fontTrendy);
            }
        });



        // Cancel finishes without capturing, so TextActivity.textImage and the saved text and
        // typeface are left as they were. A color already confirmed in the picker stays stored.
        cancelButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Done turns the preview into an image for the photo screen and records the choices for
        // the next time this screen opens.
        doneButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Enabling the drawing cache makes getDrawingCache render drawingLayout as it
                // looks now, at the layout's own width and height. A new Bitmap is made from that
                // rendering before the cache is switched off again.
                drawingLayout.setDrawingCacheEnabled(true);
                Bitmap drawnBitmap = Bitmap.createBitmap(drawingLayout.getDrawingCache());
                drawingLayout.setDrawingCacheEnabled(false);

                // The caption reaches the photo screen as a picture set on TextActivity's static
                // overlay view, not as text.
                TextActivity.textImage.setImageBitmap(drawnBitmap);

                // Saved after the capture so that reopening this screen restores the same text and
                // typeface into the preview and the input.
                TextActivity.textContent = previewText.getText().toString();
                TextActivity.textTypeface = previewText.getTypeface();

                // Returns to TextActivity, whose overlay now shows the new image.
                finish();
            }
        });
    }
}
