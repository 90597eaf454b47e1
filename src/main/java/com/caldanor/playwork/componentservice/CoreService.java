package com.caldanor.playwork.componentservice;

/**
 * service父接口
 */
public interface CoreService {
}
