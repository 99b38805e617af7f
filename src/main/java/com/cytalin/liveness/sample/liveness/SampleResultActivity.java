/*
 * Builds its only view in code, a large TextView whose text reports success or failure from the
 * boolean extra is_success.
 */
package com.cytalin.liveness.sample.liveness;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

/**
 * Shows whether the liveness check succeeded (extra is_success).
 */
public class SampleResultActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setTextSize(20);
        // An intent without is_success reads as false, so it shows the failure text.
        text.setText(getIntent().getBooleanExtra("is_success", false) ? "活体检测成功" : "活体检测失败");
        setContentView(text);
    }
}
