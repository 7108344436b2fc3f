// Stand-in for the PayUmoney SDK's PayUmoneyFlowManager (billing; the SDK is served by no
// registry): starts the payment flow, which answers unpaid.
package com.payumoney.sdkui.ui.utils;

import android.app.Activity;
import android.content.Intent;

import com.payumoney.core.PayUmoneySdkInitializer.PaymentParam;
import com.payumoney.sdkui.ui.PaymentFlowActivity;

public class PayUmoneyFlowManager {

    public static final int REQUEST_CODE_PAYMENT = 10000;
    public static final String INTENT_EXTRA_TRANSACTION_RESPONSE = "INTENT_EXTRA_TRANSACTION_RESPONSE";
    public static final String INTENT_EXTRA_PAYMENT_PARAMS = "INTENT_EXTRA_PAYMENT_PARAMS";

    /** Billing answers unpaid. Only a test sets this to true, to have the flow answer paid. */
    public static boolean paid = false;

    private PayUmoneyFlowManager() {
    }

    /** Starts PaymentFlowActivity; its result comes back under REQUEST_CODE_PAYMENT. */
    public static void startPayUMoneyFlow(PaymentParam paymentParam, Activity activity, int theme,
                                          boolean overrideResultScreen) {
        Intent intent = new Intent(activity, PaymentFlowActivity.class);
        intent.putExtra(INTENT_EXTRA_PAYMENT_PARAMS, paymentParam.getParams());
        activity.startActivityForResult(intent, REQUEST_CODE_PAYMENT);
    }
}
