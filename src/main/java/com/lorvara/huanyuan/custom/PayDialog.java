/*
 * Shows a password-entry dialog whose confirm button hands control to a caller-supplied
 * OnPayListner, while its cancel button only closes it. onCreate inflates the layout and wires
 * both buttons, and the listener can then read the typed text through getPassword.
 */
package com.lorvara.huanyuan.custom;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lorvara.huanyuan.R;

public class PayDialog extends Dialog {
    private OnPayListner listner;
    private TextView cancelTv, enterTv;
    private EditText passwordEdt;
    private Context context;

    public PayDialog(Context context) {
        super(context);
        this.context = context;
    }

    public PayDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    protected PayDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_pay);
        getWindow().setBackgroundDrawableResource(R.color.transf);
        cancelTv = findViewById(R.id.cancel_tv);
        enterTv = findViewById(R.id.enter_tv);
        passwordEdt = findViewById(R.id.password_edt);
        // The listener is called without a null check, so setOnPayListner must run before the
        // confirm button can be tapped.
        enterTv.setOnClickListener(view -> listner.pay());
        cancelTv.setOnClickListener(view -> dismiss());
    }

    @Override
    public void cancel() {
        dismiss();
    }

    public interface OnPayListner {
        void pay();
    }

    /**
     * Works only after onCreate has assigned passwordEdt.
     */
    public String getPassword() {
        return passwordEdt.getText().toString();
    }

    public void setOnPayListner(OnPayListner listner) {
        this.listner = listner;
    }
}
