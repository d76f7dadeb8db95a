/*
 * Holds the state of a UPI payment flow as int codes: paymentState 1–7 and clientStatusCode 1–5.
 * onSaveInstanceState writes these codes under their names, together with resultReceived. onCreate
 * finishes the activity at once. The constructor registers an activity-result contract, and
 * onResume reschedules pollRunnable on the main handler while the state is 3.
 */
package com.eltatro.activities;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;

import unnamed.BaseActivity;
import unnamed.ContractType;
import unnamed.DialogHelper;
import unnamed.PaymentTask;
import unnamed.StringUtils;
import unnamed.TaskDispatcher2;

public class UpiPaymentActivity extends BaseActivity {
    private final ArrayList upiApps = new ArrayList();
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final PaymentTask pollRunnable = new PaymentTask(this, 1);
    private final PaymentTask returnRunnable = new PaymentTask(this, 0);
    /**
     * Codes 1 to 7 map to SELECT, CREATING, IN_UPI_APP, VERIFYING, SUCCESS, PENDING and FAILED, as
     * saved in onSaveInstanceState.
     */
    public int paymentState = 1;
    /**
     * Codes 1 to 5 map to SUCCESS, SUBMITTED, FAILURE, CANCELLED and UNKNOWN, so the default 5
     * saves as UNKNOWN.
     */
    public int clientStatusCode = 5;
    public boolean resultReceived;

    public UpiPaymentActivity() {
        ContractType contract = new ContractType(5);
        // The ActivityResult API requires registration before the activity reaches STARTED, which
        // a constructor call meets.
        registerForActivityResult(contract, new TaskDispatcher2(12, this));
    }

    public final void handleState() {
        int state = StringUtils.ordinalOf(this.paymentState);
        if (state >= 0 && state <= 3) {
            throw null;
        }
    }

    public final void restart() {
        this.paymentState = 1;
        handleState();
    }

    @Override
    public final void attachBaseContext(Context context) {
        super.attachBaseContext(DialogHelper.wrapContext(context));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }

    @Override
    public final void onSaveInstanceState(Bundle state) {
        super.onSaveInstanceState(state);
        switch (this.paymentState) {
            case 1:
                state.putString("state", "SELECT");
                break;
            case 2:
                state.putString("state", "CREATING");
                break;
            case 3:
                state.putString("state", "IN_UPI_APP");
                break;
            case 4:
                state.putString("state", "VERIFYING");
                break;
            case 5:
                state.putString("state", "SUCCESS");
                break;
            case 6:
                state.putString("state", "PENDING");
                break;
            case 7:
                state.putString("state", "FAILED");
                break;
            default:
                throw null;
        }
        state.putString("orderId", null);
        state.putString("orderToken", null);
        state.putString("txnRef", null);
        state.putString("launchedPackage", null);
        // The nested checks map the code to a name; for example, 4 passes the tests for 1, 2 and 3
        // and saves as CANCELLED.
        int i = this.clientStatusCode;
        if (i != 1) {
            if (i != 2) {
                if (i != 3) {
                    if (i != 4) {
                        if (i != 5) {
                            throw null;
                        }
                        state.putString("clientStatus", "UNKNOWN");
                    } else {
                        state.putString("clientStatus", "CANCELLED");
                    }
                } else {
                    state.putString("clientStatus", "FAILURE");
                }
            } else {
                state.putString("clientStatus", "SUBMITTED");
            }
        } else {
            state.putString("clientStatus", "SUCCESS");
        }
        state.putBoolean("resultReceived", this.resultReceived);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Polling restarts only in the IN_UPI_APP state, 1 s after returning. Removing the old
        // post first keeps just one poll pending.
        if (this.paymentState == 3) {
            this.handler.removeCallbacks(this.pollRunnable);
            this.handler.postDelayed(this.pollRunnable, 1000L);
        }
    }

    @Override
    public final void onDestroy() {
        // All pending posts, both poll and return, are dropped before the activity is torn down.
        this.handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
