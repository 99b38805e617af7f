/*
 * Hosts CaptureImageFragment across the whole screen and turns its callback into an activity
 * result. onCreate sets the resource package, then builds the fragment with an AccessInfo carrying
 * this app's package name and the requested mode, and adds it. onCaptured packs the JPEG and the
 * optional face rect into the result and finishes.
 */
package com.cytalin.liveness.sample.idcard_captor;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.cytalin.face.livenessdetectionviewsdk.imagecapturer.CaptureCallback;
import com.cytalin.face.livenessdetectionviewsdk.imagecapturer.CaptureImageFragment;
import com.cytalin.face.livenessdetectorsdk.access.AccessInfo;
import com.cytalin.face.livenessdetectorsdk.utilities.common.PackageNameUtil;
import com.cytalin.face.livenessdetectorsdk.utilities.face.FaceInfo;

/**
 * Example host of the SDK's capture screen: shows CaptureImageFragment for the intent's "mode"
 * (an ID card side or a face) and returns the captured JPEG as "image", with the face found on an
 * ID card as "face" (a Rect).
 */
public class SampleCaptureActivity extends Activity implements CaptureCallback {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment looks its resources up in this package from the moment it is made.
        PackageNameUtil.setPackageName(getPackageName());
        CaptureImageFragment fragment = CaptureImageFragment.newInstance(
                new AccessInfo(getPackageName()),
                getIntent().getIntExtra("mode", CaptureImageFragment.MODE_ID_CARD_FRONT));
        fragment.init(this, this);
        // Added to android.R.id.content, the activity's root view, so no layout file is needed.
        getFragmentManager().beginTransaction().add(android.R.id.content, fragment).commit();
    }

    @Override
    public void onCaptured(byte[] src, FaceInfo meta) {
        Intent data = new Intent().putExtra("image", src);
        // Only a non-null meta adds "face", so readers of the result must handle its absence.
        if (meta != null) {
            data.putExtra("face", meta.rect);
        }
        // The result is set before finish so that it is delivered to the caller.
        setResult(RESULT_OK, data);
        finish();
    }
}
