package com.caldanor.icity.base.mvp;

/**
 * A view of the icity contracts, typed by its presenter.
 */
public interface BaseView<P> {
}
