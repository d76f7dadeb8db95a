/*
 * Wraps the base context through DialogHelper like the other activities, then finishes inside
 * onCreate without setting a layout, so it never displays anything of its own.
 */
package com.eltatro.activities;

import android.content.Context;
import android.os.Bundle;

import unnamed.BaseActivity;
import unnamed.DialogHelper;

public class RechargePaymentActivity extends BaseActivity {
    @Override public final void attachBaseContext(Context newBase) {
        super.attachBaseContext(DialogHelper.wrapContext(newBase));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Closes itself right away.
        finish();
    }
}
