/*
 * An Activity that declares fields for a face-panel chat input. Its onCreate only calls the
 * superclass, and its hideInputManager has no body. As a result, no layout is set and no field is
 * assigned anywhere in the class.
 */
package com.syrolin.emoji;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import com.ray.commonapi.view.EmojiLayout;

public class TestActivity extends Activity {
    private SelectFaceHelper mFaceHelper;
    private Button mSentBtn;
    private Button mFaceBtn;
    private EditText mEditMessageEt;
    private boolean isVisbilityFace;
    private EmojiLayout addFaceToolView;
    private TextView textView;
    View.OnClickListener faceClick;
    View.OnClickListener sendClick;
    SelectFaceHelper.OnFaceOprateListener mOnFaceOprateListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public void hideInputManager(Context ct) {
    }
}
