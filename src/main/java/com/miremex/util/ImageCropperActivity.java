/*
 * Lets the user crop an image file to a square and hands the saved crop back to the calling
 * screen. onCreate reads the file path from the "bitmap_to_crop" extra and decodes it, then gives
 * the bitmap to a CropImageView locked to a 1:1 ratio, then wires the submit button. initData must
 * run before initView, because initView reads mBitmap. On submit, the cropped bitmap is written
 * through FileUtils.saveBitmap and its absolute path is returned under "bitmap_had_been_cropped".
 */
package com.miremex.util;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.miremex.jdgouwuzhushou.R;
import com.miremex.util.cropperimage.CropImageView;
import com.lidroid.xutils.util.LogUtils;

import java.io.File;

// 图片裁剪Activity
public class ImageCropperActivity extends Activity {

    private CropImageView cropImageView;
    private Bitmap mBitmap;
    private Bitmap mCropBitmap;
    private Button btnSubmit;
    private String imageFilePath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtils.d("");
        setContentView(R.layout.activity_image_cropper);

        initData();
        initView();
        setListener();
    }

    private void setListener() {

        btnSubmit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mCropBitmap = cropImageView.getCroppedImage();
                // 保存到本地
                File fileCropBitmap = FileUtils.saveBitmap(ImageCropperActivity.this, mCropBitmap, "avatar_cropped");
                String fileCropBitmapPath = fileCropBitmap.getAbsolutePath();
                LogUtils.d(fileCropBitmapPath);
                Intent intentCropperMain = new Intent();
                intentCropperMain.putExtra("bitmap_had_been_cropped", fileCropBitmapPath);
                // Result code 201 is what the caller receives in onActivityResult, and the extra
                // carries the file path rather than the bitmap itself.
                setResult(201, intentCropperMain);
                finish();
            }
        });

    }

    private void initView() {
        cropImageView = (CropImageView) findViewById(R.id.iv_crop_image);
        cropImageView.setImageBitmap(mBitmap);
        cropImageView.setAspectRatio(1, 1);
        cropImageView.setFixedAspectRatio(true);

        btnSubmit = (Button) findViewById(R.id.btn_submit);

    }

    private void initData() {

        imageFilePath = getIntent().getStringExtra("bitmap_to_crop");
        LogUtils.d(imageFilePath + " size:" + FileUtils.getFileSize(2, imageFilePath));
        mBitmap = BitmapFactory.decodeFile(imageFilePath);
        // decodeFile returns null for a missing or undecodable file, so the launcher icon is used
        // instead and the crop view always has a bitmap.
        if (mBitmap == null) {
            mBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher);
        }

    }

}
