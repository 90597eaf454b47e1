/*
 * Shows one chat message's text full screen and scrollable, and closes with a fade on a background
 * tap or on a tap that did not scroll. Emoji messages are first scanned for web addresses and
 * phone numbers, which become clickable spans, and emoji are then drawn as spans sized from the
 * text size. Other messages are shown as plain text with no links. A GestureDetector fed by the
 * text view's touch listener shares the isScroll flag between its scroll and tap callbacks, so the
 * flag must be reset on every down event.
 */
package com.caldanor.playwork.chat.mvp.view;

import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.ScrollingMovementMethod;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.gyf.barlibrary.BarHide;
import com.gyf.barlibrary.ImmersionBar;
import com.caldanor.icity.base.BaseActivity;
import com.caldanor.playwork.R;
import com.caldanor.playwork.utils.EmojiHandler;
import com.caldanor.playwork.view.message.URLClickableSpan;
import com.caldanor.playwork.view.message.chat.ChatContentProtocolBean;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MessageContentBigActivity extends BaseActivity {

  private TextView contentTextView;
  private String content;
  private boolean isEmoje = false;
  private boolean isScroll = false;

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    setContentView(R.layout.activity_message_content_big);
    ImmersionBar.with(this).hideBar(BarHide.FLAG_HIDE_STATUS_BAR)
            .fullScreen(true).navigationBarColor(android.R.color.white).navigationBarDarkIcon(true, 0.2f).init();

    contentTextView = findViewById(R.id.tv_text_content);
    findViewById(R.id.rl_background).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        finish();
      }
    });
    final GestureDetector mGestureDetector = new GestureDetector(getApplicationContext(), new GestureDetector.OnGestureListener() {
      @Override
      public boolean onDown(MotionEvent e) {
        isScroll = false;
        // Returning false keeps the touch listener from consuming the down event, so the TextView
        // still handles scrolling.
        return false;
      }

      @Override
      public void onShowPress(MotionEvent e) {

      }

      @Override
      public boolean onSingleTapUp(MotionEvent e) {
        if (!isScroll) {
          finish();
        }
        return false;
      }

      @Override
      public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        // Measured from the down event and only vertically: a 40 px drag marks a scroll, 20 px
        // does not.
        isScroll = Math.abs(e2.getY() - e1.getY()) > 30;
        return false;
      }

      @Override
      public void onLongPress(MotionEvent e) {

      }

      @Override
      public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return false;
      }
    });
    contentTextView.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        // Every callback returns false, so this listener consumes nothing and the TextView's
        // scrolling movement method keeps working.
        return mGestureDetector.onTouchEvent(event);
      }
    });
    contentTextView.setMovementMethod(ScrollingMovementMethod.getInstance());
    content = getIntent().getStringExtra("content");
    isEmoje = getIntent().getBooleanExtra("isEmojiMessage", false);
    if (isEmoje) {
      SpannableString interceptedString = getMsgContentUrlIdentify(content);
      // Emoji are drawn at 1.5 times the text size, e.g. 30 px for 20 px text.
      SpannableString spannableString = EmojiHandler.getInstance().getEmojiSpannableString(this, interceptedString, (int) (contentTextView.getTextSize() * 15F / 10F));
      contentTextView.setText(spannableString);
    } else {
      SpannableString spannableText = new SpannableString(content);
      contentTextView.setText(spannableText);
    }
    super.onCreate(savedInstanceState);
  }

  @Override
  public void finish() {
    super.finish();
    // Setting the fade after super.finish gives every close path the same transition.
    overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
  }

  @Override
  protected boolean isCustomImmersionBar() {
    // This screen configures ImmersionBar itself in onCreate.
    return true;
  }

  public SpannableString getMsgContentUrlIdentify(String content) {
    List<ChatContentProtocolBean> beanListphone = new ArrayList<>();
    List<ChatContentProtocolBean> beanListUrl = new ArrayList<>();
    //Network regular expressions
    Pattern urlPattern = Pattern.compile("(((https?)://[a-zA-Z0-9\\_\\-]+(\\.[a-zA-Z0-9\\_\\-]+)*(\\:\\d{2,4})?(/?[a-zA-Z0-9\\-\\_\\.\\?\\=\\&\\%\\#]+)*/?)|([a-zA-Z0-9\\-\\_]+\\.)+([a-zA-Z\\-\\_]+)(\\:\\d{2,4})?(/?[a-zA-Z0-9\\-\\_\\.\\?\\=\\&\\%\\#]+)*/?|\\d+(\\.\\d+){3}(\\:\\d{2,4})?)",
            Pattern.CASE_INSENSITIVE);
    //mobile phone regularexpressions
    Pattern phonePattern = Pattern.compile("(?:^|[^0-9])([1]\\d{10})(?:$|[^0-9])", Pattern.CASE_INSENSITIVE);
    Matcher urlMatch = urlPattern.matcher(content);
    Matcher phoneMatch = phonePattern.matcher(content);
    while (urlMatch.find()) {
      String url = urlMatch.group();
      if (!url.toLowerCase().startsWith("http")) {
        url = "http://" + url;
      }
      beanListUrl.add(new ChatContentProtocolBean(urlMatch.start(), urlMatch.end(), url));
    }
    //Skip phone numbers that lie inside a URL
    while (phoneMatch.find()) {
      // Group 1 leaves out the non-digit neighbours the pattern requires around the number, so the
      // span covers only the 11 digits.
      String phone = phoneMatch.group(1);
      int phoneStart = phoneMatch.start(1);
      int phoneEnd = phoneMatch.end(1);
      boolean isSubStr = false;
      for (ChatContentProtocolBean urlBean : beanListUrl) {
        // Both bounds are inclusive, so a number ending exactly where a URL ends still counts as
        // inside it.
        if (urlBean.getStart() <= phoneStart && urlBean.getEnd() >= phoneEnd) {
          isSubStr = true;
          break;
        }
      }
      if (isSubStr) {
        continue;
      }
      beanListphone.add(new ChatContentProtocolBean(phoneStart, phoneEnd, phone));
    }
    // After the check above, URL and phone spans do not overlap, so a single loop can apply both.
    beanListUrl.addAll(beanListphone);

    SpannableString spanString = new SpannableString(content);
    ChatContentProtocolBean bean;
    for (int i = 0; i < beanListUrl.size(); i++) {
      bean = beanListUrl.get(i);
      String urlStr = bean.getProtocol();
      spanString.setSpan(new URLClickableSpan(urlStr, this), bean.getStart(), bean.getEnd(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
    }

    return spanString;

  }
}
