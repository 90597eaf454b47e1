/*
 * Component lifecycle hook for the square module: onCreate registers SquareServiceImpl in the
 * shared Router under the SquareService class, and onStop removes the registration under that same
 * class key.
 */
package com.caldanor.icity.square.applike;

import com.caldanor.icity.base.applicationlike.IApplicationLike;
import com.caldanor.icity.base.router.Router;
import com.caldanor.icity.square.serviceimpl.SquareServiceImpl;
import com.caldanor.playwork.componentservice.busi_square.SquareService;

public class SquareAppLike implements IApplicationLike {
    Router router = Router.getInstance();
    @Override
    public void onCreate() {
        router.addService(SquareService.class, new SquareServiceImpl());
    }

    @Override
    public void onStop() {
        router.removeService(SquareService.class);
    }
}
