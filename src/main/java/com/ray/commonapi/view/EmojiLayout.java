/*
 * Emoji panel: inflates a ViewPager and a row of indicator dots, one dot per
 * EmojiData.infalateCount(). onItemClick edits the EditText handed in by changeVisible, so
 * changeVisible must run before any emoji click. It uses the adapter at currentItem, which the
 * page listener updates while highlighting the matching dot. The delete entry removes either a
 * whole bracketed emoji code or one character. Any other entry is inserted as a span only while
 * the text stays within maxlen.
 */
package com.ray.commonapi.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.ray.commonapi.R;
import com.ray.commonapi.adapter.EmojiAdapter;
import com.ray.commonapi.model.Emoji;
import com.ray.commonapi.model.EmojiData;
import com.ray.commonapi.utils.CommUtil;
import com.ray.commonapi.utils.EmojiUtil;

import java.util.ArrayList;
import java.util.List;

public class EmojiLayout extends RelativeLayout implements AdapterView.OnItemClickListener {

    private Context con;

    private ViewPager mEmojiPaper;
    private LinearLayout mPointsLayout;
    private ArrayList<View> emojiViews;
    private ArrayList<ImageView> mPoints;
    /**
     * Selected pager page. It picks the adapter in onItemClick and the highlighted dot.
     */
    private int currentItem;
    private EditText editText;
    /**
     * Default cap of 4000. ShareEditView lowers it to 140.
     */
    private int maxlen = 4000;
    private ArrayList<EmojiAdapter> emojiAdapters;
    public List<List<Emoji>> emojis;

    public EmojiLayout(Context context) {
        super(context);
        initView(context);
    }

    public EmojiLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public EmojiLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    private void initView(Context context) {
        con = context;
        View view = View.inflate(context, R.layout.emoji_layout, null);
        mEmojiPaper = (ViewPager) view.findViewById(R.id.emoji_paper);
        mPointsLayout = (LinearLayout) view.findViewById(R.id.ll_points);
        addView(view);
        mPoints = new ArrayList<ImageView>();
        int count = EmojiData.infalateCount();
        for(int i = 0 ; i<count;i++){
            ImageView iv;
            if(i == 0){
                iv = getPointsView(true);
            }else{
                iv = getPointsView(false);
            }
            mPointsLayout.addView(iv);
            mPoints.add(iv);
        }

    }

    private ImageView getPointsView(boolean b) {
        ImageView iv = new ImageView(con);
        // Every dot after the first gets wrap_content params and 4dp padding on all sides. The
        // first dot is created without either.
        if(!b){
            LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT);
            int padding = CommUtil.getInstance(con).dp2Px(4);
            iv.setLayoutParams(params);
            iv.setPadding(padding,padding,padding,padding);
        }

        return iv;
    }

    private void initEmojiPager() {

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // Only text left of the cursor is examined, so deletion always acts just before the
        // cursor.
        int selection = editText.getSelectionStart();
        Emoji emojiEntity = (Emoji) emojiAdapters.get(currentItem).getItem(position);
        String str = editText.getText().toString().substring(0, selection);
        if (emojiEntity.getId() == R.drawable.selector_express_del) {// 如果点击了最后一个回退按钮,则调用删除键事件
            if (selection > 0) {
                // Example: for "hi[smile]" with the cursor at 9, the last char is "]" and
                // lastIndexOf("[") gives 2. "[smile]" is removed only if it is an emoji map key.
                // Otherwise nothing is deleted at all.
                String text = str.substring(selection - 1, selection);
                if ("]".equals(text)) {
                    int end = selection;
                    int start = str.lastIndexOf("[");
                    if (start > -1) {
                        String sub = str.substring(start, end);
                        // 如果sub是表情符号,则删除
                        if (EmojiUtil.getInstace(con).getEmojiMap()
                                .containsKey(sub)) {
                            editText.getText().delete(start, end);
                        }
                    }
                } else {
                    // 非表情结尾,正常键盘的删除
                    editText.getText().delete(selection - 1, selection);
                }
            }

        } else {
            // Rejects the whole emoji rather than truncating it. For example, 138 chars plus a
            // 4-char code exceeds 140 and is ignored.
            if (editText.getText().length() + emojiEntity.getCharacter().length() > maxlen) {
                return;
            }
            if (TextUtils.isEmpty(emojiEntity.getCharacter())) {
                return;
            }
            // Converts the code to a span so the image shows while the text keeps the code
            // characters.
            SpannableString spannable = EmojiUtil.getInstace(con).getEmoji(
                    emojiEntity.getCharacter());
            editText.getText().insert(selection, spannable);
        }
    }

    /**
     * Stores the selected page and lights the dot at that index. An index past the dot count
     * leaves all dots normal.
     */
    class NewOnPageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrollStateChanged(int arg0) {
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        @Override
        public void onPageSelected(int arg0) {
            currentItem = arg0;
            ImageView point;
            for (int i = 0; i < mPoints.size(); i++) {
                point = mPoints.get(i);
                if (i == arg0) {
                    point.setImageResource(R.drawable.ic_emoj_dot_focus);
                } else {
                    point.setImageResource(R.drawable.ic_emoj_dot_normal);
                }
            }
        }

    }

    public void changeVisible(EditText editText) {
        // Stores the target field first, so later emoji clicks edit it.
        this.editText = editText;
        int visible = this.getVisibility();
        // Toggles between VISIBLE and GONE. An INVISIBLE panel becomes VISIBLE.
        this.setVisibility(visible == VISIBLE ? GONE : VISIBLE);
    }

    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:

                    break;

                default:
                    break;
            }

        }
    };

    /**
     * 设置EditText输入框的最大长度
     *
     * @param length
     */
    public void setMaxLength(int length) {
        // Read only when inserting an emoji. The delete path ignores it.
        maxlen = length;
    }
}
