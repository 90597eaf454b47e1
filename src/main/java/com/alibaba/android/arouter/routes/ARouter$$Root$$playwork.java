package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

/**
 * The app's route groups (the groups of ARouter$$Group$$playwork's paths, but webex, which
 * ARouter$$Root$$webex names), all served by that hand-written table.
 */
public class ARouter$$Root$$playwork implements IRouteRoot {
    @Override
    public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
        for (String[] route : ARouter$$Group$$playwork.ROUTES) {
            String group = route[0].substring(1, route[0].indexOf('/', 1));
            if (!"webex".equals(group)) {
                routes.put(group, ARouter$$Group$$playwork.class);
            }
        }
    }
}
