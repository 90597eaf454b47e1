/*
 * Sets up the app at start-up: onCreate registers a component with the router and starts the OCR
 * library, while initWorkThread prepares the database, RxJava error handling, the saved access
 * token and the disk cache.
 */
package com.caldanor.icity.ib;

import com.caldanor.icity.base.app.BaseApplication;
import com.caldanor.icity.base.mmkv.SpHelper;
import com.caldanor.icity.base.router.Router;
import com.caldanor.icity.ib.util.DiskLruCacheHelper;
import com.msd.ocr.idcard.LibraryInitOCR;

public class IcityApplication extends BaseApplication {

    /**
     * 是否执行过检测更新
     */
    private static boolean isCheckUpdate = false;

    @Override
    public void onCreate() {
        super.onCreate();
        //注册组件化APP
        registerComponentRouter();
        //初始化OCR识别库
        LibraryInitOCR.initOCR(instance);
    }

    private void registerComponentRouter() {
        Router.registerComponent("com.caldanor.icity.square.applike.SquareAppLike");
    }

    @Override
    public void initWorkThread() {
        super.initWorkThread();
        // Assigns the database helper that every ICityDbOperate method reads.
        ICityDbOperate.getInstance().initDb(instance);
        ICityHttpOperation.getInstance().setRxJavaErrorHandler();
        // The token saved under "accessToken" in preferences is restored into the HTTP layer at
        // start-up.
        ICityHttpOperation.getInstance().setAccessToken(SpHelper.getInstance().readStringPreference("accessToken"));
        DiskLruCacheHelper.createCache(instance);
    }

    @Override
    public void initDelayWorkThread() {
        super.initDelayWorkThread();
    }

    /**
     * 是否执行过检测更新
     * @return 结果
     */
    public static boolean getIsCheckUpdate(){
        return isCheckUpdate;
    }

    /**
     * 设置是否执行过检测更新.
     */
    public static void setIsCheckUpdate(boolean isUpdate){
        isCheckUpdate = isUpdate;
    }
}
