package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import java.util.Map;

/**
 * Routes of group "webex" (named by the committed ARouter$$Root$$webex), from the app's table.
 */
public class ARouter$$Group$$webex implements IRouteGroup {
    @Override
    public void loadInto(Map<String, RouteMeta> atlas) {
        ARouter$$Group$$playwork.load(atlas, "webex");
    }
}
