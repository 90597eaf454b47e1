/*
 * To-do operations scoped by enterOrganId, each returning an Observable<String> result.
 */
package com.caldanor.playwork.model.source;

import io.reactivex.Observable;

/**
 * Page number, page size and the hide status all travel as strings, so callers format them before
 * calling.
 */
public interface MyDoingDataSource {
    //获取待办应用列表
    Observable<String> getTodoAppList(String userId,
                                      String enterOrganId);
    //隐藏待办应用
    Observable<String> hideTodoApp(String userId,
                                   String appId,
                                   String status,
                                   String enterOrganId);
    //获取代办列表
    Observable<String> getTodoAppItemList(String appId,
                                          String pageNo,
                                          String pageSize,
                                          String enterOrganId);
}
