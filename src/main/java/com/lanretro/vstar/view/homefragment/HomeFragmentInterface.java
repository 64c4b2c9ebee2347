/*
 * Receives the home screen data loaded by HomeFragmentBiz. Each of the seven sections has one
 * method that takes the fetched non-empty list and one empty-state method. The empty-state method
 * is called when the server returned no rows or no data, or when the request failed.
 */
package com.lanretro.vstar.view.homefragment;

import com.lanretro.vstar.entity.Activity;
import com.lanretro.vstar.entity.SysNewsReds;
import com.lanretro.vstar.entity.TeacherIntroduce;
import com.lanretro.vstar.entity.TrainingProduct;
import com.lanretro.vstar.entity.UserArticle;

import java.util.List;

public interface HomeFragmentInterface {
    void showActivities(List<Activity> activityList);

    void showNewsType5(List<SysNewsReds> newsType5);

    void showActivitiesEmpty();

    void showTrainingProducts(List<TrainingProduct> trainingProductList);

    void showNewsType5Empty();

    void showNewsType4(List<SysNewsReds> newsType4);

    void showTrainingProductsEmpty();

    void showArticleType2(List<UserArticle> type2ArticleList);

    void showNewsType4Empty();

    void showArticleType1(List<UserArticle> type1ArticleList);

    void showArticleType2Empty();

    void showTeachers(List<TeacherIntroduce> teacherList);

    void showArticleType1Empty();

    void showTeachersEmpty();
}
