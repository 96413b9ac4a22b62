/*
 * Presenter for the splash screen: it fetches the advertisement list, downloads one advertisement
 * image to a local file, and reads a config value, reporting each result to the view. The
 * advertisement list is first requested through a separate Retrofit client with 500 ms timeouts,
 * built on the base URL read by reflection from HttpStoreManager. BizController handles that
 * request only when building or starting the direct request throws. The image download uses
 * HttpStoreManager's shared OkHttp client and stores the decoded picture as a JPEG at the path the
 * advertisement bean supplies.
 */
package com.galvarel.online.ui.main.presenter;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.galvarel.controller.bean.BaseBean;
import com.galvarel.controller.bean.IndexBean;
import com.galvarel.controller.bean.ValueBean;
import com.galvarel.controller.controller.BizController;
import com.galvarel.controller.controller.core.Controller;
import com.galvarel.controller.controller.core.Listener;
import com.galvarel.controller.exception.ClientException;
import com.galvarel.controller.store.remote.HttpStoreManager;
import com.galvarel.controller.store.remote.store.HttpBizStore;
import com.galvarel.controller.utils.GsonUtils;
import com.galvarel.library.utils.LogUtils;
import com.galvarel.online.base.BasePresenter;
import com.galvarel.online.ui.main.contract.SplashContract;
import com.galvarel.online.ui.main.view.SplashActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 引导页presenter
 */

public class SplashPresenter extends BasePresenter<SplashContract.View> implements SplashContract.Presenter {

    @Override
    public void getAdvertisement(int bizEntranceId) {
        // The same map serves as the JSON body of the direct request and as the parameters of the
        // fallback call.
        Map<String, Object> map = new HashMap<>();
        map.put("bizEntranceId", bizEntranceId);
        // This stays true unless an exception is thrown while the direct request is built or
        // enqueued. Network failures after enqueue go to onFailure instead and do not trigger the
        // fallback.
        boolean isSuccess = true;
        //首选用短超时的独立客户端直接请求广告接口
        try {
            // Connect, write and read each time out after 500 milliseconds, and retries are off. A
            // slow or unreachable server therefore fails within about half a second per phase
            // instead of waiting for the default timeouts.
            OkHttpClient client = new OkHttpClient().newBuilder()
                    .connectTimeout(500, TimeUnit.MILLISECONDS)
                    .writeTimeout(500, TimeUnit.MILLISECONDS)
                    .readTimeout(500, TimeUnit.MILLISECONDS)
                    .retryOnConnectionFailure(false)   //设置不开启重连
                    .build();

            // BASE_URL is a static field, so f.get(null) needs no instance. A missing field or an
            // access error throws here and switches to the fallback.
            Field f = HttpStoreManager.class.getDeclaredField("BASE_URL");
            f.setAccessible(true);
            String BASE_URL = (String) f.get(null);

            if (BASE_URL != null) {
                Retrofit retrofit = new Retrofit.Builder()
                        .addConverterFactory(GsonConverterFactory.create())
                        .baseUrl(BASE_URL)
                        .client(client)
                        .build();
                HttpBizStore service = retrofit.create(HttpBizStore.class);
                // The parameter map is serialized to JSON and sent as an application/json body,
                // for example {"bizEntranceId":3}.
                Call<BaseBean<List<IndexBean.HomeBean.HeadAdvertisementListBean>>> call = service.getAdvertisement(RequestBody.create(MediaType.parse("application/json"), GsonUtils.getInstance().parse(map)));
                call.enqueue(new Callback<BaseBean<List<IndexBean.HomeBean.HeadAdvertisementListBean>>>() {
                    @Override
                    public void onResponse(Call<BaseBean<List<IndexBean.HomeBean.HeadAdvertisementListBean>>> call, Response<BaseBean<List<IndexBean.HomeBean.HeadAdvertisementListBean>>> response) {
                        // Retrofit leaves body() null for a non-2xx status, and such a response is
                        // reported as a failure with an empty ClientException.
                        if(response.body()!=null){
                            mView.getAdvertisementSuccess(response.body().getData());
                        } else {
                            mView.getAdvertisementFail(new ClientException());
                        }
                    }

                    @Override
                    public void onFailure(Call<BaseBean<List<IndexBean.HomeBean.HeadAdvertisementListBean>>> call, Throwable t) {
                        mView.getAdvertisementFail(new ClientException());
                    }
                });
            }
        } catch (Exception e) {
            LogUtils.printException(e);
            isSuccess = false;
        }

        //出错时回退到 BizController 请求
        if (!isSuccess) {
            // The fallback passes on BizController's own ClientException, whereas failures on the
            // direct path use a fresh ClientException with no details.
            BizController.getInstance().getAdvertisement(map, new Listener<List<IndexBean.HomeBean.HeadAdvertisementListBean>>() {

                @Override
                public void onNext(Controller controller, List<IndexBean.HomeBean.HeadAdvertisementListBean> result) {
                    mView.getAdvertisementSuccess(result);
                }

                @Override
                public void onError(Controller controller, ClientException exception) {
                    mView.getAdvertisementFail(exception);
                }
            });
        }
    }

    @Override
    public void downloadAdvertisement(SplashActivity.AdvertisementBean advertisementBean) {
        // The bytes from getMobileImgUrl() are decoded rather than saved raw, so whatever image
        // format arrives is written back out as JPEG.
        Request request = new Request.Builder()
                .get()
                .url(advertisementBean.getMobileImgUrl())
                .build();
        HttpStoreManager.getInstance().getOkHttpClient().newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(okhttp3.Call call, IOException e) {
                mView.downloadAdvertisementFail();
            }

            @Override
            public void onResponse(okhttp3.Call call, okhttp3.Response response) throws IOException {
                if (response.body() != null) {
                    try {
                    // decodeStream returns null for data that is not an image; then no file is
                    // written, but downloadAdvertisementSuccess is still called.
                    Bitmap bitmap = BitmapFactory.decodeStream(response.body().byteStream());
                    if (bitmap != null) {
                        File file = new File(advertisementBean.getFullPath());
                        // A file that already exists at getFullPath() is kept as it is, and the
                        // download still counts as a success. A new file is written only when
                        // createNewFile succeeds.
                        if (!file.exists()) {
                            if (file.createNewFile()) {
                                FileOutputStream fileOutputStream = new FileOutputStream(file);
                                try {
                                    // compress reports a failed write by returning false, not by throwing.
                                    if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream)) {
                                        throw new IOException("advertisement image not written");
                                    }
                                    fileOutputStream.flush();
                                } catch (IOException e) {
                                    // A failed write deletes the partly written file, so a later
                                    // run will not find it and skip the download. The exception is
                                    // then rethrown, which skips the success callback.
                                    file.delete();
                                    throw e;
                                } finally {
                                    // The stream is closed on both paths; in the error case this
                                    // happens after the delete.
                                    fileOutputStream.close();
                                }
                            }
                        }
                    }
                    mView.downloadAdvertisementSuccess();
                    } finally {
                        // The response body is closed however the block exits, which returns the
                        // connection to the shared client.
                        response.body().close();
                    }
                }
            }
        });
    }

    @Override
    public void getConfigValue() {
        // The request needs no parameters, so an empty map is sent.
        HashMap<String, Object> hashMap = new HashMap<>();
        BizController.getInstance().getConfigValue(hashMap, new Listener<ValueBean>() {
            @Override
            public void onError(Controller controller, ClientException exception) {
                super.onError(controller, exception);
                mView.getConfigValueFail();
            }

            @Override
            public void onNext(Controller controller, ValueBean valueBean) {
                super.onNext(controller, valueBean);
                mView.getConfigValueSuccess(valueBean);
            }
        });
    }

}
