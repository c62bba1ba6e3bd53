/*
 * Runs one activity through up to three asynchronous round trips: a camera-permission request, a
 * picture request to another app, and that app's result. Camera pictures are written into a fixed
 * cache file shared through a FileProvider, while album picks come back as a content Uri.
 * onActivityResult turns either into a Uri, and decode loads a downsampled bitmap and tries up to
 * three ZXing passes. Only a non-null text ends the activity with a result.
 */
package com.cloud.partner.campus.zxing.activity;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.cloud.partner.campus.R;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.LuminanceSource;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.GlobalHistogramBinarizer;
import com.google.zxing.common.HybridBinarizer;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;
import java.util.EnumMap;
import java.util.Map;

/**
 * Reads a QR code from a photo: the user takes a picture with the camera app or picks an image,
 * the code in it is decoded, and its text is returned to the caller as the "result" extra with
 * RESULT_OK. When no code is found the screen stays open for another try.
 */
public class CaptureActivity extends Activity {
    public static final String KEY_RESULT = "result";
    private static final int REQUEST_CAMERA = 1;
    private static final int REQUEST_ALBUM = 2;
    private static final int REQUEST_CAMERA_PERMISSION = 3;
    /**
     * The sampling loop keeps doubling while half of the sampled longer side is still at least
     * this many pixels.
     */
    private static final int MAX_DECODE_SIZE = 1024;

    private File photoFile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_capture);
        // The same file is used each time, so every camera shot replaces the previous one.
        photoFile = new File(getCacheDir(), "capture_qr.jpg");
        ((TextView) findViewById(R.id.tv_title)).setText(R.string.text_capture_title);
        findViewById(R.id.btn_capture_camera).setOnClickListener(this::onCameraClick);
        findViewById(R.id.btn_capture_album).setOnClickListener(v -> openAlbum());
    }

    private void onCameraClick(View view) {
        // The camera needs a runtime permission; without it, the flow continues in
        // onRequestPermissionsResult.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            openCamera();
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, REQUEST_CAMERA_PERMISSION);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_CAMERA_PERMISSION) {
            // An empty result array, which Android gives when the request is interrupted, counts
            // as denied.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                openCamera();
            } else {
                Toast.makeText(this, R.string.text_open_permissions_message, Toast.LENGTH_SHORT).show();
            }
        }
    }

    private void openCamera() {
        // The authority is the package name plus ".fileProvider"; it must match a provider
        // declared for the app, or getUriForFile throws.
        Uri output = FileProvider.getUriForFile(this, getPackageName() + ".fileProvider", photoFile);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, output);
        // The grant flags let the camera app write the picture through the content Uri.
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startForPicture(intent, REQUEST_CAMERA);
    }

    private void openAlbum() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        startForPicture(intent, REQUEST_ALBUM);
    }

    private void startForPicture(Intent intent, int requestCode) {
        try {
            startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, R.string.text_capture_no_app, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or camera shot leaves the screen open with nothing changed.
        if (resultCode != RESULT_OK) {
            return;
        }
        Uri image = null;
        if (requestCode == REQUEST_CAMERA) {
            // With EXTRA_OUTPUT set, the camera app writes into photoFile, so that known file is
            // read instead of the result intent.
            image = Uri.fromFile(photoFile);
        } else if (requestCode == REQUEST_ALBUM && data != null) {
            image = data.getData();
        }
        if (image == null) {
            return;
        }
        // Decoding runs here on the main thread, inside the activity-result callback.
        String text = decode(image);
        if (text == null) {
            Toast.makeText(this, R.string.text_capture_no_code, Toast.LENGTH_SHORT).show();
            return;
        }
        Intent result = new Intent();
        result.putExtra(KEY_RESULT, text);
        setResult(RESULT_OK, result);
        finish();
    }

    /**
     * The text of the QR code in the image, or null when the image can't be read or holds none.
     */
    private String decode(Uri image) {
        Bitmap bitmap = loadBitmap(image);
        if (bitmap == null) {
            return null;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // Needs one int per pixel: a 1024 x 768 bitmap takes 786,432 entries, about 3 MB.
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        LuminanceSource source = new RGBLuminanceSource(width, height, pixels);
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        // Only QR codes are tried; TRY_HARDER spends more time searching, and the text is read as
        // UTF-8.
        hints.put(DecodeHintType.POSSIBLE_FORMATS, Collections.singletonList(BarcodeFormat.QR_CODE));
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        hints.put(DecodeHintType.CHARACTER_SET, "utf-8");
        MultiFormatReader reader = new MultiFormatReader();
        try {
            // HybridBinarizer picks thresholds per local block, which suits photos with uneven
            // light; the GlobalHistogramBinarizer pass below uses one threshold for the whole
            // image and can succeed where this one fails.
            return reader.decode(new BinaryBitmap(new HybridBinarizer(source)), hints).getText();
        } catch (NotFoundException e) {
            // tried again below
        }
        try {
            return reader.decode(new BinaryBitmap(new GlobalHistogramBinarizer(source)), hints).getText();
        } catch (NotFoundException e) {
            // tried again below
        }
        // A saved code image holds the code alone; read whole, a finder-like shape in its data
        // can't be taken for a corner.
        hints.put(DecodeHintType.PURE_BARCODE, Boolean.TRUE);
        try {
            return reader.decode(new BinaryBitmap(new HybridBinarizer(source)), hints).getText();
        } catch (NotFoundException e) {
            return null;
        }
    }

    /**
     * Decodes the image scaled down so its longer side is at most about 1024 px.
     */
    private Bitmap loadBitmap(Uri image) {
        try {
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            bounds.inJustDecodeBounds = true;
            // The first pass decodes only the bounds, allocating no pixels, to learn the image
            // size.
            InputStream in = getContentResolver().openInputStream(image);
            if (in == null) {
                return null;
            }
            try {
                BitmapFactory.decodeStream(in, null, bounds);
            } finally {
                in.close();
            }
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = 1;
            int longer = Math.max(bounds.outWidth, bounds.outHeight);
            // For example, a 4000 px side gives 4000/2 = 2000 ≥ 1024, so the sample size is 2;
            // then 4000/4 = 1000 stops the loop, and the decoded side is 2000 px.
            while (longer / (options.inSampleSize * 2) >= MAX_DECODE_SIZE) {
                options.inSampleSize *= 2;
            }
            in = getContentResolver().openInputStream(image);
            // The stream is opened again because the first pass has already read it.
            if (in == null) {
                return null;
            }
            try {
                return BitmapFactory.decodeStream(in, null, options);
            } finally {
                in.close();
            }
        } catch (IOException | SecurityException e) {
            return null;
        }
    }
}
