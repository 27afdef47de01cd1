/*
 * Shows a three-option dialog from one layout, whose three text views the constructor looks up.
 * Callers attach a View.OnClickListener to each option. Back and outside touches close it, but
 * option clicks do not dismiss it unless the supplied listener does.
 */
package com.ray.commonapi.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.ray.commonapi.R;

public class ChooseDialog extends Dialog {

    public TextView btnOne;
    public TextView btnTwo;
    private TextView btnThree;

    public ChooseDialog(Context context) {
        super(context, R.style.process_dialog);
        setContentView(R.layout.dialog_choose_layout);
        setCanceledOnTouchOutside(true);
        setCancelable(true);
        btnOne = (TextView) findViewById(R.id.tv_one);
        btnTwo = (TextView) findViewById(R.id.tv_two);
        btnThree = (TextView) findViewById(R.id.tv_three);
    }

    public void setItemContent(int oneId, int twoId, int threeId) {
    }

    public void setOneOnClickListener(View.OnClickListener l) {
        btnOne.setOnClickListener(l);
    }

    public void setTwoOnClickListener(View.OnClickListener l) {
        btnTwo.setOnClickListener(l);
    }

    public void setThreeOnClickListener(View.OnClickListener l) {
        btnThree.setOnClickListener(l);
    }
}
