package unnamed;

import com.eltatro.activities.UpiPaymentActivity;

/** UPI payment steps (payments are off in this build): 0 back from the UPI app, 1 status poll. */
public final class PaymentTask implements Runnable {
    public final UpiPaymentActivity activity;
    public final int kind;

    public PaymentTask(UpiPaymentActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 0:
                activity.restart();
                return;
            // Every kind other than 0 lands here, not only 1.
            default:
                activity.handleState();
                return;
        }
    }
}
