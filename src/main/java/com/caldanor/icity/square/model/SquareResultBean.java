package com.caldanor.icity.square.model;

/**
 * The app square's answer for the app-managing screen of SquareContract.Presenter; its apps are
 * SquareInfoBean.
 */
public class SquareResultBean {

    public static class SquareInfoBean {
    }
}
