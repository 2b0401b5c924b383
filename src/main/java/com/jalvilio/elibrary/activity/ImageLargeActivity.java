/*
 * Shows the image at the full URL from its extra, with no host prefix added, and closes on a tap.
 */
package com.jalvilio.elibrary.activity;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jalvilio.elibrary.R;

/**
 * Shows one image (extra "image", its full URL) as large as the screen; a tap closes it.
 */
public class ImageLargeActivity extends UIActivity {
    public static final String EXTRA_IMAGE = "image";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_large);

        String image = getIntent().getStringExtra(EXTRA_IMAGE);
        SimpleDraweeView ivImage = (SimpleDraweeView) findViewById(R.id.iv_image);
        // A missing or empty URL shows an error and closes before any image is set or any listener
        // is attached.
        if (image == null || image.length() == 0) {
            showMessage("数据错误！");
            finish();
            return;
        }
        ivImage.setImageURI(Uri.parse(image));
        // Only taps on the image view close the screen.
        ivImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
