package com.talmevex.android.trophy.request.callbacks;

/**
 * 接口返回的统一封装: {code, message, data}; code &lt; 0 表示出错, message 为出错信息
 */
public class HttpResponse<T> {

    private int code;

    private String message;

    private T data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "HttpResponse{code=" + code + ", message=" + message + "}";
    }
}
