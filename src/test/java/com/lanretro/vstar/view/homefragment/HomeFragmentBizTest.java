/*
 * Runs HomeFragmentBiz's seven home loads against the test server, with a dynamic proxy standing
 * in for its HomeFragmentInterface view. The proxy records each called method's first argument
 * under the method's name in shown. The test waits until seven distinct methods have reported,
 * then checks that each list holds only the matching seed rows. list() casts a recorded argument
 * back to a typed list.
 */
package com.lanretro.vstar.view.homefragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.lanretro.vstar.TestSupport;
import com.lanretro.vstar.entity.Activity;
import com.lanretro.vstar.entity.SysNewsReds;
import com.lanretro.vstar.entity.TeacherIntroduce;
import com.lanretro.vstar.entity.TrainingProduct;
import com.lanretro.vstar.entity.UserArticle;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;

@RunWith(RobolectricTestRunner.class)
public class HomeFragmentBizTest {

    /**
     * A concurrent map, so the callbacks and the polling wait may touch it from different threads.
     */
    private final Map<String, Object> shown = new ConcurrentHashMap<>();

    @Before
    public void setUp() throws Exception {
        TestSupport.server();
    }

    @Test
    public void homeQueriesGetOnlyTheMatchingSeedRows() throws Exception {
        HomeFragmentBiz biz = new HomeFragmentBiz((HomeFragmentInterface) Proxy.newProxyInstance(
                HomeFragmentInterface.class.getClassLoader(), new Class[]{HomeFragmentInterface.class}, new InvocationHandler() {
                    @Override
                    public Object invoke(Object proxy, Method method, Object[] args) {
                        // A call with no arguments is stored as an empty string so it still
                        // counts; a second call to the same method overwrites the first.
                        shown.put(method.getName(), args == null ? "" : args[0]);
                        return null;
                    }
                }));
        biz.loadActivities();
        biz.loadTrainingProducts();
        biz.loadNewsType5();
        biz.loadNewsType4();
        biz.loadArticleType1();
        biz.loadArticleType2();
        biz.loadTeachers();
        TestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Waits on the number of distinct method names, so one load reporting twice cannot
                // stand in for a load that has not reported.
                return shown.size() == 7;
            }
        });
        List<String> names = new ArrayList<>();
        for (Activity a : this.<Activity>list("showActivities")) names.add(a.getDescribes());
        assertEquals("[暑期星计划：精品课程限时报名]", names.toString());
        names.clear();
        for (TrainingProduct p : this.<TrainingProduct>list("showTrainingProducts")) names.add(p.getLableName());
        assertEquals("[声乐精品班, 表演线上课]", names.toString());
        names.clear();
        for (SysNewsReds n : this.<SysNewsReds>list("showNewsType5")) names.add(n.getTitle());
        // For type 5 only the count and one excluded title are fixed.
        assertEquals(2, names.size());
        assertTrue(!names.contains("中秋假期课程安排"));
        names.clear();
        for (SysNewsReds n : this.<SysNewsReds>list("showNewsType4")) names.add(n.getTitle());
        assertTrue(names.contains("V 星：从学员到歌手") && !names.contains("未发布的 V 星稿件"));
        names.clear();
        for (UserArticle a : this.<UserArticle>list("showArticleType1")) names.add(a.getArticleTitle());
        assertEquals("[我的第一次登台]", names.toString());
        // The type 2 show comes with its publisher joined in as a user object, checked by
        // nickname.
        UserArticle show = this.<UserArticle>list("showArticleType2").get(0);
        assertEquals("阿杰", show.getReleaseUserIdTarget().getNickName());
        names.clear();
        for (TeacherIntroduce t : this.<TeacherIntroduce>list("showTeachers")) names.add(t.getTeacherName());
        assertEquals(2, names.size());
        // Two teachers, neither 离职导师 nor 王琪, although TeachersTest finds 王琪 on the full teachers
        // list.
        assertTrue(!names.contains("离职导师") && !names.contains("王琪"));
    }

    @SuppressWarnings("unchecked")
    private <T> List<T> list(String method) {
        // The cast is unchecked, so a wrong element type fails only when an element is used.
        return (List<T>) shown.get(method);
    }
}
