/*
 * Checks that ParseEmojiMsgUtil.getExpressionStringFromCNCode keeps the text unchanged while
 * putting an ImageSpan over each known face code. Unknown bracketed text and plain text get no
 * spans, and null gives an empty string.
 */
package com.syrolin.emoji;

import android.text.SpannableString;
import android.text.style.ImageSpan;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class ParseEmojiMsgUtilTest {

	@Test
	public void knownCodesBecomeImagesAndPlainTextStays() {
		// Any entry of the face-name table would serve here.
		String code = MsgFaceUtils.faceImgNames[3];
		String text = "好" + code + "[nope]" + code;
		SpannableString s = ParseEmojiMsgUtil.getExpressionStringFromCNCode(RuntimeEnvironment.getApplication(), text);
		assertEquals(text, s.toString());
		ImageSpan[] spans = s.getSpans(0, s.length(), ImageSpan.class);
		assertEquals(2, spans.length);
		// The one-character prefix puts the first span at 1, ending at 1 plus the code's length;
		// "[nope]" between the two codes gets no span, which is why exactly two spans are
		// expected.
		assertEquals(1, s.getSpanStart(spans[0]));
		assertEquals(1 + code.length(), s.getSpanEnd(spans[0]));

		SpannableString plain = ParseEmojiMsgUtil.getExpressionStringFromCNCode(RuntimeEnvironment.getApplication(), "plain [x]");
		assertEquals(0, plain.getSpans(0, plain.length(), ImageSpan.class).length);
		assertEquals("", ParseEmojiMsgUtil.getExpressionStringFromCNCode(RuntimeEnvironment.getApplication(), null).toString());
	}
}
