/*
 * Declares the app's server endpoints for Retrofit, which builds the implementation when
 * HttpStoreManager.create is called with this interface and sends each request through that
 * manager's OkHttp client, so each one gets the token header it adds. A method's Java name is
 * never sent; only the path string in its @POST annotation reaches the server, so renaming a
 * method leaves the endpoint as it is, but editing the string changes it. Paths have no leading
 * slash, so they are appended to the base URL's own path, which HttpStoreManager ends with a
 * slash. The type inside BaseBean is what Gson, set up by GsonUtils, parses the answer's payload
 * into.
 */
package com.galvarel.controller.store.remote.store;

import com.galvarel.controller.FeedbackCommentBean;
import com.galvarel.controller.bean.BJYLiveCodeBean;
import com.galvarel.controller.bean.BJYPlayBackTokenBean;
import com.galvarel.controller.bean.BaijiayunLiveUrl;
import com.galvarel.controller.bean.BoughtProductListBean;
import com.galvarel.controller.bean.BusinessSelectBean;
import com.galvarel.controller.bean.ChangeAccountBean;
import com.galvarel.controller.bean.CityBean;
import com.galvarel.controller.bean.ClassCatalogBean;
import com.galvarel.controller.bean.CommonQuestionListBean;
import com.galvarel.controller.bean.ConfirmOrderBean;
import com.galvarel.controller.bean.ContractStatusBean;
import com.galvarel.controller.bean.CouponBean;
import com.galvarel.controller.bean.EditPersionBean;
import com.galvarel.controller.bean.ExamDateBean;
import com.galvarel.controller.bean.ExamHomeBean;
import com.galvarel.controller.bean.ExerciseBean;
import com.galvarel.controller.bean.ExerciseModeBean;
import com.galvarel.controller.bean.ExercisesHomeBean;
import com.galvarel.controller.bean.FeedBackRecordDetailBean;
import com.galvarel.controller.bean.FeedBackRecordListBean;
import com.galvarel.controller.bean.FeedBackTypeBean;
import com.galvarel.controller.bean.FeedbackBean;
import com.galvarel.controller.bean.FeedbackListBean;
import com.galvarel.controller.bean.FindTeacherBean;
import com.galvarel.controller.bean.FreeTrialListBean;
import com.galvarel.controller.bean.GenerateQrCodeBean;
import com.galvarel.controller.bean.HomeProductBean;
import com.galvarel.controller.bean.IndexBean;
import com.galvarel.controller.bean.LeaveMessageListBean;
import com.galvarel.controller.bean.LiveBean;
import com.galvarel.controller.bean.MaterialListBean;
import com.galvarel.controller.bean.MessagePageBean;
import com.galvarel.controller.bean.ModelBean;
import com.galvarel.controller.bean.MyClassBean;
import com.galvarel.controller.bean.MyCourseSheetBean;
import com.galvarel.controller.bean.OfficialFilingsInfoBean;
import com.galvarel.controller.bean.OrderAgreementTitleBean;
import com.galvarel.controller.bean.OrderBean;
import com.galvarel.controller.bean.OrderDetailBean;
import com.galvarel.controller.bean.OrderPayInfoBean;
import com.galvarel.controller.bean.PersonInfoBean;
import com.galvarel.controller.bean.ProductAndModuleBean;
import com.galvarel.controller.bean.ProductBean;
import com.galvarel.controller.bean.ProductPageBean;
import com.galvarel.controller.bean.ProductParamBean;
import com.galvarel.controller.bean.ProjectTypeAndBizLevelBean;
import com.galvarel.controller.bean.ProjectTypeBean;
import com.galvarel.controller.bean.ProvinceBean;
import com.galvarel.controller.bean.QuestionOpenStatusBean;
import com.galvarel.controller.bean.QuestionSubjectSelectBean;
import com.galvarel.controller.bean.RequestBean;
import com.galvarel.controller.bean.RequestSubjectBean;
import com.galvarel.controller.bean.SignContractBean;
import com.galvarel.controller.bean.SignProtocolBean;
import com.galvarel.controller.bean.StudyBean;
import com.galvarel.controller.bean.StudyPageBean;
import com.galvarel.controller.bean.StudyProductBean;
import com.galvarel.controller.bean.StudySectionBean;
import com.galvarel.controller.bean.StudySubjectBean;
import com.galvarel.controller.bean.SubjectsBean;
import com.galvarel.controller.bean.SubmitBean;
import com.galvarel.controller.bean.TenantInfoBean;
import com.galvarel.controller.bean.TermListBean;
import com.galvarel.controller.bean.UnReadCountBean;
import com.galvarel.controller.bean.UploadResultBean;
import com.galvarel.controller.bean.UserInfoBean;
import com.galvarel.controller.bean.ValidCodeBean;
import com.galvarel.controller.bean.ValueBean;
import com.galvarel.controller.bean.VersionInfoBean;
import com.galvarel.controller.bean.WeChatPrivateKeyBean;
import com.galvarel.controller.bean.BaseBean;

import java.util.List;

import io.reactivex.Single;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

/**
 * The app's server: every call is POST api/{method} with the parameter map as a JSON body (upload:
 * multipart, part "file"), answered with the envelope BaseBean.
 */
public interface HttpBizStore {

    /**
     * A Call sends nothing until execute or enqueue; it runs only once, and clone gives a fresh
     * copy for a retry. execute blocks its thread and is refused on Android's main thread, while
     * enqueue's callback comes back on the main thread. An Object payload leaves the data part
     * untyped, so callers judge the answer by the envelope alone.
     */
    @POST("api/addAccount")
    Call<BaseBean<Object>> addAccount(@Body RequestBody body);

    /**
     * The RequestBody is sent exactly as built, without passing through Gson, so the caller
     * decides the JSON text and its media type.
     */
    @POST("api/addArticleShareCount")
    Call<BaseBean<Object>> addArticleShareCount(@Body RequestBody body);

    @POST("api/addComment")
    Call<BaseBean<Object>> addComment(@Body RequestBody body);

    /**
     * The payload is parsed into the RecordListBean class nested in LeaveMessageListBean, so that
     * nested class is part of this call's result.
     */
    @POST("api/addLeavingMsg")
    Call<BaseBean<LeaveMessageListBean.RecordListBean>> addLeavingMsg(@Body RequestBody body);

    /**
     * Answers with a single RequestBean, the class that searchQuestionList returns as a list.
     */
    @POST("api/addQuestion")
    Call<BaseBean<RequestBean>> addQuestion(@Body RequestBody body);

    /**
     * Posts to a separate path from uploadStudyRecord, and leaves its payload untyped where that
     * one parses EditPersionBean.
     */
    @POST("api/addStudyRecord")
    Call<BaseBean<Object>> addStudyRecord(@Body RequestBody body);

    @POST("api/auditionList")
    Call<BaseBean<FreeTrialListBean>> auditionList(@Body RequestBody body);

    /**
     * One of four calls whose payload is read as a String, with cancelOrder, deleteOrder and
     * resetPwd.
     */
    @POST("api/authRealName")
    Call<BaseBean<String>> authRealName(@Body RequestBody body);

    /**
     * Shares its payload class with examProjectTypeList, so a field added for one answer stays at
     * its default in the other unless that answer carries it too; the same holds for each class
     * shared below.
     */
    @POST("api/bizLevelList")
    Call<BaseBean<List<ProjectTypeAndBizLevelBean>>> bizLevelList(@Body RequestBody body);

    @POST("api/cancelOrder")
    Call<BaseBean<String>> cancelOrder(@Body RequestBody body);

    /**
     * One of four calls answering with UserInfoBean, with loginPass, loginValid and resetPass.
     */
    @POST("api/changeAccount")
    Call<BaseBean<UserInfoBean>> changeAccount(@Body RequestBody body);

    /**
     * changeExerciseMode and getExerciseMode both answer with ExerciseModeBean.
     */
    @POST("api/changeExerciseMode")
    Call<BaseBean<ExerciseModeBean>> changeExerciseMode(@Body RequestBody body);

    @POST("api/checkAppModuleCache")
    Call<BaseBean<List<ProductAndModuleBean>>> checkAppModuleCache(@Body RequestBody body);

    @POST("api/checkCityHasProduct")
    Call<BaseBean<Object>> checkCityHasProduct(@Body RequestBody body);

    @POST("api/checkopen")
    Call<BaseBean<QuestionOpenStatusBean>> checkopen(@Body RequestBody body);

    @POST("api/confirmAliPayResult")
    Call<BaseBean<ConfirmOrderBean>> confirmAliPayResult(@Body RequestBody body);

    @POST("api/deleteOrder")
    Call<BaseBean<String>> deleteOrder(@Body RequestBody body);

    /**
     * EditPersionBean is the payload here and for editUserInfo, playLive and uploadStudyRecord.
     */
    @POST("api/editPerson")
    Call<BaseBean<EditPersionBean>> editPerson(@Body RequestBody body);

    @POST("api/editUserInfo")
    Call<BaseBean<EditPersionBean>> editUserInfo(@Body RequestBody body);

    @POST("api/editUserName")
    Call<BaseBean<Object>> editUserName(@Body RequestBody body);

    @POST("api/examProjectTypeList")
    Call<BaseBean<List<ProjectTypeAndBizLevelBean>>> examProjectTypeList(@Body RequestBody body);

    @POST("api/feedBackReprocessing")
    Call<BaseBean<Object>> feedBackReprocessing(@Body RequestBody body);

    @POST("api/findTeacher")
    Call<BaseBean<FindTeacherBean>> findTeacher(@Body RequestBody body);

    @POST("api/generateQrCode")
    Call<BaseBean<GenerateQrCodeBean>> generateQrCode(@Body RequestBody body);

    @POST("api/getAccountList")
    Call<BaseBean<List<ChangeAccountBean>>> getAccountList(@Body RequestBody body);

    /**
     * The payload class is nested two levels inside IndexBean, so a change to IndexBean's inner
     * classes can alter how this answer is parsed.
     */
    @POST("api/getAdvertisement")
    Call<BaseBean<List<IndexBean.HomeBean.HeadAdvertisementListBean>>> getAdvertisement(@Body RequestBody body);

    /**
     * Same payload type as getCityList, on a different path; getAreaProvinceList and
     * getProvinceList pair up the same way.
     */
    @POST("api/getAreaCityList")
    Call<BaseBean<List<CityBean>>> getAreaCityList(@Body RequestBody body);

    @POST("api/getAreaProvinceList")
    Call<BaseBean<List<ProvinceBean>>> getAreaProvinceList(@Body RequestBody body);

    /**
     * getBaijiayunLiveCode, getBaijiayunLiveSign and getBaijiayunSignByRoomId all parse into
     * BJYLiveCodeBean, on three separate paths.
     */
    @POST("api/getBaijiayunLiveCode")
    Call<BaseBean<BJYLiveCodeBean>> getBaijiayunLiveCode(@Body RequestBody body);

    @POST("api/getBaijiayunLiveSign")
    Call<BaseBean<BJYLiveCodeBean>> getBaijiayunLiveSign(@Body RequestBody body);

    @POST("api/getBaijiayunLiveUrl")
    Call<BaseBean<BaijiayunLiveUrl>> getBaijiayunLiveUrl(@Body RequestBody body);

    @POST("api/getBaijiayunPlayBackToken")
    Call<BaseBean<BJYPlayBackTokenBean>> getBaijiayunPlayBackToken(@Body RequestBody body);

    @POST("api/getBaijiayunSignByRoomId")
    Call<BaseBean<BJYLiveCodeBean>> getBaijiayunSignByRoomId(@Body RequestBody body);

    @POST("api/getBusinessSelect")
    Call<BaseBean<BusinessSelectBean>> getBusinessSelect(@Body RequestBody body);

    @POST("api/getByModuleId")
    Call<BaseBean<List<ClassCatalogBean>>> getByModuleId(@Body RequestBody body);

    /**
     * getByProductId and getByProductIdAndTerm both answer with ProductPageBean; they differ only
     * in path and in what the caller puts in the body.
     */
    @POST("api/getByProductId")
    Call<BaseBean<ProductPageBean>> getByProductId(@Body RequestBody body);

    @POST("api/getByProductIdAndTerm")
    Call<BaseBean<ProductPageBean>> getByProductIdAndTerm(@Body RequestBody body);

    /**
     * Answers with a list of ModelBean, as getListByProductId does, while getModuleTurnInfo
     * answers with a single one.
     */
    @POST("api/getBySubjectId")
    Call<BaseBean<List<ModelBean>>> getBySubjectId(@Body RequestBody body);

    @POST("api/getCatalog")
    Call<BaseBean<List<FeedBackTypeBean>>> getCatalog(@Body RequestBody body);

    @POST("api/getCityList")
    Call<BaseBean<List<CityBean>>> getCityList(@Body RequestBody body);

    @POST("api/getClassSubjects")
    Call<BaseBean<List<SubjectsBean>>> getClassSubjects(@Body RequestBody body);

    @POST("api/getColumnBySubjectId")
    Call<BaseBean<RequestSubjectBean>> getColumnBySubjectId(@Body RequestBody body);

    @POST("api/getComment")
    Call<BaseBean<FeedbackCommentBean>> getComment(@Body RequestBody body);

    @POST("api/getCommonQuestion")
    Call<BaseBean<CommonQuestionListBean>> getCommonQuestion(@Body RequestBody body);

    @POST("api/getConfigValue")
    Call<BaseBean<ValueBean>> getConfigValue(@Body RequestBody body);

    @POST("api/getContractStatus")
    Call<BaseBean<ContractStatusBean>> getContractStatus(@Body RequestBody body);

    @POST("api/getCouponList")
    Call<BaseBean<List<CouponBean>>> getCouponList(@Body RequestBody body);

    @POST("api/getCurrentPersonInfo")
    Call<BaseBean<PersonInfoBean>> getCurrentPersonInfo(@Body RequestBody body);

    @POST("api/getExamHome")
    Call<BaseBean<ExamHomeBean>> getExamHome(@Body RequestBody body);

    @POST("api/getExamdateList")
    Call<BaseBean<List<ExamDateBean>>> getExamdateList(@Body RequestBody body);

    /**
     * A Call on api/getExercise; getExerciseRx returns the same payload class as a Single but
     * posts to its own path.
     */
    @POST("api/getExercise")
    Call<BaseBean<ExercisesHomeBean>> getExercise(@Body RequestBody body);

    @POST("api/getExerciseList")
    Call<BaseBean<List<ExerciseBean>>> getExerciseList(@Body RequestBody body);

    @POST("api/getExerciseMode")
    Call<BaseBean<ExerciseModeBean>> getExerciseMode(@Body RequestBody body);

    @POST("api/getFeedBackRecordDetail")
    Call<BaseBean<FeedBackRecordDetailBean>> getFeedBackRecordDetail(@Body RequestBody body);

    /**
     * getFeedBackRecordList, getFeedbackList and getFeedbackRecord differ mostly in letter case
     * and each answers with its own class, so the exact path string decides which one is posted.
     */
    @POST("api/getFeedBackRecordList")
    Call<BaseBean<FeedBackRecordListBean>> getFeedBackRecordList(@Body RequestBody body);

    @POST("api/getFeedbackList")
    Call<BaseBean<List<FeedbackListBean>>> getFeedbackList(@Body RequestBody body);

    @POST("api/getFeedbackRecord")
    Call<BaseBean<List<FeedbackBean>>> getFeedbackRecord(@Body RequestBody body);

    /**
     * getFirstParam and getSecondParam both answer with lists of ProductParamBean.
     */
    @POST("api/getFirstParam")
    Call<BaseBean<List<ProductParamBean>>> getFirstParam(@Body RequestBody body);

    /**
     * Shares List<MyClassBean> with getMyClassListWithMsg.
     */
    @POST("api/getHotRecommendProductList")
    Call<BaseBean<List<MyClassBean>>> getHotRecommendProductList(@Body RequestBody body);

    @POST("api/getIndex")
    Call<BaseBean<IndexBean>> getIndex(@Body RequestBody body);

    @POST("api/getLeavingMsg")
    Call<BaseBean<LeaveMessageListBean>> getLeavingMsg(@Body RequestBody body);

    @POST("api/getListByProductId")
    Call<BaseBean<List<ModelBean>>> getListByProductId(@Body RequestBody body);

    /**
     * Parsed into the SubjectBean nested in StudyPageBean, the class getMyStudyClass answers with.
     */
    @POST("api/getListModuleTurnByTerm")
    Call<BaseBean<List<StudyPageBean.SubjectBean>>> getListModuleTurnByTerm(@Body RequestBody body);

    /**
     * This path, V2 and V3 all answer with MessagePageBean; the method the caller picks decides
     * which path is posted.
     */
    @POST("api/getMessageList")
    Call<BaseBean<MessagePageBean>> getMessageList(@Body RequestBody body);

    @POST("api/getMessageListV2")
    Call<BaseBean<MessagePageBean>> getMessageListV2(@Body RequestBody body);

    @POST("api/getMessageListV3")
    Call<BaseBean<MessagePageBean>> getMessageListV3(@Body RequestBody body);

    @POST("api/getModuleTurnInfo")
    Call<BaseBean<ModelBean>> getModuleTurnInfo(@Body RequestBody body);

    @POST("api/getMyClassListWithMsg")
    Call<BaseBean<List<MyClassBean>>> getMyClassListWithMsg(@Body RequestBody body);

    @POST("api/getMyCourseSheet")
    Call<BaseBean<MyCourseSheetBean>> getMyCourseSheet(@Body RequestBody body);

    @POST("api/getMyStudyClass")
    Call<BaseBean<StudyPageBean>> getMyStudyClass(@Body RequestBody body);

    @POST("api/getMyStudyMaterialList")
    Call<BaseBean<MaterialListBean>> getMyStudyMaterialList(@Body RequestBody body);

    @POST("api/getOfficialFilingsInfo")
    Call<BaseBean<OfficialFilingsInfoBean>> getOfficialFilingsInfo(@Body RequestBody body);

    @POST("api/getOrderAgreementTitle")
    Call<BaseBean<OrderAgreementTitleBean>> getOrderAgreementTitle(@Body RequestBody body);

    /**
     * Shares OrderDetailBean with getWaitingPayOrderDetail.
     */
    @POST("api/getOrderDetail")
    Call<BaseBean<OrderDetailBean>> getOrderDetail(@Body RequestBody body);

    @POST("api/getOrderPageList")
    Call<BaseBean<List<OrderBean>>> getOrderPageList(@Body RequestBody body);

    @POST("api/getProductDetailById")
    Call<BaseBean<ProductBean>> getProductDetailById(@Body RequestBody body);

    @POST("api/getProductInfo")
    Call<BaseBean<BoughtProductListBean>> getProductInfo(@Body RequestBody body);

    @POST("api/getProductList")
    Call<BaseBean<List<HomeProductBean>>> getProductList(@Body RequestBody body);

    @POST("api/getProductPage")
    Call<BaseBean<List<LiveBean>>> getProductPage(@Body RequestBody body);

    @POST("api/getProjectTypeSelect")
    Call<BaseBean<List<ProjectTypeBean>>> getProjectTypeSelect(@Body RequestBody body);

    @POST("api/getProvinceList")
    Call<BaseBean<List<ProvinceBean>>> getProvinceList(@Body RequestBody body);

    @POST("api/getQuestionSubjectSelectList")
    Call<BaseBean<List<QuestionSubjectSelectBean>>> getQuestionSubjectSelectList(@Body RequestBody body);

    /**
     * Answers with a list of RequestSubjectBean, while getColumnBySubjectId answers with one.
     */
    @POST("api/getRequestSubjectList")
    Call<BaseBean<List<RequestSubjectBean>>> getRequestSubjectList(@Body RequestBody body);

    @POST("api/getSecondParam")
    Call<BaseBean<List<ProductParamBean>>> getSecondParam(@Body RequestBody body);

    @POST("api/getSignProtocolList")
    Call<BaseBean<List<SignProtocolBean>>> getSignProtocolList(@Body RequestBody body);

    /**
     * Shares StudyBean with getStudyTraceList.
     */
    @POST("api/getStudyModuleTraceList")
    Call<BaseBean<StudyBean>> getStudyModuleTraceList(@Body RequestBody body);

    @POST("api/getStudyProductList")
    Call<BaseBean<List<StudyProductBean>>> getStudyProductList(@Body RequestBody body);

    @POST("api/getStudySectionList")
    Call<BaseBean<StudySectionBean>> getStudySectionList(@Body RequestBody body);

    @POST("api/getStudySubjectList")
    Call<BaseBean<StudySubjectBean>> getStudySubjectList(@Body RequestBody body);

    @POST("api/getStudyTraceList")
    Call<BaseBean<StudyBean>> getStudyTraceList(@Body RequestBody body);

    @POST("api/getTermLists")
    Call<BaseBean<TermListBean>> getTermLists(@Body RequestBody body);

    /**
     * Shares UnReadCountBean with getUnReadMsgCount.
     */
    @POST("api/getUnReadInfo")
    Call<BaseBean<UnReadCountBean>> getUnReadInfo(@Body RequestBody body);

    @POST("api/getUnReadMsgCount")
    Call<BaseBean<UnReadCountBean>> getUnReadMsgCount(@Body RequestBody body);

    /**
     * A different endpoint from validCode: this one leaves its payload untyped, while validCode
     * parses ValidCodeBean.
     */
    @POST("api/getValidCode")
    Call<BaseBean<Object>> getValidCode(@Body RequestBody body);

    @POST("api/getVersionInfo")
    Call<BaseBean<VersionInfoBean>> getVersionInfo(@Body RequestBody body);

    @POST("api/getWaitingPayOrderDetail")
    Call<BaseBean<OrderDetailBean>> getWaitingPayOrderDetail(@Body RequestBody body);

    @POST("api/getWeChatPrivateKey")
    Call<BaseBean<WeChatPrivateKeyBean>> getWeChatPrivateKey(@Body RequestBody body);

    @POST("api/logOffPerson")
    Call<BaseBean<Object>> logOffPerson(@Body RequestBody body);

    @POST("api/orderPayRecordAdd")
    Call<BaseBean<OrderPayInfoBean>> orderPayRecordAdd(@Body RequestBody body);

    @POST("api/payBefore")
    Call<BaseBean<Object>> payBefore(@Body RequestBody body);

    /**
     * Answers with EditPersionBean like editPerson, so its answer is read through that class's
     * fields.
     */
    @POST("api/playLive")
    Call<BaseBean<EditPersionBean>> playLive(@Body RequestBody body);

    @POST("api/postFeedBack")
    Call<BaseBean<Object>> postFeedBack(@Body RequestBody body);

    @POST("api/postFeedBackScore")
    Call<BaseBean<Object>> postFeedBackScore(@Body RequestBody body);

    @POST("api/putUseTime")
    Call<BaseBean<Object>> putUseTime(@Body RequestBody body);

    @POST("api/reserveLive")
    Call<BaseBean<Object>> reserveLive(@Body RequestBody body);

    @POST("api/saveAppDataStatistics")
    Call<BaseBean<Object>> saveAppDataStatistics(@Body RequestBody body);

    @POST("api/searchQuestionList")
    Call<BaseBean<List<RequestBean>>> searchQuestionList(@Body RequestBody body);

    @POST("api/setMessageIsReaded")
    Call<BaseBean<Object>> setMessageIsReaded(@Body RequestBody body);

    @POST("api/setProjectLevel")
    Call<BaseBean<Object>> setProjectLevel(@Body RequestBody body);

    @POST("api/setTenantShowState")
    Call<BaseBean<Object>> setTenantShowState(@Body RequestBody body);

    @POST("api/signContract")
    Call<BaseBean<SignContractBean>> signContract(@Body RequestBody body);

    @POST("api/submitOrder")
    Call<BaseBean<SubmitBean>> submitOrder(@Body RequestBody body);

    @POST("api/unbindAccount")
    Call<BaseBean<Object>> unbindAccount(@Body RequestBody body);

    @POST("api/updateMessage")
    Call<BaseBean<Object>> updateMessage(@Body RequestBody body);

    /**
     * Answers with PersonInfoBean, as getCurrentPersonInfo does; like each call here, it is sent
     * with whatever token the logged-in account holds at that moment.
     */
    @POST("api/updateTokenInfo")
    Call<BaseBean<PersonInfoBean>> updateTokenInfo(@Body RequestBody body);

    @Multipart
    @POST("api/upload")
    Call<BaseBean<UploadResultBean>> upload(@Part MultipartBody.Part file);

    @POST("api/uploadAdlog")
    Call<BaseBean<Object>> uploadAdlog(@Body RequestBody body);

    @POST("api/uploadStudyRecord")
    Call<BaseBean<EditPersionBean>> uploadStudyRecord(@Body RequestBody body);

    /**
     * The client's interceptor adds the token header only if the logged-in account has a token
     * when the request goes out, so clearing the token first sends this call without it.
     */
    @POST("api/loginOut")
    Call<BaseBean<Object>> loginOut(@Body RequestBody body);

    /**
     * At login the interceptor still adds the header whenever the current logged-in account
     * already holds a token.
     */
    @POST("api/loginPass")
    Call<BaseBean<UserInfoBean>> loginPass(@Body RequestBody body);

    @POST("api/loginValid")
    Call<BaseBean<UserInfoBean>> loginValid(@Body RequestBody body);

    /**
     * The only call whose payload is an Integer.
     */
    @POST("api/register")
    Call<BaseBean<Integer>> register(@Body RequestBody body);

    /**
     * resetPass answers with UserInfoBean, while resetPwd, on its own path, answers with a String.
     */
    @POST("api/resetPass")
    Call<BaseBean<UserInfoBean>> resetPass(@Body RequestBody body);

    @POST("api/resetPwd")
    Call<BaseBean<String>> resetPwd(@Body RequestBody body);

    @POST("api/setNewPassword")
    Call<BaseBean<Object>> setNewPassword(@Body RequestBody body);

    @POST("api/setPwdAndRegister")
    Call<BaseBean<Object>> setPwdAndRegister(@Body RequestBody body);

    @POST("api/updateMyPhone")
    Call<BaseBean<Object>> updateMyPhone(@Body RequestBody body);

    @POST("api/updatePasswordByOld")
    Call<BaseBean<Object>> updatePasswordByOld(@Body RequestBody body);

    @POST("api/validCode")
    Call<BaseBean<ValidCodeBean>> validCode(@Body RequestBody body);

    /**
     * The last four methods return an RxJava2 Single instead of a Call, which works only because
     * HttpStoreManager registers RxJava2CallAdapterFactory. Nothing is sent until subscription,
     * each subscription sends a new request, disposing cancels it, and a non-2xx status arrives as
     * an HttpException error. With the factory's plain create, the request runs on the subscribing
     * thread, so callers need subscribeOn with a background scheduler.
     */
    @POST("api/getTenantInfo")
    Single<BaseBean<TenantInfoBean>> getTenantInfo(@Body RequestBody body);

    /**
     * Same payload class as getExamHome but a different path, so moving a caller between the Call
     * and the Single also moves it to another endpoint.
     */
    @POST("api/getExamHomeRx")
    Single<BaseBean<ExamHomeBean>> getExamHomeRx(@Body RequestBody body);

    @POST("api/getExerciseRx")
    Single<BaseBean<ExercisesHomeBean>> getExerciseRx(@Body RequestBody body);

    /**
     * A third path that answers with ExamHomeBean.
     */
    @POST("api/getExternalExamHomeRx")
    Single<BaseBean<ExamHomeBean>> getExternalExamHomeRx(@Body RequestBody body);
}
