package com.caldanor.playwork.stores.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.caldanor.icity.base.mmkv.SpHelper;
import com.caldanor.icity.ib.config.AppConfig;
import com.caldanor.icity.ib.util.AppUtils;
import com.caldanor.playwork.core.PlayWorkApplication;
import com.caldanor.playwork.standin.StandInServer;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The organisation's router is fetched once per app version and points every host at the
 * organisation's servers; without an organisation the hosts go back to the defaults.
 */
@RunWith(RobolectricTestRunner.class)
public class RouterStoresTest {

    @ClassRule
    public static final StandInServer SERVER = new StandInServer();

    @Test
    public void routerOfTheBoundOrganisationSetsTheHostsOncePerVersion() {
        String version = AppUtils.getVersion(PlayWorkApplication.getInstance());
        SpHelper.getInstance().writeToPreferences("orgCode", "gsedu");
        RouterStores.getInstance().initRouter();
        StandInServer.waitFor(() -> version.equals(SpHelper.getInstance().readStringPreference("lastVersion_v1")), 30_000);
        assertEquals(StandInServer.url() + "/htime", AppConfig.getInstance().NEW_API_BASE_URI_HOST);
        assertEquals(StandInServer.url() + "/htime/", AppConfig.getInstance().HTTP_SERVER_IP);
        assertEquals("Example School", SpHelper.getInstance().readStringPreference("orgName"));
    }

    @Test
    public void withoutOrganisationTheHostsAndLoginPageGoBackToTheDefaults() {
        SpHelper.getInstance().writeToPreferences("orgCode", "");
        SpHelper.getInstance().writeToPreferences("lastVersion_v1", "an older version");
        SpHelper.getInstance().writeToPreferences("isShowForgetPassword", false);
        AppConfig.getInstance().initRouterUrl("lab", "{\"loginServer\":\"" + StandInServer.url() + "/\"}");
        SpHelper.getInstance().writeToPreferences("orgCode", "");
        RouterStores.getInstance().initRouter();
        assertEquals(AppConfig.DEFAULT_WP_URI_HOST + "htime", AppConfig.getInstance().NEW_API_BASE_URI_HOST);
        assertTrue(SpHelper.getInstance().readBooleanPreferences("isShowForgetPassword", false));
    }
}
