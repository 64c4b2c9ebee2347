/*
 * Exercises the app's network client against the test server that TestSupport sets up, with one
 * server rule per test: filtering, sorting and paging of a list query, the joined reference row of
 * a union query, refusal of a wrong or missing verification code, and refusal of a publish made
 * with no prior sign-in. Each client call answers on a callback, so its result is handed back
 * through a one-slot array or a holder list. The test then blocks in TestSupport.waitFor until
 * that holder is filled. The page helper serves every list query, while answer, callback and
 * waitFor together serve the single calls.
 */
package quavevex.fx.core.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import com.google.gson.reflect.TypeToken;
import com.lanretro.vstar.TestSupport;
import com.lanretro.vstar.entity.TeacherIntroduce;
import com.lanretro.vstar.entity.UserArticle;
import com.lanretro.vstar.entity.VerificationVo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import okhttp3.ResponseBody;
import quavevex.fx.core.annotation.FxRange;
import quavevex.fx.core.model.FxCommonResult;
import quavevex.fx.core.model.FxPageBean;
import quavevex.fx.core.model.FxQuery;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/** The server rules the app's jobs rest on, through the app's own client. */
@RunWith(RobolectricTestRunner.class)
public class FxNetClientTest {

    @Before
    public void setUp() throws Exception {
        // Runs before every test; the verification test later reads the issued code from
        // TestSupport.server.
        TestSupport.server();
    }

    @Test
    public void whereTermsSortAndPagingAreApplied() throws Exception {
        // With pageSize 2, page 2 covers the third and fourth matching rows. Three rows match, so
        // only the third is left, which also shows pageNo counts from 1, since a zero-based page 2
        // would be empty.
        FxQuery query = new FxQuery(false, FxRange.LIST).eq("stutas", "1").orderBy("teacherName", "DESC").pageNo(2).pageSize(2);
        List<String> names = new ArrayList<>();
        for (TeacherIntroduce t : page("teacherintroduce", query, new TypeToken<FxCommonResult<FxPageBean<TeacherIntroduce>>>() {
        })) {
            names.add(t.getTeacherName());
        }
        // 3 active teachers by name descending: 王琪, 李晓岚, 张默 -> page 2 holds the last one
        assertEquals("[张默]", names.toString());
        // The id list and the name pattern must leave exactly one teacher row.
        FxQuery or = new FxQuery(false, FxRange.LIST).in("id", 1, 4).like("teacherName", "离职");
        assertEquals(1, page("teacherintroduce", or, new TypeToken<FxCommonResult<FxPageBean<TeacherIntroduce>>>() {
        }).size());
    }

    @Test
    public void unionJoinsTheReferencedRows() throws Exception {
        // The anonymous subclass keeps the full generic type at run time, so the client can give
        // Gson the nested FxCommonResult<FxPageBean<UserArticle>> type to parse into.
        TypeToken<FxCommonResult<FxPageBean<UserArticle>>> type = new TypeToken<FxCommonResult<FxPageBean<UserArticle>>>() {
        };
        // The first FxQuery argument switches the join: true fills releaseUserIdTarget with the
        // referenced user row, and false leaves it null, as the second query checks.
        UserArticle joined = page("userarticle", new FxQuery(true, FxRange.LIST).eq("id", 3), type).get(0);
        assertEquals("阿杰", joined.getReleaseUserIdTarget().getNickName());
        UserArticle plain = page("userarticle", new FxQuery(false, FxRange.LIST).eq("id", 3), type).get(0);
        assertNull(plain.getReleaseUserIdTarget());
    }

    @Test
    public void signInWithAWrongCodeIsRefused() throws Exception {
        VerificationVo vo = new VerificationVo();
        vo.setPhone("13900000009");
        // The callback writes the response into this one-slot array, because an anonymous class
        // cannot assign a local variable of the test.
        final Response<FxCommonResult<VerificationVo>>[] sent = answer();
        new FxNetClient<VerificationVo>().sendVerification(vo, callback(sent));
        waitFor(sent);
        String code = TestSupport.server.lastVerifyCode("13900000009");
        // Picks a code certain to differ from the issued one: "1111" when the server sent "0000",
        // otherwise "0000".
        vo.setVerifyCode(code.equals("0000") ? "1111" : "0000");
        final Response<FxCommonResult<VerificationVo>>[] checked = answer();
        new FxNetClient<VerificationVo>().checkVerification(vo, callback(checked));
        waitFor(checked);
        assertFalse(checked[0].body().isSuccess());
        // With no code at all, phone sign-in must be refused too.
        vo.setVerifyCode(null);
        final Response<FxCommonResult<VerificationVo>>[] login = answer();
        new FxNetClient<VerificationVo>().loginByPhone(vo, callback(login));
        waitFor(login);
        assertFalse(login[0].body().isSuccess());
    }

    @Test
    public void aCallWithoutTokenIsRefused() throws Exception {
        UserArticle article = new UserArticle();
        article.setArticleTitle("无登录发布");
        final Response<FxCommonResult<UserArticle>>[] published = answer();
        new FxNetClient<UserArticle>().publishArticle(article, callback(published));
        waitFor(published);
        assertFalse(published[0].body().isSuccess());
        // Zero rows with this title shows that the refused publish stored nothing.
        assertEquals(0, page("userarticle", new FxQuery().eq("articleTitle", "无登录发布"),
                new TypeToken<FxCommonResult<FxPageBean<UserArticle>>>() {
                }).size());
    }

    /**
     * Runs one list query and blocks until its page arrives, then returns only the rows of that
     * page. An error reaches the empty onError, so the holder stays empty and the wait condition
     * is never met.
     */
    private <T> List<T> page(String module, FxQuery query, TypeToken<FxCommonResult<FxPageBean<T>>> type) throws Exception {
        // A final list serves as the holder so the callback can fill it; got.get(0) is read only
        // after the wait has seen it non-empty.
        final List<List<T>> got = new ArrayList<>();
        new FxNetClient<T>(module).fetchQueryTyped(query, type.getType(), new FxCallback<FxPageBean<T>>() {
            @Override
            public void onSuccess(Call<ResponseBody> call, FxCommonResult<FxPageBean<T>> body) {
                got.add(body.getData().getList());
            }

            @Override
            public void onError(Call<ResponseBody> call, Throwable t) {
            }
        });
        TestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !got.isEmpty();
            }
        });
        return got.get(0);
    }

    /**
     * Java cannot create a generic array, so a raw Response[1] is returned and the unchecked
     * conversion warning is suppressed.
     */
    @SuppressWarnings("unchecked")
    private static <T> Response<FxCommonResult<T>>[] answer() {
        return new Response[1];
    }

    /**
     * Only onResponse fills the slot, and Retrofit calls it for any HTTP response, error statuses
     * included. onFailure leaves the slot null.
     */
    private static <T> Callback<FxCommonResult<T>> callback(final Response<FxCommonResult<T>>[] into) {
        return new Callback<FxCommonResult<T>>() {
            @Override
            public void onResponse(Call<FxCommonResult<T>> call, Response<FxCommonResult<T>> response) {
                into[0] = response;
            }

            @Override
            public void onFailure(Call<FxCommonResult<T>> call, Throwable t) {
            }
        };
    }

    /**
     * Polls through TestSupport.waitFor until slot 0 holds an answer; each single-call test uses
     * it after every request.
     */
    private static void waitFor(final Object[] answer) throws Exception {
        TestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return answer[0] != null;
            }
        });
    }
}
