/*
 * Stand-in for uCrop's crop screen (io.github.lucksiege:ucrop): not served by any registry here.
 * It keeps the whole picture as the crop frame and writes it to the destination in the requested
 * format, then returns the result as uCrop does.
 */
package com.yalantis.ucrop;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;

import java.io.InputStream;
import java.io.OutputStream;

public class UCropActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent in = getIntent();
        Uri source = in.getParcelableExtra(UCrop.EXTRA_INPUT_URI);
        Uri destination = in.getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);
        String format = in.getStringExtra(UCrop.EXTRA_COMPRESSION_FORMAT);
        int quality = in.getIntExtra(UCrop.EXTRA_COMPRESSION_QUALITY, 90);
        try (InputStream is = getContentResolver().openInputStream(source);
             OutputStream os = getContentResolver().openOutputStream(destination)) {
            Bitmap bitmap = BitmapFactory.decodeStream(is);
            bitmap.compress(format == null ? Bitmap.CompressFormat.JPEG : Bitmap.CompressFormat.valueOf(format), quality, os);
            setResult(RESULT_OK, new Intent()
                    .putExtra(UCrop.EXTRA_OUTPUT_URI, destination)
                    .putExtra(UCrop.EXTRA_OUTPUT_IMAGE_WIDTH, bitmap.getWidth())
                    .putExtra(UCrop.EXTRA_OUTPUT_IMAGE_HEIGHT, bitmap.getHeight()));
        } catch (Exception e) {
            setResult(96, new Intent().putExtra(UCrop.EXTRA_ERROR, e));
        }
        finish();
    }
}
