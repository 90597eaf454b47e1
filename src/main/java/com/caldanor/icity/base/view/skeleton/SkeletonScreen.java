package com.caldanor.icity.base.view.skeleton;

/**
 * A placeholder shown in a view's place while its content loads.
 */
public interface SkeletonScreen {
    void show();

    void hide();
}
