package com.caldanor.icity.base.el;

import java.util.HashMap;
import java.util.Map;

/**
 * The registry of module APIs: a module registers its implementations by interface, another looks
 * one up (null while none is registered).
 */
public class ELPublicApiHelper {

    private static final Map<Class<? extends ElModuleApi>, ElModuleApi> APIS = new HashMap<>();

    private ELPublicApiHelper() {
    }

    public static synchronized void registerModuleApi(Map<Class<? extends ElModuleApi>, ElModuleApi> apis) {
        APIS.putAll(apis);
    }

    @SuppressWarnings("unchecked")
    public static synchronized <T extends ElModuleApi> T getModuleApi(Class<T> type) {
        return (T) APIS.get(type);
    }
}
