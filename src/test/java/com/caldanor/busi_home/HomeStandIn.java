package com.caldanor.busi_home;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Base64;

import com.alibaba.android.arouter.launcher.ARouter;
import com.caldanor.icity.base.mmkv.SpHelper;
import com.caldanor.icity.ib.ICityDbOperate;
import com.caldanor.icity.ib.LoginKVUtil;
import com.caldanor.icity.ib.config.AppConfig;
import com.caldanor.icity.ib.http.LoginRemoteDataSource;
import com.caldanor.icity.ib.http.OkHttpManager;
import com.caldanor.icity.ib.util.DiskLruCacheHelper;
import com.caldanor.icity.ib.util.encryptUtil.EncryptUtil;

import java.lang.reflect.Field;
import java.util.HashSet;
import java.util.Set;

import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;

/**
 * The start the workbench, square, search and feedback tests need: the disk cache and the
 * database as the Application sets them up, ARouter with the app's route tables (a JVM run has no
 * dex files to scan), and a seed user of the stand-in logged in as the login screen keeps it.
 */
public final class HomeStandIn {
    private HomeStandIn() {
    }

    public static void start(String account, String password) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        DiskLruCacheHelper.createCache(app);
        ICityDbOperate.getInstance().initDb(app);
        initRoutes(app);
        LoginKVUtil.getInstance().init();
        SpHelper.getInstance().writeToPreferences("orgCode", "gsedu");
        String encrypted = Base64.encodeToString(EncryptUtil.aesEncrypt(password, AppConfig.getInstance().getADKey()), Base64.NO_WRAP);
        JSONObject data = new JSONObject(LoginRemoteDataSource.getInstance().doLogin(account, encrypted, "default").blockingFirst())
                .getJSONObject("data");
        OkHttpManager.getInstance().token = data.getString("token");
        LoginKVUtil.setToken(data.getString("token"));
        LoginKVUtil.setRefreshToken(data.getString("refreshToken"));
        LoginKVUtil.setOrganList(data.getJSONArray("organ").toString());
        LoginKVUtil.getInstance().setCurrentUser(data.getJSONObject("userInfo").put("password", encrypted));
        LoginKVUtil.getInstance().setCurrentOrgan(data.getJSONArray("organ").getJSONObject(0));
    }

    private static void initRoutes(Application app) throws Exception {
        PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_ACTIVITIES);
        info.versionName = "3.9.5"; // ARouter compares the version name, which the manifest does not give
        shadowOf(app.getPackageManager()).installPackage(info);
        Set<String> tables = new HashSet<>();
        for (String table : new String[]{"Root$$playwork", "Root$$webex", "Root$$arouterapi", "Providers$$arouterapi"}) {
            tables.add("com.alibaba.android.arouter.routes.ARouter$$" + table);
        }
        app.getSharedPreferences("SP_AROUTER_CACHE", Context.MODE_PRIVATE).edit().putStringSet("ROUTER_MAP", tables)
                .putString("LAST_VERSION_NAME", info.versionName).putInt("LAST_VERSION_CODE", info.versionCode).commit();
        ARouter.init(app);
        // ARouter starts only once a JVM and keeps its first Application: hand it this test's
        Field context = Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredField("mContext");
        context.setAccessible(true);
        context.set(null, app);
    }
}
