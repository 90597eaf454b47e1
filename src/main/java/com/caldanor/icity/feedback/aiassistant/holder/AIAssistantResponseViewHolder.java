/*
 * Binds an assistant reply row by rebuilding the children of one LinearLayout on every bind. Each
 * content entry becomes a text view: type 0 is dark text, type 1 is orange text that broadcasts
 * ACTION_QUESTION with its text when tapped, and type 3 also decodes its Base64 name field into an
 * image placed below any caption. A feedback block can add a dotted divider and a tappable
 * feedback line that broadcasts either ACTION_FEEDBACK or ACTION_JUMP_TO_LOGIN depending on login
 * state. The last row gets extra bottom padding for one city code.
 */
package com.caldanor.icity.feedback.aiassistant.holder;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.caldanor.icity.base.app.BaseApplication;
import com.caldanor.icity.base.util.DeviceUtil;
import com.caldanor.icity.base.util.ResourcesUtil;
import com.caldanor.icity.base.util.StringUtils;
import com.caldanor.icity.feedback.R;
import com.caldanor.icity.feedback.aiassistant.Visitable;
import com.caldanor.icity.feedback.aiassistant.bean.AIAssistantResponseBean;
import com.caldanor.icity.ib.util.LoginUtil;

import java.util.List;

public class AIAssistantResponseViewHolder extends BaseViewHolder {

    private LinearLayout llParent;

    /**
     * Taken from the item view and used to create child views, resolve resources and reach
     * LocalBroadcastManager.
     */
    private Context context;

    public AIAssistantResponseViewHolder(View itemView) {
        super(itemView);
        context = itemView.getContext();
        llParent = itemView.findViewById(R.id.ll_item_ai_assistant_left);
    }

    @Override
    public void onBindViewHolder(List<Visitable> visitables, int position) {
        // The adapter must route only AIAssistantResponseBean items to this holder, or this cast
        // throws ClassCastException.
        AIAssistantResponseBean responseBean = (AIAssistantResponseBean) visitables.get(position);
        if (responseBean != null) {
            // A recycled holder still has the previous item's children, so without this the old
            // text and images would stay above the new ones.
            llParent.removeAllViews();
            List<AIAssistantResponseBean.ContentBean> list = responseBean.getContent();

            if (list != null) {
                // With exactly one entry the text wraps its own width and gets a 5dp top margin,
                // instead of spanning the full row.
                boolean isSingle = false;
                if (list.size() == 1) {
                    isSingle = true;
                }
                for (int i = 0; i < list.size(); i++) {
                    AIAssistantResponseBean.ContentBean contentBean = list.get(i);
                    TextView tv = new TextView(context);
                    // Caps text at WIDTH (268dp) converted to pixels, the same width later used
                    // for images.
                    tv.setMaxWidth(DeviceUtil.dpTopx(context, WIDTH));
                    if (contentBean.getType() == 0) {
                        tv.setTextColor(ResourcesUtil.getColor(context, R.color.color_333333));
                    } else if (contentBean.getType() == 1) {
                        tv.setTextColor(ResourcesUtil.getColor(context, R.color.color_FE952C));
                        // A new TextView is created on each bind, so listeners never carry over
                        // from an earlier item.
                        tv.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(ACTION_QUESTION);
                                // The type goes out as a string; for this branch it is always "1".
                                intent.putExtra("type", String.valueOf(contentBean.getType()));
                                intent.putExtra("question", contentBean.getText());
                                LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
                            }
                        });
                    }
                    // Text is added for every entry except a type 3 entry with blank text, so an
                    // image with text shows that text as a caption above it; types other than 0
                    // and 1 keep the default text color.
                    if (!(contentBean.getType() == 3 && StringUtils.isBlank(contentBean.getText()))) {
                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        if (isSingle) {
                            layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                            layoutParams.topMargin = DeviceUtil.dpTopx(context, 5);
                        }
                        // Every entry after the first spans the full width with a dp_20px top gap,
                        // replacing the params chosen above; for three entries, the first has no
                        // margin and the second and third each get the gap.
                        if (i > 0) {
                            layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                            layoutParams.topMargin = ResourcesUtil.getDimen(context, R.dimen.dp_20px);
                        }
                        tv.setText(contentBean.getText());
                        llParent.addView(tv, layoutParams);
                    }
                    if (contentBean.getType() == 3) { //图片类型需转base64
                        // Recolors the caption already added above, since the view is shared with
                        // the text step.
                        tv.setTextColor(ResourcesUtil.getColor(context, R.color.color_333333));
                        byte[] imageBuffer;
                        try {
                            // The image comes from the name field, not the text; malformed Base64
                            // throws IllegalArgumentException, and the empty array that replaces
                            // it makes decodeByteArray return null.
                            imageBuffer = Base64.decode(contentBean.getName(), Base64.NO_WRAP);
                        } catch (IllegalArgumentException e) {
                            imageBuffer = new byte[0];
                        }
                        Bitmap bitmap = BitmapFactory.decodeByteArray(imageBuffer, 0, imageBuffer.length);
                        if (bitmap == null) {
                            // Skips only the image for this entry; any caption added above stays,
                            // and the loop moves to the next entry.
                            continue;
                        }
                        ImageView imageView = new ImageView(context);
                        imageView.setImageBitmap(bitmap);
                        int view_width = DeviceUtil.dpTopx(context, WIDTH);
                        // Height-to-width ratio keeps the aspect ratio: a 600x300 bitmap gives
                        // 0.5, so at 804px view width the view is 402px tall.
                        float scale = bitmap.getHeight() * 1.0f / bitmap.getWidth() * 1.0f;
                        int view_height = (int) (view_width * scale);
                        // FIT_XY does not distort here because the view size already matches the
                        // bitmap ratio.
                        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(view_width, view_height);
                        layoutParams.topMargin = DeviceUtil.dpTopx(context, 5);
                        layoutParams.bottomMargin = DeviceUtil.dpTopx(context, 10);
                        llParent.addView(imageView, layoutParams);
                    }

                }
            }
            AIAssistantResponseBean.FeedbackBean feedbackBean = responseBean.getFeedback();
            if (feedbackBean != null) {
                feedbackBean.setShow(false);
                if (feedbackBean.isShow()) {
                    TextView dottedLine = new TextView(context);
                    dottedLine.setMaxWidth(DeviceUtil.dpTopx(context, WIDTH));
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DeviceUtil.dpTopx(context, 2));
                    layoutParams.topMargin = ResourcesUtil.getDimen(context, R.dimen.dp_20px);
                    dottedLine.setBackgroundResource(R.drawable.fb_shape_dotted_line);
                    // The divider is drawn with a software layer, the same setting the evaluate
                    // row uses for its line view.
                    dottedLine.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                    llParent.addView(dottedLine, layoutParams);

                    TextView feedback = new TextView(context);
                    feedback.setMaxWidth(DeviceUtil.dpTopx(context, WIDTH));
                    feedback.setTextColor(ResourcesUtil.getColor(context, R.color.color_FE952C));
                    LinearLayout.LayoutParams paramsFeedback = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    paramsFeedback.topMargin = ResourcesUtil.getDimen(context, R.dimen.dp_20px);
                    feedback.setText(ResourcesUtil.getString(context, R.string.fb_click_to_feedback));
                    llParent.addView(feedback, paramsFeedback);
                    feedback.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Logged-in users get ACTION_FEEDBACK carrying the theme and example;
                            // anyone else gets only the login broadcast.
                            if (LoginUtil.getInstance().isLogin()) {
                                Intent intent = new Intent(ACTION_FEEDBACK);
                                intent.putExtra("title", feedbackBean.getTheme());
                                intent.putExtra("example", feedbackBean.getExample());
                                LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
                            } else {
                                Intent intent = new Intent(ACTION_JUMP_TO_LOGIN);
                                LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
                            }
                        }
                    });
                }
            }
        }
        // Padding is reset first because a recycled holder may have been the last row before;
        // otherwise the 39dp would stick to a middle row.
        int marginBottom = DeviceUtil.dp2px(llParent.getContext(), 39);
        itemView.setPadding(0, 0, 0, 0);
        // Only the final row, and only for city code "370100", gets the 39dp bottom padding; an
        // empty or null code skips it.
        if (position == visitables.size() - 1) {
            String cityCode = BaseApplication.getUserInfo().getCityCode();
            if (!TextUtils.isEmpty(cityCode) && cityCode.equals("370100")) {
                itemView.setPadding(0, 0, 0, marginBottom);
            }
        }
    }

    /**
     * Width in dp for both text max width and image width.
     */
    private final static int WIDTH = 268;
    /**
     * Receivers must register these exact action strings with LocalBroadcastManager to get the
     * clicks.
     */
    private final static String ACTION_QUESTION = "ai_assistant_action";
    private final static String ACTION_FEEDBACK = "ai_assistant_feedback_action";
    private final static String ACTION_JUMP_TO_LOGIN = "ai_assistant_jump_to_login_action";
}
