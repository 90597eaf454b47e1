/*
 * Gson target for the translation response, where code 0 means success and
 * data.result.trans_result holds the source and translated text.
 */
package com.caldanor.playwork.common.translation;

public class KDTransResultBean {

    public int code;
    public String message;
    public String sid;

    public TransData data;

    class TransData {
        public Result result;
    }

    class Result {
        public String from;
        public String to;

        public TransResult trans_result;
    }

    class TransResult {
        public String src;
        public String dst;
    }
}
