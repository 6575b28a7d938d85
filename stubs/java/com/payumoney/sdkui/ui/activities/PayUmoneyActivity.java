// Stand-in for the PayUmoney SDK's payment screen (the payment service is not part of this
// build): no payment can be made here, so it finishes at once reporting the transaction as failed.
package com.payumoney.sdkui.ui.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.payumoney.core.entity.TransactionResponse;
import com.payumoney.sdkui.ui.utils.PayUmoneyFlowManager;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

public class PayUmoneyActivity extends Activity {

    public static final String EXTRA_PARAMS = "payumoney_params";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Map<?, ?> params = (Map<?, ?>) getIntent().getSerializableExtra(EXTRA_PARAMS);
        JSONObject payuResponse = new JSONObject();
        try {
            payuResponse.put("status", "failure");
            payuResponse.put("message", "Payment service not available");
            if (params != null) {
                payuResponse.put("txnid", params.get("txnid"));
                payuResponse.put("amount", params.get("amount"));
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        TransactionResponse response = new TransactionResponse(TransactionResponse.TransactionStatus.FAILED,
                payuResponse.toString(), "");
        setResult(RESULT_OK, new Intent().putExtra(PayUmoneyFlowManager.INTENT_EXTRA_TRANSACTION_RESPONSE, response));
        finish();
    }
}
