package com.galvarel.online.utils;

import com.galvarel.online.base.AppCommonRes;

import java.util.Map;

/**
 * A custom-tenant build (AppCommonRes.isCustomApp) sends its rentId with these requests.
 */
public class RequestParamsUtil {

    public static void addRentIdIfCustom(Map<String, String> params) {
        if (AppCommonRes.getInstance().isCustomApp()) {
            params.put("rentId", String.valueOf(AppCommonRes.getInstance().getRentId()));
        }
    }

    /**
     * appType is the request's own appType (callers send 1); the rentId is added for any.
     */
    public static void addRentIdIfCustom(int appType, Map<String, Object> params) {
        if (AppCommonRes.getInstance().isCustomApp()) {
            params.put("rentId", AppCommonRes.getInstance().getRentId());
        }
    }
}
