package com.caldanor.playwork.cloudDriver;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import androidx.core.content.FileProvider;

import com.caldanor.icity.base.mmkv.SpHelper;
import com.caldanor.icity.ib.LoginKVUtil;
import com.caldanor.playwork.cloudDriver.api.VolumeAPIInterfaceInstance;
import com.caldanor.playwork.cloudDriver.api.VolumeAPIService;
import com.caldanor.playwork.cloudDriver.bean.GetVolumeFileListResult;
import com.caldanor.playwork.cloudDriver.bean.VolumeFileInfo;
import com.caldanor.playwork.contact.StandInLogin;
import com.caldanor.playwork.standin.StandInServer;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowNetworkInfo;

/**
 * Test helpers of the drive: a seed user logged in as the login screen keeps it (with the account
 * the drive's login reads), the network type, and a folder's files read through VolumeAPIService.
 */
public final class DriveStandIn {
    /** The shared drive of the seed (Zhang Wei manages it, Li Na is a member) and its folder. */
    public static final int SHARED_DISK = 1001;
    public static final String FOLDER = "1101";

    private DriveStandIn() {
    }

    public static void login(String account, String password) throws Exception {
        StandInLogin.login(account, password);
        JSONObject kept = new JSONObject().put("account", account)
                .put("password", LoginKVUtil.getInstance().getCurrentUser().password);
        LoginKVUtil.setAccount(SpHelper.getInstance().readStringPreference("orgCode"), kept.toString());
    }

    /**
     * FileProvider keeps the roots of the first test's files folder for the whole run; each test
     * has its own folder.
     */
    public static void forgetFileRoots() throws Exception {
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    /**
     * Glide answers the avatar loads of member grids on the main looper; a load still unanswered
     * when a test ends would hold every later load of the same picture in this JVM.
     */
    public static void deliverPendingImageLoads() throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            Thread.sleep(50);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
        }
    }

    public static void network(int type) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        Shadows.shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                type, 0, true, NetworkInfo.State.CONNECTED));
    }

    public static List<VolumeFileInfo> files(int diskId, String folderId) {
        GetVolumeFileListResult[] answer = new GetVolumeFileListResult[1];
        VolumeAPIService service = new VolumeAPIService(RuntimeEnvironment.getApplication());
        service.setAPIInterface(new VolumeAPIInterfaceInstance() {
            @Override
            public void returnVolumeFileListSuccess(GetVolumeFileListResult result, int pageSize, int currentPage) {
                answer[0] = result;
            }
        });
        service.getVolumeFileList(folderId, diskId, 100, 1);
        StandInServer.waitFor(() -> answer[0] != null, 10_000);
        return answer[0].getVolumeFileList();
    }

    public static VolumeFileInfo file(int diskId, String folderId, String name) {
        for (VolumeFileInfo info : files(diskId, folderId)) {
            if (info.getName().equals(name)) {
                return info;
            }
        }
        return null;
    }
}
