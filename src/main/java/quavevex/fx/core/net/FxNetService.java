/*
 * Declares the Retrofit contract for the backend's HTTP endpoints. Every method is a POST whose
 * relative path comes from an FxUrl constant or from a {module} template, and that path is
 * resolved against the base URL of the Retrofit instance that implements this interface. Typed
 * endpoints return Call<FxCommonResult<T>>, so the converter builds the wrapped entity. The
 * generic module endpoints return the raw ResponseBody for the caller to parse. Every method sends
 * a clientType header, and all but requestVerifyCode, registerUser, loginAccount and
 * loginWithOtherAccount also send a token header. requestVerifyCode, registerUser, loginAccount
 * and updateAndCreateUser send a cookie header. No request is sent until the returned Call is
 * executed or enqueued.
 */
package quavevex.fx.core.net;

import com.lanretro.vstar.entity.ArticleAndCommentLikesVO;
import com.lanretro.vstar.entity.ArticleComment;
import com.lanretro.vstar.entity.ArticleCommentLikes;
import com.lanretro.vstar.entity.ArticleForwardingRecord;
import com.lanretro.vstar.entity.ArticleLikes;
import com.lanretro.vstar.entity.ArticleReadingRecord;
import com.lanretro.vstar.entity.NewsRedsCommentLikes;
import com.lanretro.vstar.entity.NewsRedsLikes;
import com.lanretro.vstar.entity.OtherLogin;
import com.lanretro.vstar.entity.SysAgreement;
import com.lanretro.vstar.entity.SysAppVersion;
import com.lanretro.vstar.entity.TrainingProduct;
import com.lanretro.vstar.entity.UserArticle;
import com.lanretro.vstar.entity.UserBankBinding;
import com.lanretro.vstar.entity.UserCashbackDetailVo;
import com.lanretro.vstar.entity.UserCollectionVO;
import com.lanretro.vstar.entity.UserCommentVO;
import com.lanretro.vstar.entity.UserFollowUser;
import com.lanretro.vstar.entity.UserInfo;
import com.lanretro.vstar.entity.UserInfoCity;
import com.lanretro.vstar.entity.UserInfoVo;
import com.lanretro.vstar.entity.UserOrder;
import com.lanretro.vstar.entity.UserWithdrawal;
import com.lanretro.vstar.entity.VerificationVo;
import com.lanretro.vstar.model.PayInfo;
import com.lanretro.vstar.model.WxResult;

import quavevex.fx.core.model.FxCommonResult;
import quavevex.fx.core.model.FxPageBean;
import quavevex.fx.core.model.FxQuery;
import quavevex.fx.core.model.FxReqBody;

import okhttp3.MultipartBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;

interface FxNetService {

    /**
     * 点赞列表
     *
     * @param articleAndCommentLikesVO 查询参数
     * @return 点赞列表
     */
    @POST(FxUrl.apiGetLikedListPath)
    Call<FxCommonResult<FxPageBean<ArticleAndCommentLikesVO>>> listLikedArticles(@Header("clientType") String clientType,
                                                                                 @Header("token") String token,
                                                                                 @Body ArticleAndCommentLikesVO articleAndCommentLikesVO);


    /**
     * 设置文章评论点赞
     *
     * @param request 参数
     */
    @POST(FxUrl.createArticleCommentLikesPath)
    Call<FxCommonResult<ArticleComment>> createArticleCommentLike(@Header("clientType") String clientType,
                                                                  @Header("token") String token,
                                                                  @Body ArticleCommentLikes request);

    /**
     * 记录文章转发
     *
     * @param request 参数
     */
    @POST(FxUrl.articleForwardingPath)
    Call<FxCommonResult<Integer>> recordArticleForwarding(@Header("clientType") String clientType,
                                                          @Header("token") String token,
                                                          @Body ArticleForwardingRecord request);

    /**
     * 点赞或取消
     *
     * @param articleLikesMod 参数
     */
    @POST(FxUrl.createUpdateLikesPath)
    Call<FxCommonResult<ArticleLikes>> createOrUpdateArticleLike(@Header("clientType") String clientType,
                                                                 @Header("token") String token,
                                                                 @Body ArticleLikes articleLikesMod);


    @POST(FxUrl.articleReadingPath)
    Call<FxCommonResult<Integer>> recordArticleReading(@Header("clientType") String clientType,
                                                       @Header("token") String token,
                                                       @Body ArticleReadingRecord articleReadingRecordMod);

    /**
     * 添加新闻红点评论点赞
     *
     * @param newsRedsCommentLikesMod 参数
     */
    @POST(FxUrl.createNewsRedsCommentLikesPath)
    Call<FxCommonResult<NewsRedsCommentLikes>> createNewsRedsCommentLike(@Header("clientType") String clientType,
                                                                         @Header("token") String token,
                                                                         @Body NewsRedsCommentLikes newsRedsCommentLikesMod);

    /**
     * 点赞或取消点赞红点
     *
     * @param newsRedsLikesMod 参数
     */
    @POST(FxUrl.newsRedsCreateUpdateLikesPath)
    Call<FxCommonResult<NewsRedsLikes>> createOrUpdateNewsRedsLike(@Header("clientType") String clientType,
                                                                   @Header("token") String token,
                                                                   @Body NewsRedsLikes newsRedsLikesMod);

    /**
     * Posts a UserArticle to createUserArticlePath and gets a UserArticle back inside
     * FxCommonResult. The same entity type is read from the pages of listDraftArticles and sent,
     * wrapped in FxReqBody, by deleteUserArticle, so a change to UserArticle's fields alters all
     * three requests at once.
     */
    @POST(FxUrl.createUserArticlePath)
    Call<FxCommonResult<UserArticle>> createUserArticle(@Header("clientType") String clientType,
                                                        @Header("token") String token,
                                                        @Body UserArticle userArticleMod);

    /**
     * 保存银行卡
     */
    @POST(FxUrl.createUpdateBankBindingPath)
    Call<FxCommonResult<UserBankBinding>> createOrUpdateBankBinding(@Header("clientType") String clientType,
                                                                    @Header("token") String token,
                                                                    @Body UserBankBinding userBankBindingMod);

    /**
     * 统计余额
     */
    @POST(FxUrl.sumAmountByUserIdPath)
    Call<FxCommonResult<UserCashbackDetailVo>> sumCashbackByUserId(@Header("clientType") String clientType,
                                                                   @Header("token") String token,
                                                                   @Body UserCashbackDetailVo userCashbackDetailVoMod);

    /**
     * 创建提现申请
     *
     * @param userWithdrawalMod 提现申请实体
     */
    @POST(FxUrl.createUserWithdrawalPath)
    Call<FxCommonResult<UserWithdrawal>> createUserWithdrawal(@Header("clientType") String clientType,
                                                              @Header("token") String token,
                                                              @Body UserWithdrawal userWithdrawalMod);


    /**
     * 获取验证码
     */
    @POST(FxUrl.getVerifyCodePath)
    Call<FxCommonResult<VerificationVo>> requestVerifyCode(@Header("clientType") String clientType,
                                                           @Header("cookie") String cookieStr,
                                                           @Body VerificationVo verificationVo);


    /**
     * 注册账号
     */
    @POST(FxUrl.registerUserPath)
    Call<FxCommonResult<VerificationVo>> registerUser(@Header("clientType") String clientType,
                                                      @Header("cookie") String cookieStr,
                                                      @Body VerificationVo verificationVo);


    /**
     * 登陆账号
     */
    @POST(FxUrl.apiLoginPath)
    Call<FxCommonResult<VerificationVo>> loginAccount(@Header("clientType") String clientType,
                                                      @Header("cookie") String cookieStr,
                                                      @Body VerificationVo verificationVo);

    /**
     * 第三方登录
     */
    @POST(FxUrl.apiOtherLoginPath)
    Call<FxCommonResult<VerificationVo>> loginWithOtherAccount(@Header("clientType") String clientType,
                                                               @Body OtherLogin otherLogin);


    /**
     * 完善注册信息
     */
    @POST(FxUrl.updateAndCreatePath)
    Call<FxCommonResult<String>> updateAndCreateUser(@Header("clientType") String clientType,
                                                     @Header("token") String token,
                                                     @Header("cookie") String cookieStr,
                                                     @Body UserInfoVo userInfoVo);


    /**
     * 退出登录
     */
    @POST(FxUrl.loginOutPath)
    Call<FxCommonResult<String>>
    logout(@Header("clientType") String clientType, @Header("token") String token);

    /**
     * Generic paged query for any backend module. Retrofit substitutes module into the path, so
     * module "userarticle" (the value of FxUrl.userArticlePath) yields POST userarticle/page,
     * resolved against the base URL. The reply stays an unparsed ResponseBody; the caller picks
     * the type to deserialize into and must close the body to release the connection. Here token
     * comes third, after module, unlike most typed methods, where it follows clientType directly.
     */
    @POST("{module}/page")
    Call<ResponseBody> pageModule(@Header("clientType") String clientType,
                                  @Path("module") String module,
                                  @Header("token") String token,
                                  @Body FxQuery query);

    /**
     * Sends the same FxQuery shape to {module}/count and returns the raw reply, so the caller
     * decides how to read the count out of it. Page, count, list and first all take FxQuery, so
     * adding or renaming a field on FxQuery changes the body of all four requests.
     */
    @POST("{module}/count")
    Call<ResponseBody> countModule(@Header("clientType") String clientType,
                                   @Path("module") String module,
                                   @Header("token") String token,
                                   @Body FxQuery query);

    /**
     * Requests {module}/list with the same clientType, module, token and FxQuery arguments as
     * pageModule. Only the last path segment differs, so any difference between list and page
     * results comes from the server. The raw ResponseBody must be parsed and closed by the caller.
     */
    @POST("{module}/list")
    Call<ResponseBody> listModule(@Header("clientType") String clientType,
                                  @Path("module") String module,
                                  @Header("token") String token,
                                  @Body FxQuery query);

    /**
     * Posts the query to {module}/first and returns the raw reply. FxUrl.sysAgreementFirstPath has
     * the same path shape with module "sysagreement". getSysAgreementFirst, however, declares
     * FxCommonResult<SysAgreement>, so Retrofit converts that reply itself, while this generic
     * form leaves conversion to the caller.
     */
    @POST("{module}/first")
    Call<ResponseBody> firstModule(@Header("clientType") String clientType,
                                   @Path("module") String module,
                                   @Header("token") String token,
                                   @Body FxQuery query);

    /**
     * Posts to {module}/delete with an FxReqBody whose type argument is Long. Compare
     * deleteUserArticle, which instead wraps a whole UserArticle for its dedicated path. The
     * request fails before sending if req is null.
     */
    @POST("{module}/delete")
    Call<ResponseBody> deleteModule(@Header("clientType") String clientType,
                                    @Path("module") String module,
                                    @Header("token") String token,
                                    @Body FxReqBody<Long> req);

    @FormUrlEncoded
    @POST("{module}/detail")
    Call<ResponseBody> getModuleDetail(@Header("clientType") String clientType,
                                       @Path("module") String module,
                                       @Header("token") String token,
                                       @Field("id") Long id);

    /**
     * Posts any object as the body of {module}/create. Because the parameter type is Object, the
     * compiler accepts any entity, and a mismatch between module and body only shows up at the
     * server. createOrUpdateModule takes the same arguments for {module}/createUpdate.
     */
    @POST("{module}/create")
    Call<ResponseBody> createModule(@Header("clientType") String clientType,
                                    @Path("module") String module,
                                    @Header("token") String token,
                                    @Body Object body);

    /**
     * Targets {module}/page2 and adds a userId header carrying the id as a String. token and
     * userId are adjacent Strings, so swapped arguments compile and send the wrong values. A null
     * userId makes Retrofit omit that header, leaving the same headers as pageModule at a
     * different path.
     */
    @POST("{module}/page2")
    Call<ResponseBody> pageModuleWithUserId(@Header("clientType") String clientType,
                                            @Path("module") String module,
                                            @Header("token") String token,
                                            @Header("userId") String userId,
                                            @Body FxQuery query);

    /**
     * Posts an FxReqBody<Object> to {module}/update. The open type argument lets one method serve
     * every module. updateUserInfo2 instead uses FxReqBody<UserInfo> against its own
     * userinfo/update2 path rather than this template.
     */
    @POST("{module}/update")
    Call<ResponseBody> updateModule(@Header("clientType") String clientType,
                                    @Path("module") String module,
                                    @Header("token") String token,
                                    @Body FxReqBody<Object> req);

    /**
     * Posts any object to {module}/createUpdate. With module "userbankbinding" this is the same
     * path as createOrUpdateBankBinding (FxUrl.createUpdateBankBindingPath). That method differs
     * only in declaring UserBankBinding as body and FxCommonResult<UserBankBinding> as reply, so
     * its reply is converted, while this one returns the raw body for the caller to parse and
     * close.
     */
    @POST("{module}/createUpdate")
    Call<ResponseBody> createOrUpdateModule(@Header("clientType") String clientType,
                                            @Path("module") String module,
                                            @Header("token") String token,
                                            @Body Object body);

    // ------------------------------------------------------------ 用户 ------------------------------------------------------------
    /**
     * 获取用户信息
     */
    @POST(FxUrl.apiGetUserInfoPath)
    Call<FxCommonResult<UserInfo>>
    getUserInfo(@Header("clientType") String clientType, @Header("token") String token, @Body UserInfo userInfo);


    /**
     * 更新用户信息
     *
     * @param token       token
     * @param clientType  客户端类型
     * @param userInfoReq 参数
     * @return 更新结果
     */
    @POST(FxUrl.userInfoUpdate2Path)
    Call<FxCommonResult<Integer>>
    updateUserInfo2(@Header("token") String token, @Header("clientType") String clientType, @Body FxReqBody<UserInfo> userInfoReq);


    /**
     * 上传头像
     *
     * @param part part
     * @return 图片路径
     */
    @Multipart
    @POST(FxUrl.uploadImgPath)
    Call<FxCommonResult<String>>
    uploadUserHeadImage(@Header("clientType") String clientType, @Header("token") String token, @Part MultipartBody.Part part);

    /**
     * 城市切换
     */
    @POST(FxUrl.userinfocityPath)
    Call<FxCommonResult<String>> updateCity(@Header("clientType") String clientType, @Header("token") String token, @Body FxCommonResult<UserInfoCity> result);


    /**
     * 初始金额
     */
    @POST(FxUrl.selectStartMoneyPath)
    Call<FxCommonResult<UserInfo>>
    getStartMoney(@Header("clientType") String clientType, @Header("token") String token, @Query("id") Long id);

    /**
     * 草稿箱列表
     *
     * @param query 查询条件
     */
    @POST(FxUrl.selectDraftListPath)
    Call<FxCommonResult<FxPageBean<UserArticle>>> listDraftArticles(@Header("clientType") String clientType,
                                                                    @Header("token") String token,
                                                                    @Body FxQuery query);

    /**
     * 删除文章
     *
     * @param req 要删除的文章
     */
    @POST(FxUrl.deleteUserArticlePath)
    Call<FxCommonResult<Object>> deleteUserArticle(@Header("clientType") String clientType,
                                                   @Header("token") String token,
                                                   @Body FxReqBody<UserArticle> req);


    /**
     * 收藏列表
     *
     * @param userCollectionVOMod 查询参数
     * @return 收藏历史
     */
    @POST(FxUrl.userCollectionPagePath)
    Call<FxCommonResult<FxPageBean<UserCollectionVO>>> pageUserCollections(@Header("clientType") String clientType,
                                                                           @Header("token") String token,
                                                                           @Body UserCollectionVO userCollectionVOMod);



    /**
     * 是否关注
     *
     * @param userId        用户ID
     * @param releaseUserId 作者id
     */
    @FormUrlEncoded
    @POST(FxUrl.queryIsFollowPath)
    Call<FxCommonResult<Object>> isFollowing(@Header("clientType") String clientType,
                                             @Header("token") String token,
                                             @Field("userId") Long userId,
                                             @Field("releaseUserId") Long releaseUserId);


    /**
     * 粉丝列表
     *
     * @param query  查询条件
     * @param userId 用户id
     * @param type   类型
     */
    @POST(FxUrl.apiFansListPath)
    Call<FxCommonResult<FxPageBean<UserFollowUser>>> listFans(@Header("clientType") String clientType,
                                                              @Header("token") String token,
                                                              @Body FxQuery query,
                                                              @Header("userId") String userId,
                                                              @Header("type") String type);

    /**
     * 关注和取消关注
     *
     * @param userFollowUser 关注信息
     */
    @POST(FxUrl.apiAddFollowPath)
    Call<FxCommonResult<String>> addFollow(@Header("clientType") String clientType,
                                           @Header("token") String token,
                                           @Body UserFollowUser userFollowUser);

    /**
     * 关注列表
     *
     * @param query 查询条件
     */
    @POST(FxUrl.apiFollowListPath)
    Call<FxCommonResult<FxPageBean<UserFollowUser>>> listFollowing(@Header("clientType") String clientType,
                                                                   @Header("token") String token,
                                                                   @Body FxQuery query);

    /**
     * 查询最新版本
     */
    @POST(FxUrl.queryNewsVersionPath)
    Call<FxCommonResult<SysAppVersion>> getNewsVersion(@Header("clientType") String clientType, @Header("token") String token);

    // ------------------------------------------------------------ 训练产品 ------------------------------------------------------------

    /**
     * 获取产品信息
     *
     * @param token  token
     * @param id     id
     * @return 训练产品信息
     */
    @POST(FxUrl.trainingProductDetail2Path)
    Call<FxCommonResult<TrainingProduct>>
    getTrainingProductDetail(@Header("clientType") String clientType, @Header("token") String token, @Query("id") Long id);

    // ------------------------------------------------------------ 评论 ------------------------------------------------------------

    /**
     * 用户发出的评论列表
     *
     * @param userCommentVO 评论查询参数
     * @return 评论列表
     */
    @POST(FxUrl.userSendCommentListPath)
    Call<FxCommonResult<FxPageBean<UserCommentVO>>>
    listUserSentComments(@Header("clientType") String clientType, @Header("token") String token, @Body UserCommentVO userCommentVO);

    /**
     * 用户获得的评论列表
     *
     * @param userCommentVO 评论查询参数
     * @return 评论列表
     */
    @POST(FxUrl.userGetCommentListPath)
    Call<FxCommonResult<FxPageBean<UserCommentVO>>>
    listUserReceivedComments(@Header("clientType") String clientType, @Header("token") String token, @Body UserCommentVO userCommentVO);

    // ------------------------------------------------------------ 订单 ------------------------------------------------------------


    @POST(FxUrl.createUserOrderPath)
    Call<FxCommonResult<UserOrder>> createUserOrder(@Header("clientType") String clientType, @Header("token") String token, @Body UserOrder userOrderModule);


    /**
     * 取消订单
     *
     * @param userOrderModule 订单
     */
    @POST(FxUrl.cancelOrderPath)
    Call<FxCommonResult<Object>> cancelUserOrder(@Header("clientType") String clientType, @Header("token") String token, @Body UserOrder userOrderModule);

    // ------------------------------------------------------------ 支付 ------------------------------------------------------------

    /**
     * 微信统一下单
     *
     * @param token    token
     * @param userOrder 订单
     * @return 微信订单返回信息实体
     */
    @POST(FxUrl.wxUnifiedOrderPath)
    Call<FxCommonResult<WxResult>> createWxUnifiedOrder(@Header("clientType") String clientType,
                                                        @Header("token") String token,
                                                        @Body UserOrder userOrder);


    /**
     * 阿里统一下单
     *
     *
     * @param userOrder 订单
     * @return 阿里订单返回信息
     */
    @POST(FxUrl.aliUnifiedOrderPath)
    Call<FxCommonResult<PayInfo>> createAliUnifiedOrder(@Header("clientType") String clientType,
                                                        @Header("token") String token,
                                                        @Body UserOrder userOrder);


    /**
     * 系统协议
     */
    @POST(FxUrl.sysAgreementFirstPath)
    Call<FxCommonResult<SysAgreement>> getSysAgreementFirst(@Header("clientType") String clientType, @Header("token") String token, @Body FxQuery sysAgreementQuery);


    /**
     * 记录转发
     *
     * @param id id
     */
    @POST(FxUrl.inviteFriendsPath)
    Call<FxCommonResult<Integer>>
    inviteFriends(@Header("clientType") String clientType, @Header("token") String token, @Query("id") Long id);

}
