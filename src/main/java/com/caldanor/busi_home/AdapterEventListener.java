package com.caldanor.busi_home;

import com.caldanor.icity.ib.model.RightTabMenusBean;

/**
 * What the workbench's module adapters report: a tap on an item of one module, with the item and
 * its position. HomePageFragment turns each into the jump of that module.
 */
public interface AdapterEventListener<T> {

    void onTopRobbon(T itemBean, int position);

    void onBannerClick(T itemBean, int position, int page, String type);

    void onCoreOperationClick(T itemBean, int position);

    void onKeyAppsClick(T itemBean, int position);

    void onNewTypeAppsClick(T itemBean, int position, String type);

    void onNewStyleAppsClick(boolean isGotoActivity, T itemBean, int position);

    void onQualityCodeClick(T itemBean, int position);

    void onQualityCodeBottomClick(T itemBean, int position, String type);

    void onBonusInteracitonClick(T itemBean, int position);

    void onRecommendClick(T itemBean);

    void onCollectionClick(boolean isGotoActivity, T itemBean, int position);

    void onWholeImageClick(T itemBean);

    void onNewActivityClick(T itemBean, int position);

    void onNewsClick(T itemBean, int position);

    void onOperationVerticalClick(T itemBean, int position);

    void onColorfulCityClick(boolean isFromPlus, T itemBean, int position);

    void onColorfulCardsClick(T itemBean, int position);

    void onMenuScanClick(RightTabMenusBean itemBean);

    void onMenuShareClick(RightTabMenusBean itemBean);
}
