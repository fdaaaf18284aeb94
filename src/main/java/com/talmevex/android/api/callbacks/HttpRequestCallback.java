/*
 * Adapts Retrofit 1's two-way Callback to the server's wrapped HttpResponse reply and splits each
 * outcome into one of three paths. A decoded reply with a code of zero or above goes to onSuccess
 * with only its data. A negative code goes to onError with the code and message, and a null reply
 * becomes onError with code -1. Transport or conversion errors reported by Retrofit go straight to
 * onFailure, so a subclass must implement all three methods.
 */
package com.talmevex.android.api.callbacks;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * 接口请求返回数据类型与retrofit的Callback并不一致，按返回码拆分为成功、出错、失败三种回调，成功时只传data对象
 */
public abstract class HttpRequestCallback<Result> implements Callback<HttpResponse<Result>> {

    /**
     * 调用接口成功
     * 
     * @param ret
     * @param response
     */
    @Override
    public void success(HttpResponse<Result> ret, Response response) {
        if (ret != null) {
            // Zero counts as success. For example, code 0 calls onSuccess(data) and code -2 calls
            // onError(-2, message). A server code of -1 reaches onError the same way a null reply
            // does, so the two cannot be told apart.
            if (ret.getCode() >= 0) {
                this.onSuccess(ret.getData());
            } else {
                this.onError(ret.getCode(), ret.getMessage());
            }
        } else {
            this.onError(-1, "未知错误");
        }
    }

    /**
     * 调用接口失败
     * 
     * @param error
     */
    @Override
    public void failure(RetrofitError error) {
        this.onFailure(error);
    }

    /**
     * 调用失败
     * 
     * @param error
     */
    public abstract void onFailure(RetrofitError error);

    /**
     * 调用成功
     * 
     * @param data
     */
    public abstract void onSuccess(Result data);

    /**
     * 请求数据出错, code<0返回，或返回为空时以code==-1返回
     * 
     * @param code
     * @param message
     */
    public abstract void onError(int code, String message);
}
