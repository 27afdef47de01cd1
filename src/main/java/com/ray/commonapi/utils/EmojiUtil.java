/*
 * Turns [express_N] tokens in text into image spans or into localized names, and pages the emojis
 * for a picker. loadEmojiInfos fills emojiMap, nameMap and emojis from EmojiData and splits them
 * into pages of 20 with a delete item added to each page. Until it runs the maps are empty, so
 * getEmoji and getEmojiText leave tokens as they are. The singleton keeps the first Context for
 * resource lookups and sizes.
 */
package com.ray.commonapi.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ImageSpan;

import com.ray.commonapi.R;
import com.ray.commonapi.model.Emoji;
import com.ray.commonapi.model.EmojiData;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 表情处理类
 */
public class EmojiUtil {


    /**
     * Context from the first getInstace call, used for getString and getResources in every method.
     */
    private Context mContext;


    private static EmojiUtil instance;


    //每页显示的tag数量
    private int pageSize = 20;

    //声明保存表情的hashMap
    private HashMap<String, Integer> emojiMap = new HashMap<>();

    //通过map,保存表情的资源名字
    private HashMap<String, Integer> nameMap = new HashMap<>();


    //存放表情实体
    private List<Emoji> emojis = new ArrayList<>();
    //存放分页表情实体
    private List emojiLists = new ArrayList<>();
    //表情尺寸
    private int emojiSize;

    //构造方法
    private EmojiUtil(Context con) {
        this.mContext = con;
        //通过CommUtil计算适配当前设备的表情尺寸
        emojiSize = CommUtil.getInstance(con).calculateEmojiSize();
    }


    //单例模式
    public static synchronized EmojiUtil getInstace(Context con) {
        // Synchronized, so two threads cannot both build an instance. Context arguments after the
        // first are ignored.
        if (instance == null) {
            instance = new EmojiUtil(con);

        }
        return instance;
    }


    /**
     * 返回表情的hashMap
     *
     * @return
     */
    public Map getEmojiMap() {
        // Returns the live field, so a change made by a caller also changes later lookups.
        return emojiMap;
    }


    /**
     * 将文本中的表情字符替换为表情名称
     *
     * @param str
     * @return
     */
    public String getEmojiText(String str) {
        // Every matching token is looked up, and replace swaps every occurrence of it. A text
        // with no token comes back unchanged, and a token with no usable name stays as it is.
        String zhengze = "\\[express_\\d{1,3}\\]";
        String newText = str;
        Pattern patten = Pattern.compile(zhengze);
        Matcher matcher = patten.matcher((CharSequence) str);
        if (!matcher.find()) {
            newText = str;
        } else {
            do {
                String key = matcher.group();
                // loadEmojiInfos clears emojiMap but not nameMap, so entries stay across reloads
                // and a put on the same key replaces them.
                Integer name = nameMap.get(key);

                if (!(name == null) && name > 0) {
                    // The matcher keeps scanning the original text, not the rewritten str. A
                    // repeated token is found again, but replace has already swapped every copy,
                    // so nothing further changes.
                    str = str.replace(key, mContext.getString(name));
                    newText = str;
                }
            } while (matcher.find());
        }
        return newText;
    }


    /**
     * 解析原始表情
     *
     * @param str
     * @return
     */
    public SpannableString getEmoji(String str) {

        // A scale of 1.0 gives the base size, minimum height times emojiSize.
        return getEmoji(str, 1.0f);
    }


    /**
     * Every matching token gets an ImageSpan. Side length is minimum height × emojiSize ×
     * emojiSizeScale: a 24 px drawable with emojiSize 2 and scale 1 gives 48×48 bounds.
     */
    public SpannableString getEmoji(String str, float emojiSizeScale) {

        SpannableString spannable = new SpannableString(str);
        String zhengze = "\\[express_\\d{1,3}\\]";

        Pattern pattern = Pattern.compile(zhengze);

        // Matching on the spannable keeps match offsets equal to span positions.
        Matcher matcher = pattern.matcher(spannable);
        while (matcher.find()) {
            String key = matcher.group();
            Integer resId = emojiMap.get(key);
            if ((resId != null) && (resId > 0)) {
                //表情图文混排
                Drawable drawable = mContext.getResources().getDrawable(resId);
                int viewSize = (int) ((float) drawable.getMinimumHeight() * emojiSize * emojiSizeScale);
                drawable.setBounds(0, 0, viewSize, viewSize);
                ImageSpan span = new ImageSpan(drawable);
                // The end is exclusive, so the span covers the whole token: "[express_5]" found at
                // 3 has length 11 and gives the range 3 to 14.
                int end = matcher.start() + key.length();
                spannable.setSpan(span, matcher.start(), end, key.length());
            }
        }
        return spannable;
    }


    /**
     * 根据资源文件获取图片bitmap对象
     *
     * @param resId
     * @return
     */
    public Bitmap readBitmap(int resId) {
        // RGB_565 stores 2 bytes per pixel and no alpha, half the size of ARGB_8888.
        BitmapFactory.Options options = new BitmapFactory.Options();
        //设置图片像素
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        //重要一步，设置图片可以被回收
        options.inPurgeable = true;
        options.inInputShareable = true;
        // decodeStream returns null when the resource cannot be decoded as an image.
        InputStream is = mContext.getResources().openRawResource(resId);
        //获取bitmap
        Bitmap bm = BitmapFactory.decodeStream(is, null, options);
        return bm;

    }


    /**
     * 图片资源转SpannableString
     *
     * @param resId
     * @param spannableString
     * @return
     */
    public SpannableString addEmoji(int resId, String spannableString) {

        SpannableString spannable;

        // Null or empty text gives null, not an empty span.
        if (TextUtils.isEmpty(spannableString)) {
            spannable = null;
        } else {

            // 33 is Spanned.SPAN_EXCLUSIVE_EXCLUSIVE, so text inserted at either edge is not
            // covered by the image.
            int spanFlags = 33;

            //表情图文混排
            Drawable drawable = mContext.getResources().getDrawable(resId);
            // No extra scale is applied here, unlike getEmoji: a 24 px drawable with emojiSize 2
            // gets 48×48 bounds.
            int viewSize = (int) ((float) drawable.getMinimumHeight() * emojiSize);
            drawable.setBounds(0, 0, viewSize, viewSize);

            ImageSpan span = new ImageSpan(drawable);
            spannable = new SpannableString(spannableString);
            // The span covers the full string, so the whole text is shown as this one image.
            spannable.setSpan(span, 0, spannableString.length(),
                    spanFlags);


        }

        return spannable;
    }

    /**
     * 导入表情资源文件
     * 存储表情对象
     * 存放在emojiLists中
     */
    public List loadEmojiInfos(){
        //此方法可能多次调用，若有数据则先清空
        emojiLists.clear();
        emojis.clear();
        emojiMap.clear();
        // The loop runs over ids, and names and characters are read at the same index.
        ArrayList<Integer> ids = EmojiData.inflateIds();

        ArrayList<Integer> names = EmojiData.inflateNames();

        ArrayList<String> characters = EmojiData.inflateCharacters();

        for (int i = 0; i < ids.size(); i++) {
            emojiMap.put(characters.get(i), ids.get(i));
            nameMap.put(characters.get(i),names.get(i));
            Emoji emoji = new Emoji();
            emoji.setId(ids.get(i));
            emoji.setCharacter(characters.get(i));
            emoji.setName(names.get(i));
            emojis.add(emoji);
        }
        // A trailing partial page counts too: 45 emojis fill 3 pages, and getData pads the last.
        int pageCount = (emojis.size() + pageSize - 1) / pageSize;
        for (int j = 0; j < pageCount; j++) {
            emojiLists.add(getData(j));
        }
        return emojiLists;

    }


    public List getEmojiDatas(){
        // Reloads only when no pages exist. With empty EmojiData ids, no page is ever made, so
        // each call reloads.
        if (emojiLists.size() == 0) {
            // loadEmojiInfos returns this same list object, so the field keeps pointing to it.
            emojiLists = loadEmojiInfos();
        }
        return emojiLists;
    }

    /**
     * 定义方法，用于每页显示表情数量，也就是tag数量
     *
     * @param page 页码
     * @return
     */
    private List<Emoji> getData(int page) {
        // Page 2 with 45 emojis gives start 40 and end 60, which is cut to 45. That page gets 5
        // real items, 15 blank ones and the delete item.
        int startIndex = page * pageSize;
        int endIndex = startIndex + pageSize;

        if (endIndex > emojis.size()) {
            endIndex = emojis.size();
        }
        List<Emoji> list = new ArrayList<>();
        // subList is a view of emojis, and addAll copies its items into the page list, so clearing
        // emojis later leaves the pages intact.
        list.addAll(emojis.subList(startIndex, endIndex));
        // Blank Emoji padding keeps the delete item at index 20 on every page, so each page has
        // pageSize + 1 items.
        if (list.size() < pageSize) {
            for (int i = list.size(); i < pageSize; i++) {
                Emoji object = new Emoji();
                list.add(object);
            }
        }
        Emoji object = new Emoji();
        //删除按钮默认图片
        object.setId(R.drawable.selector_express_del);
        list.add(object);
        return list;
    }



}
