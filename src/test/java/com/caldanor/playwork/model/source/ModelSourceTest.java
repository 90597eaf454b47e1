package com.caldanor.playwork.model.source;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.caldanor.icity.ib.LoginKVUtil;
import com.caldanor.playwork.model.source.remote.DepartmentRemoteDataSource;
import com.caldanor.playwork.standin.StandInServer;
import com.caldanor.playwork.testing.SeedLogin;

import org.json.JSONObject;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The repositories the screens use, against the stand-in back end.
 */
@RunWith(RobolectricTestRunner.class)
public class ModelSourceTest {
    @ClassRule
    public static final StandInServer SERVER = new StandInServer();

    @Test
    public void loginThroughTheRepositoryThenTheOrganisationsDepartmentsAreListed() throws Exception {
        JSONObject answer = SeedLogin.login("zhangwei", "Passw0rd!");
        assertEquals("0000", answer.getString("code"));
        String orgId = LoginKVUtil.getOrgID();
        assertTrue(orgId.length() > 0);

        JSONObject depts = new JSONObject(DepartmentRemoteDataSource.getInstance().getChildrenItem(orgId, "", "1", "20").blockingFirst());
        assertEquals("0000", depts.getString("code"));
        assertTrue(depts.getJSONObject("data").getJSONArray("deptList").length() > 0);
    }
}
