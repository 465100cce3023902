/*
 * Lazily created singleton that opens the user centre by adding a UserCenterFragment to the
 * caller's Activity. It keeps the close callback so it can be read later through
 * getUserCenterCallback. With a null context it adds no fragment and calls close() at once.
 */
package com.prinoria.sdk.module.usercenter;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;

import com.prinoria.sdk.module.usercenter.ui.UserCenterFragment;
import com.prinoria.sdk.utils.ResourceUtils;

/**
 * 用户中心的管理类，主要开启关闭方法
 *
 */

public class UserCenterManager {
    private UserCenterCallback mUserCenterCallback;

    //单例持有类
    private static class Holder {
        /**
         * Holder idiom: the instance is built on the first getInstance call, and class
         * initialisation makes this thread-safe without locking.
         */
        private static final UserCenterManager INSTANCE = new UserCenterManager();
    }

    //私有化构造函数,用于单例模式
    private UserCenterManager() {
    }

    public static UserCenterManager getInstance() {
        return Holder.INSTANCE;
    }

    /**
     * 打开用户中心Fragment,启动位置的上下文和回调
     *
     * @param context            上下文
     * @param userCenterCallback 关闭用户中心的回调
     */
    public void openUserCenter(Context context, UserCenterCallback userCenterCallback) {
        if (context == null) {
            // The callback must be non-null on this branch, since close() is called on it
            // directly.
            userCenterCallback.close();
        } else {
            // Only the latest callback is kept; opening again replaces it.
            mUserCenterCallback = userCenterCallback;
            Fragment fragment = new UserCenterFragment();
            // The context must be an Activity; any other Context makes this cast throw
            // ClassCastException.
            FragmentManager fm = ((Activity) context).getFragmentManager();
            FragmentTransaction transaction = fm.beginTransaction();
            transaction.setTransitionStyle(ResourceUtils.getInstance().getThemeId(context, "SDKDialogAnimation"));
            // The tag lets the fragment be found later by name through the FragmentManager.
            transaction.add(fragment, "user_center_fragment");
            transaction.commitAllowingStateLoss();
        }

    }

    public UserCenterCallback getUserCenterCallback() {
        return mUserCenterCallback;
    }

    //关闭用户中心的接口回调
    public interface UserCenterCallback {
        void close();
    }
}
