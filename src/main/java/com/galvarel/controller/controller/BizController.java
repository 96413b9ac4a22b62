/*
 * Turns each screen's request into a server call: the caller passes a parameter map and a
 * Listener, the method wraps the map with toJsonBody, picks the matching store method from
 * getStore() and hands both to the inherited request. Eight calls also pass a key from cacheKey,
 * built from the call's own name and the same map. getTenantInfo is the exception: it chains
 * RxJava Singles and returns a Disposable instead of using a Listener. The class is a lazily
 * created singleton reached through getInstance.
 */
package com.galvarel.controller.controller;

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
import com.galvarel.controller.bean.ValueBean;
import com.galvarel.controller.bean.VersionInfoBean;
import com.galvarel.controller.bean.WeChatPrivateKeyBean;
import com.galvarel.controller.bean.BaseBean;
import com.galvarel.controller.bean.TenantWechatBean;
import com.galvarel.controller.controller.core.Controller;
import com.galvarel.controller.controller.core.Listener;
import com.galvarel.controller.store.remote.HttpStoreManager;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * The business calls of the app's server, one method a call (POST api/{method}); each reports to
 * its Listener as Controller describes.
 */
public class BizController extends Controller {

    /**
     * Returns the one instance; the first call loads SingletonHolder, and JVM class initialization
     * creates it once even with concurrent callers.
     */
    public static BizController getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * Loaded only when getInstance first touches it, so the instance is not built before then.
     */
    private static class SingletonHolder {
        private static final BizController INSTANCE = new BizController();
    }

    /**
     * Private, so no code outside this class can create a second instance.
     */
    private BizController() {
    }

    /**
     * The body of the Rx calls: the map as JSON.
     */
    public static RequestBody setRequestParam(Map<String, ?> params) {
        // Public and static, so code outside this class can build the same JSON body that every
        // call here sends.
        return toJsonBody(params);
    }

    /**
     * Builds an implementation of the given service interface through HttpStoreManager, for
     * callers that run their own calls rather than going through request.
     */
    public <S> S getProtocolRx(Class<S> service) {
        return HttpStoreManager.getInstance().create(service);
    }

    /**
     * envName names an exam host of another environment; there is one server here.
     */
    public <S> S getProtocolExamRx(Class<S> service, String envName) {
        // The body matches getProtocolRx exactly, so both give the same kind of result for the
        // same service.
        return HttpStoreManager.getInstance().create(service);
    }

    /**
     * Waits for the caller's two sources, then asks the server for the tenant rentId; the consumer
     * gets the server's tenant on the main thread, or the caller's tenant if that fails.
     */
    public Disposable getTenantInfo(long rentId, Single<BaseBean<TenantInfoBean>> tenantInfo,
                                    Single<BaseBean<TenantWechatBean>> tenantWechat, Consumer<TenantInfoBean> consumer) {
        // The map is built once and captured by the lambda below, so every subscription sends the
        // same rentId. The server call runs on the io scheduler; a status other than 200, null
        // data, or any error from that call falls back to the tenant from the first source.
        // Example: an answer with status 500 passes the zipped tenant through unchanged.
        Map<String, Object> params = new HashMap<>();
        params.put("rentId", rentId);
        // zip waits for both sources to succeed and passes on only the first one's data. If either
        // source fails, the chain ends in the empty error handler and the consumer is never
        // called. RxJava 2 rejects null items, so a null getData() result ends the same way. The
        // result reaches the consumer on the Android main thread.
        return Single.zip(tenantInfo, tenantWechat, (info, wechat) -> info.getData())
                .flatMap(info -> getStore().getTenantInfo(toJsonBody(params))
                        .subscribeOn(Schedulers.io())
                        .map(answer -> answer.getStatus() == 200 && answer.getData() != null ? answer.getData() : info)
                        .onErrorReturnItem(info))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(consumer, throwable -> { });
    }

    /**
     * Like every call here typed Listener<Object>, the answer's data is bound to no bean type.
     */
    public void addAccount(Map<String, ?> params, Listener<Object> listener) {
        request(getStore().addAccount(toJsonBody(params)), listener);
    }

    /**
     * The map goes into the body as given; this class neither checks nor adds keys, so supplying
     * required keys is the caller's duty.
     */
    public void addArticleShareCount(Map<String, ?> params, Listener<Object> listener) {
        request(getStore().addArticleShareCount(toJsonBody(params)), listener);
    }

    public void addComment(Map<String, ?> params, Listener<Object> listener) {
        request(getStore().addComment(toJsonBody(params)), listener);
    }

    /**
     * The listener gets one LeaveMessageListBean.RecordListBean, the record type nested in the
     * bean that getLeavingMsg answers with.
     */
    public void addLeavingMsg(Map<String, ?> params, Listener<LeaveMessageListBean.RecordListBean> listener) {
        request(getStore().addLeavingMsg(toJsonBody(params)), listener);
    }

    /**
     * Answers with one RequestBean, the same type searchQuestionList answers with as a list.
     */
    public void addQuestion(Map<String, ?> params, Listener<RequestBean> listener) {
        request(getStore().addQuestion(toJsonBody(params)), listener);
    }

    public void addStudyRecord(Map<String, ?> params, Listener<Object> listener) {
        request(getStore().addStudyRecord(toJsonBody(params)), listener);
    }

    public void auditionList(Map<String, ?> params, Listener<FreeTrialListBean> listener) {
        request(getStore().auditionList(toJsonBody(params)), listener);
    }

    public void authRealName(Map<String, ?> params, Listener<String> listener) {
        request(getStore().authRealName(toJsonBody(params)), listener);
    }

    /**
     * Shares List<ProjectTypeAndBizLevelBean> with examProjectTypeList, which sends no parameters.
     */
    public void bizLevelList(Map<String, ?> params, Listener<List<ProjectTypeAndBizLevelBean>> listener) {
        request(getStore().bizLevelList(toJsonBody(params)), listener);
    }

    /**
     * Answers with a String, as deleteOrder and authRealName do, rather than a bean.
     */
    public void cancelOrder(Map<String, ?> params, Listener<String> listener) {
        request(getStore().cancelOrder(toJsonBody(params)), listener);
    }

    /**
     * The listener receives a full UserInfoBean, including its token, tenant list and hardMode
     * value.
     */
    public void changeAccount(Map<String, ?> params, Listener<UserInfoBean> listener) {
        request(getStore().changeAccount(toJsonBody(params)), listener);
    }

    /**
     * Answers with the same ExerciseModeBean type that getExerciseMode reads.
     */
    public void changeExerciseMode(Map<String, ?> params, Listener<ExerciseModeBean> listener) {
        request(getStore().changeExerciseMode(toJsonBody(params)), listener);
    }

    public void checkAppModuleCache(Map<String, ?> params, Listener<List<ProductAndModuleBean>> listener) {
        request(getStore().checkAppModuleCache(toJsonBody(params)), listener);
    }

    public void checkCityHasProduct(Map<String, ?> params, Listener<Object> listener) {
        request(getStore().checkCityHasProduct(toJsonBody(params)), listener);
    }

    public void checkopen(Map<String, ?> params, Listener<QuestionOpenStatusBean> listener) {
        request(getStore().checkopen(toJsonBody(params)), listener);
    }

    public void confirmAliPayResult(Map<String, ?> params, Listener<ConfirmOrderBean> listener) {
        request(getStore().confirmAliPayResult(toJsonBody(params)), listener);
    }

    public void deleteOrder(Map<String, ?> params, Listener<String> listener) {
        request(getStore().deleteOrder(toJsonBody(params)), listener);
    }

    /**
     * EditPersionBean is also the answer type of editUserInfo, playLive and uploadStudyRecord.
     */
    public void editPerson(Map<String, ?> params, Listener<EditPersionBean> listener) {
        request(getStore().editPerson(toJsonBody(params)), listener);
    }

    public void editUserInfo(Map<String, ?> params, Listener<EditPersionBean> listener) {
        request(getStore().editUserInfo(toJsonBody(params)), listener);
    }

    public void editUserName(Map<String, ?> params, Listener<Object> listener) {
        request(getStore().editUserName(toJsonBody(params)), listener);
    }

    /**
     * Takes no map; an empty HashMap still goes through toJsonBody, so this call builds its body
     * the same way the others do.
     */
    public void examProjectTypeList(Listener<List<ProjectTypeAndBizLevelBean>> listener) {
        request(getStore().examProjectTypeList(toJsonBody(new HashMap<String, Object>())), listener);
    }

    public void feedBackReprocessing(Map<String, ?> params, Listener<Object> listener) {
        request(getStore().feedBackReprocessing(toJsonBody(params)), listener);
    }

    public void findTeacher(Map<String, ?> params, Listener<FindTeacherBean> listener) {
        request(getStore().findTeacher(toJsonBody(params)), listener);
    }

    public void generateQrCode(Map<String, ?> params, Listener<GenerateQrCodeBean> listener) {
        request(getStore().generateQrCode(toJsonBody(params)), listener);
    }

    /**
     * Answers with a list of ChangeAccountBean, while changeAccount answers with a UserInfoBean.
     */
    public void getAccountList(Map<String, ?> params, Listener<List<ChangeAccountBean>> listener) {
        request(getStore().getAccountList(toJsonBody(params)), listener);
    }

    /**
     * Answers with the advertisement type nested in IndexBean.HomeBean.
     */
    public void getAdvertisement(Map<String, ?> params, Listener<List<IndexBean.HomeBean.HeadAdvertisementListBean>> listener) {
        request(getStore().getAdvertisement(toJsonBody(params)), listener);
    }

    /**
     * Same CityBean list type as getCityList, but through a different store method.
     */
    public void getAreaCityList(Map<String, ?> params, Listener<List<CityBean>> listener) {
        request(getStore().getAreaCityList(toJsonBody(params)), listener);
    }

    /**
     * Takes no map, like getProvinceList, and answers with the same ProvinceBean list type.
     */
    public void getAreaProvinceList(Listener<List<ProvinceBean>> listener) {
        request(getStore().getAreaProvinceList(toJsonBody(new HashMap<String, Object>())), listener);
    }

    /**
     * One of three calls answering with BJYLiveCodeBean, with getBaijiayunLiveSign and
     * getBaijiayunSignByRoomId; each goes through its own store method.
     */
    public void getBaijiayunLiveCode(Map<String, ?> params, Listener<BJYLiveCodeBean> listener) {
        request(getStore().getBaijiayunLiveCode(toJsonBody(params)), listener);
    }

    public void getBaijiayunLiveSign(Map<String, ?> params, Listener<BJYLiveCodeBean> listener) {
        request(getStore().getBaijiayunLiveSign(toJsonBody(params)), listener);
    }

    public void getBaijiayunLiveUrl(Map<String, ?> params, Listener<BaijiayunLiveUrl> listener) {
        request(getStore().getBaijiayunLiveUrl(toJsonBody(params)), listener);
    }

    public void getBaijiayunPlayBackToken(Map<String, ?> params, Listener<BJYPlayBackTokenBean> listener) {
        request(getStore().getBaijiayunPlayBackToken(toJsonBody(params)), listener);
    }

    public void getBaijiayunSignByRoomId(Map<String, ?> params, Listener<BJYLiveCodeBean> listener) {
        request(getStore().getBaijiayunSignByRoomId(toJsonBody(params)), listener);
    }

    public void getBusinessSelect(Map<String, ?> params, Listener<BusinessSelectBean> listener) {
        request(getStore().getBusinessSelect(toJsonBody(params)), listener);
    }

    public void getByModuleId(Map<String, ?> params, Listener<List<ClassCatalogBean>> listener) {
        request(getStore().getByModuleId(toJsonBody(params)), listener);
    }

    /**
     * Same ProductPageBean answer as getByProductIdAndTerm; which store method runs depends only
     * on which of the two is called.
     */
    public void getByProductId(Map<String, ?> params, Listener<ProductPageBean> listener) {
        request(getStore().getByProductId(toJsonBody(params)), listener);
    }

    public void getByProductIdAndTerm(Map<String, ?> params, Listener<ProductPageBean> listener) {
        request(getStore().getByProductIdAndTerm(toJsonBody(params)), listener);
    }

    public void getBySubjectId(Map<String, ?> params, Listener<List<ModelBean>> listener) {
        request(getStore().getBySubjectId(toJsonBody(params)), listener);
    }

    public void getCatalog(Map<String, ?> params, Listener<List<FeedBackTypeBean>> listener) {
        request(getStore().getCatalog(toJsonBody(params)), listener);
    }

    public void getCityList(Map<String, ?> params, Listener<List<CityBean>> listener) {
        request(getStore().getCityList(toJsonBody(params)), listener);
    }

    public void getClassSubjects(Listener<List<SubjectsBean>> listener) {
        request(getStore().getClassSubjects(toJsonBody(new HashMap<String, Object>())), listener);
    }

    /**
     * Answers with one RequestSubjectBean, whereas getRequestSubjectList answers with a list.
     */
    public void getColumnBySubjectId(Map<String, ?> params, Listener<RequestSubjectBean> listener) {
        request(getStore().getColumnBySubjectId(toJsonBody(params)), listener);
    }

    /**
     * FeedbackCommentBean comes from the controller package, not the bean package the other answer
     * types use.
     */
    public void getComment(Map<String, ?> params, Listener<FeedbackCommentBean> listener) {
        request(getStore().getComment(toJsonBody(params)), listener);
    }

    public void getCommonQuestion(Map<String, ?> params, Listener<CommonQuestionListBean> listener) {
        request(getStore().getCommonQuestion(toJsonBody(params)), listener);
    }

    /**
     * The ValueBean answer holds eight strings, each null until filled.
     */
    public void getConfigValue(Map<String, ?> params, Listener<ValueBean> listener) {
        request(getStore().getConfigValue(toJsonBody(params)), listener);
    }

    public void getContractStatus(Map<String, ?> params, Listener<ContractStatusBean> listener) {
        request(getStore().getContractStatus(toJsonBody(params)), listener);
    }

    public void getCouponList(Map<String, ?> params, Listener<List<CouponBean>> listener) {
        request(getStore().getCouponList(toJsonBody(params)), listener);
    }

    /**
     * Delegates with a fresh empty map, so both overloads reach the same store method.
     */
    public void getCurrentPersonInfo(Listener<PersonInfoBean> listener) {
        getCurrentPersonInfo(new HashMap<String, Object>(), listener);
    }

    public void getCurrentPersonInfo(Map<String, ?> params, Listener<PersonInfoBean> listener) {
        request(getStore().getCurrentPersonInfo(toJsonBody(params)), listener);
    }

    public void getExamHome(Map<String, ?> params, Listener<ExamHomeBean> listener) {
        request(getStore().getExamHome(toJsonBody(params)), listener);
    }

    public void getExamdateList(Map<String, ?> params, Listener<List<ExamDateBean>> listener) {
        request(getStore().getExamdateList(toJsonBody(params)), listener);
    }

    public void getExercise(Map<String, ?> params, Listener<ExercisesHomeBean> listener) {
        request(getStore().getExercise(toJsonBody(params)), listener);
    }

    public void getExerciseList(Map<String, ?> params, Listener<List<ExerciseBean>> listener) {
        request(getStore().getExerciseList(toJsonBody(params)), listener);
    }

    public void getExerciseMode(Map<String, ?> params, Listener<ExerciseModeBean> listener) {
        request(getStore().getExerciseMode(toJsonBody(params)), listener);
    }

    public void getFeedBackRecordDetail(Map<String, ?> params, Listener<FeedBackRecordDetailBean> listener) {
        request(getStore().getFeedBackRecordDetail(toJsonBody(params)), listener);
    }

    public void getFeedBackRecordList(Map<String, ?> params, Listener<FeedBackRecordListBean> listener) {
        request(getStore().getFeedBackRecordList(toJsonBody(params)), listener);
    }

    public void getFeedbackList(Listener<List<FeedbackListBean>> listener) {
        request(getStore().getFeedbackList(toJsonBody(new HashMap<String, Object>())), listener);
    }

    public void getFeedbackRecord(Map<String, ?> params, Listener<List<FeedbackBean>> listener) {
        request(getStore().getFeedbackRecord(toJsonBody(params)), listener);
    }

    /**
     * Shares the ProductParamBean list type with getSecondParam.
     */
    public void getFirstParam(Map<String, ?> params, Listener<List<ProductParamBean>> listener) {
        request(getStore().getFirstParam(toJsonBody(params)), listener);
    }

    public void getHotRecommendProductList(Map<String, ?> params, Listener<List<MyClassBean>> listener) {
        request(getStore().getHotRecommendProductList(toJsonBody(params)), listener);
    }

    /**
     * One of the eight calls that also pass cacheKey(name, params) to request; the name given
     * matches the method's own, so no two of them pass the same name.
     */
    public void getIndex(Map<String, ?> params, Listener<IndexBean> listener) {
        request(getStore().getIndex(toJsonBody(params)), listener, cacheKey("getIndex", params));
    }

    public void getLeavingMsg(Map<String, ?> params, Listener<LeaveMessageListBean> listener) {
        request(getStore().getLeavingMsg(toJsonBody(params)), listener);
    }

    public void getListByProductId(Map<String, ?> params, Listener<List<ModelBean>> listener) {
        request(getStore().getListByProductId(toJsonBody(params)), listener);
    }

    public void getListModuleTurnByTerm(Map<String, ?> params, Listener<List<StudyPageBean.SubjectBean>> listener) {
        request(getStore().getListModuleTurnByTerm(toJsonBody(params)), listener);
    }

    /**
     * V2 and V3 below answer with the same MessagePageBean but use other store methods and pass
     * their own names to cacheKey.
     */
    public void getMessageList(Map<String, ?> params, Listener<MessagePageBean> listener) {
        request(getStore().getMessageList(toJsonBody(params)), listener, cacheKey("getMessageList", params));
    }

    public void getMessageListV2(Map<String, ?> params, Listener<MessagePageBean> listener) {
        request(getStore().getMessageListV2(toJsonBody(params)), listener, cacheKey("getMessageListV2", params));
    }

    public void getMessageListV3(Map<String, ?> params, Listener<MessagePageBean> listener) {
        request(getStore().getMessageListV3(toJsonBody(params)), listener, cacheKey("getMessageListV3", params));
    }

    public void getModuleTurnInfo(Map<String, ?> params, Listener<ModelBean> listener) {
        request(getStore().getModuleTurnInfo(toJsonBody(params)), listener);
    }

    /**
     * Builds one empty map and uses it for both the body and cacheKey, so the key is built from
     * exactly what is sent.
     */
    public void getMyClassListWithMsg(Listener<List<MyClassBean>> listener) {
        Map<String, Object> params = new HashMap<>();
        request(getStore().getMyClassListWithMsg(toJsonBody(params)), listener, cacheKey("getMyClassListWithMsg", params));
    }

    public void getMyCourseSheet(Map<String, ?> params, Listener<MyCourseSheetBean> listener) {
        request(getStore().getMyCourseSheet(toJsonBody(params)), listener);
    }

    /**
     * Answers with StudyPageBean; getListModuleTurnByTerm answers with a list of its nested
     * SubjectBean.
     */
    public void getMyStudyClass(Map<String, ?> params, Listener<StudyPageBean> listener) {
        request(getStore().getMyStudyClass(toJsonBody(params)), listener);
    }

    public void getMyStudyMaterialList(Map<String, ?> params, Listener<MaterialListBean> listener) {
        request(getStore().getMyStudyMaterialList(toJsonBody(params)), listener);
    }

    public void getOfficialFilingsInfo(Map<String, ?> params, Listener<OfficialFilingsInfoBean> listener) {
        request(getStore().getOfficialFilingsInfo(toJsonBody(params)), listener);
    }

    public void getOrderAgreementTitle(Listener<OrderAgreementTitleBean> listener) {
        request(getStore().getOrderAgreementTitle(toJsonBody(new HashMap<String, Object>())), listener);
    }

    /**
     * Same OrderDetailBean as getWaitingPayOrderDetail, through a different store method.
     */
    public void getOrderDetail(Map<String, ?> params, Listener<OrderDetailBean> listener) {
        request(getStore().getOrderDetail(toJsonBody(params)), listener);
    }

    public void getOrderPageList(Map<String, ?> params, Listener<List<OrderBean>> listener) {
        request(getStore().getOrderPageList(toJsonBody(params)), listener);
    }

    public void getProductDetailById(Map<String, ?> params, Listener<ProductBean> listener) {
        request(getStore().getProductDetailById(toJsonBody(params)), listener);
    }

    public void getProductInfo(Map<String, ?> params, Listener<BoughtProductListBean> listener) {
        request(getStore().getProductInfo(toJsonBody(params)), listener);
    }

    public void getProductList(Map<String, ?> params, Listener<List<HomeProductBean>> listener) {
        request(getStore().getProductList(toJsonBody(params)), listener);
    }

    public void getProductPage(Map<String, ?> params, Listener<List<LiveBean>> listener) {
        request(getStore().getProductPage(toJsonBody(params)), listener);
    }

    public void getProjectTypeSelect(Map<String, ?> params, Listener<List<ProjectTypeBean>> listener) {
        request(getStore().getProjectTypeSelect(toJsonBody(params)), listener);
    }

    public void getProvinceList(Listener<List<ProvinceBean>> listener) {
        request(getStore().getProvinceList(toJsonBody(new HashMap<String, Object>())), listener);
    }

    /**
     * Each QuestionSubjectSelectBean in the answer is a read-only id and name pair.
     */
    public void getQuestionSubjectSelectList(Map<String, ?> params, Listener<List<QuestionSubjectSelectBean>> listener) {
        request(getStore().getQuestionSubjectSelectList(toJsonBody(params)), listener);
    }

    public void getRequestSubjectList(Map<String, ?> params, Listener<List<RequestSubjectBean>> listener) {
        request(getStore().getRequestSubjectList(toJsonBody(params)), listener);
    }

    public void getSecondParam(Map<String, ?> params, Listener<List<ProductParamBean>> listener) {
        request(getStore().getSecondParam(toJsonBody(params)), listener);
    }

    /**
     * In the answered entries, localPath and itemType are the only fields SignProtocolBean lets a
     * caller change.
     */
    public void getSignProtocolList(Map<String, ?> params, Listener<List<SignProtocolBean>> listener) {
        request(getStore().getSignProtocolList(toJsonBody(params)), listener);
    }

    /**
     * Answers with StudyBean and passes its own name to cacheKey, as getStudyTraceList does with a
     * different name and store method.
     */
    public void getStudyModuleTraceList(Map<String, ?> params, Listener<StudyBean> listener) {
        request(getStore().getStudyModuleTraceList(toJsonBody(params)), listener, cacheKey("getStudyModuleTraceList", params));
    }

    public void getStudyProductList(Map<String, ?> params, Listener<List<StudyProductBean>> listener) {
        request(getStore().getStudyProductList(toJsonBody(params)), listener);
    }

    /**
     * The StudySectionBean answer's module list can nest sections of the same type inside each
     * entry.
     */
    public void getStudySectionList(Map<String, ?> params, Listener<StudySectionBean> listener) {
        request(getStore().getStudySectionList(toJsonBody(params)), listener);
    }

    /**
     * Keyed through cacheKey like getIndex; the caller can set the nested subjects' classTypeId
     * after receipt.
     */
    public void getStudySubjectList(Map<String, ?> params, Listener<StudySubjectBean> listener) {
        request(getStore().getStudySubjectList(toJsonBody(params)), listener, cacheKey("getStudySubjectList", params));
    }

    public void getStudyTraceList(Map<String, ?> params, Listener<StudyBean> listener) {
        request(getStore().getStudyTraceList(toJsonBody(params)), listener, cacheKey("getStudyTraceList", params));
    }

    /**
     * Answers with both the term list and the progress list in one TermListBean.
     */
    public void getTermLists(Map<String, ?> params, Listener<TermListBean> listener) {
        request(getStore().getTermLists(toJsonBody(params)), listener);
    }

    /**
     * Same UnReadCountBean as getUnReadMsgCount; latestDate stays a string and is not parsed here.
     */
    public void getUnReadInfo(Map<String, ?> params, Listener<UnReadCountBean> listener) {
        request(getStore().getUnReadInfo(toJsonBody(params)), listener);
    }

    public void getUnReadMsgCount(Map<String, ?> params, Listener<UnReadCountBean> listener) {
        request(getStore().getUnReadMsgCount(toJsonBody(params)), listener);
    }

    public void getValidCode(Map<String, ?> params, String envName, Listener<Object> listener) {
        request(getStore().getValidCode(toJsonBody(params)), listener);
    }

    /**
     * strongUpdate in the answer is an int; this method reads no field of it.
     */
    public void getVersionInfo(Map<String, ?> params, Listener<VersionInfoBean> listener) {
        request(getStore().getVersionInfo(toJsonBody(params)), listener);
    }

    public void getWaitingPayOrderDetail(Map<String, ?> params, Listener<OrderDetailBean> listener) {
        request(getStore().getWaitingPayOrderDetail(toJsonBody(params)), listener);
    }

    /**
     * Hands the seven-string WeChatPrivateKeyBean to the listener without reading or checking any
     * field.
     */
    public void getWeChatPrivateKey(Map<String, ?> params, Listener<WeChatPrivateKeyBean> listener) {
        request(getStore().getWeChatPrivateKey(toJsonBody(params)), listener);
    }

    public void logOffPerson(Map<String, ?> params, Listener<Object> listener) {
        request(getStore().logOffPerson(toJsonBody(params)), listener);
    }

    /**
     * Answers with OrderPayInfoBean, while submitOrder answers with SubmitBean.
     */
    public void orderPayRecordAdd(Map<String, ?> params, Listener<OrderPayInfoBean> listener) {
        request(getStore().orderPayRecordAdd(toJsonBody(params)), listener);
    }

    public void payBefore(Map<String, ?> params, Listener<Object> listener) {
        request(getStore().payBefore(toJsonBody(params)), listener);
    }

    public void playLive(Map<String, ?> params, Listener<EditPersionBean> listener) {
        request(getStore().playLive(toJsonBody(params)), listener);
    }

    public void postFeedBack(Map<String, ?> params, Listener<Object> listener) {
        request(getStore().postFeedBack(toJsonBody(params)), listener);
    }

    public void postFeedBackScore(Map<String, ?> params, Listener<Object> listener) {
        request(getStore().postFeedBackScore(toJsonBody(params)), listener);
    }

    public void putUseTime(Map<String, ?> params, Listener<Object> listener) {
        request(getStore().putUseTime(toJsonBody(params)), listener);
    }

    public void reserveLive(Map<String, ?> params, Listener<Object> listener) {
        request(getStore().reserveLive(toJsonBody(params)), listener);
    }

    public void saveAppDataStatistics(Map<String, ?> params, Listener<Object> listener) {
        request(getStore().saveAppDataStatistics(toJsonBody(params)), listener);
    }

    public void searchQuestionList(Map<String, ?> params, Listener<List<RequestBean>> listener) {
        request(getStore().searchQuestionList(toJsonBody(params)), listener);
    }

    public void setMessageIsReaded(Map<String, ?> params, Listener<Object> listener) {
        request(getStore().setMessageIsReaded(toJsonBody(params)), listener);
    }

    public void setProjectLevel(Map<String, ?> params, Listener<Object> listener) {
        request(getStore().setProjectLevel(toJsonBody(params)), listener);
    }

    /**
     * Sends only the server call; no local TenantListBean is touched, and its setShowState is a
     * separate step.
     */
    public void setTenantShowState(Map<String, ?> params, Listener<Object> listener) {
        request(getStore().setTenantShowState(toJsonBody(params)), listener);
    }

    /**
     * The SignContractBean answer carries an order id and a contract link.
     */
    public void signContract(Map<String, ?> params, Listener<SignContractBean> listener) {
        request(getStore().signContract(toJsonBody(params)), listener);
    }

    public void submitOrder(Map<String, ?> params, Listener<SubmitBean> listener) {
        request(getStore().submitOrder(toJsonBody(params)), listener);
    }

    public void unbindAccount(Map<String, ?> params, Listener<Object> listener) {
        request(getStore().unbindAccount(toJsonBody(params)), listener);
    }

    public void updateMessage(Map<String, ?> params, Listener<Object> listener) {
        request(getStore().updateMessage(toJsonBody(params)), listener);
    }

    /**
     * Takes no map and answers with PersonInfoBean, the same type as getCurrentPersonInfo.
     */
    public void updateTokenInfo(Listener<PersonInfoBean> listener) {
        request(getStore().updateTokenInfo(toJsonBody(new HashMap<String, Object>())), listener);
    }

    /**
     * Sends the file as one multipart part named file, with the file's own name and the generic
     * binary content type, instead of a JSON body. A null file throws NullPointerException at
     * getName() before any request; OkHttp reads the file's bytes when the body is written, so a
     * missing file fails at that point rather than here.
     */
    public void upload(File file, Listener<UploadResultBean> listener) {
        request(getStore().upload(MultipartBody.Part.createFormData("file", file.getName(), RequestBody.create(MediaType.parse("application/octet-stream"), file))), listener);
    }

    public void uploadAdlog(Map<String, ?> params, Listener<Object> listener) {
        request(getStore().uploadAdlog(toJsonBody(params)), listener);
    }

    /**
     * Answers with EditPersionBean like editPerson; addStudyRecord is a separate call typed
     * Object.
     */
    public void uploadStudyRecord(Map<String, ?> params, Listener<EditPersionBean> listener) {
        request(getStore().uploadStudyRecord(toJsonBody(params)), listener);
    }
}
