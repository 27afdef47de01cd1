/*
 * A face-panel toggle for an EditText supplied from outside: setMEditMessageEt must be called
 * before any face is selected or deleted, or the keyboard is requested, because this view has no
 * text field of its own. faceClick creates a SelectFaceHelper on first use and switches between
 * the face panel and the soft keyboard. The helper's callbacks insert or remove face tags at the
 * cursor of that external field. isEmojiClick records that the face button was pressed until the
 * host clears it with setEmojiClick.
 */
package com.syrolin.emoji;

import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.SpannableString;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;

import java.util.Arrays;

public class ShareEmojiView extends FrameLayout {
    private SelectFaceHelper mFaceHelper;
    private Button mFaceBtn;
    private EditText mEditMessageEt;
    private Context context;
    private boolean isVisbilityFace;
    /**
     * Set on every face-button press and never cleared inside this class; the host reads it and
     * resets it.
     */
    private boolean isEmojiClick;
    private View addFaceToolView;
    private View view;

    public ShareEmojiView(Context context) {
        super(context);
        initView(context);
    }

    public ShareEmojiView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ShareEmojiView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        view = View.inflate(context, R.layout.view_share_emoji, null);
        addFaceToolView = view.findViewById(R.id.add_tool);
        mFaceBtn = (Button) view.findViewById(R.id.btn_to_face);
        mFaceBtn.setOnClickListener(faceClick);
        addView(view);
    }

    /**
     * Closes only the panel; the button keeps its current icon.
     */
    public void onBackPressed() {
        if (isVisbilityFace) {
            isVisbilityFace = false;
            addFaceToolView.setVisibility(GONE);
        }
    }

    public void hideInputManager(Context ct) {
        InputMethodManager imm = (InputMethodManager) ct.getSystemService(Activity.INPUT_METHOD_SERVICE);
        View view = ((Activity) ct).getWindow().peekDecorView();
        if (view != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Uses the stored context rather than ct, and needs mEditMessageEt to be set; errors are
     * logged and skipped.
     */
    public void openInputManager(final Context ct) {
        try {
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Activity.INPUT_METHOD_SERVICE);
            imm.showSoftInput(mEditMessageEt, InputMethodManager.SHOW_IMPLICIT);
        } catch (final Exception e) {
            Log.e("emoji", "openInputManager Catch error,skip it!", e);
        }
    }

    OnClickListener faceClick = new OnClickListener() {

        @Override
        public void onClick(View view) {
            // Flagged on every press, whether the press opens or closes the panel.
            isEmojiClick = true;
            if (mFaceHelper == null) {
                mFaceHelper = new SelectFaceHelper(context, addFaceToolView);
                mFaceHelper.setFaceOpreateListener(mOnFaceOprateListener);
                // Called once, right after the helper is created, before the helper is used.
                mFaceHelper.setShareEmojiView();
            }
            if (isVisbilityFace) {
                isVisbilityFace = false;
                addFaceToolView.setVisibility(GONE);
                mFaceBtn.setBackground(context.getResources().getDrawable(R.drawable.icon_add_face));
                openInputManager(context);
            } else {
                // Unlike ShareEditView, the panel keeps its layout height here, and the keyboard
                // is hidden after the panel is shown.
                isVisbilityFace = true;
                addFaceToolView.setVisibility(View.VISIBLE);
                mFaceBtn.setBackground(context.getResources().getDrawable(R.drawable.icon_show_keyboard));
                hideInputManager(context);
            }

        }
    };


    SelectFaceHelper.OnFaceOprateListener mOnFaceOprateListener = new SelectFaceHelper.OnFaceOprateListener() {

        @Override
        public void onFaceSelected(SpannableString spanEmojiStr) {
            if (spanEmojiStr != null) {
                // Inserts at the cursor of the external field; with no cursor (-1) or with the
                // cursor at the end, it appends.
                int index = mEditMessageEt.getSelectionStart();
                Editable editable = mEditMessageEt.getEditableText();
                if (index < 0 || index >= mEditMessageEt.length()) {
                    editable.append(spanEmojiStr);
                } else {
                    editable.insert(index, spanEmojiStr);
                }
            }
        }

        @Override
        public void onFaceDeleted() {
            // Removes the whole bracketed tag before the cursor when it is a known face name, and
            // otherwise a single character. For example, "a[x]" with the cursor at 4 gives start 1
            // and deletes 1 to 4 if "[x]" is in faceImgNames.
            int selection = mEditMessageEt.getSelectionStart();
            String text = mEditMessageEt.getText().toString();
            if (selection > 0) {

                if (text.substring(selection - 1).startsWith("]")) {
                    String text3 = text.substring(0, selection);

                    int start = text3.lastIndexOf("[");
                    int end = selection;

                    String text4 = start >= 0 ? text3.substring(start) : null;
                    // remove the whole face tag only if it is a known face name
                    boolean flag = text4 != null && Arrays.asList(MsgFaceUtils.faceImgNames).contains(text4);
                    if (flag) {
                        mEditMessageEt.getText().delete(start, end);
                    } else {
                        mEditMessageEt.getText().delete(selection - 1, selection);
                    }
                } else {
                    mEditMessageEt.getText().delete(selection - 1, selection);
                }
            }
        }
    };

    /**
     * Only the reference is stored; the face callbacks and openInputManager all act on this field.
     */
    public void setMEditMessageEt(EditText mEditMessageEt) {
        this.mEditMessageEt = mEditMessageEt;
    }

    public boolean isEmojiClick() {
        return isEmojiClick;
    }

    public void setEmojiClick(boolean isEmojiClick) {
        this.isEmojiClick = isEmojiClick;
    }
}
