/*
 * A text span that decides on click what its stored link string means and acts on it. Strings
 * starting with http, in any letter case, open one of two web screens chosen by a jsbType query
 * parameter. A string matching isPhoneNum opens a dialog offering call, copy and add-to-contacts.
 * Anything else is parsed as an intent URI and started. The link is drawn without an underline.
 */
package com.caldanor.playwork.view.message;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.caldanor.icity.base.view.CustomDialog;
import com.caldanor.icity.base.view.toast.ToastUtils;
import com.caldanor.icity.ib.model.IcityBean;
import com.caldanor.icity.ib.util.ClickHelperUtil;
import com.caldanor.playwork.R;
import com.caldanor.playwork.utils.CommonUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class URLClickableSpan extends ClickableSpan {

  private String openUri;
  /**
   * May be null; then clicking a phone link does nothing.
   */
  private Activity activity;

  public URLClickableSpan(String openUri, Activity activity) {
    this.openUri = openUri;
    this.activity = activity;
  }

  @Override
  public void onClick(android.view.View widget) {
    Context context = widget.getContext();
    // The prefix test also accepts https and any other string beginning with those four letters.
    if (openUri.toLowerCase().startsWith("http")) {
      Uri uri = Uri.parse(openUri);
      String type = uri.getQueryParameter("jsbType");
      // Defaults to 2, so a missing or non-numeric parameter goes to the second web screen; for
      // example jsbType=1 routes to /web1/WebMainActivity, while jsbType=abc keeps 2.
      int jsbType = 2;
      if (type != null) {
        try {
          jsbType = Integer.parseInt(uri.getQueryParameter("jsbType"));
        } catch (Exception e) {
          e.printStackTrace();
        }
      }

      if (jsbType == 1) {
        ARouter.getInstance().build("/web1/WebMainActivity")
          .withString("title", "")
          .withString("url", openUri)
          .navigation();
      } else {
        // Builds a web item around the link for the helper, which opens it without waiting for a
        // result.
        IcityBean itemBean = new IcityBean();
        itemBean.setType("web");
        itemBean.setGotoUrl(openUri);
        itemBean.setLevel(2);
        itemBean.setName("");
        ClickHelperUtil.doJumpWebNoResult("/web/WebviewActivity", itemBean);
      }
    } else if (isPhoneNum(openUri)) {
      showClickPhoneDlg(openUri);
    } else {
      try {
        Intent intent = Intent.parseUri(openUri, Intent.URI_INTENT_SCHEME);
        // With component and selector removed, the parsed intent can only be resolved by its
        // action, data and categories, never by an explicit class it names. It carries no flags
        // or extras from the link and is limited to browsable activities.
        intent.addCategory(Intent.CATEGORY_BROWSABLE);
        intent.setComponent(null);
        intent.setSelector(null);
        intent.setFlags(0);
        intent.replaceExtras((android.os.Bundle) null);
        context.startActivity(intent);
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
  }

  private void showClickPhoneDlg(final String phone) {
    if (activity != null) {
      final String[] items = {activity.getString(R.string.video_call_btn_text), activity.getString(R.string.chat_copy), activity.getString(R.string.chat_add_2_content)};
      new CustomDialog.ListDialogBuilder(activity)
        .setItems(items, new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
            // which is the tapped row's index in items, so the case order must match the array
            // order.
            switch (which) {
              case 0:
                CommonUtils.callNum(phone, activity);
                break;

              case 1:
                CommonUtils.copy(activity, phone);
                ToastUtils.show(R.string.chat_have_copy);
                break;

              case 2:
                Intent intent = new Intent(Intent.ACTION_INSERT, Uri.withAppendedPath(Uri.parse("content://com.android.contacts"), "contacts"));
                intent.setType("vnd.android.cursor.dir/person");
                intent.setType("vnd.android.cursor.dir/contact");
                intent.setType("vnd.android.cursor.dir/raw_contact");
                intent.putExtra("phone", phone);
                activity.startActivity(intent);
            }
          }
        })
        .show();
    }
  }

  /**
   * @param num 电话号码
   * @ 功能描述 : 手机号码正则
   */
  private Boolean isPhoneNum(String num) {
    //规则为1开头后接10个数字
    String regularExpression = "^([1])\\d{10}$";
    Pattern pattern = Pattern.compile(regularExpression);
    Matcher matcher = pattern.matcher(num);
    return matcher.matches();
  }

  @Override
  public void updateDrawState(TextPaint ds) {
    super.updateDrawState(ds);
    // Keeps the link colour set by the base class but removes its underline.
    ds.setUnderlineText(false);
  }
}
