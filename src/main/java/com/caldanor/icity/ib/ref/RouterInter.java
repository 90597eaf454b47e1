package com.caldanor.icity.ib.ref;

/**
 * A registry by path of instances (routerT/invokT) and of classes (routerV/invokV).
 */
public interface RouterInter<T, V> {

    void routerT(String path, T object);

    T invokT(String path);

    void routerV(String path, V clazz);

    V invokV(String path);
}
