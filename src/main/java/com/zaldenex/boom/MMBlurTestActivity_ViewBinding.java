/*
 * Connects MMBlurTestActivity's nine view fields to an inflated view tree and releases them again.
 * The constructor looks up each view by id in source as a required view of a fixed type and
 * assigns it straight into the activity's fields. A missing id or mismatched type therefore fails
 * during binding rather than later as a null field. The binding object keeps its target until
 * unbind runs. unbind clears the target reference first and then nulls every field, so a second
 * call throws IllegalStateException.
 */
package com.zaldenex.boom;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.bc3ts.baoliao.R;

import butterknife.internal.Utils;

public class MMBlurTestActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind, which uses its null state to detect repeat
   * calls.
   */
  public MMBlurTestActivity target;

  @UiThread
  public MMBlurTestActivity_ViewBinding(MMBlurTestActivity target, View source) {
    this.target = target;

    // Each lookup is independent, so their order does not matter. The quoted string only names the
    // field in the failure message.
    target.mImageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'mImageView'", ImageView.class);
    target.mEdittextSize = Utils.findRequiredViewAsType(source, R.id.editText_size, "field 'mEdittextSize'", EditText.class);
    target.mEdittextBlurScale = Utils.findRequiredViewAsType(source, R.id.editText_blurScale, "field 'mEdittextBlurScale'", EditText.class);
    target.mEdittextBlurRadius = Utils.findRequiredViewAsType(source, R.id.editText_blurRadius, "field 'mEdittextBlurRadius'", EditText.class);
    target.mEdittextMaxSize = Utils.findRequiredViewAsType(source, R.id.editText_maxSize, "field 'mEdittextMaxSize'", EditText.class);
    target.mEdittextSampleSize = Utils.findRequiredViewAsType(source, R.id.editText_sampleSize, "field 'mEdittextSampleSize'", EditText.class);
    target.mEdittextQuality = Utils.findRequiredViewAsType(source, R.id.editText_quality, "field 'mEdittextQuality'", EditText.class);
    target.mEdittextForceKB = Utils.findRequiredViewAsType(source, R.id.editText_forceKB, "field 'mEdittextForceKB'", EditText.class);
    target.mTextViewSize = Utils.findRequiredViewAsType(source, R.id.textView_size, "field 'mTextViewSize'", TextView.class);
  }

  @Override
  public void unbind() {
    MMBlurTestActivity target = this.target;
    // Reads the target into a local before clearing it, so the fields can still be nulled below
    // while later calls see the cleared state.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping these references keeps the activity from holding on to the view tree after
    // unbinding.
    target.mImageView = null;
    target.mEdittextSize = null;
    target.mEdittextBlurScale = null;
    target.mEdittextBlurRadius = null;
    target.mEdittextMaxSize = null;
    target.mEdittextSampleSize = null;
    target.mEdittextQuality = null;
    target.mEdittextForceKB = null;
    target.mTextViewSize = null;
  }
}
