package com.sytatec.app.http.model;

/**
 *    desc   : http 请求成功实体
 * In Java so that its callers, Kotlin and Java alike, can use both getData() and data, and
 * read data without null checks as Java's platform types allow. Gson fills the fields; there are
 * no setters.
 */
public class HttpData<T> {

    // {"errcode":300200,"errmsg":"请求成功","data":[]}
    /** 请求返回码 */
    private int errcode;
    /** 请求返回信息 */
    private String errmsg;
    /** 请求返回数据 */
    private T data;

    public int getErrcode() {
        return errcode;
    }

    public String getErrmsg() {
        return errmsg;
    }

    public T getData() {
        return data;
    }

    /** 是否请求成功 */
    public boolean isRequestSucceed() {
        return errcode == 300200;
    }

    /** 是否 token 失效 */
    public boolean isTokenFailure() {
        return errcode == 300401;
    }
}
