package com.caldanor.playwork.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Chat emoji are sent as bracketed codes such as "[微笑]". This turns the codes into pictures of
 * the matching emoji inside a text, or into the emoji characters themselves.
 */
public class EmojiHandler {

    private static final Pattern CODE = Pattern.compile("\\[[^\\[\\]]{1,6}\\]");
    private static EmojiHandler instance;
    private final Map<String, String> emojis = new LinkedHashMap<>();

    private EmojiHandler() {
        String[][] table = {
                {"[微笑]", "\uD83D\uDE42"}, {"[大笑]", "\uD83D\uDE04"}, {"[偷笑]", "\uD83E\uDD2D"},
                {"[害羞]", "\uD83D\uDE0A"}, {"[色]", "\uD83D\uDE0D"}, {"[得意]", "\uD83D\uDE0E"},
                {"[流泪]", "\uD83D\uDE22"}, {"[大哭]", "\uD83D\uDE2D"}, {"[发怒]", "\uD83D\uDE21"},
                {"[惊讶]", "\uD83D\uDE2E"}, {"[疑问]", "\uD83E\uDD14"}, {"[睡]", "\uD83D\uDE34"},
                {"[再见]", "\uD83D\uDC4B"}, {"[强]", "\uD83D\uDC4D"}, {"[弱]", "\uD83D\uDC4E"},
                {"[握手]", "\uD83E\uDD1D"}, {"[OK]", "\uD83D\uDC4C"}, {"[玫瑰]", "\uD83C\uDF39"},
                {"[爱心]", "\u2764\uFE0F"}, {"[心碎]", "\uD83D\uDC94"}, {"[咖啡]", "\u2615"},
                {"[蛋糕]", "\uD83C\uDF82"}, {"[太阳]", "\u2600\uFE0F"}, {"[月亮]", "\uD83C\uDF19"}};
        for (String[] entry : table) {
            emojis.put(entry[0], entry[1]);
        }
    }

    public static synchronized EmojiHandler getInstance() {
        if (instance == null) {
            instance = new EmojiHandler();
        }
        return instance;
    }

    public boolean hasEmoji(CharSequence text) {
        if (text == null) {
            return false;
        }
        Matcher matcher = CODE.matcher(text);
        while (matcher.find()) {
            if (emojis.containsKey(matcher.group())) {
                return true;
            }
        }
        return false;
    }

    /**
     * The text with each known code shown as its emoji, size pixels high; the text's own spans
     * (links, numbers) are kept.
     */
    public SpannableString getEmojiSpannableString(Context context, CharSequence text, int size) {
        SpannableString result = new SpannableString(text == null ? "" : text);
        Matcher matcher = CODE.matcher(result);
        while (matcher.find()) {
            String emoji = emojis.get(matcher.group());
            if (emoji != null) {
                result.setSpan(new ImageSpan(new EmojiDrawable(emoji, size)), matcher.start(), matcher.end(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return result;
    }

    /** As getEmojiSpannableString, for the message panels. */
    public SpannableString getEmojiPanSpannableString(Context context, CharSequence text, int size) {
        return getEmojiSpannableString(context, text, size);
    }

    /** The text with each known code replaced by the emoji character. */
    public String replaceEmoji(String text) {
        if (text == null) {
            return null;
        }
        StringBuffer buffer = new StringBuffer();
        Matcher matcher = CODE.matcher(text);
        while (matcher.find()) {
            String emoji = emojis.get(matcher.group());
            matcher.appendReplacement(buffer, Matcher.quoteReplacement(emoji == null ? matcher.group() : emoji));
        }
        matcher.appendTail(buffer);
        return buffer.toString();
    }

    /** Draws one emoji character in a square of the given size. */
    private static class EmojiDrawable extends Drawable {
        private final String emoji;
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        EmojiDrawable(String emoji, int size) {
            this.emoji = emoji;
            paint.setTextSize(size * 0.8f);
            paint.setTextAlign(Paint.Align.CENTER);
            setBounds(0, 0, size, size);
        }

        @Override
        public void draw(Canvas canvas) {
            float y = getBounds().exactCenterY() - (paint.descent() + paint.ascent()) / 2;
            canvas.drawText(emoji, getBounds().exactCenterX(), y, paint);
        }

        @Override
        public void setAlpha(int alpha) {
            paint.setAlpha(alpha);
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
            paint.setColorFilter(colorFilter);
        }

        @Override
        public int getOpacity() {
            return PixelFormat.TRANSLUCENT;
        }
    }
}
