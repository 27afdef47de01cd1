/*
 * Loading dialog that shows one message text view. The one-argument constructor uses the
 * pd_loading string and is cancelable. init must run before setMessage because the message view
 * exists only after setContentView. Outside touches do not close it.
 */
package com.ray.commonapi.view;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.ray.commonapi.R;

public class ProgressDialog extends Dialog {

    private TextView mMessage;

    public ProgressDialog(Context context) {
        this(context, context.getString(R.string.pd_loading), true);
    }

    public ProgressDialog(Context context, String message, boolean cancalble) {
        super(context, R.style.process_dialog);
        init(context);
        setMessage(message);
        setCancelable(cancalble);
    }

    private void init(Context context) {
        setContentView(R.layout.process_dialog);
        mMessage = (TextView) findViewById(R.id.progress_dialog_message);
        setCanceledOnTouchOutside(false);
    }

    public void setMessage(String string) {
        mMessage.setText(string);
    }

}
