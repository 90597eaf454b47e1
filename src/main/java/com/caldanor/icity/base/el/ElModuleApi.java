package com.caldanor.icity.base.el;

/**
 * Marks an interface that one module offers the others through ELPublicApiHelper.
 */
public interface ElModuleApi {
}
