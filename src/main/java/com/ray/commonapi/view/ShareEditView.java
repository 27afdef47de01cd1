/*
 * Share-page input bar: a FrameLayout inflating an EditText, a send button and an EmojiLayout
 * capped at 140 chars. Send reads the field, clears it, then passes the untrimmed text to the
 * OnSendListener if one is set. Tapping the field, long-pressing non-empty text, or calling onBack
 * hides the emoji panel. onEmojiClick hides the soft keyboard and toggles the panel bound to this
 * field. Hosts should call onBack from their back handling and consume the event when it returns
 * true.
 */
package com.ray.commonapi.view;

import android.content.Context;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.ray.commonapi.R;
import com.ray.commonapi.model.Emoji;
import com.ray.commonapi.utils.CommUtil;
import com.ray.commonapi.utils.EmojiUtil;

/**
 * 分享页 输入view
 *
 */

public class ShareEditView extends FrameLayout implements EmojiEditText.OnEmojiClickListener, View.OnClickListener, View.OnLongClickListener {

    private EditText mEmojiEt;
    private Button mSend;
    private View view;
    private EmojiLayout mEmojiLayout;
    private Context con;
    private OnSendListener sendListener;

    public EditText getmEmojiEt() {
        return mEmojiEt;
    }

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

    private void initView(Context context) {
        con = context;
        view = View.inflate(context, R.layout.view_editview, null);
        mEmojiLayout = (EmojiLayout) view.findViewById(R.id.emoji_layout);
        mEmojiEt = (EditText) view.findViewById(R.id.et_content);
        mSend = (Button) view.findViewById(R.id.btn_send);
        // Caps emoji insertion only. Typed text is not limited by this call.
        mEmojiLayout.setMaxLength(140);
        mEmojiEt.setOnClickListener(this);
        mSend.setOnClickListener(this);

        mEmojiEt.setOnLongClickListener(this);
        addView(view);
    }

    public void setOnSendListener(OnSendListener sendListener) {
        this.sendListener = sendListener;
    }

    public interface OnSendListener {
        void onSend(String content);
    }

    public void onEmojiClick() {
        CommUtil.hideSoftInputMethod(con);
        // Hands the field to the panel, which needs it before any emoji click can edit text.
        mEmojiLayout.changeVisible(mEmojiEt);
    }

    public void onEditClick() {
        mEmojiLayout.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
       int viewId = v.getId();
        if (R.id.btn_send == viewId) {
            // Read before clearing so the listener gets what was typed. Empty text is still sent.
            String content = mEmojiEt.getText().toString();
            mEmojiEt.setText("");
            if (sendListener != null) {
                sendListener.onSend(content);
            }
        } else if (viewId == R.id.et_content) {
            // Tapping the field closes the panel so the keyboard can take its place.
            mEmojiLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Returns true when it closed the panel, so the caller should consume the back press. False
     * means the panel was not showing.
     */
    public boolean onBack() {
        int faceVisible = mEmojiLayout.getVisibility();
        if (faceVisible == View.VISIBLE) {
            mEmojiLayout.setVisibility(View.GONE);
            return true;
        }
        return false;
    }



    @Override
    public void onEmojiDelete() {

    }

    @Override
    public void onEmojiClick(Emoji emoji) {

    }
    public void setText(String text){
        // Converts emoji codes in the text to image spans before display.
        SpannableString spannableString = EmojiUtil.getInstace(con).getEmoji(text);
        mEmojiEt.setText(spannableString);
    }

    /**
     * 设置提示属性
     * @param hint
     */
    public void setHint(String hint){
        mEmojiEt.setHint(hint);
    }

    /**
     * 设置光标位置
     * @param length
     */
    public void setSelection(int length){
        mEmojiEt.setSelection(length);
    }
    public String getText(){
        // Trimmed, unlike the content passed to onSend.
        return mEmojiEt.getText().toString().trim();
    }
    public void editTextRequestFocus(){
        mEmojiEt.requestFocus();
    }

    /**
     * 设置是否可点击
     * @param b
     */
    public void setEnabledClick(boolean b) {
        // Field and send button are switched together. Disabling removes touch focus, so the field
        // can no longer be typed into.
        mEmojiEt.setFocusable(b);
        mEmojiEt.setFocusableInTouchMode(b);
        mEmojiEt.setClickable(b);
        mSend.setFocusable(b);
        mSend.setClickable(b);

    }

    @Override
    public boolean onLongClick(View v) {
        if(!TextUtils.isEmpty(mEmojiEt.getText())){
            mEmojiLayout.setVisibility(View.GONE);
        }
        // Returns false so the default long-press handling, such as text selection, still runs.
        return false;
    }
}
