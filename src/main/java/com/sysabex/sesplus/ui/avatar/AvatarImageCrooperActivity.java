/*
 * An activity that loads an image from a path passed in the intent and shows it in a square,
 * rotatable crop box. It writes the cropped result to the app's media folder. The path from
 * EXTRA_PHOTO_PATH is checked and decoded in onCreate, and any failure shows a toast and finishes.
 * When the user confirms, the crop is saved and its path is returned under the same extra with
 * RESULT_OK. A failed save returns RESULT_CANCELED instead.
 */
package com.sysabex.sesplus.ui.avatar;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.edmodo.cropper.CropImageView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.sysabex.sesplus.R;
import com.sysabex.sesplus.ui.base.BaseFragmentActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import unnamed.AnalyticsTracker;
import unnamed.AppStorage;
import unnamed.ImageHelper;

public class AvatarImageCrooperActivity extends BaseFragmentActivity {

    public static final String EXTRA_PHOTO_PATH = "EXTRA_PHOTO_PATH";
    /**
     * Passed as both width and height, so the crop box stays square; only the ratio between the
     * two matters.
     */
    public static final int ASPECT_RATIO = 10;
    /**
     * Each tap on the rotate button turns the image by this many degrees.
     */
    public static final int ROTATE_DEGREES = 90;
    public Bitmap croppedBitmap;
    public String photoPath;
    public String outputPath;
    public Toolbar toolbar;
    public ImageView backButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.avatar_crooper);

        AnalyticsTracker.logScreen(this, "Avatar_Image_Crooper");

        toolbar = findViewById(R.id.avatar_cropper_toolbar);
        setSupportActionBar(toolbar);

        View childToolbar = getLayoutInflater().inflate(R.layout.toolbar_child, toolbar, false);
        toolbar.addView(childToolbar);

        TextView toolbarTitle = findViewById(R.id.toolbar_title);
        toolbarTitle.setText(getString(R.string.crop_image));
        toolbarTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);

        photoPath = getIntent().getStringExtra(EXTRA_PHOTO_PATH);
        if (photoPath == null) {
            Toast.makeText(this, getString(R.string.no_path), Toast.LENGTH_LONG).show();
            finish();
            return;
        }
        File f = new File(photoPath);
        // The output name is the input file's name with ".jpg" appended. For example, "photo.png"
        // becomes "<media dir>/photo.png.jpg".
        outputPath = AppStorage.getInstance().getMediaDir().toString()
                .concat(File.separator).concat(f.getName()).concat(".jpg");

        final CropImageView cropImageView = findViewById(R.id.CropImageView);
        if (photoPath != null)
            try {

                // The image is decoded through ImageHelper.decodeScaled rather than at full size.
                // An IOException ends the activity before any buttons are wired.
                cropImageView.setImageBitmap(ImageHelper.decodeScaled(f));
            } catch (IOException e) {
                e.printStackTrace();
                Toast.makeText(this, getString(R.string.file_could_not_selected), Toast.LENGTH_LONG).show();
                finish();
                return;
            }

        backButton = findViewById(R.id.toolbar_back_button);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        ImageView cropperRotateButton = findViewById(R.id.avatar_cropper_rotate_button);
        cropperRotateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // Any rotation failure closes the activity without setting a result, so the
                    // caller gets the default RESULT_CANCELED.
                    cropImageView.rotateImage(ROTATE_DEGREES);
                } catch (Exception e) {
                    e.printStackTrace();
                    finish();
                }

            }
        });
        cropImageView.setAspectRatio(ASPECT_RATIO, ASPECT_RATIO);
        // Fixes the square ratio so the user cannot resize the crop box out of shape.
        cropImageView.setFixedAspectRatio(true);

        FloatingActionButton confirmCroppedImageButton = findViewById(R.id.avatar_cropper_ok_fab);
        confirmCroppedImageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // If cropping throws, the activity finishes before anything is written.
                    croppedBitmap = cropImageView.getCroppedImage();
                } catch (Exception e) {
                    e.printStackTrace();
                    finish();
                    return;
                }

                FileOutputStream fOut = null;
                try {
                    fOut = new FileOutputStream(outputPath);
                    // Quality 100 is the top of the 0–100 scale, and the bitmap is encoded as PNG.
                    croppedBitmap.compress(Bitmap.CompressFormat.PNG, 100, fOut);

                    Intent intent = new Intent();
                    intent.putExtra(EXTRA_PHOTO_PATH, outputPath);
                    setResult(RESULT_OK, intent);
                    finish();
                } catch (Exception e) {
                    e.printStackTrace();
                    Intent intent = new Intent();
                    // An empty intent is returned so the caller sees a cancel with no path.
                    setResult(RESULT_CANCELED, intent);
                    finish();
                } finally {
                    // The stream is closed whether the write worked or not; close errors are only
                    // logged.
                    if (fOut != null)
                        try {
                            fOut.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                }
            }
        });
    }

    /**
     * Ends the activity without setting a result, so the caller sees a cancel.
     */
    public void HeaderBackClick(View view) {
        finish();
    }

}
