package com.elvidor.food.app.base;

/**
 * 描述: View 层的基类
 */
public interface BaseView {

    /**
     * 显示错误信息
     *
     * @param msg 错误信息
     */
    void showError(String msg);

    /**
     * 使用夜间模式
     *
     * @param isNight 是否夜间模式
     */
    void useNightMode(boolean isNight);
}
