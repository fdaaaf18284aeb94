/*
 * Adapts Retrofit's Callback for HttpResponse-wrapped bodies into three hooks that subclasses
 * implement. A body whose code is zero or more goes to onSuccess with only its data; a negative
 * code goes to onError with the server's code and message; a missing body goes to onError(-1,
 * ...). Transport and conversion failures reach onFailure unchanged.
 */
package com.talmevex.android.trophy.request.callbacks;

import com.talmevex.android.trophy.request.utils.FastJsonConverter;
import com.talmevex.android.trophy.utils.YzLog;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * 封装请求，用于抽象化和统一异常处理，可继承此类进行数据转换和重写方便方法
 *
 */
public abstract class HttpRequestCallback<Result> implements Callback<HttpResponse<Result>> {

    @Override
    public void success(HttpResponse<Result> ret, Response response) {

        YzLog.e("aaaaa request success", ret + (ret != null ? " code=" + ret.getCode() : ""));

        if (ret != null) {
            // Zero counts as success: codes 0 and 5 reach onSuccess, while -3 reaches onError.
            if (0 <= ret.getCode()) {
                onSuccess(ret.getData());
                // Serializes the whole response only for this log line, and only after onSuccess
                // has returned.
                String jsonString = FastJsonConverter.getJsonString(ret);
				YzLog.e("aaaaa request data", " jsonString="+jsonString);
            }else {
                onError(ret.getCode(), ret.getMessage());
            }
        } else {
            //null也当正异常返回
            onError(-1, "未知错误");
        }

    }

    @Override
    public void failure(RetrofitError error) {

        YzLog.e("aaaaa request failure", error+"");
        onFailure(error);
    }

    /**
     * 获取数据成功
     *
     * @param data
     */
    public abstract void onSuccess(Result data);

    /**
     * 请求失败
     *
     * @param error
     */
    public abstract void onFailure(RetrofitError error);

    /**
     * 其他错误
     *
     *
     * @param code
     * @param message
     */
    public abstract void onError(int code, String message);
}
