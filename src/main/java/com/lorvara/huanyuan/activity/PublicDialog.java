/*
 * Activity that only shows the dialog_public layout, with no logic or state of its own.
 */
package com.lorvara.huanyuan.activity;

import android.app.Activity;
import android.os.Bundle;

import com.lorvara.huanyuan.R;

public class PublicDialog extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_public);
    }
}
