/*
 * Collects the relative endpoint paths, base addresses and contact values used by the network
 * layer. Path constants carry no leading slash and module prefixes no trailing one, so they
 * combine by concatenation: userWithdrawalPath + "/createUserWithdrawal" gives
 * "userwithdrawal/createUserWithdrawal". Bare names such as activityPath or sysBankPath have the
 * shape that fills the {module} placeholder in FxNetService. uploadImgPath embeds a fixed query
 * string, so every request through it carries module=userhead. Paths are sent exactly as written,
 * including mixed case such as userComment.
 */
package quavevex.fx.core.net;

public class FxUrl {
    //记录提现申请
    public final static String userWithdrawalPath = "userwithdrawal";
    //创建提现申请
    public final static String createUserWithdrawalPath = userWithdrawalPath + "/createUserWithdrawal";
    //创建更新点赞
    public final static String createUpdateLikesPath = "articlelikes/createUpdateLikes";
    //文章收藏
    public final static String articleCollectionPath = "articlecollection";
    //文章评论
    public final static String articleCommentPath = "articlecomment";
    //创建评论点赞
    public final static String createArticleCommentLikesPath = "articlecommentlikes/createArticlecommentlikes";

    // *****************************************************  用户评论   *****************************************************

    //用户获得的评论列表
    public final static String userGetCommentListPath = "userComment/userGetCommentList";

    //新闻红点评论
    public final static String newsRedsCommentPath = "newsredscomment";
    // *****************************************************  新闻红点   *****************************************************

    //新闻红点收藏
    public final static String newsRedsCollectionPath = "newsredscollection";
    //新闻点赞
    public final static String newsRedsCreateUpdateLikesPath = "newsredslikes/createUpdateLikes";
    //新闻评论点赞
    public final static String createNewsRedsCommentLikesPath = "newsredscommentlikes/createNewsRedsCommentLikes";

    //教师产品
    public final static String trainingProductTeacherPath = "trainingproductteacher";
    //获取产品信息
    public final static String trainingProductDetail2Path = "trainingproduct/detail2";

    //获取用户信息
    public final static String apiGetUserInfoPath = "userlogin/apiGetUserInfo";
    //用户模块
    public final static String userInfoPath = "userinfo";
    //更新用户信息
    public final static String userInfoUpdate2Path = userInfoPath + "/update2";
    //上传头像
    public final static String uploadImgPath = "fxutil/upload/img?module=userhead";
    //城市更新
    public final static String userinfocityPath = "userinfocity/apiUpdate";
    //点赞列表
    public final static String apiGetLikedListPath = "userlogin/apiGetLikedList";
    //用户发出的评论列表
    public final static String userSendCommentListPath = "userComment/userSendCommentList";

    // *****************************************************  用户订单   *****************************************************

    //用户订单
    public final static String userOrderPath = "userorder";
    //创建用户订单
    public final static String createUserOrderPath = userOrderPath + "/createUserOrder";
    //取消用户订单
    public final static String cancelOrderPath = userOrderPath + "/cancelOrder";

    //初始金额
    public final static String selectStartMoneyPath = "userinfo/selectStartMoney";

    // *****************************************************  支付   *****************************************************

    //微信统一下单
    public final static String wxUnifiedOrderPath = "app/pay/wxUnifiedOrder";
    //阿里统一下单
    public final static String aliUnifiedOrderPath = "app/pay/aliUnifiedOrder";

    //地址
    public final static String webBaseUrl = System.getProperty("vstar.server", "http://203.0.113.1:7070") + "/web/";

    // *****************************************************  用户文章   *****************************************************

    //获取所有标签
    public final static String sysLabelPath = "syslabel";
    //创建文章
    public final static String createUserArticlePath = "userarticle/createUserArticle";
    //获取草稿箱
    public final static String selectDraftListPath = "userarticle/selectDraftList";
    //删除文章
    public final static String deleteUserArticlePath = "userarticle/deleteUserArticle";

    // *****************************************************  用户关注用户  *****************************************************

    //用户关注列表
    public final static String userFollowUserPath = "userfollowuser";
    //得到关注列表
    public final static String apiFollowListPath = "userfollowuser/apiFollowList";
    //得到粉丝列表
    public final static String apiFansListPath = "userfollowuser/apiFansList";
    //关注和取消关注
    public final static String apiAddFollowPath = "userfollowuser/apiAddFollow";
    //是否已经关注
    public final static String queryIsFollowPath = "userfollowuser/queryIsFollow";

    // *****************************************************  用户收藏   *****************************************************

    //收藏列表
    public final static String userCollectionPagePath = "userCollection/page";

    // *****************************************************  系统信息   *****************************************************
    //系统模块
    public final static String systemMessagePath = "systemmessage";

    // *****************************************************  文章相关   *****************************************************

    //文章转发
    public final static String articleForwardingPath = "articleforwardingrecord/articleForwarding";
    //文章阅读
    public final static String articleReadingPath = "articlereadingrecord/articlereading";
    //用户转发
    public final static String inviteFriendsPath = "articleforwardingrecord/inviteFriends";

    //服务器地址 *****************************************************
    //服务端基本URL（系统属性 vstar.server 可指向别的服务器）
    public final static String serverBaseUrl = System.getProperty("vstar.server", "http://203.0.113.1:7070");
    //官网基本URL
    public final static String siteBaseUrl = "http://site.example";
    //客服电话
    public final static String servicePhoneNumber = "4000000000";


    // *****************************************************  用户登录注册模块   *****************************************************

    //获取验证码
    public final static String getVerifyCodePath = "userlogin/getVerifyCode";
    //注册
    public final static String registerUserPath = "userlogin/registerUser";
    //登录
    public final static String apiLoginPath = "userlogin/apiLogin";
    //第三方登录
    public final static String apiOtherLoginPath = "userlogin/apiOtherLogin";

    //地区相关
    public final static String sysRegionPath = "sysregion";
    //完善注册信息
    public final static String updateAndCreatePath = "userlogin/updateAndCreate";
    //退出登录
    public final static String loginOutPath = "userlogin/loginOut";

    //系统协议
    public final static String sysAgreementFirstPath = "sysagreement/first";
    //查询最新版本
    public final static String queryNewsVersionPath = "sysappversion/queryNewsVersion";
    // *****************************************************  PC相关模块   *****************************************************

    //活动
    public final static String activityPath = "activity";
    //新闻社区
    public final static String sysNewsRedsPath = "sysnewsreds";
    //文章
    public final static String userArticlePath = "userarticle";
    //老师
    public final static String teacherPath = "teacher";
    //老师介绍
    public final static String teacherIntroducePath = "teacherintroduce";
    //课程
    public final static String trainingProductPath = "trainingproduct";
    //问题回答
    public final static String problemAnswerPath = "problemanswer";
    //用户咨询
    public final static String userConsultPath = "userconsult";

    // *****************************************************  银行卡绑定信息   *****************************************************
    //银行
    public final static String sysBankPath = "sysbank";
    //银行卡绑定
    public final static String userBankBindingPath = "userbankbinding";
    //创建或者更新绑定银行卡
    public final static String createUpdateBankBindingPath = userBankBindingPath + "/createUpdate";
    // *****************************************************  账户金额   *****************************************************
    public final static String userCashbackDetailPath = "usercashbackdetail";
    //统计余额
    public final static String sumAmountByUserIdPath = userCashbackDetailPath + "/sumAmountByUserId";
}
