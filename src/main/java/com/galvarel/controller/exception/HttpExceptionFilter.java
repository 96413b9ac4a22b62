/*
 * Turns a failed Retrofit Response or an error BaseBean into an HttpException through one shared
 * instance, whose creation fills a static map from server code strings to prebuilt exceptions;
 * missing input or message falls back to a network-error exception with code 0.
 */
package com.galvarel.controller.exception;

import android.text.TextUtils;

import com.galvarel.controller.R;
import com.galvarel.controller.bean.BaseBean;
import com.galvarel.library.utils.ActivityManager;
import com.galvarel.library.utils.LogUtils;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import retrofit2.Response;

/**
 * 用来过滤后台返回json中错误码
 */
public class HttpExceptionFilter<T> {
    /**
     * Mapped values are single shared objects, returned as is on every match.
     */
    private static final Map<String, HttpException> mExceptionMaps = new ConcurrentHashMap<>();

    private static class SingletonHolder{
        public static final HttpExceptionFilter INSTANCE = new HttpExceptionFilter();
    }

    public static HttpExceptionFilter getInstance(){
        return SingletonHolder.INSTANCE;
    }

    /**
     * 在这里去统一去维护 http code 对应的 BaseFragment抛出的异常，这里暂时没有好的设计方案
     */
    private static final int CODE_NOT_LOGIN = 10001;
    private static final int CODE_TOKEN_EXPIRE = 10002;
    private HttpExceptionFilter() {
        /**
         * 填充映射表
         */
        mExceptionMaps.put("SEN002",new HttpException(CODE_TOKEN_EXPIRE,"token失效"));
        mExceptionMaps.put("SEN001",new HttpException(CODE_NOT_LOGIN,"用户未登录"));
    }

    /**
     * Returns the default exception for a null response, a response without an error body, or an
     * empty status message; otherwise an exception holding the HTTP status and message.
     */
    public HttpException filter(Response response){
        if(response == null || response.errorBody() == null){
            return getDefaultHttpException();
        }
        int code = response.code();
        String detail = response.message();
        LogUtils.d("HttpException","http exception :" + code);
        if(TextUtils.isEmpty(detail)) return getDefaultHttpException();
        HttpException exception = mExceptionMaps.get(code);
        if(exception == null){
            exception = new HttpException(code,detail);
        }else {
            /** TODO:需要做进一步处理的exception这里拦截，其他exception不在这里处理 */
        }

        return exception;
    }


    /**
     * An empty msg returns the default before the lookup, so even an SEN001 result without msg
     * gets code 0; otherwise a mapped code yields its shared exception and any other code a new
     * one with the bean's status and msg.
     */
    public HttpException filterRes(BaseBean<T> result) {
        if (result == null) {
            return getDefaultHttpException();
        }
        int code = result.getStatus();
        String detail = result.getMsg();
        LogUtils.d("HttpException","http exception :" + code);
        if(TextUtils.isEmpty(detail)) return getDefaultHttpException();
        String tCode = result.getCode();
        HttpException exception = mExceptionMaps.get(tCode);
        if(exception == null){
            exception = new HttpException(code,detail);
        }else if (tCode.equals("SEN002")) {
            /** token 过期，下线 */

        }else if (tCode.equals("SEN001")) {
            /** 未登录 */


        } else {
            /** TODO:需要做进一步处理的exception这里拦截，其他exception不在这里处理 */
        }
        return exception;
    }


    /**
     * Loads the network-error text from the resources of the activity that ActivityManager reports
     * last.
     */
    public HttpException getDefaultHttpException() {
        String errorNet = ActivityManager.getInstance().getLastActivity().getResources().getString(R.string.error_net_work);
        return new HttpException(0,errorNet);
    }
}
