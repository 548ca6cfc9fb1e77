/*
 * Holds a business call result as an integer status code, defaulting to 0, plus an untyped list of
 * returned data; ApiResultHandler interprets both.
 */
package com.renlania.an_customer201207_2;

import java.util.List;

/**
 * 业务调用结果封装类
 */
public class ApiResult extends ApiResultHandler {
    private int code=0;
    private List data;
    public int getCode() {
        return code;
    }
    public void setCode(int code) {
        this.code = code;
    }
    
    public void setData(List data) {
        this.data = data;
    }
    public List getData() {
        return data;
    }
}
