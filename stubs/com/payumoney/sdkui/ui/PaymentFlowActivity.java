// Stand-in for the PayUmoney SDK's payment screens (billing; the SDK is served by no registry).
// It takes no payment: it finishes at once with RESULT_OK and a TransactionResponse that is not
// SUCCESSFUL, unless a test has set PayUmoneyFlowManager.paid.
package com.payumoney.sdkui.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.payumoney.core.entity.TransactionResponse;
import com.payumoney.core.entity.TransactionResponse.TransactionStatus;
import com.payumoney.sdkui.ui.utils.PayUmoneyFlowManager;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class PaymentFlowActivity extends Activity {

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Map<String, String> params = (Map<String, String>)
                getIntent().getSerializableExtra(PayUmoneyFlowManager.INTENT_EXTRA_PAYMENT_PARAMS);
        if (params == null) {
            params = new HashMap<>();
        }
        boolean paid = PayUmoneyFlowManager.paid;
        // The reply holds only the status and echoed order fields; the real gateway's answer also
        // carries fields of its own, such as its payment id and a response hash, which this stub
        // never sets.
        JSONObject response = new JSONObject();
        try {
            response.put("status", paid ? "success" : "failure");
            response.put("txnid", params.get("txnid"));
            response.put("amount", params.get("amount"));
            response.put("productinfo", params.get("productInfo"));
            response.put("firstname", params.get("firstName"));
            response.put("email", params.get("email"));
            response.put("phone", params.get("phone"));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        TransactionResponse transactionResponse = new TransactionResponse(
                paid ? TransactionStatus.SUCCESSFUL : TransactionStatus.FAILED, response.toString());
        Intent result = new Intent();
        result.putExtra(PayUmoneyFlowManager.INTENT_EXTRA_TRANSACTION_RESPONSE, transactionResponse);
        setResult(RESULT_OK, result);
        finish();
    }
}
