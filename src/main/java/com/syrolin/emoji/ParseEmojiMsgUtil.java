package com.syrolin.emoji;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;

import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Turns the face codes in a message into images.
 */
public class ParseEmojiMsgUtil {
    private static final Pattern FACE_CODE = Pattern.compile("\\[[0-9a-f]+\\]");

    /**
     * Each known "[code]" gets an ImageSpan of its face; other text is left as it is. Null gives
     * an empty string.
     */
    public static SpannableString getExpressionStringFromCNCode(Context context, String text) {
        if (text == null) {
            return new SpannableString("");
        }
        SpannableString spannable = new SpannableString(text);
        List<String> names = Arrays.asList(MsgFaceUtils.faceImgNames);
        Matcher matcher = FACE_CODE.matcher(text);
        while (matcher.find()) {
            int index = names.indexOf(matcher.group());
            if (index >= 0) {
                spannable.setSpan(getImageSpan(context, MsgFaceUtils.faceImgs[index]),
                        matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return spannable;
    }

    /** A face image sized to about one line of text (22dp). */
    static ImageSpan getImageSpan(Context context, int resId) {
        Drawable drawable = context.getResources().getDrawable(resId);
        int size = (int) (22 * context.getResources().getDisplayMetrics().density);
        drawable.setBounds(0, 0, size, size);
        return new ImageSpan(drawable);
    }
}
