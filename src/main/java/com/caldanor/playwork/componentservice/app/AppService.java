/*
 * Marker service interface with no methods of its own, grouped under the shared base service type.
 */
package com.caldanor.playwork.componentservice.app;

import com.caldanor.playwork.componentservice.CoreService;

public interface AppService extends CoreService {
    // 目前只用作占位符，暂无方法
}
