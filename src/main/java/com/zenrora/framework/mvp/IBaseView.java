package com.zenrora.framework.mvp;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

/**
 * Contract a screen implements so callers can switch between content, loading, error and empty
 * states.
 */
public interface IBaseView {

    /**
     * Gives callers the hosting Activity for context or navigation.
     */
    Activity getAct();

    /**
     * 描述:显示内容
     */
    void showContentView();

    /**
     * 描述:显示网络连接错误
     */
    void showErrorView();

    /**
     * 描述:显示没有网络的信息
     */
    void showNoNetworkView();

    /**
     * 描述:显示没有数据的信息
     */
    void showEmptyData();

    /**
     * 显示加载数据, 隐藏其它, 子类实现可添加全局加载进度条
     */
    void showLoadingView(int key, boolean isCancel);

    /**
     * 加载数据提示关闭
     */
    void showLoadingSucess();

    /**
     * 加载数据提示弹出
     */
    void showLoadingFail();

    /**
     * 描述:显示提示信息,短提示
     *
     * @param msg 提示信息
     */
    void showToast(String msg);

    /**
     * 描述:提示信息，短提示
     *
     * @param id 资源id
     */
    void showToast(int id);

    /**
     * 扩展中间提示
     */
    void showToast(View view);

    /**
     * 描述: start activity
     *
     * @param intent
     */
    void startToActivity(Intent intent);
}
