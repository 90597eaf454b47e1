/*
 * Keeps two process-wide registries keyed by string, one of objects and one of classes, so modules
 * can reach each other's instances and types without compile-time references. getObject prefers a
 * registered instance and otherwise builds one from a registered class with its no-argument
 * constructor. The callMethodInModule overloads then find a public method by name and parameter
 * types and invoke it. Each reflective failure is printed and the call does nothing.
 */
package com.caldanor.icity.ib.ref;

import android.text.TextUtils;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

@Keep
public class RouterClassUtil implements RouterInter<Object, Class<?extends Object>> {
    private static final String TAG = "RouterClassUtil";


    /**
     * Class registrations. registeredInstances below holds instance registrations.
     */
    private ConcurrentHashMap<String, Class<? extends Object>> registeredClasses = new ConcurrentHashMap<>();

    /**
     * Consulted by getObject before registeredClasses.
     */
    private ConcurrentHashMap<String, Object> registeredInstances = new ConcurrentHashMap<>();


    /**
     * Returns the one shared instance held by LAZY_INSTANCE.
     */
    public static RouterClassUtil getInstance() {
        return RouterClassUtil.LAZY_INSTANCE.reflectUtil;
    }

    /**
     * Registering a path again with another object replaces the old one. ConcurrentHashMap rejects
     * null keys and values, so a null path or object throws NullPointerException.
     */
    @Override
    public void routerT(String path, Object aClass) {
        Object origin = registeredInstances.get(path);
        // 未注册或对象不同时更新
        if (origin == null || aClass != origin) {
            registeredInstances.put(path, aClass);
        }
    }

    /**
     * Returns null when nothing is registered under path.
     */
    @Override
    public Object invokT(String path) {
        return registeredInstances.get(path);
    }


    /**
     * Same replace rule as routerT, applied to classes.
     */
    @Override
    public void routerV(String path, Class<?> aClass) {
        Class<?> origin = registeredClasses.get(path);
        // 未注册或类不同时更新
        if (origin == null || aClass != origin) {
            registeredClasses.put(path, aClass);
        }
    }

    @Override
    public Class<? extends Object> invokV(String path) {
        return registeredClasses.get(path);
    }


    /**
     * The first argument is the instance key and the second the class key. A created object is not
     * stored, so each call without a registered instance builds a new one; a missing class or a
     * failed newInstance gives null.
     */
    public Object getObject(String activityZ, String activityClass) {
        // 看看是否已经注册过实例
        Object activity1 = invokT(activityZ);
        // 如果不存在就开始反射创建一个
        if (activity1 == null) {

            try {
                Class<? extends Object> aClass = invokV(activityClass);
                if (aClass != null) {
                    activity1 = aClass.newInstance();
                }
            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
        return activity1;
    }

    /**
     * @param activityZ     类注册的 key
     * @param activityClass 实例注册的 key
     * @param methodName    activity#method 无参
     */
    public void callMethodInModule(String activityZ, @NonNull String activityClass, @NonNull String methodName) {
        // activityClass is passed as the instance key and activityZ as the class key, as the
        // parameter docs describe.
        Object activity = getObject(activityClass, activityZ);
        if (activity != null) {
            Method method = getMethod(activity, methodName, null);
            if (method != null) {
                try {
                    // The return value is dropped. An exception thrown by the target arrives as
                    // InvocationTargetException and is only printed.
                    method.invoke(activity);
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                } catch (InvocationTargetException e) {
                    e.printStackTrace();
                }
            }
        }

    }


    /**
     * @param activityZ     类注册的 key
     * @param activityClass 实例注册的 key
     * @param methodName    activity#method  有参
     * @param parameterBean eg：
     *                      List<BaseObjectParameterBean> parameterBeans = new ArrayList<>();
     *                      parameterBeans.add(new BaseObjectParameterBean(Activity.class, activity));
     */
    public void callMethodInModule(String activityZ, @NonNull String activityClass, @NonNull String methodName, List<BaseObjectParameterBean> parameterBean) {
        // With no beans, this falls back to the no-argument overload.
        if (parameterBean != null && parameterBean.size() > 0) {

            List<Class> parameterTypels = new ArrayList<>();
            List<Object> parameterValues = new ArrayList<>();

            for (int j = 0; j < parameterBean.size(); j++) {
                BaseObjectParameterBean baseObjectParameterBean = parameterBean.get(j);
                // Beans with a null type or value are skipped, which keeps types and values
                // aligned by index. For example, (Activity, act) and (String, null) look up
                // methodName(Activity) and pass only act.
                if (baseObjectParameterBean != null && baseObjectParameterBean.getParameterValue() != null && baseObjectParameterBean.getParameterType() != null) {
                    parameterTypels.add(baseObjectParameterBean.getParameterType());
                    parameterValues.add(baseObjectParameterBean.getParameterValue());
                }
            }
            // If every bean was skipped, nothing is invoked, not even the no-argument form.
            if (parameterTypels.size() > 0 && parameterValues.size() > 0) {

                Object activity = getObject(activityClass, activityZ);
                if (activity != null) {
                    Method method = getMethod(activity, methodName, parameterTypels);
                    if (method != null) {
                        try {
                            Object[] parameters = new Object[parameterValues.size()];
                            for (int i = 0; i < parameterValues.size(); i++) {
                                if (parameterValues.get(i) != null) {
                                    parameters[i] = parameterValues.get(i);
                                }
                            }
                            method.invoke(activity, parameters);
                        } catch (IllegalAccessException e) {
                            e.printStackTrace();
                        } catch (InvocationTargetException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        } else {
            callMethodInModule(activityZ, activityClass, methodName);
        }
    }

    private Method getMethod(Object obj, @NonNull String methodName, List<Class> parameter) {
        if (obj == null || TextUtils.isEmpty(methodName)) {
            return null;
        }
        Method method = null;
        try {
            // getMethod matches declared parameter types exactly, with no widening or boxing: a
            // method taking Context is not found when the bean's type is Activity.
            if (parameter != null && parameter.size() > 0) {
                Class[] parameters = new Class[parameter.size()];
                for (int i = 0; i < parameter.size(); i++) {
                    if (parameter.get(i) != null) {
                        parameters[i] = parameter.get(i);
                    }
                }
                method = obj.getClass().getMethod(methodName, parameters);
                // Lets invoke reach a public method declared in a non-public class.
                method.setAccessible(true);
            } else {
                method = obj.getClass().getMethod(methodName);
                method.setAccessible(true);
            }
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }

        return method;
    }

    /**
     * Holder class: the JVM initializes it, and so creates the instance, once, on first use by
     * getInstance.
     */
    public static class LAZY_INSTANCE {
        public static RouterClassUtil reflectUtil = new RouterClassUtil();
    }

}
