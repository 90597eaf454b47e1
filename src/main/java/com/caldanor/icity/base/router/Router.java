/*
 * Keeps a component registry and a service lookup. Components are named by class name, built by
 * reflection through their no-argument constructor, and kept in a static map. onCreate is called
 * when a component is registered and onStop when it is removed. Services belong to the singleton
 * and are keyed by the simple name of their type, and their add, get and remove methods
 * synchronize on that instance.
 */
package com.caldanor.icity.base.router;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.caldanor.icity.base.applicationlike.IApplicationLike;

import java.util.HashMap;

public class Router {
    /**
     * Volatile so the double-checked locking in getInstance publishes a fully built Router to
     * other threads.
     */
    private static volatile Router instance;

    private Router() {
    }

    public static Router getInstance() {
        if (instance == null) {
            synchronized (Router.class) {
                if (instance == null) {
                    instance = new Router();
                }
            }
        }
        return instance;
    }

    private static HashMap<String, IApplicationLike> components = new HashMap<>();

    public static void registerComponent(@Nullable String className) {
        if (TextUtils.isEmpty(className)) {
            return;
        }
        // A name already registered is ignored, so a stored component is never created or started
        // twice.
        if (components.keySet().contains(className)) {
            return;
        }
        IApplicationLike iApplicationLike;
        try {
            Class<?> aClass = Class.forName(className);
            iApplicationLike=(IApplicationLike) aClass.newInstance();
            iApplicationLike.onCreate();
            // Stored only after onCreate returns; if loading, creating, casting or onCreate
            // throws, the error is printed and nothing is stored.
            components.put(className, iApplicationLike);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void unregisterComponent(@Nullable String className){
        IApplicationLike component;
        if (TextUtils.isEmpty(className)) {
            return;
        }
        if (components.keySet().contains(className)) {
            component = components.get(className);
            component.onStop();
            components.remove(className);
            return;
        }
        // For a name never registered, a new instance is created to receive onStop, and the remove
        // finds nothing to remove.
        try {
            Class<?> aClass = Class.forName(className);
            component=(IApplicationLike) aClass.newInstance();
            component.onStop();
            components.remove(className);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * @description: 服务集合
     */
    private HashMap<String, Object> services = new HashMap<>();

    /**
     * @param type: 服务接口类型
     * @param service: 服务接口实现对象
     * @return: void
     * @description: 添加或者替换服务实现
     */
    public synchronized <T> void addService(Class<T> type, T service) {
        if (type == null || service == null) {
            return;
        }
        // Keyed by simple name, so a service for another type with the same simple name replaces
        // this one.
        services.put(type.getSimpleName(), service);
    }

    /**
     * @param type: 服务接口类型
     * @return: T
     * @description: 获取服务实现
     */
    public synchronized <T> T getService(Class<T> type) {
        // Returns null for a null type or an absent key; the cast to T is unchecked.
        return ((type == null) || (!services.containsKey(type.getSimpleName()))) ? null : (T) services.get(type.getSimpleName());
    }

    /**
     * @param type: 服务接口类型
     * @return: void
     * @description: 删除服务实现
     */
    public synchronized <T> void removeService(Class<T> type) {
        if (type == null || !services.containsKey(type.getSimpleName())) {
            return;
        }
        services.remove(type.getSimpleName());
    }
}
