/*
 * Wraps a Retrofit FxNetService in asynchronous request methods that all send the platform tag
 * "android" and, depending on the endpoint, the channel, the cached token and the cached cookie.
 * The constructor builds one OkHttpClient and Retrofit instance, and each method then creates a
 * Call, usually enqueues it, and returns it so the caller can cancel it. The generic module
 * methods ask for the raw ResponseBody, parse it with Gson into an FxCommonResult of a
 * caller-supplied Type, and turn every outcome into exactly one FxCallback call, through deliver
 * or onFailure. The endpoint-specific methods rely on the Gson converter and hand the caller's
 * Retrofit Callback straight to enqueue, while four of them return the Call unsent. Token and
 * cookie are looked up in CacheUtil on each request rather than kept in fields.
 */
package quavevex.fx.core.net;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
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
import com.lanretro.vstar.util.CacheUtil;

import quavevex.fx.core.model.FxCommonResult;
import quavevex.fx.core.model.FxPageBean;
import quavevex.fx.core.model.FxQuery;
import quavevex.fx.core.model.FxReqBody;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Type;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * T is the model type used by createWithType, createOrUpdateWithType, detailTyped and
 * firstQueryTyped for both the request data and the parsed result; the list, page and count
 * methods declare their own result types.
 */
public class FxNetClient<T> {

    /**
     * Retrofit proxy built once per instance by createService; every request method goes through
     * it.
     */
    private FxNetService service = null;

    /**
     * Passed to each generic module endpoint; it stays null after the no-argument constructor and
     * is sent unchanged either way.
     */
    private String channel;

    public FxNetClient() {
        this.service = createService();
    }

    /**
     * Each instance builds its own OkHttpClient and Retrofit, so reusing one instance shares a
     * single connection pool across its requests.
     */
    public FxNetClient(String channel) {
        this.channel = channel;
        this.service = createService();
    }

    /**
     * 有结果时回调 onSuccess；HTTP 错误（无 body）或无法解析时回调 onError
     */
    private static <R> void deliver(Call<ResponseBody> call, FxCommonResult<R> result, FxCallback<R> callback) {
        // A null result covers three cases traced from the callers: a non-2xx response, where
        // Retrofit leaves body() null; a read or parse exception, which leaves result at null; and
        // an empty or literal null body, which Gson maps to null. In each of them the caller gets
        // onError with this synthetic IOException, never onSuccess with null.
        if (result != null) {
            // onSuccess only means the envelope was parsed; any status or error code inside
            // FxCommonResult is left for the callback to check.
            callback.onSuccess(call, result);
        } else {
            callback.onError(call, new IOException("no result (HTTP error or unreadable body)"));
        }
    }

    private FxNetService createService() {

        // Connect timeout is 15 seconds and read timeout 60 seconds; write and call timeouts keep
        // OkHttp's defaults.
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        //设置timeout
        builder.connectTimeout(15, TimeUnit.SECONDS);
        //设置timeout
        builder.readTimeout(1, TimeUnit.MINUTES);

        OkHttpClient client = builder.build();
        // Read at construction, so a later change to FxUrl.webBaseUrl only affects clients built
        // afterwards; Retrofit rejects a base URL that does not end in a slash with
        // IllegalArgumentException, which would surface from the constructor.
        String baseUrl = FxUrl.webBaseUrl;
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        return retrofit.create(FxNetService.class);
    }

    /**
     * 发送请求，支持任意类型
     */
    public Call<ResponseBody> createWithType(T data, final Type type, final FxCallback<T> callback) {
        // data is sent as the body directly, without the FxReqBody wrapper used by updateData and
        // deleteByIdOrQuery. type must describe the full envelope, for example new
        // TypeToken<FxCommonResult<UserInfo>>(){}.getType(); passing UserInfo.class alone makes
        // the implicit cast to FxCommonResult throw ClassCastException, which the catch below
        // swallows, so the caller gets onError.
        Call<ResponseBody> call = service.createModule("android", channel, getToken(), data);
        // enqueue returns at once; the callbacks below run later on Retrofit's callback executor,
        // which on Android is the main thread.
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                FxCommonResult<T> result = null;
                // Retrofit gives a null body for non-2xx responses, so those skip parsing and
                // reach deliver with result still null.
                if (response != null && response.body() != null) {
                    ResponseBody body = response.body();
                    try {
                        // string() reads the whole body into memory and can be consumed only once;
                        // an IOException while reading lands in the same catch as a parse error.
                        String result_string = body.string();
                        Gson gson = new Gson();
                        result = gson.fromJson(result_string, type);
                    } catch (Exception e) {
                        // Read and parse errors are only printed; the cause is not passed on, so
                        // onError receives the generic IOException from deliver instead.
                        e.printStackTrace();
                    }
                }
                deliver(call, result, callback);
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // Network failures, timeouts and cancellation through the returned Call arrive
                // here and go to onError with the original Throwable, bypassing deliver.
                callback.onError(call, t);
            }
        });
        // Returned already queued, so the caller can only cancel it, not enqueue it again.
        return call;

    }

    /**
     * Same flow as createWithType but against createOrUpdateModule; data is again sent unwrapped
     * and type must describe the FxCommonResult envelope.
     */
    public Call<ResponseBody> createOrUpdateWithType(T data, final Type type, final FxCallback<T> callback) {
        Call<ResponseBody> call = service.createOrUpdateModule("android", channel, getToken(), data);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                FxCommonResult<T> result = null;
                if (response != null && response.body() != null) {
                    ResponseBody body = response.body();
                    try {
                        String result_string = body.string();
                        Gson gson = new Gson();
                        result = gson.fromJson(result_string, type);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                deliver(call, result, callback);
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                callback.onError(call, t);
            }
        });
        return call;
    }

    /**
     * Accepts any object rather than T, wraps it as FxReqBody data and always parses the reply as
     * FxCommonResult<Integer>, so no Type argument is needed.
     */
    public Call<ResponseBody> updateData(Object data, final FxCallback<Integer> callback) {

        FxReqBody<Object> req = new FxReqBody<>();
        req.setData(data);
        Call<ResponseBody> call = service.updateModule("android", channel, getToken(), req);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                FxCommonResult<Integer> result = null;
                if (response != null && response.body() != null) {
                    ResponseBody body = response.body();
                    try {
                        String result_string = body.string();
                        Gson gson = new Gson();
                        // The anonymous TypeToken subclass keeps the Integer argument at runtime;
                        // a JSON number such as 1 becomes Integer 1, while 1.5 or a value above
                        // 2147483647 makes Gson throw, which ends in onError.
                        result = gson.fromJson(result_string, new TypeToken<FxCommonResult<Integer>>() {
                        }.getType());

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                deliver(call, result, callback);
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                callback.onError(call, t);
            }
        });
        return call;

    }

    /**
     * The id goes in data and the query in query of one FxReqBody; the method does not check that
     * either one is set before sending.
     */
    public Call<ResponseBody> deleteByIdOrQuery(Long id, FxQuery fxQuery, final FxCallback<Integer> callback) {


        FxReqBody<Long> req = new FxReqBody<>();
        req.setData(id);
        req.setQuery(fxQuery);
        Call<ResponseBody> call = service.deleteModule("android", channel, getToken(), req);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                FxCommonResult<Integer> result = null;
                if (response != null && response.body() != null) {
                    ResponseBody body = response.body();
                    try {
                        String result_string = body.string();
                        Gson gson = new Gson();
                        result = gson.fromJson(result_string, new TypeToken<FxCommonResult<Integer>>() {
                        }.getType());

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                deliver(call, result, callback);
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                callback.onError(call, t);
            }
        });
        return call;

    }

    /**
     * Method-level R replaces T because a list reply differs from the single entity, e.g. type =
     * new TypeToken<FxCommonResult<List<UserInfo>>>(){}.getType() with an
     * FxCallback<List<UserInfo>>. Nothing ties R to type, and after erasure the cast only checks
     * FxCommonResult, so a mismatched element type surfaces as a ClassCastException where the
     * callback reads the data.
     */
    public <R> Call<ResponseBody> listQueryTyped(FxQuery req, final Type type, final FxCallback<R> callback) {
        Call<ResponseBody> call = service.listModule("android", channel, getToken(), req);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                FxCommonResult<R> result = null;
                if (response != null && response.body() != null) {
                    ResponseBody body = response.body();
                    try {
                        String result_string = body.string();
                        Gson gson = new Gson();
                        result = gson.fromJson(result_string, type);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                deliver(call, result, callback);
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                callback.onError(call, t);
            }
        });
        return call;
    }

    /**
     * Paged counterpart of listQueryTyped against pageModule; for a page of articles, type would
     * be new TypeToken<FxCommonResult<FxPageBean<UserArticle>>>(){}.getType().
     */
    public <R> Call<ResponseBody> fetchQueryTyped(FxQuery req, final Type type, final FxCallback<R> callback) {
        Call<ResponseBody> call = service.pageModule("android", channel, getToken(), req);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                FxCommonResult<R> result = null;
                if (response != null && response.body() != null) {
                    ResponseBody body = response.body();
                    try {
                        String result_string = body.string();
                        Gson gson = new Gson();
                        result = gson.fromJson(result_string, type);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                deliver(call, result, callback);
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                callback.onError(call, t);
            }
        });
        return call;
    }

    public <R> Call<ResponseBody> fetchQueryTypedWithUserId(FxQuery req, final Type type, String userId, final FxCallback<R> callback) {
        // userId travels as its own argument between token and query, separate from any filter
        // inside req.
        Call<ResponseBody> call = service.pageModuleWithUserId("android", channel, getToken(), userId, req);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                FxCommonResult<R> result = null;
                if (response != null && response.body() != null) {
                    ResponseBody body = response.body();
                    try {
                        String result_string = body.string();
                        Gson gson = new Gson();
                        result = gson.fromJson(result_string, type);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                deliver(call, result, callback);
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                callback.onError(call, t);
            }
        });
        return call;
    }

    /**
     * Counts are parsed as FxCommonResult<Integer>, so a count above Integer.MAX_VALUE
     * (2147483647) fails parsing and reaches onError.
     */
    public Call<ResponseBody> countQuery(FxQuery req, final FxCallback<Integer> callback) {
        Call<ResponseBody> call = service.countModule("android", channel, getToken(), req);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                FxCommonResult<Integer> result = null;
                if (response != null && response.body() != null) {
                    ResponseBody body = response.body();
                    try {
                        String result_string = body.string();
                        Gson gson = new Gson();
                        result = gson.fromJson(result_string, new TypeToken<FxCommonResult<Integer>>() {
                        }.getType());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                deliver(call, result, callback);
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                callback.onError(call, t);
            }
        });
        return call;
    }

    /**
     * Fetches one record by id; the id is passed unwrapped, and type must still describe
     * FxCommonResult<T>.
     */
    public Call<ResponseBody> detailTyped(Long id, final Type type, final FxCallback<T> callback) {
        Call<ResponseBody> call = service.getModuleDetail("android", channel, getToken(), id);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                FxCommonResult<T> result = null;
                if (response != null && response.body() != null) {
                    ResponseBody body = response.body();
                    try {
                        String result_string = body.string();
                        Gson gson = new Gson();
                        result = gson.fromJson(result_string, type);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                deliver(call, result, callback);
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                callback.onError(call, t);
            }
        });
        return call;
    }

    /**
     * If the envelope parses but carries no data, deliver still calls onSuccess, so the callback
     * must handle a missing data value.
     */
    public Call<ResponseBody> firstQueryTyped(FxQuery req, final Type type, final FxCallback<T> callback) {
        Call<ResponseBody> call = service.firstModule("android", channel, getToken(), req);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                FxCommonResult<T> result = null;
                if (response != null && response.body() != null) {
                    ResponseBody body = response.body();
                    try {
                        String result_string = body.string();
                        Gson gson = new Gson();
                        result = gson.fromJson(result_string, type);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                deliver(call, result, callback);
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                callback.onError(call, t);
            }
        });
        return call;
    }

    /**
     * From here on the caller's Retrofit Callback goes to enqueue unchanged: onResponse fires for
     * every HTTP reply, including non-2xx ones whose body() is null, and nothing is parsed or
     * checked here.
     */
    public Call<FxCommonResult<VerificationVo>> sendVerification(VerificationVo vo, Callback<FxCommonResult<VerificationVo>> callback) {

        // Sends the cached cookie from getUserId and no token.
        Call<FxCommonResult<VerificationVo>> call = service.requestVerifyCode("android", getUserId(), vo);

        call.enqueue(callback);

        return call;
    }

    public Call<FxCommonResult<VerificationVo>> checkVerification(VerificationVo vo, Callback<FxCommonResult<VerificationVo>> callback) {

        // Calls the service's registerUser method with the same arguments as sendVerification.
        Call<FxCommonResult<VerificationVo>> call = service.registerUser("android", getUserId(), vo);

        call.enqueue(callback);

        return call;
    }

    public Call<FxCommonResult<VerificationVo>> loginByPhone(VerificationVo vo, Callback<FxCommonResult<VerificationVo>> callback) {

        Call<FxCommonResult<VerificationVo>> call = service.loginAccount("android", getUserId(), vo);

        call.enqueue(callback);

        return call;
    }

    public Call<FxCommonResult<String>> logout(Callback<FxCommonResult<String>> callback) {

        // Only the token is sent; clearing the locally cached token is left to the caller.
        Call<FxCommonResult<String>> call = service.logout("android", getToken());

        call.enqueue(callback);

        return call;
    }

    /**
     * 第三方登录
     */
    public Call<FxCommonResult<VerificationVo>> loginOther(OtherLogin otherLogin, Callback<FxCommonResult<VerificationVo>> callback) {

        // Sends neither token nor cookie, only the platform tag and the third-party login data.
        Call<FxCommonResult<VerificationVo>> call = service.loginWithOtherAccount("android", otherLogin);

        call.enqueue(callback);

        return call;
    }

    public Call<FxCommonResult<String>> updateUserInfo(UserInfoVo vo, Callback<FxCommonResult<String>> callback) {

        // Passes both the token and the cookie from getUserId, in that order after the platform
        // tag.
        Call<FxCommonResult<String>> call = service.updateAndCreateUser("android", getToken(), getUserId(), vo);

        call.enqueue(callback);

        return call;
    }

    public Call<FxCommonResult<UserBankBinding>> bindBankCard(UserBankBinding binding, Callback<FxCommonResult<UserBankBinding>> callback) {
        Call<FxCommonResult<UserBankBinding>> call = service.createOrUpdateBankBinding("android", getToken(), binding);
        call.enqueue(callback);
        return call;
    }

    public Call<FxCommonResult<UserCashbackDetailVo>> sumCashback(UserCashbackDetailVo vo, Callback<FxCommonResult<UserCashbackDetailVo>> callback) {
        Call<FxCommonResult<UserCashbackDetailVo>> call = service.sumCashbackByUserId("android", getToken(), vo);
        call.enqueue(callback);
        return call;
    }

    public Call<FxCommonResult<ArticleComment>> likeArticleComment(ArticleCommentLikes vo, Callback<FxCommonResult<ArticleComment>> callback) {
        Call<FxCommonResult<ArticleComment>> call = service.createArticleCommentLike("android", getToken(), vo);
        call.enqueue(callback);
        return call;
    }

    public Call<FxCommonResult<ArticleLikes>> likeArticle(ArticleLikes vo, Callback<FxCommonResult<ArticleLikes>> callback) {
        Call<FxCommonResult<ArticleLikes>> call = service.createOrUpdateArticleLike("android", getToken(), vo);
        call.enqueue(callback);
        return call;
    }

    public Call<FxCommonResult<NewsRedsCommentLikes>> likeNewsRedsComment(NewsRedsCommentLikes vo, Callback<FxCommonResult<NewsRedsCommentLikes>> callback) {
        Call<FxCommonResult<NewsRedsCommentLikes>> call = service.createNewsRedsCommentLike("android", getToken(), vo);
        call.enqueue(callback);
        return call;
    }

    public Call<FxCommonResult<NewsRedsLikes>> likeNewsReds(NewsRedsLikes vo, Callback<FxCommonResult<NewsRedsLikes>> callback) {
        Call<FxCommonResult<NewsRedsLikes>> call = service.createOrUpdateNewsRedsLike("android", getToken(), vo);
        call.enqueue(callback);
        return call;
    }

    public Call<FxCommonResult<UserInfo>> fetchUserInfo(UserInfo vo, Callback<FxCommonResult<UserInfo>> callback) {
        Call<FxCommonResult<UserInfo>> call = service.getUserInfo("android", getToken(), vo);
        call.enqueue(callback);
        return call;
    }

    public Call<FxCommonResult<WxResult>> createWxPayOrder(UserOrder vo, Callback<FxCommonResult<WxResult>> callback) {
        // The WeChat and Alipay order calls send the same UserOrder; only the reply type differs,
        // WxResult versus PayInfo.
        Call<FxCommonResult<WxResult>> call = service.createWxUnifiedOrder("android", getToken(), vo);
        call.enqueue(callback);
        return call;
    }

    public Call<FxCommonResult<PayInfo>> createAliPayOrder(UserOrder vo, Callback<FxCommonResult<PayInfo>> callback) {
        Call<FxCommonResult<PayInfo>> call = service.createAliUnifiedOrder("android", getToken(), vo);
        call.enqueue(callback);
        return call;
    }

    public Call<FxCommonResult<String>> uploadFile(File file, Callback<FxCommonResult<String>> callback) {
        // 创建 RequestBody，用于封装 构建RequestBody
        RequestBody body = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        // MultipartBody.Part，这里的partName是filename
        MultipartBody.Part part = MultipartBody.Part.createFormData("filename", file.getName(), body);
        // The part uses the form field name "filename" and the file's own name; the file is read
        // only when OkHttp writes the request, so a missing or unreadable file shows up in
        // onFailure rather than here.
        Call<FxCommonResult<String>> call = service.uploadUserHeadImage("android", getToken(), part);
        call.enqueue(callback);
        return call;
    }

    public Call<FxCommonResult<String>> submitCity(FxCommonResult<UserInfoCity> vo, Callback<FxCommonResult<String>> callback) {
        // The city is sent wrapped in an FxCommonResult, the same envelope type the replies use.
        Call<FxCommonResult<String>> call = service.updateCity("android", getToken(), vo);
        call.enqueue(callback);
        return call;
    }

    public Call<FxCommonResult<TrainingProduct>> getTrainingProduct(Long id, Callback<FxCommonResult<TrainingProduct>> callback) {
        Call<FxCommonResult<TrainingProduct>> call = service.getTrainingProductDetail("android", getToken(), id);
        call.enqueue(callback);
        return call;
    }

    public Call<FxCommonResult<UserOrder>> createOrder(UserOrder vo, Callback<FxCommonResult<UserOrder>> callback) {
        Call<FxCommonResult<UserOrder>> call = service.createUserOrder("android", getToken(), vo);
        call.enqueue(callback);
        return call;
    }

    public Call<FxCommonResult<Object>> cancelOrder(UserOrder vo, Callback<FxCommonResult<Object>> callback) {
        // With an Object result type Gson picks its own types for data, so a JSON number such as 3
        // arrives as Double 3.0 and an object as a map.
        Call<FxCommonResult<Object>> call = service.cancelUserOrder("android", getToken(), vo);
        call.enqueue(callback);
        return call;
    }

    public Call<FxCommonResult<UserInfo>> getUserInfo(Long id, Callback<FxCommonResult<UserInfo>> callback) {
        // Calls the service's getStartMoney with the given id and expects a UserInfo reply.
        Call<FxCommonResult<UserInfo>> call = service.getStartMoney("android", getToken(), id);
        call.enqueue(callback);
        return call;
    }

    public Call<FxCommonResult<String>> followUser(UserFollowUser vo, Callback<FxCommonResult<String>> callback) {
        Call<FxCommonResult<String>> call = service.addFollow("android", getToken(), vo);
        call.enqueue(callback);
        return call;
    }

    /**
     * Returned without enqueue; the caller must call enqueue or execute, and execute blocks, so on
     * Android it cannot run on the main thread.
     */
    public Call<FxCommonResult<Object>> queryFollowStatus(Long userId, Long targetUserId) {
        return service.isFollowing("android", getToken(), userId, targetUserId);
    }

    /**
     * Also returned unsent, like queryFollowStatus.
     */
    public Call<FxCommonResult<FxPageBean<UserCollectionVO>>> fetchCollections(UserCollectionVO vo) {
        return service.pageUserCollections("android", getToken(), vo);
    }

    public Call<FxCommonResult<UserArticle>> publishArticle(UserArticle vo, Callback<FxCommonResult<UserArticle>> callback) {
        Call<FxCommonResult<UserArticle>> call = service.createUserArticle("android", getToken(), vo);
        call.enqueue(callback);
        return call;
    }

    /**
     * Sends the query to the service's listDraftArticles method.
     */
    public Call<FxCommonResult<FxPageBean<UserArticle>>> listArticles(FxQuery vo, Callback<FxCommonResult<FxPageBean<UserArticle>>> callback) {
        Call<FxCommonResult<FxPageBean<UserArticle>>> call = service.listDraftArticles("android", getToken(), vo);
        call.enqueue(callback);
        return call;
    }

    public Call<FxCommonResult<FxPageBean<ArticleAndCommentLikesVO>>> listArticleLikes(ArticleAndCommentLikesVO vo, Callback<FxCommonResult<FxPageBean<ArticleAndCommentLikesVO>>> callback) {
        Call<FxCommonResult<FxPageBean<ArticleAndCommentLikesVO>>> call = service.listLikedArticles("android", getToken(), vo);
        call.enqueue(callback);
        return call;
    }

    public Call<FxCommonResult<FxPageBean<UserCommentVO>>> listSentComments(UserCommentVO vo, Callback<FxCommonResult<FxPageBean<UserCommentVO>>> callback) {
        Call<FxCommonResult<FxPageBean<UserCommentVO>>> call = service.listUserSentComments("android", getToken(), vo);
        call.enqueue(callback);
        return call;
    }

    public Call<FxCommonResult<FxPageBean<UserCommentVO>>> listReceivedComments(UserCommentVO vo, Callback<FxCommonResult<FxPageBean<UserCommentVO>>> callback) {
        Call<FxCommonResult<FxPageBean<UserCommentVO>>> call = service.listUserReceivedComments("android", getToken(), vo);
        call.enqueue(callback);
        return call;
    }

    /**
     * updateUserInfo2 takes the token before the platform tag, the reverse of every other call in
     * this class, so the argument order follows that service method.
     */
    public Call<FxCommonResult<Integer>> submitUserInfoBody(FxReqBody<UserInfo> vo, Callback<FxCommonResult<Integer>> callback) {
        Call<FxCommonResult<Integer>> call = service.updateUserInfo2(getToken(), "android", vo);
        call.enqueue(callback);
        return call;
    }

    public Call<FxCommonResult<Integer>> recordForward(ArticleForwardingRecord vo, Callback<FxCommonResult<Integer>> callback) {
        Call<FxCommonResult<Integer>> call = service.recordArticleForwarding("android", getToken(), vo);
        call.enqueue(callback);
        return call;
    }

    public Call<FxCommonResult<Integer>> recordReading(ArticleReadingRecord vo, Callback<FxCommonResult<Integer>> callback) {
        Call<FxCommonResult<Integer>> call = service.recordArticleReading("android", getToken(), vo);
        call.enqueue(callback);
        return call;
    }

    public Call<FxCommonResult<Integer>> inviteFriends(Long id, Callback<FxCommonResult<Integer>> callback) {
        Call<FxCommonResult<Integer>> call = service.inviteFriends("android", getToken(), id);
        call.enqueue(callback);
        return call;
    }

    public Call<FxCommonResult<FxPageBean<UserFollowUser>>> listFollowing(FxQuery vo, Callback<FxCommonResult<FxPageBean<UserFollowUser>>> callback) {
        Call<FxCommonResult<FxPageBean<UserFollowUser>>> call = service.listFollowing("android", getToken(), vo);
        call.enqueue(callback);
        return call;
    }

    /**
     * userId and type are passed to listFans as separate arguments next to the query.
     */
    public Call<FxCommonResult<FxPageBean<UserFollowUser>>> listFollowersFiltered(FxQuery vo, String userId, String type, Callback<FxCommonResult<FxPageBean<UserFollowUser>>> callback) {
        Call<FxCommonResult<FxPageBean<UserFollowUser>>> call = service.listFans("android", getToken(), vo, userId, type);
        call.enqueue(callback);
        return call;
    }

    /**
     * deleteUserArticle and requestWithdrawal also return the Call unsent.
     */
    public Call<FxCommonResult<Object>> deleteUserArticle(FxReqBody<UserArticle> vo) {
        return service.deleteUserArticle("android", getToken(), vo);
    }

    public Call<FxCommonResult<UserWithdrawal>> requestWithdrawal(UserWithdrawal vo) {
        return service.createUserWithdrawal("android", getToken(), vo);
    }

    public Call<FxCommonResult<SysAgreement>> getAgreement(FxQuery vo, Callback<FxCommonResult<SysAgreement>> callback) {
        Call<FxCommonResult<SysAgreement>> call = service.getSysAgreementFirst("android", getToken(), vo);
        call.enqueue(callback);
        return call;
    }

    public Call<FxCommonResult<SysAppVersion>> checkAppVersion(Callback<FxCommonResult<SysAppVersion>> callback) {
        // Only the platform tag and token are sent; comparing the reply with the installed version
        // is left to the callback.
        Call<FxCommonResult<SysAppVersion>> call = service.getNewsVersion("android", getToken());
        call.enqueue(callback);
        return call;
    }

    /**
     * Reads the cookie from the CacheUtil singleton on each call, so a value cached after login is
     * used without rebuilding the client.
     */
    private String getUserId() {
        return CacheUtil.getInstance().getCookie();
    }

    /**
     * Read per request instead of stored in a field, so requests made after the token changes
     * carry the new value; whatever CacheUtil returns, null included, is sent unchanged.
     */
    private String getToken() {
        return CacheUtil.getInstance().getToken();
    }

}
