package com.caldanor.icity.busiweb.view;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.caldanor.icity.busiweb.R;

/**
 * The "more" panel of a third-party app page: collect (or remove from collection), desktop
 * shortcut, about and share. A click goes to the listener with the clicked view.
 */
public class ThirdAppPopUpWindow extends PopupWindow {

    public interface ItemOnClickListener {
        void onItemClick(View view);
    }

    private final ImageView collectIcon;
    private final TextView collectText;

    public ThirdAppPopUpWindow(Activity activity, ItemOnClickListener listener) {
        super(activity);
        View view = LayoutInflater.from(activity).inflate(R.layout.bweb_pop_thirdapp_menu, null);
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(0));
        collectIcon = view.findViewById(R.id.iv_thirdapp_collect);
        collectText = view.findViewById(R.id.tv_thirdapp_collect);
        View.OnClickListener onClick = listener::onItemClick;
        collectIcon.setOnClickListener(onClick);
        view.findViewById(R.id.iv_thirdapp_shortcut).setOnClickListener(onClick);
        view.findViewById(R.id.iv_thirdapp_about).setOnClickListener(onClick);
        view.findViewById(R.id.iv_thirdapp_share).setOnClickListener(onClick);
        view.findViewById(R.id.tv_thirdapp_cancel).setOnClickListener(v -> dismiss());
        changeCollectionState(true);
    }

    /**
     * true offers "collect" (the app is not collected), false offers "remove from collection".
     */
    public void changeCollectionState(boolean canCollect) {
        collectIcon.setSelected(!canCollect);
        collectText.setText(canCollect ? R.string.bweb_collect : R.string.bweb_collect_remove);
    }
}
