/*
 * Provides a full-width, bottom-anchored dialog with a dimmed background, and a builder that
 * inflates a sheet for an organization's binding state. The builder's bindState chooses one of
 * three panels: bind, unbind, or a list of organizations read from stored preferences as a JSON
 * array. In list mode a RecyclerView adapter marks the stored organization code. A tap passes code
 * and name to the item click listener and moves the check mark. Set every option, setBindState
 * included, before build(), since buildViews reads them once while inflating.
 */
package com.caldanor.playwork.widget;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.caldanor.icity.base.mmkv.SpHelper;
import com.caldanor.icity.base.util.JSONUtils;
import com.caldanor.icity.base.util.StringUtils;
import com.caldanor.playwork.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class BottomDialog extends Dialog {
    private static final String TAG = "ActionSheetDialog";
    /**
     * Each setContentView override stores the view here before passing it on, so it holds the
     * latest content view, however it was set.
     */
    private View mContentView;
    private boolean mIsAnimating = false;
    private static final int mAnimationDuration = 200;
    private OnActionSheetShowListener mOnActionSheetShowListener;

    /**
     * Only the theme is chosen here; the window's size, gravity and dimming are applied in
     * onCreate.
     */
    public BottomDialog(Context context) {
        super(context, R.style.transparentFrameWindowStyle);
    }


    public void setOnActionSheetShowListener(OnActionSheetShowListener listener) {
        this.mOnActionSheetShowListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With the decor padding cleared, a window width equal to the screen width reaches both
        // edges.
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // A full-height window with bottom gravity keeps the content anchored to the screen's
        // bottom edge.
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        lp.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        getWindow().setWindowAnimations(R.style.main_menu_animstyle);
        // The width comes from the display metrics, so a screen 1080 px wide gives lp.width =
        // 1080.
        DisplayMetrics dm = getContext().getResources().getDisplayMetrics();
        int width = dm.widthPixels;
        int height = dm.heightPixels;
        lp.width = width;
        // dimAmount takes effect only because FLAG_DIM_BEHIND is added below.
        lp.dimAmount = 0.31f;
        // Edits to lp reach the window only through this call, so any later change to lp needs
        // another setAttributes.
        getWindow().setAttributes(lp);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        setCanceledOnTouchOutside(true);
    }
    @Override
    public void setContentView(int layoutResID) {
        // Inflating with a null parent means the layout root's own layout params are not applied.
        mContentView = LayoutInflater.from(getContext()).inflate(layoutResID, null);
        super.setContentView(mContentView);
    }
    @Override
    public void setContentView(@NonNull View view, ViewGroup.LayoutParams params) {
        this.mContentView = view;
        super.setContentView(view, params);
    }

    @Override
    public void setContentView(@NonNull View view) {
        this.mContentView = view;
        super.setContentView(view);
    }

    @Override
    public void show() {
        // The listener runs after super.show(), so the window is already showing when onShow is
        // called.
        super.show();
        if (mOnActionSheetShowListener != null){
            mOnActionSheetShowListener.onShow();
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    public interface OnActionSheetShowListener {
        void onShow();
    }

    /**
     * Collects options and builds a new BottomDialog on each build() call, keeping the latest one
     * in mDialog.
     */
    public static class ActionListSheetBuilder {
        private List<ActionSheetListItemData> mItems;
        private List<View> mHeaderViews;
        private String mTitle;
        private int mCheckedIndex;
        private Context mContext;
        private BottomDialog mDialog;
        private OnSheetItemClickListener mOnSheetItemClickListener;
        private DialogInterface.OnDismissListener mOnActionSheetDlgDismissListener;
        private BaseAdapter mAdapter;
        private ListView mContainerView;
        private TextView qrCodeImage;
        /**
         * The empty default matches none of the three constants, so buildViews changes no panel's
         * visibility and only wires the unbind button.
         */
        private String bindState = "";
        /**
         * These are compared with equals() in buildViews, so a caller can pass an equal string or
         * the constant itself.
         */
        public static String ORGAN_BIND = "organ_bind";
        public static String ORGAN_UNBIND = "organ_unbind";
        public static String ORGAN_CHOOSE = "organ_choose";

        public String getBindState() {
            return bindState;
        }

        public void setBindState(String bindState) {
            this.bindState = bindState;
        }

        public interface OnUnbindOrganListener{
            void onUnbindOrganClick();
        }
        private OnUnbindOrganListener onUnbindOrganListener;

        private TextView mTitleTv;
        private int titleColor = Color.parseColor("#999999");

        private int titleSize = 14;
        private int itemColor = Color.parseColor("#333333");
        private int cancelColor = Color.parseColor("#36A5F6");

        public ActionListSheetBuilder(Context context) {
            mContext = context;
            mItems = new ArrayList<>();
            mHeaderViews = new ArrayList<>();
        }


        public ActionListSheetBuilder setCheckedIndex(int index) {
            this.mCheckedIndex = index;
            return this;
        }


        /**
         * The item's tag is the same as its text.
         */
        public ActionListSheetBuilder addItem(String item) {
            mItems.add(new ActionSheetListItemData(item, item));
            return this;
        }

        /**
         * The item is stored only when isShow is true; with false the call changes nothing.
         */
        public ActionListSheetBuilder addItem(String item, boolean isShow) {
            if (isShow)
                mItems.add(new ActionSheetListItemData(item, item, isShow));
            return this;
        }

        public ActionListSheetBuilder setOnSheetItemClickListener(OnSheetItemClickListener listener) {
            this.mOnSheetItemClickListener = listener;
            return this;
        }
        public ActionListSheetBuilder setOnActionSheetDlgDismissListener(OnDismissListener listener) {
            this.mOnActionSheetDlgDismissListener = listener;
            return this;
        }
        public void setOnUnbindOrganListener(OnUnbindOrganListener onUnbindOrganListener){
            this.onUnbindOrganListener = onUnbindOrganListener;
        }

        /**
         * A null view is ignored, so the list never holds null entries.
         */
        public ActionListSheetBuilder addHeaderView(View view) {
            if (view != null) {
                mHeaderViews.add(view);
            }
            return this;
        }

        public ActionListSheetBuilder setTitle(String title) {
            this.mTitle = title;
            return this;
        }

        public ActionListSheetBuilder setTitle(int titleId) {
            // The resource string is resolved right away through the builder's context.
            this.mTitle = mContext.getResources().getString(titleId);
            return this;
        }

        public ActionListSheetBuilder setTitleSize(int titleSize) {
            this.titleSize = titleSize;
            return this;
        }

        public ActionListSheetBuilder setTitleColor(int titleColor) {
            this.titleColor = titleColor;
            return this;
        }

        public ActionListSheetBuilder setItemColor(int itemColor) {
            this.itemColor = itemColor;
            return this;
        }

        public ActionListSheetBuilder setCancelColor(int cancelColor) {
            this.cancelColor = cancelColor;
            return this;
        }

        /**
         * The view is built from the builder's current settings, so changes made after build() do
         * not reach this dialog.
         */
        public BottomDialog build() {
            mDialog = new BottomDialog(mContext);
            View view = buildViews();
            // Passing params routes through the two-argument setContentView override, which
            // records the view as mContentView.
            mDialog.setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            // A dismiss listener is attached only if one was given; otherwise the dialog keeps
            // whatever it already had.
            if (mOnActionSheetDlgDismissListener != null)
                mDialog.setOnDismissListener(mOnActionSheetDlgDismissListener);
            return mDialog;
        }
        @SuppressLint("ResourceAsColor")
        private View buildViews() {
            View view = View.inflate(mContext, R.layout.basewidget_bottom_actionsheet, null);
            // A blank stored name falls back to the login_organ_bind string as the label.
            String orgName = SpHelper.getInstance().readStringPreference("orgName");
            ((TextView)view.findViewById(R.id.tv_organ_name)).setText(StringUtils.isBlank(orgName) ? mContext.getString(R.string.login_organ_bind) : orgName);
            // In each of the three states exactly one of the three panels is made visible and the
            // other two are hidden.
            if (bindState.equals(ORGAN_BIND)){
                view.findViewById(R.id.rl_organ_unbind).setVisibility(View.GONE);
                view.findViewById(R.id.rl_organ_bind).setVisibility(View.VISIBLE);
                view.findViewById(R.id.rl_organ_choose_list).setVisibility(View.GONE);
            } else if (bindState.equals(ORGAN_UNBIND)){
                view.findViewById(R.id.rl_organ_unbind).setVisibility(View.VISIBLE);
                view.findViewById(R.id.rl_organ_bind).setVisibility(View.GONE);
                view.findViewById(R.id.rl_organ_choose_list).setVisibility(View.GONE);
            } else if (bindState.equals(ORGAN_CHOOSE)){
                String organs = SpHelper.getInstance().readStringPreference("organs");
                JSONArray organsJSONArray = null;
                // If parsing fails the exception is printed and the array stays null; the adapter
                // then reports zero rows and the list is empty.
                try {
                    organsJSONArray =  new JSONArray(organs);
                } catch (Exception e){
                    e.printStackTrace();
                }
                view.findViewById(R.id.rl_organ_unbind).setVisibility(View.GONE);
                view.findViewById(R.id.rl_organ_bind).setVisibility(View.GONE);
                view.findViewById(R.id.rl_organ_choose_list).setVisibility(View.VISIBLE);
                RecyclerView recyclerView = view.findViewById(R.id.rlv_organ_choose_list);
                LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
                layoutManager.scrollToPositionWithOffset(0, Integer.MIN_VALUE);
                // The cast expects the RecyclerView's default animator. Turning off change
                // animations applies to row updates, such as the check mark moving.
                DefaultItemAnimator animator = (DefaultItemAnimator) recyclerView.getItemAnimator();
                animator.setSupportsChangeAnimations(false);
                recyclerView.setLayoutManager(layoutManager);
                OrganAdapter organAdapter = new OrganAdapter(organsJSONArray);
                // The current code is set only when the array has at least one entry; the
                // preference read defaults to "".
                if (organsJSONArray != null && organsJSONArray.length() >= 1){
                    try {
                        organAdapter.setCurrentOrganCode(SpHelper.getInstance().readStringPreference("orgCode", ""));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // On a tap the outside listener is called first. The tapped code then becomes
                // current and every row is rebound, so only that row shows the check.
                organAdapter.setOnOrganClick(new OnOrganClick() {
                    @Override
                    public void onOrganClick(String organCode, String organName) {
                        mOnSheetItemClickListener.onClick(organCode, organName);
                        organAdapter.setCurrentOrganCode(organCode);
                        organAdapter.notifyDataSetChanged();
                    }
                });
                recyclerView.setAdapter(organAdapter);
            }
            // The unbind button is wired in every state. A tap does nothing while no unbind
            // listener is set.
            view.findViewById(R.id.tv_unbind).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onUnbindOrganListener != null){
                        onUnbindOrganListener.onUnbindOrganClick();
                    }
                }
            });
            return view;
        }
        /**
         * A non-static inner class, so it inflates rows with the builder's mContext.
         */
        class OrganAdapter extends RecyclerView.Adapter<OrganAdapter.OrganViewHolder>{
            private JSONArray organJSONArray;
            private String currentOrganCode;
            private OnOrganClick listener;

            public void setOnOrganClick(OnOrganClick listener) {
                this.listener = listener;
            }

            public OrganAdapter(JSONArray organJSONArray) {
                this.organJSONArray = organJSONArray;
            }

            public void setCurrentOrganCode(String currentOrganCode) {
                this.currentOrganCode = currentOrganCode;
            }

            @NonNull
            @Override
            public OrganViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                // Inflated with no parent, so the row's root layout params from XML are not
                // applied.
                View view = View.inflate(mContext, R.layout.item_organ_choose, null);
                return new OrganViewHolder(view);
            }

            @Override
            public void onBindViewHolder(@NonNull OrganViewHolder holder, int position) {
                // Any exception while reading the entry or comparing codes is caught and printed,
                // and the row's views are left as they were.
                try {
                    // A missing "name" or "code" key yields "", so such a row shows empty text.
                    final String organName = JSONUtils.getString(organJSONArray.getJSONObject(position), "name", "");
                    final String organCode = JSONUtils.getString(organJSONArray.getJSONObject(position), "code", "");
                    holder.organNameText.setText(JSONUtils.getString(organJSONArray.getJSONObject(position), "name", ""));
                    // The check is shown only on the row whose code equals the current one; with
                    // current "A02" and rows "A01", "A02", only the second shows it.
                    holder.organSelectImg.setVisibility(currentOrganCode.equals(organCode) ? View.VISIBLE : View.GONE);
                    holder.view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The code and name captured for this position are passed on, not
                            // values read again at click time.
                            listener.onOrganClick(organCode, organName);
                        }
                    });
                } catch (Exception e){
                    e.printStackTrace();
                }
            }

            @Override
            public int getItemCount() {
                // A null array means zero rows, so an unparsable preference gives an empty list.
                return organJSONArray == null ? 0 : organJSONArray.length();
            }

            public class OrganViewHolder extends RecyclerView.ViewHolder{
                TextView organNameText;
                ImageView organSelectImg;
                View view;
                public OrganViewHolder(View itemView) {
                    super(itemView);
                    view = itemView;
                    organNameText = itemView.findViewById(R.id.tv_organ_name);
                    organSelectImg = itemView.findViewById(R.id.iv_choose_ok);
                }
            }
        }

        /**
         * This refreshes mAdapter only and does nothing while it is null; the organization list's
         * adapter is refreshed inside its own click handler.
         */
        public void notifyDataSetChanged() {
            if (mAdapter != null)
                mAdapter.notifyDataSetChanged();
        }

        interface OnOrganClick{
            void onOrganClick(String organCode, String organName);
        }

        public interface OnSheetItemClickListener {
            void onClick(String organCode, String organName);
        }

        /**
         * Holds one added entry's text and tag; isShow is true unless the three-argument
         * constructor sets it.
         */
        private class ActionSheetListItemData {
            String text;
            String tag = "";
            boolean isShow = true;

            public ActionSheetListItemData(String itemText, String tag) {
                this.text = itemText;
                this.tag = tag;
            }

            public ActionSheetListItemData(String itemText, String tag, boolean isShow) {
                this.text = itemText;
                this.tag = tag;
                this.isShow = isShow;
            }
        }
    }
}
