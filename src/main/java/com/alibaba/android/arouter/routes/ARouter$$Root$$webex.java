/*
 * Registers the "webex" route group by putting its name and group class into the registry map
 * passed to loadInto.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

public class ARouter$$Root$$webex implements IRouteRoot {
   @Override
   public void loadInto(Map<String, Class<? extends IRouteGroup>> registerMap) {
       // Stores only the group class, not its routes; Map.put replaces any earlier entry under
       // "webex".
       registerMap.put("webex", ARouter$$Group$$webex.class);
   }
}
