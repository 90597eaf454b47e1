/*
 * Server addresses for the square module: app collection, an unread-count query, and two
 * alternative square-list addresses. Each alternative sits in its own nested interface under the
 * same field name.
 */
package com.caldanor.icity.square.config;

public interface SquareConfig {

    public static final String COLLECT_APP = com.caldanor.icity.ib.config.ServerHost.of("http://203.0.113.10:32006/appUsr/collectApp.v.2.0");

    public static final String GET_MICRO_APPLICATION_MESSAGE_COUNT = com.caldanor.icity.ib.config.ServerHost.of("http://203.0.113.10:32006/publichotline-standard/publicServiceHotLine/getUnreadCountTogether");
    interface CALDANOR {

        String GET_SQUARE_LIST = "http://203.0.113.11:32006/app.v.2.0/getAppLstByCityForSquare.v.2.0";

    }

    interface NO_GROUP {

        String GET_SQUARE_LIST = "http://203.0.113.12:8081/icityapp/app.v.2.0/getAppLstByCityForSquare.v.2.0";

    }
}
