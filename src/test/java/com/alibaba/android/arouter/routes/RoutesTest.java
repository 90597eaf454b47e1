package com.alibaba.android.arouter.routes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.launcher.ARouter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

/**
 * The route tables the Application registers (the committed webex root and the app's
 * table) let ARouter find each route whose class is in the build by its path.
 */
@RunWith(RobolectricTestRunner.class)
public class RoutesTest {

    @Test
    public void everyRouteWhoseClassIsBuiltIsFoundByItsPath() {
        Map<String, Class<? extends IRouteGroup>> groups = new HashMap<>();
        new ARouter$$Root$$webex().loadInto(groups);
        assertEquals(ARouter$$Group$$webex.class, groups.get("webex"));

        int found = 0;
        for (String[] route : ARouter$$Group$$playwork.ROUTES) {
            Class<?> built;
            try {
                built = Class.forName(route[1], false, getClass().getClassLoader());
            } catch (ClassNotFoundException e) {
                continue; // that part is not in the build
            }
            Postcard postcard = ARouter.getInstance().build(route[0]);
            LogisticsCenter.completion(postcard);
            assertEquals(route[0], built, postcard.getDestination());
            found++;
        }
        assertTrue(found > 0);
    }
}
