package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

/**
 * The app's route groups, all served by the hand-written table ARouter$$Group$$playwork.
 */
public class ARouter$$Root$$playwork implements IRouteRoot {
    @Override
    public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
        for (String group : new String[]{"app", "web", "web1", "feedback", "isearch", "square", "home", "scan", "service"}) {
            routes.put(group, ARouter$$Group$$playwork.class);
        }
    }
}
