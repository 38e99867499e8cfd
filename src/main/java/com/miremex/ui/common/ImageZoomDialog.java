/*
 * Activity that shows one image taken from its starting intent and closes itself when the image is
 * tapped.
 */
package com.miremex.ui.common;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.miremex.jdgouwuzhushou.R;
import com.miremex.util.GlobalContext;

/**
 * Shows the image of the extra "img_url" (UIHelper.showImageZoomDialog) large, in a dialog; a tap
 * closes it.
 */
public class ImageZoomDialog extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_zoom);
        ImageView image_iv = (ImageView) findViewById(R.id.image_iv_imagezoom);
        // GlobalContext supplies the loader, and the URL is whatever the caller put in the extra.
        GlobalContext.getImageLoader(this).displayImage(getIntent().getStringExtra("img_url"), image_iv);
        image_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishing is the only reaction to input the image has.
                finish();
            }
        });
    }
}
