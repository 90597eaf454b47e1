package com.caldanor.busi_home;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.collection.ArrayMap;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.caldanor.icity.base.BaseActivity;
import com.caldanor.icity.base.BaseFragment;
import com.caldanor.icity.base.util.DeviceUtil;
import com.caldanor.icity.base.util.glide.PictureUtils;

import java.util.List;

/**
 * The workbench page frame: a vertical content root that the page fills module by module, each
 * module a view inflated from its layout (kept by module type so a later load rebinds it), most
 * of them a list bound through bindAdapter. The page is told when the main screen shows or hides
 * it.
 */
public abstract class BaseHomePageFragment<T> extends BaseFragment {

    protected LinearLayout contentRoot;
    private final ArrayMap<String, View> viewArrayMap = new ArrayMap<>();

    public abstract void initView(View view);

    public abstract void initData();

    public abstract void fragmentShow();

    public abstract void fragmentHide();

    /**
     * Binds a new adapter to the module's list.
     */
    protected abstract void bindAdapter(String type, RecyclerView recyclerView, List<T> list);

    protected abstract void bindAdapter(String type, RecyclerView recyclerView, List<T> list, String url,
                                        String mistakeCorrectionDate, String gotoUrl);

    /**
     * Gives a module list that already has its adapter the new items.
     */
    protected abstract void refreshListData(String type, RecyclerView recyclerView, List<T> list);

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        initData();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            fragmentHide();
        } else {
            fragmentShow();
        }
    }

    @Override
    public String getTitle() {
        return getString(R.string.home_tab_gov);
    }

    @Override
    public String getViewName() {
        return getClass().getName();
    }

    protected void findRootContent(View view, int contentRootId) {
        contentRoot = view.findViewById(contentRootId);
    }

    protected View inflateHomeContentResource(int layoutId) {
        return LayoutInflater.from(contentRoot.getContext()).inflate(layoutId, contentRoot, false);
    }

    /**
     * The module view kept for the type, else a new one; null when the module has no item list.
     */
    protected View getModuleView(String type, List<T> list, int layoutId) {
        if (list == null) {
            return null;
        }
        View view = viewArrayMap.get(type);
        return view != null ? view : inflateHomeContentResource(layoutId);
    }

    protected void saveView(String type, View view) {
        viewArrayMap.put(type, view);
    }

    protected ArrayMap<String, View> getViewArrayMap() {
        return viewArrayMap;
    }

    /**
     * Adds the module view below the others (once); a module after the first may keep a gap above.
     */
    protected void showView(View contentView, int index, boolean withTopMargin, String type) {
        if (contentView.getParent() != null) {
            return;
        }
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        if (withTopMargin && index > 0) {
            params.topMargin = DeviceUtil.dpTopx(contentRoot.getContext(), 10);
        }
        contentRoot.addView(contentView, params);
    }

    protected void showList(View contentView, int index) {
        showView(contentView, index, true, null);
    }

    /**
     * A module of one list: the list gets a grid of spanCount (vertical for orientation 0,
     * horizontal for 1) and a new adapter, or its adapter gets the items when the module view is
     * kept from before. Returns the module view, null when the module has no item list.
     */
    protected View initStandardRecycleView(String type, int layoutId, int recyclerViewId, List<T> list, int spanCount,
                                           int orientation, int index, boolean withTopMargin) {
        View contentView = getModuleView(type, list, layoutId);
        if (contentView == null) {
            return null;
        }
        RecyclerView recyclerView = contentView.findViewById(recyclerViewId);
        ViewCompat.setNestedScrollingEnabled(recyclerView, false);
        if (recyclerView.getAdapter() == null) {
            recyclerView.setLayoutManager(new GridLayoutManager(recyclerView.getContext(), Math.max(spanCount, 1),
                    orientation == 1 ? RecyclerView.HORIZONTAL : RecyclerView.VERTICAL, false));
            bindAdapter(type, recyclerView, list);
        } else {
            refreshListData(type, recyclerView, list);
        }
        saveView(type, contentView);
        showView(contentView, index, withTopMargin, type);
        return contentView;
    }

    /**
     * As initStandardRecycleView, on the module's own background colour or image.
     */
    protected View initStandardRecycleViewNewType(String type, int layoutId, int recyclerViewId, List<T> list, int spanCount,
                                                  int orientation, int index, boolean withTopMargin, String moduleImgUrl,
                                                  String titleColor, String bgColor) {
        View contentView = initStandardRecycleView(type, layoutId, recyclerViewId, list, spanCount, orientation, index,
                withTopMargin);
        if (contentView != null) {
            if (!TextUtils.isEmpty(moduleImgUrl) && contentView instanceof ViewGroup) {
                PictureUtils.loadPictureIntoViewGroup(getContext(), moduleImgUrl, (ViewGroup) contentView, 0);
            } else if (!TextUtils.isEmpty(bgColor)) {
                try {
                    contentView.setBackgroundColor(Color.parseColor(bgColor));
                } catch (IllegalArgumentException e) {
                    // not a colour: the module keeps its own background
                }
            }
        }
        return contentView;
    }

    protected void setViewVisible(View view) {
        view.setVisibility(View.VISIBLE);
    }

    protected void setViewGone(View view) {
        view.setVisibility(View.GONE);
    }

    protected void showProgressDialog() {
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).showProgressDialog();
        }
    }

    protected void hideProgressDialog() {
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).hideProgressDialog();
        }
    }
}
