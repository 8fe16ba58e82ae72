/*
 * Launcher screen that gets a photo, shows it and passes it on through the static sourceBitmap.
 * onCreate wires the text button to start TextActivity and, while no photo is held, asks for any
 * image with ACTION_GET_CONTENT. onActivityResult decodes the returned content into sourceBitmap,
 * or finishes the screen if nothing readable came back. onResume redraws whatever sourceBitmap
 * holds, so a bitmap replaced elsewhere shows on return.
 */
package com.elmelix.photomixblender;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import java.io.FileNotFoundException;

/**
 * The launcher screen. It asks for a photo when it has none, shows it, and opens TextActivity,
 * which reads the photo from sourceBitmap and writes its composite back there on Done.
 */
public class PhotoEditor extends Activity{

    static final int PICK_PHOTO = 1;

    static Bitmap sourceBitmap;

    ImageView photoImage;

    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_photo_editor);

        photoImage = findViewById(R.id.photo);

        findViewById(R.id.text_button).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                startActivity(new Intent(PhotoEditor.this, TextActivity.class));
            }
        });

        // Because sourceBitmap is static, a screen recreated in the same process skips the request
        // and reuses the photo it already has.
        if(sourceBitmap==null)
            startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), PICK_PHOTO);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode!=PICK_PHOTO)
            return;

        Bitmap picked = null;
        if(resultCode==RESULT_OK && data!=null && data.getData()!=null){
            try {
                // decodeStream gives null for content that is not a decodable image, which ends in
                // the same finish as a failed open.
                picked = BitmapFactory.decodeStream(getContentResolver().openInputStream(data.getData()));
            } catch (FileNotFoundException e) {
                // Left null: the picked file can't be read.
            }
        }

        // Without a photo there is nothing to edit.
        if(picked==null){
            finish();
            return;
        }
        sourceBitmap = picked;
        photoImage.setImageBitmap(sourceBitmap);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // After TextActivity's Done this shows the composite.
        photoImage.setImageBitmap(sourceBitmap);
    }
}
