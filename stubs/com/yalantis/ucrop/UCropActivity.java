// Stand-in for uCrop's crop screen (not served here): reads the source image, crops it centred to
// the requested aspect ratio (the whole image when none is given), writes it to the destination in
// the chosen format and quality (default JPEG 90, as uCrop), and returns RESULT_OK with the output
// Uri, or UCrop.RESULT_ERROR with the error. It runs at once in onCreate and finishes.
package com.yalantis.ucrop;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class UCropActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        Uri input = intent.getParcelableExtra(UCrop.EXTRA_INPUT_URI);
        Uri output = intent.getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);
        try {
            if (input == null || output == null) {
                throw new IllegalArgumentException("Both input and output Uri must be specified");
            }
            Bitmap source;
            try (InputStream in = open(input)) {
                source = BitmapFactory.decodeStream(in);
            }
            if (source == null) {
                throw new IOException("Cannot decode " + input);
            }
            float ratioX = intent.getFloatExtra(UCrop.EXTRA_ASPECT_RATIO_X, 0f);
            float ratioY = intent.getFloatExtra(UCrop.EXTRA_ASPECT_RATIO_Y, 0f);
            int w = source.getWidth();
            int h = source.getHeight();
            if (ratioX > 0f && ratioY > 0f) {
                float ratio = ratioX / ratioY;
                if (w > h * ratio) {
                    w = Math.max(1, Math.round(h * ratio));
                } else {
                    h = Math.max(1, Math.round(w / ratio));
                }
            }
            // No crop screen is shown: the centred crop is taken and saved at once. uCrop instead
            // lets the user move, scale and rotate the image before saving.
            Bitmap cropped = Bitmap.createBitmap(source, (source.getWidth() - w) / 2,
                    (source.getHeight() - h) / 2, w, h);
            String formatName = intent.getStringExtra(UCrop.Options.EXTRA_COMPRESSION_FORMAT_NAME);
            Bitmap.CompressFormat format = formatName == null
                    ? Bitmap.CompressFormat.JPEG : Bitmap.CompressFormat.valueOf(formatName);
            int quality = intent.getIntExtra(UCrop.Options.EXTRA_COMPRESSION_QUALITY, 90);
            try (OutputStream out = "file".equals(output.getScheme())
                    ? new FileOutputStream(output.getPath())
                    : getContentResolver().openOutputStream(output)) {
                if (out == null || !cropped.compress(format, quality, out)) {
                    throw new IOException("Cannot write " + output);
                }
            }
            setResult(RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, output));
        } catch (Exception e) {
            setResult(UCrop.RESULT_ERROR, new Intent().putExtra(UCrop.EXTRA_ERROR, e));
        }
        finish();
    }

    private InputStream open(Uri uri) throws IOException {
        if ("file".equals(uri.getScheme())) {
            return new FileInputStream(uri.getPath());
        }
        InputStream in = getContentResolver().openInputStream(uri);
        if (in == null) {
            throw new IOException("Cannot open " + uri);
        }
        return in;
    }
}
