/*
 * Search endpoint addresses kept as string constants, each wrapped by ServerHost.of. Two nested
 * interfaces both declare SEARCH, so a caller picks one by qualifying the name with its interface.
 */
package com.caldanor.icity.search.contract;

/**
 * 网络地址
 */
public interface SearchCore {

    /**
     * Same constant name as NO_GROUP.SEARCH, so references must name this interface to reach this
     * address.
     */
    interface CALDANOR {
        String SEARCH = com.caldanor.icity.ib.config.ServerHost.of("http://203.0.113.2:32028/search/searchAppAndNews.v.3.0");
    }

    /**
     * 无分组搜索地址
     */
    interface NO_GROUP {
        String SEARCH = com.caldanor.icity.ib.config.ServerHost.of("http://203.0.113.3:8081/integrated/search/searchAppAndNews.v.3.0");
    }

    /**
     * elasticsearch 地址
     */
    String SEARCH_MORE_NEWS = com.caldanor.icity.ib.config.ServerHost.of("http://203.0.113.1:32006/news/news/elasticSearchNews");

    /**
     * 第三方来源的搜索插入词语
     */
    String GET_SUGGEST_BY_NAME_AND_CITY = com.caldanor.icity.ib.config.ServerHost.of("http://203.0.113.1:32006/search/getSuggest");
}
