/*
 * Service contract that returns a single square item for a given string id.
 */
package com.caldanor.playwork.componentservice.busi_square;

import com.caldanor.playwork.componentservice.CoreService;

public interface SquareService extends CoreService {

    SquareBean.SquareItemBean getSquareBeanFromLocal(String id);
}
