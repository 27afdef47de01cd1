/*
 * EditText that intercepts paste and taps in a right-edge strip. On paste it reads the clipboard
 * text, turns it into emoji spans with EmojiUtil and inserts it at the cursor, but only if the
 * total stays within maxlen. The default paste never runs. When mAddEmojiDrawable is set, an
 * ACTION_UP inside a strip as wide as that drawable, ending at the right padding edge, goes to the
 * registered listener instead of normal touch handling.
 */
package com.ray.commonapi.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.ClipboardManager;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

import com.ray.commonapi.model.Emoji;
import com.ray.commonapi.utils.EmojiUtil;

public class EmojiEditText extends EditText {
    public EmojiEditText(Context context) {
        this(context, null);
    }

    public EmojiEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public EmojiEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Kept for the clipboard service and EmojiUtil lookups in the paste path.
        con = context;
    }

    private void initView() {

    }

    private Drawable mAddEmojiDrawable;

    private OnEmojiClickListener addEmojiListener;
    /**
     * Length cap checked only on paste. Typed input is not limited by this field.
     */
    private int maxlen = 1000;
    private Context con;

    public interface OnEmojiClickListener {

        void onEmojiDelete();

        void onEmojiClick(Emoji emoji);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // 点击添加表情按钮
        if (mAddEmojiDrawable != null && isFocusable()) {
            int action = event.getAction();
            // Example: with width 500, right padding 20 and a 40-px drawable, taps with x from 440
            // to 480 count as the emoji button.
            int width = getWidth() - getPaddingRight();
            int right = width;
            int left = right - mAddEmojiDrawable.getIntrinsicWidth();
            if (event.getX() >= left && event.getX() <= right
                    && action == MotionEvent.ACTION_UP) {
                // addEmojiListener must be set before such a tap, since it is called without a
                // null check.
                addEmojiListener.onEmojiClick(null);
                return true;
            }
        }

        return super.onTouchEvent(event);
    }

    /*
    禁止复制过长文字
     */
    @Override
    public boolean onTextContextMenuItem(int id) {
        if (id == android.R.id.paste) {
            // 进行粘贴的特殊处理，获得剪贴板数据，若粘贴后长度超过最大长度则忽略
            ClipboardManager clip = (ClipboardManager) con
                    .getSystemService(Context.CLIPBOARD_SERVICE);

            Editable editable = getText();
            CharSequence cs = clip.getText();
            // Example: with 990 chars present and maxlen 1000, a 10-char clip is inserted and an
            // 11-char clip is silently dropped.
            if (!TextUtils.isEmpty(cs)
                    && (editable.length() + cs.length()) <= maxlen) {
                SpannableString ssString = EmojiUtil.getInstace(con)
                        .getEmoji(cs.toString());
                int selection = getSelectionStart();
                // Inserts at the selection start and leaves any selected text in place.
                editable.insert(selection, ssString);
            }
            // 不论剪贴板数据是否超长，都不执行父类的粘贴动作
            return true;
        }
        return super.onTextContextMenuItem(id);
    }

    /**
     * 设置最大输入长度
     *
     * @param maxlen
     */
    public void setMaxLength(int maxlen) {
        this.maxlen = maxlen;
    }

    /**
     * 设置添加表情提示观察者
     *
     * @param addEmojiListener
     */
    public void setOnAddEmojiListener(OnEmojiClickListener addEmojiListener) {
        this.addEmojiListener = addEmojiListener;
    }
}
