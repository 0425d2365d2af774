/*
 * Lets the user pick an image and preview how scaling, blurring, size limiting, sampling and JPEG
 * quality change it, along with the size of the result as Base64 text. Tapping the image starts
 * pickImage. The chosen image arrives in onImageImported, which decodes it on an IO thread and
 * stores it in sourceBitmap on the main thread. Every edit to any of the seven input fields reruns
 * updatePreview. That method parses all fields, processes a copy of sourceBitmap and shows the
 * re-decoded result. Nothing is previewed until an image has been imported.
 */
package com.zaldenex.boom;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Base64;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bc3ts.baoliao.R;
import com.squareup.picasso.Picasso;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import app.network.BaseActivity;

import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import logging.Logger2;

import io.reactivex.Observable;

import io.reactivex.schedulers.Schedulers;

import io.reactivex.android.schedulers.AndroidSchedulers;

import com.blankj.utilcode.util.ImageUtils;

public class MMBlurTestActivity extends BaseActivity {

    /**
     * These seven fields each feed one parameter of updatePreview, and any edit reruns it.
     */
    @BindView(R.id.editText_size)          EditText mEdittextSize;
    @BindView(R.id.editText_blurScale)     EditText mEdittextBlurScale;
    @BindView(R.id.editText_blurRadius)    EditText mEdittextBlurRadius;
    @BindView(R.id.editText_maxSize)       EditText mEdittextMaxSize;
    @BindView(R.id.editText_sampleSize)    EditText mEdittextSampleSize;
    @BindView(R.id.editText_quality)       EditText mEdittextQuality;
    @BindView(R.id.editText_forceKB)       EditText mEdittextForceKB;
    @BindView(R.id.textView_size)          TextView mTextViewSize;
    @BindView(R.id.imageView)              ImageView mImageView;

    /**
     * The unprocessed imported image, which updatePreview never modifies. It is null until an
     * import succeeds.
     */
    public Bitmap sourceBitmap = null;
    /**
     * Fields from size to forceKB hold the values last parsed from the inputs.
     */
    public int size;
    public float blurScale;
    public float blurRadius;
    public long maxSize;
    public int sampleSize = 0;
    public int quality = 0;
    public int forceKB = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.setContentView(R.layout.activity_blur_test);

        ButterKnife.bind(this);

        // The picker result comes back through onImageImported.
        mImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MMBlurTestActivity.this.pickImage();
            }
        });

        // One watcher is shared by all seven fields; onTextChanged fires on every keystroke, so
        // the preview is recomputed per edit.
        TextWatcher textWatcher = new TextWatcher() {

            public void afterTextChanged(Editable s) {
            }

            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
                MMBlurTestActivity.this.updatePreview();
            }
        };

        mEdittextSize.addTextChangedListener(textWatcher);
        mEdittextBlurScale.addTextChangedListener(textWatcher);
        mEdittextBlurRadius.addTextChangedListener(textWatcher);
        mEdittextMaxSize.addTextChangedListener(textWatcher);
        mEdittextSampleSize.addTextChangedListener(textWatcher);
        mEdittextQuality.addTextChangedListener(textWatcher);
        mEdittextForceKB.addTextChangedListener(textWatcher);

        // Fills defaults after 1000 ms. Each setText fires the watcher, so updatePreview may run
        // up to seven times. Runs made while later fields are still empty fail to parse and are
        // only logged.
        mEdittextSize.postDelayed(new Runnable() {
            @Override
            public void run() {
                mEdittextSize.setText("750");
                mEdittextBlurScale.setText("0");
                mEdittextBlurRadius.setText("0");
                mEdittextMaxSize.setText("0");
                mEdittextSampleSize.setText("0");
                mEdittextQuality.setText("50");
                mEdittextForceKB.setText("10000");
            }
        }, 1000);
    }

    @Override
    public void onImageImported(Uri photoUri) {
        // Picasso's get() blocks, so decoding is moved to the IO scheduler and the image is
        // resized to 1000x1000.
        Observable.just(photoUri)
                .observeOn(Schedulers.io())
                .map(new Function<Uri, Bitmap>() {
                    @Override
                    public Bitmap apply(Uri uri) {
                        // On IOException the mapper returns null. RxJava 2 rejects a null map
                        // result as an error, so logError runs and sourceBitmap keeps its previous
                        // value.
                        try {
                            return Picasso.get().load(uri).resize(1000, 1000).get();
                        } catch (IOException e) {
                            Logger2.error(e, "");
                        }
                        return null;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Bitmap>() {
                    @Override
                    public void accept(Bitmap bitmap) {
                        sourceBitmap = bitmap;
                        updatePreview();
                    }
                }, throwable -> logError(throwable));
    }

    /**
     * Error consumer for the import chain.
     */
    public static void logError(Throwable throwable){
        Logger2.error(throwable, "");
    }

    @Override
    public void onImageCaptured(Uri photoUri) {
    }

    /**
     * Rebuilds the preview from sourceBitmap and the current field values, then shows the image
     * and its Base64 size in KB.
     */
    public void updatePreview(){
        if (sourceBitmap == null)
            return;

        // Empty or non-numeric input throws NumberFormatException. This is caught at the end and
        // leaves the previous preview on screen.
        try{
            size        = Integer.valueOf(mEdittextSize.getText().toString());
            blurScale   = Float.valueOf(mEdittextBlurScale.getText().toString());
            blurRadius  = Float.valueOf(mEdittextBlurRadius.getText().toString());
            maxSize     = Long.valueOf(mEdittextMaxSize.getText().toString());
            sampleSize  = Integer.valueOf(mEdittextSampleSize.getText().toString());
            quality     = Integer.valueOf(mEdittextQuality.getText().toString());
            forceKB     = Integer.valueOf(mEdittextForceKB.getText().toString());

            // A zero or negative size stops the preview.
            if (size <= 0)
                return;

            // The image is scaled to a square, so the aspect ratio is not kept; for example, a
            // 1000x750 image with size 750 becomes 750x750.
            Bitmap bitmap = sourceBitmap;

            // scale
            bitmap = ImageUtils.scale(bitmap, size, size, false);
            // If scale returned the source object itself, work on a mutable copy. Later steps are
            // passed true to recycle their input and must never recycle sourceBitmap.
            if (bitmap == sourceBitmap)
                bitmap = bitmap.copy(bitmap.getConfig(), true);

            // blur
            if (0 < blurScale && blurScale <= 1.0f && 0 < blurRadius && blurRadius <= 25f)
                bitmap = ImageUtils.fastBlur(bitmap, blurScale, blurRadius, true);

            // limit size
            if (maxSize != 0)
                bitmap = ImageUtils.bytes2Bitmap(ImageUtils.compressByQuality(bitmap, maxSize, true));

            // sample
            bitmap = ImageUtils.compressBySampleSize(bitmap, sampleSize, true);

            // compress
            String text = null;
            // A quality from 1 to 99 encodes JPEG at that quality. A value of 0 or 100 or more
            // goes to the else branch, which encodes at 100.
            if (0 < quality && quality < 100) {
                ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.JPEG, quality, byteArrayOutputStream);
                text = Base64.encodeToString(byteArrayOutputStream.toByteArray(), Base64.DEFAULT);

                // A forceKB of 10 or more retries with quality lowered by 3 per pass, up to 20
                // passes, until the text is under forceKB KB. Starting at quality 50, the lowest
                // attempt is 2, since the 17th step would reach -1 and stop the loop.
                if (10 <= forceKB) {
                    tryCount:
                    for (int i = 0; i < 20; i++) {
                        // The size is the Base64 text length, including the line breaks
                        // Base64.DEFAULT inserts, not the JPEG byte count.
                        float KB = text.length() / 1024f;
                        Logger2.debug(KB);

                        // The size is checked at the top of each pass, so text from the 20th
                        // recompression is kept unchecked.
                        if (KB < forceKB)
                            break tryCount;

                        // Stops before the next quality would reach zero or below.
                        if (quality - 3 * (i+1) <= 0)
                            break tryCount;

                        ByteArrayOutputStream byteArrayOutputStream2 = new ByteArrayOutputStream();
                        bitmap.compress(Bitmap.CompressFormat.JPEG, quality - 3 * (i + 1), byteArrayOutputStream2);
                        text = Base64.encodeToString(byteArrayOutputStream2.toByteArray(), Base64.DEFAULT);
                    }
                }
            }
            else {
                byte[] bs = ImageUtils.bitmap2Bytes(bitmap, Bitmap.CompressFormat.JPEG, 100);
                text = Base64.encodeToString(bs, Base64.DEFAULT);
            }

            if (text == null)
                return;

            // The label shows the encoded text size, matching the forceKB comparison.
            float KB = text.length() / 1024f;
            mTextViewSize.setText(KB + " KB");

            // The text is decoded back so the preview shows the JPEG artefacts at the chosen
            // quality.
            byte[] binary = Base64.decode(text, Base64.DEFAULT);

            bitmap = ImageUtils.bytes2Bitmap(binary);
            mImageView.setImageBitmap(bitmap);
        }
        catch (NumberFormatException e) {
            Logger2.error(e, "");
        }
    }
}
