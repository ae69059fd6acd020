/*
 * Declares the Retrofit endpoints the app calls; each returns an ApiCall that callers suspend on
 * with await(), as the coroutines in this package do. Most responses are wrapped in ResultBean,
 * whose status, info and data the callers read; getCityTree is the one endpoint whose body type is
 * not wrapped. Inputs come in four forms: maps or entity objects for the Retrofit converter to
 * serialize, caller-built RequestBody payloads, multipart forms whose every field is a RequestBody
 * ending in a sign part, and query strings. Many methods add a fixed urlname header naming a url
 * key, and the rest send no such header.
 */
package app.form.actions

import com.smart.middle.entity.ChannerList
import com.smart.middle.entity.ChoiceData
import com.smart.middle.entity.DaikuanUrlData
import com.smart.middle.entity.DataitemData
import com.smart.middle.entity.FeedbackData
import com.smart.middle.entity.GetTokenData
import com.smart.middle.entity.GetUserInfoData
import com.smart.middle.entity.KydCodeBean
import com.smart.middle.entity.KydFormBean
import com.smart.middle.entity.KydProvinceBean
import com.smart.middle.entity.KydPushData
import com.smart.middle.entity.KydTokenData
import com.smart.middle.entity.MatchiingBean
import com.smart.middle.entity.MoLiFormSubmit
import com.smart.middle.entity.MoLiProvince
import com.smart.middle.entity.MoLiTokenData
import com.smart.middle.entity.MoliGetXieyi
import com.smart.middle.entity.ProductIdsData
import com.smart.middle.entity.SaveData
import com.smart.middle.entity.SaveedBean
import com.smart.middle.entity.TwoElementData
import com.smart.middle.entity.WmUserData
import com.smart.middle.entity.XieYiData
import com.smart.middle.entity.ZxdFormResultBean
import com.smart.middle.entity.applyId
import com.smart.middle.http.ResultBean
import network.ApiCall
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Query

/**
 * Callers reach the Retrofit proxy of this interface through viewModel.apiService, as
 * moLiLoginCoroutine and productApplyCoroutine do.
 */
interface ApiService {
    /**
     * Returns DaikuanUrlData in ResultBean and is one of the endpoints sent without a urlname
     * header.
     */
    @GET("api/servers")
    fun getServers(): ApiCall<ResultBean<DaikuanUrlData>>

    /**
     * The weimiaoyongUrl header groups this call with login/sms, login/captcha, save basic info,
     * product apply, the empower agreement and the city tree.
     */
    @GET("user/product/check/into")
    @Headers("urlname:weimiaoyongUrl")
    fun getChannelProducts(): ApiCall<ResultBean<WmUserData>>

    //验证码登录
    @POST("login/sms")
    @Headers("urlname:weimiaoyongUrl")
    fun smsLogin(@Body params: HashMap<String, String>): ApiCall<ResultBean<GetTokenData>>

    @Headers("urlname:weimiaoyongUrl")
    @POST("login/captcha")
    fun sendCaptcha(@Body params: HashMap<String, String>): ApiCall<ResultBean<Any>>

    //密码登录
    @POST("api/v1/user/login")
    fun passwordLogin(@Body params: HashMap<String, String>): ApiCall<ResultBean<GetTokenData>>

    //重设密码
    @POST("api/v1/user/setPasswd")
    fun setPassword(@Body params: HashMap<String, String>): ApiCall<ResultBean<applyId>>

    //用户信息
    @GET("api/v1/user/userInfo")
    fun getUserInfo(): ApiCall<ResultBean<GetUserInfoData>>

    //登出
    @POST("api/v1/user/logout")
    fun logout(): ApiCall<ResultBean<String>>

    //注销
    @POST("api/v1/user/logoff")
    fun logoff(): ApiCall<ResultBean<String>>

    //刷新token
    @GET("api/v1/user/refreshToken")
    fun refreshToken(): ApiCall<ResultBean<GetTokenData>>

    //获取IP地址
    @GET("api/v1/user/getIpLocation")
    fun getIpLocation(): ApiCall<ResultBean<Any>>

    //获取验证码
    @POST("api/v1/user/sendSms")
    fun sendSms(@Body params: HashMap<String, String>): ApiCall<ResultBean<Any>>

    //反馈
    @POST("api/v1/feedback/feedback")
    fun sendFeedback(@Body params: HashMap<String, String>): ApiCall<ResultBean<FeedbackData>>

    /**
     * Same map body and FeedbackData result as sendFeedback, but posted under the api/partner path
     * instead of api/v1.
     */
    @POST("api/partner/feedback/feedback")
    fun submitFeedback(@Body params: HashMap<String, String>): ApiCall<ResultBean<FeedbackData>>

    /**
     * A RequestBody is sent unchanged, so the caller chooses its content type and encoding.
     */
    @Headers("urlname:kuaiyidaiUrl")
    @POST("wzd/api/v3/ad/passport/smsCodeLogin")
    fun smsCodeLogin(@Body data: RequestBody): ApiCall<ResultBean<KydTokenData>>

    //保存渠道资料
    @Headers("urlname:weimiaoyongUrl")
    @POST("user/save/basic/info")
    fun saveBasicInfo(@Body data: SaveData?): ApiCall<ResultBean<Any>>

    /**
     * 二元素验证
     */
    @POST("api/v1/apply/id2MetaVerify")
    fun verifyTwoElements(@Body data: HashMap<String?, String?>): ApiCall<ResultBean<TwoElementData>>

    /**
     * 跳转渠道
     */
    @GET("api/v1/channel/loanView")
    fun getLoanView(
        @Query("loan_id") loan_id: String?
    ): ApiCall<ResultBean<applyId>>

    /**
     * 投诉
     */
    @POST("api/partner/report/viewLoanReport")
    fun viewLoanReport(@Body data: HashMap<String, String>): ApiCall<ResultBean<applyId>>

    /**
     * The partner report calls all post a String map; viewLoanReport returns applyId, while this
     * one and reportAbnormal return an untyped result.
     */
    @POST("api/partner/report/report")
    fun submitReport(@Body data: HashMap<String, String>): ApiCall<ResultBean<Any>>

    @POST("api/partner/report/abnormal")
    fun reportAbnormal(@Body data: HashMap<String, String>): ApiCall<ResultBean<Any>>

    /**
     * The body is a non-null ChoiceData object rather than a map, and no urlname header is sent.
     */
    @POST("api/v1/apply/apply")
    fun applyLoan(@Body data: ChoiceData): ApiCall<ResultBean<applyId>>

    /**
     * applyProduct and empowerAgreement take the same nullable ProductIdsData;
     * productApplyCoroutine fills one and calls empowerAgreement.
     */
    @Headers("urlname:weimiaoyongUrl")
    @POST("user/product/apply")
    fun applyProduct(@Body data: ProductIdsData?): ApiCall<ResultBean<Any>>

    @Headers("urlname:weimiaoyongUrl")
    @POST("user/product/empower/agreement")
    fun empowerAgreement(@Body data: ProductIdsData?): ApiCall<ResultBean<Any>>

    /**
     * DataitemData arrives unwrapped, so there is no ResultBean status or info for callers to
     * check.
     */
    @GET("config/city/tree")
    @Headers("urlname:weimiaoyongUrl")
    fun getCityTree(): ApiCall<DataitemData>

    /**
     * login, getSmsCode and submitSubInfo form the zhixiangdaiUrl group, and all take a
     * caller-built RequestBody; login returns the same GetTokenData as smsLogin and passwordLogin.
     */
    @Headers("urlname:zhixiangdaiUrl")
    @POST("api/v1/login")
    fun login(@Body data: RequestBody): ApiCall<ResultBean<GetTokenData>>

    @Headers("urlname:zhixiangdaiUrl")
    @POST("api/v1/get_sms_code")
    fun getSmsCode(@Body data: RequestBody): ApiCall<ResultBean<Any>>

    @Headers("urlname:zhixiangdaiUrl")
    @POST("api/v1/sub_info_v1")
    fun submitSubInfo(@Body data: RequestBody): ApiCall<ResultBean<ZxdFormResultBean>>

    @Headers("urlname:molierbaUrl")
    @POST("hyj/user/confirm.html")
    @Multipart
    fun submitMoliConfirm(
        @Part("app_key") app_key: RequestBody,
        @Part("step_id") base_access_token: RequestBody,
        @Part("base_access_token") current_district_id: RequestBody,
        @Part("sign") sign: RequestBody
    ): ApiCall<ResultBean<MoLiFormSubmit>>

    /**
     * moLiLoginCoroutine calls this with mobile, app_key, sms_code and sign in the order declared
     * here.
     */
    @Headers("urlname:molierbaUrl")
    @POST("hyj/user/codeLogin.html")
    @Multipart
    fun codeLogin(
        @Part("mobile") mobile: RequestBody,
        @Part("app_key") app_key: RequestBody,
        @Part("sms_code") sms_code: RequestBody,
        @Part("sign") sign: RequestBody
    ): ApiCall<ResultBean<MoLiTokenData>>

    @Headers("urlname:molierbaUrl")
    @POST("hyj/user/cityTreeV1.html")
    @Multipart
    fun getMoliProvinces(
        @Part("app_key") app_key: RequestBody,
        @Part("sign") sign: RequestBody
    ): ApiCall<ResultBean<List<MoLiProvince>>>

    @Headers("urlname:molierbaUrl")
    @POST("hyj/user/submit.html")
    @Multipart
    fun submitMoliForm(
        @Part("assistant_key") assistant_key: RequestBody,
        @Part("app_key") app_key: RequestBody,
        @Part("base_access_token") base_access_token: RequestBody,
        @Part("current_district_id") current_district_id: RequestBody,
        @Part("id_card_no") id_card_no: RequestBody,
        @Part("realname") realname: RequestBody,
        @Part("zhima_score") zhima_score: RequestBody,
        @Part("other_assets") other_assets: RequestBody,
        @Part("sign") sign: RequestBody
    ): ApiCall<ResultBean<MoLiFormSubmit>>

    @Headers("urlname:molierbaUrl")
    @POST("hyj/user/protocol.html")
    @Multipart
    fun getProtocol(
        @Part("app_key") app_key: RequestBody,
        @Part("code") code: RequestBody,
        @Part("sign") sign: RequestBody
    ): ApiCall<ResultBean<MoliGetXieyi>>

    /**
     * Posts to the same protocol.html path as getProtocol, adding form_id and product_id parts
     * between code and sign.
     */
    @Headers("urlname:molierbaUrl")
    @POST("hyj/user/protocol.html")
    @Multipart
    fun getProtocolWithForm(
        @Part("app_key") app_key: RequestBody,
        @Part("code") code: RequestBody,
        @Part("form_id") form_id: RequestBody,
        @Part("product_id") product_id: RequestBody,
        @Part("sign") sign: RequestBody
    ): ApiCall<ResultBean<MoliGetXieyi>>

    /**
     * Takes the same parts as codeLogin except sms_code.
     */
    @Headers("urlname:molierbaUrl")
    @POST("hyj/code/loginCode.html")
    @Multipart
    fun sendLoginCode(
        @Part("mobile") mobile: RequestBody,
        @Part("app_key") app_key: RequestBody,
        @Part("sign") sign: RequestBody
    ): ApiCall<ResultBean<Any>>

    /**
     * channelSign goes into the URL query while data is sent as the request body.
     */
    @Headers("urlname:kuaiyidaiUrl")
    @POST("wzd/api/v3/ad/from/authorizationApply")
    fun requestAuthorization(
        @Query("channelSign") channelSign: String,
        @Body data: RequestBody
    ): ApiCall<ResultBean<KydPushData>>

    //联登成功请求获取表单配置
    @GET("wzd/api/v3/ad/from/getFormConfigAllInfo")
    @Headers("urlname:kuaiyidaiUrl")
    fun getFormConfig(@Query("channelSign") channelSign: String): ApiCall<ResultBean<KydFormBean?>?>

    //联登后保存个人信息
    @Headers("urlname:kuaiyidaiUrl")
    @POST("wzd/api/v3/ad/from/batchSaveBasicInfo")
    fun batchSaveBasicInfo(@Body data: RequestBody): ApiCall<ResultBean<SaveedBean?>?>

    //获取省市
    @GET("wzd/user/h5/frontform/getRegion")
    @Headers("urlname:kuaiyidaiUrl")
    fun getRegions(): ApiCall<ResultBean<List<KydProvinceBean>>>

    //联登渠道
    @GET("api/v1/channel/list")
    fun getChannelList(): ApiCall<ResultBean<ChannerList>>

    //获取验证码
    @Headers("urlname:kuaiyidaiUrl")
    @POST("wzd/user/api/verify/request/h5sms")
    fun requestH5Sms(@Body data: RequestBody): ApiCall<ResultBean<KydCodeBean>>

    //获取到满足条件的渠道
    @Headers("urlname:kuaiyidaiUrl")
    @POST("wzd/api/v3/ad/from/matchingInstitutions")
    fun getMatchingInstitutions(@Body data: RequestBody): ApiCall<ResultBean<MatchiingBean?>?>

    /**
     * Like getFormConfig, batchSaveBasicInfo and getMatchingInstitutions, this declares both
     * ResultBean and its data nullable, so callers must null-check twice before reading data.
     */
    @GET("wzd/api/v3/ad/from/userInformationAuthorizationLetter")
    @Headers("urlname:kuaiyidaiUrl")
    fun getAuthorizationLetter(
        @Query("channelSign") channelSign: String,
        @Query("protocolType") protocolType: String
    ): ApiCall<ResultBean<XieYiData?>?>

    /**
     * channelSign is a non-null query value, so callers must always supply one.
     */
    @GET("wzd/truck/iconV2.gif")
    @Headers("urlname:kuaiyidaiUrl")
    fun getIcon(@Query("channelSign") channelSign: String): ApiCall<ResultBean<Any?>?>
}
