/*
 * A chat-style input bar that lets the user switch between the soft keyboard and an emoji face
 * panel, and hands typed text to an OnSendListener. initView inflates the layout and wires up the
 * face button, the send button, a touch listener and the input filter. faceClick creates a
 * SelectFaceHelper on first use, and its callbacks insert or delete face tags at the EditText
 * cursor. onGlobalLayout measures the keyboard height so the face panel can take the same height
 * when it replaces the keyboard.
 */
package com.syrolin.emoji;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.SpannableString;
import android.text.Spanned;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;

import java.util.Arrays;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ShareEditView extends FrameLayout implements ViewTreeObserver.OnGlobalLayoutListener {
    private SelectFaceHelper mFaceHelper;
    private Button mSentBtn;
    private Button mFaceBtn;
    private EditText mEditMessageEt;
    private Context context;
    /**
     * True while the face panel is shown instead of the keyboard; every toggle path updates it
     * together with the panel's visibility and the button icon.
     */
    private boolean isVisbilityFace;
    private OnSendListener sendListener;
    private View addFaceToolView;
    /**
     * Last measured keyboard height in pixels; it stays 0 until onGlobalLayout sees a height
     * difference above 100.
     */
    private int softInputHeight;
    private View view;

    public ShareEditView(Context context) {
        super(context);
        initView(context);
    }

    public ShareEditView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ShareEditView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    /**
     * Cached so the touch and back-press paths can restore the face icon without loading the
     * drawable again.
     */
    private Drawable iconAddFace;

    private void initView(Context context) {
        this.context = context;
        view = View.inflate(context, R.layout.view_share_edit_text, null);
        addFaceToolView = view.findViewById(R.id.add_tool);
        mEditMessageEt = (EditText) view.findViewById(R.id.txtMessage);
        // Listens to layout passes on the field's view tree so the keyboard height can be recorded
        // whenever the window resizes.
        mEditMessageEt.getViewTreeObserver().addOnGlobalLayoutListener(this);
        mSentBtn = (Button) view.findViewById(R.id.btnSend);
        mFaceBtn = (Button) view.findViewById(R.id.btn_to_face);
        mFaceBtn.setOnClickListener(faceClick);
        mSentBtn.setOnClickListener(sendClick);
        iconAddFace = context.getResources().getDrawable(R.drawable.icon_add_face);
        // Touching the field means the keyboard is wanted, so the panel is closed and the icon
        // reset; returning false lets the EditText still handle the touch and place the cursor.
        mEditMessageEt.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                isVisbilityFace = false;
                addFaceToolView.setVisibility(View.GONE);
                mFaceBtn.setBackground(iconAddFace);
                return false;
            }
        });
        // setFilters replaces any filters set in the layout with this single one.
        mEditMessageEt.setFilters(new InputFilter[]{inputFilter});
        // The layout was inflated without a parent, so it is attached here as a child of this
        // FrameLayout.
        addView(view);
        mEditMessageEt.requestFocus();
    }


    public InputFilter inputFilter = new InputFilter() {

        Pattern emoji;

        @Override
        public CharSequence filter(CharSequence source, int start, int end,
                                   Spanned dest, int dstart, int dend) {

            emoji = Pattern.compile("[\ud83c\udc00-\ud83c\udfff]|[\ud83d\udc00-\ud83d\udfff]|[\u2600-\u27ff]", Pattern.UNICODE_CASE | Pattern.CASE_INSENSITIVE);
            Matcher emojiMatcher = emoji.matcher(source);

            if (emojiMatcher.find()) {
            }
            // Returning source keeps the inserted text exactly as typed.
            return source;
        }
    };


    /**
     * Closes the panel unconditionally, even when it is already hidden, and reloads the face icon
     * from resources.
     */
    public void hideFaceToolView() {
        isVisbilityFace = false;
        addFaceToolView.setVisibility(GONE);
        mFaceBtn.setBackground(context.getResources().getDrawable(R.drawable.icon_add_face));
    }

    /**
     * Closes the panel only if it is open, and does not report whether it handled the back press.
     */
    public void onBackPressed() {
        if (isVisbilityFace) {
            isVisbilityFace = false;
            addFaceToolView.setVisibility(GONE);
            mFaceBtn.setBackground(iconAddFace);
        }
    }

    /**
     * Requires an Activity context because of the cast; if the window has no decor view yet,
     * nothing is hidden.
     */
    public void hideInputManager(Context ct) {
        InputMethodManager imm = (InputMethodManager) ct.getSystemService(Activity.INPUT_METHOD_SERVICE);
        View view = ((Activity) ct).getWindow().peekDecorView();
        if (view != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * SHOW_IMPLICIT lets the system decline to show the keyboard; any exception is logged and
     * ignored.
     */
    public void openInputManager(final Context ct) {
        try {
            InputMethodManager imm = (InputMethodManager) ct.getSystemService(Activity.INPUT_METHOD_SERVICE);
            imm.showSoftInput(mEditMessageEt, InputMethodManager.SHOW_IMPLICIT);
        } catch (final Exception e) {
            Log.e("emoji", "hideInputManager Catch error,skip it!", e);
        }
    }

    OnClickListener faceClick = new OnClickListener() {

        @Override
        public void onClick(View view) {
            // The helper is created on the first click and reused afterwards, with this view's
            // face listener attached once.
            if (mFaceHelper == null) {
                mFaceHelper = new SelectFaceHelper(context, addFaceToolView);
                mFaceHelper.setFaceOpreateListener(mOnFaceOprateListener);
            }
            // Panel open: close it, restore the face icon and bring the keyboard back.
            if (isVisbilityFace) {
                isVisbilityFace = false;
                addFaceToolView.setVisibility(GONE);
                mFaceBtn.setBackground(context.getResources().getDrawable(R.drawable.icon_add_face));
                openInputManager(context);
            } else {
                // Panel closed: hide the keyboard and give the panel the keyboard's last measured
                // height so the two occupy the same space.
                isVisbilityFace = true;
                hideInputManager(context);
                addFaceToolView.setVisibility(View.VISIBLE);
                addFaceToolView.getLayoutParams().height = softInputHeight;
                mFaceBtn.setBackground(context.getResources().getDrawable(R.drawable.icon_show_keyboard));
            }
        }
    };

    public interface OnSendListener {
        void onSend(String msg);
    }


    OnClickListener sendClick = new OnClickListener() {
        @Override
        public void onClick(View v) {

            // Only an exactly empty string is skipped, so whitespace-only text is still sent; the
            // field is not cleared after sending.
            if (!mEditMessageEt.getText().toString().equals("")) {
                String mMessageStr = mEditMessageEt.getText().toString();
                if (sendListener != null) {
                    sendListener.onSend(mMessageStr);
                }
            }
        }
    };

    public void setOnSendListener(OnSendListener sendListener) {
        this.sendListener = sendListener;
    }

    SelectFaceHelper.OnFaceOprateListener mOnFaceOprateListener = new SelectFaceHelper.OnFaceOprateListener() {

        @Override
        public void onFaceSelected(SpannableString spanEmojiStr) {
            if (spanEmojiStr != null) {
                // Inserts the face at the cursor; with no cursor (-1) or with the cursor at the
                // end, it appends, which places the face at the end.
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
            // Example: in "hi[smile]" with the cursor at 9, the character before the cursor is
            // ']', start is 2 and text4 is "[smile]". If that name is in faceImgNames, delete(2,
            // 9) removes the whole tag; otherwise only the ']' goes. A cursor at 0 or -1 deletes
            // nothing.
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

    public void setHint(String message) {
        mEditMessageEt.setHint(message);
    }


    public void setSelection(int length) {
        mEditMessageEt.setSelection(length);
    }

    /**
     * Returns trimmed text, while sendClick sends the untrimmed text.
     */
    public String getText() {
        return mEditMessageEt.getText().toString().trim();
    }

    public void editTextRequestFocus() {
        mEditMessageEt.requestFocus();
    }

    public EditText getEditMessageEt() {
        return mEditMessageEt;
    }


    // records the soft keyboard height once it is shown
    @Override
    public void onGlobalLayout() {
        Rect r = new Rect();
        mEditMessageEt.getWindowVisibleDisplayFrame(r);
        int screenHeight = mEditMessageEt.getRootView().getHeight();
        // The hidden height is the root view height minus the visible frame. For example, a root
        // of 1920 with a visible frame spanning 0 to 1100 gives 820, which is stored as the
        // keyboard height.
        int heightDifference = screenHeight - (r.bottom - r.top);
        // Differences of 100 pixels or less count as no keyboard, so the previous height is kept.
        if (heightDifference > 100) {
            softInputHeight = heightDifference;
            // The inflated layout is made visible each time a keyboard is detected.
            view.setVisibility(View.VISIBLE);
        }
    }
}
