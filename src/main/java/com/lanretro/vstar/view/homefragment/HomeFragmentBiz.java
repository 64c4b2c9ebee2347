/*
 * Loads the seven sections of the home screen from the backend and reports each result to a
 * HomeFragmentInterface. Each load method builds an FxQuery of field filters, the first page and a
 * fixed page size. It sends that query through an FxNetClient bound to one resource name and keeps
 * the returned Call in its own field. News and article loads also pass the user id cached under
 * "userid"; activity, training product and teacher loads do not. In every handler, a missing
 * result, data or list, an empty list, or a network error becomes the section's empty callback;
 * otherwise the list is handed over.
 */
package com.lanretro.vstar.view.homefragment;

import com.google.gson.reflect.TypeToken;
import com.lanretro.vstar.entity.Activity;
import com.lanretro.vstar.entity.SysNewsReds;
import com.lanretro.vstar.entity.TeacherIntroduce;
import com.lanretro.vstar.entity.TrainingProduct;
import com.lanretro.vstar.entity.UserArticle;
import com.lanretro.vstar.util.ACache;

import quavevex.fx.core.annotation.FxRange;
import quavevex.fx.core.model.FxCommonResult;
import quavevex.fx.core.model.FxPageBean;
import quavevex.fx.core.model.FxQuery;
import quavevex.fx.core.net.FxCallback;
import quavevex.fx.core.net.FxNetClient;

import java.lang.reflect.Type;

import okhttp3.ResponseBody;

import retrofit2.Call;

public class HomeFragmentBiz {
    /**
     * Receiver of every result. cancelAll sets it to null, and the error handlers check for null
     * before delivering.
     */
    private HomeFragmentInterface callback;

    /**
     * The in-flight request of each load method, kept so that cancelAll can cancel it; calling a
     * load again overwrites its field with the newer call.
     */
    private Call<ResponseBody> activityCall;
    private Call<ResponseBody> newsType5Call;
    private Call<ResponseBody> trainingCall;
    private Call<ResponseBody> newsType4Call;
    private Call<ResponseBody> articleType2Call;
    private Call<ResponseBody> articleType1Call;
    private Call<ResponseBody> teacherCall;

    public HomeFragmentBiz(HomeFragmentInterface homeFragmentInterface) {
        this.callback = homeFragmentInterface;
    }

    public void loadActivities() {
        FxNetClient client = new FxNetClient("activity");
        // The anonymous TypeToken subclass keeps the full generic type, so Gson can parse the body
        // into an FxCommonResult that wraps a page of Activity; a plain class literal would lose
        // the type arguments.
        Type resultType = new TypeToken<FxCommonResult<FxPageBean<Activity>>>() {
        }.getType();
        // Asks for the first page of at most five activities whose isTop, status and isBanner all
        // equal "1".
        FxQuery fxQuery = new FxQuery(true, FxRange.LIST)
                .eq("isTop", "1").eq("status", "1").eq("isBanner", "1")
                .pageNo(1).pageSize(5);
        activityCall = client.fetchQueryTyped(fxQuery, resultType, new FxCallback<FxPageBean<Activity>>() {
            @Override
            public void onSuccess(Call<ResponseBody> call, FxCommonResult<FxPageBean<Activity>> result) {
                // The checks run left to right and stop at the first match, so getData and getList
                // are only called on non-null objects; an empty list is handled the same as
                // missing data.
                if (null == result || null == result.getData() || null == result.getData().getList() || result.getData().getList().size() <= 0) {
                    // Skips delivery once cancelAll has cleared the receiver.
                    if (null != callback) {
                        callback.showActivitiesEmpty();
                    }
                    return;
                }
                if (null != callback) {
                    callback.showActivities(result.getData().getList());
                }
            }

            @Override
            public void onError(Call<ResponseBody> call, Throwable t) {
                // A failed request shows the empty state, so the section looks the same whether
                // the server returned nothing or could not be reached.
                if (null != callback) {
                    callback.showActivitiesEmpty();
                }
            }
        });
    }

    public void loadTrainingProducts() {
        FxNetClient client = new FxNetClient("trainingproduct");
        Type resultType = new TypeToken<FxCommonResult<FxPageBean<TrainingProduct>>>() {
        }.getType();
        // First page of up to six products with stutas "1", sorted in ascending order by
        // lableName.
        FxQuery fxQuery = new FxQuery(true, FxRange.LIST)
                .eq("stutas", "1")
                .orderBy("lableName", "ASC")
                .pageNo(1).pageSize(6);
        trainingCall = client.fetchQueryTyped(fxQuery, resultType, new FxCallback<FxPageBean<TrainingProduct>>() {
            @Override
            public void onSuccess(Call<ResponseBody> call, FxCommonResult<FxPageBean<TrainingProduct>> result) {
                if (null == result || null == result.getData() || null == result.getData().getList() || result.getData().getList().size() <= 0) {
                    callback.showTrainingProductsEmpty();
                    return;
                }
                callback.showTrainingProducts(result.getData().getList());
            }

            @Override
            public void onError(Call<ResponseBody> call, Throwable t) {
                if (null != callback) {
                    callback.showTrainingProductsEmpty();
                }
            }
        });
    }

    public void loadNewsType5() {
        FxNetClient client = new FxNetClient("sysnewsreds");
        Type resultType = new TypeToken<FxCommonResult<FxPageBean<SysNewsReds>>>() {
        }.getType();
        // Selects news of type "5" that also has stutas and isTop equal to "1", at most three
        // items.
        FxQuery fxQuery = new FxQuery(true, FxRange.LIST)
                .eq("type", "5")
                .eq("stutas", "1")
                .eq("isTop", "1")
                .pageNo(1).pageSize(3);
        // The user id is read from ACache each time this method runs, not once per instance, and
        // is sent along with the query.
        newsType5Call = client.fetchQueryTypedWithUserId(fxQuery, resultType, ACache.getInstance().getAsString("userid"), new FxCallback<FxPageBean<SysNewsReds>>() {
            @Override
            public void onSuccess(Call<ResponseBody> call, FxCommonResult<FxPageBean<SysNewsReds>> result) {
                if (null == result || null == result.getData() || null == result.getData().getList() || result.getData().getList().size() <= 0) {
                    callback.showNewsType5Empty();
                    return;
                }
                callback.showNewsType5(result.getData().getList());
            }

            @Override
            public void onError(Call<ResponseBody> call, Throwable t) {
                if (null != callback) {
                    callback.showNewsType5Empty();
                }
            }
        });
    }

    public void loadNewsType4() {
        FxNetClient client = new FxNetClient("sysnewsreds");
        Type resultType = new TypeToken<FxCommonResult<FxPageBean<SysNewsReds>>>() {
        }.getType();
        // Same resource and filters as loadNewsType5 except type "4" and a page of eight; the
        // results go to their own callbacks, so the two lists stay separate.
        FxQuery fxQuery = new FxQuery(true, FxRange.LIST)
                .eq("type", "4")
                .eq("stutas", "1")
                .eq("isTop", "1")
                .pageNo(1).pageSize(8);
        newsType4Call = client.fetchQueryTypedWithUserId(fxQuery, resultType, ACache.getInstance().getAsString("userid"), new FxCallback<FxPageBean<SysNewsReds>>() {
            @Override
            public void onSuccess(Call<ResponseBody> call, FxCommonResult<FxPageBean<SysNewsReds>> result) {
                if (null == result || null == result.getData() || null == result.getData().getList() || result.getData().getList().size() <= 0) {
                    callback.showNewsType4Empty();
                    return;
                }
                callback.showNewsType4(result.getData().getList());
            }

            @Override
            public void onError(Call<ResponseBody> call, Throwable t) {
                if (null != callback) {
                    callback.showNewsType4Empty();
                }
            }
        });
    }

    public void loadArticleType2() {
        FxNetClient client = new FxNetClient("userarticle");
        Type resultType = new TypeToken<FxCommonResult<FxPageBean<UserArticle>>>() {
        }.getType();
        // Excludes rows whose isDel equals 1 and keeps type "2" articles with stutas, isTop and
        // auditStutas all "1", at most four.
        FxQuery fxQuery = new FxQuery(true, FxRange.LIST)
                .ne("isDel", 1)
                .eq("type", "2")
                .eq("stutas", "1")
                .eq("isTop", "1")
                .eq("auditStutas", "1")
                .pageNo(1)
                .pageSize(4);
        articleType2Call = client.fetchQueryTypedWithUserId(fxQuery, resultType, ACache.getInstance().getAsString("userid"), new FxCallback<FxPageBean<UserArticle>>() {
            @Override
            public void onSuccess(Call<ResponseBody> call, FxCommonResult<FxPageBean<UserArticle>> result) {
                if (null == result || null == result.getData() || null == result.getData().getList() || result.getData().getList().size() <= 0) {
                    callback.showArticleType2Empty();
                    return;
                }
                callback.showArticleType2(result.getData().getList());
            }

            @Override
            public void onError(Call<ResponseBody> call, Throwable t) {
                if (null != callback) {
                    callback.showArticleType2Empty();
                }
            }
        });
    }

    public void loadArticleType1() {
        FxNetClient client = new FxNetClient("userarticle");
        Type resultType = new TypeToken<FxCommonResult<FxPageBean<UserArticle>>>() {
        }.getType();
        // The same filters as loadArticleType2 except type "1", again limited to four.
        FxQuery fxQuery = new FxQuery(true, FxRange.LIST)
                .eq("type", "1")
                .eq("stutas", "1")
                .eq("isTop", "1")
                .eq("auditStutas", "1")
                .ne("isDel", 1)
                .ne("isDel", 1)
                .pageNo(1).pageSize(4);
        articleType1Call = client.fetchQueryTypedWithUserId(fxQuery, resultType, ACache.getInstance().getAsString("userid"), new FxCallback<FxPageBean<UserArticle>>() {
            @Override
            public void onSuccess(Call<ResponseBody> call, FxCommonResult<FxPageBean<UserArticle>> result) {
                if (null == result || null == result.getData() || null == result.getData().getList() || result.getData().getList().size() <= 0) {
                    callback.showArticleType1Empty();
                    return;
                }
                callback.showArticleType1(result.getData().getList());
            }

            @Override
            public void onError(Call<ResponseBody> call, Throwable t) {
                if (null != callback) {
                    callback.showArticleType1Empty();
                }
            }
        });
    }

    public void loadTeachers() {
        FxNetClient client = new FxNetClient("teacherintroduce");
        Type resultType = new TypeToken<FxCommonResult<FxPageBean<TeacherIntroduce>>>() {
        }.getType();
        // Up to four teachers of type "1" with isTop and stutas "1"; like activities, this request
        // carries no user id.
        FxQuery fxQuery = new FxQuery(true, FxRange.LIST)
                .eq("isTop", "1")
                .eq("stutas", "1")
                .eq("type", "1")
                .pageNo(1).pageSize(4);
        teacherCall = client.fetchQueryTyped(fxQuery, resultType, new FxCallback<FxPageBean<TeacherIntroduce>>() {
            @Override
            public void onSuccess(Call<ResponseBody> call, FxCommonResult<FxPageBean<TeacherIntroduce>> result) {
                if (null == result || null == result.getData() || null == result.getData().getList() || result.getData().getList().size() <= 0) {
                    callback.showTeachersEmpty();
                    return;
                }
                callback.showTeachers(result.getData().getList());
            }

            @Override
            public void onError(Call<ResponseBody> call, Throwable t) {
                if (null != callback) {
                    callback.showTeachersEmpty();
                }
            }
        });
    }

    /**
     * Calls cancel on each stored call in turn and then clears the receiver. Every field must be
     * non-null, so all seven load methods must have run before this.
     */
    public void cancelAll() {
        activityCall.cancel();
        newsType5Call.cancel();
        trainingCall.cancel();
        newsType4Call.cancel();
        articleType2Call.cancel();
        articleType1Call.cancel();
        teacherCall.cancel();
        // After this, the null checks in the error handlers keep late failures from reaching the
        // cleared receiver.
        callback = null;
    }
}
