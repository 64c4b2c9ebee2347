/*
 * Builds the home screen from seven sections: a banner, a scrolling headline ticker, courses, a
 * horizontal strip, a grid of show articles, a teacher list and a share list. HomeFragmentBiz
 * loads each section and reports back through the HomeFragmentInterface methods here. Each show
 * method fills its section and makes it visible, and the Empty methods hide it, except the courses
 * one, which does nothing. Item taps open detail screens with the tapped entry, header taps open
 * full lists, and EventBus messages reload single sections.
 */
package com.lanretro.vstar.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.percent.PercentRelativeLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanretro.vstar.BaseFragment;
import com.lanretro.vstar.R;
import com.lanretro.vstar.adapter.ArticleAdapter;
import com.lanretro.vstar.adapter.HomeKeChengAdapter;
import com.lanretro.vstar.adapter.HomeStarShowAdapter;
import com.lanretro.vstar.adapter.HomeTeacherAdapter;
import com.lanretro.vstar.adapter.HomeVStarAdapter;
import com.lanretro.vstar.entity.Activity;
import com.lanretro.vstar.entity.EventBusMessage;
import com.lanretro.vstar.entity.SysNewsReds;
import com.lanretro.vstar.entity.TeacherIntroduce;
import com.lanretro.vstar.entity.TrainingProduct;
import com.lanretro.vstar.entity.UserArticle;
import com.lanretro.vstar.listener.OnItemClickListener;
import com.lanretro.vstar.view.homefragment.HomeFragmentBiz;
import com.lanretro.vstar.view.homefragment.HomeFragmentInterface;
import com.lanretro.vstar.widget.BannerView;
import com.lanretro.vstar.widget.ExtendGridView;
import com.lanretro.vstar.widget.ExtendListView;
import com.lanretro.vstar.widget.ExtendRecycleView;
import com.lanretro.vstar.widget.MarqueeView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import quavevex.fx.core.net.FxUrl;

public class HomeFragment extends BaseFragment implements HomeFragmentInterface {

    /**
     * Inflated once and kept across onCreateView calls, so a recreated view reuses the same
     * layout; onDestroy removes it from its parent.
     */
    private View rootView;
    @BindView(R.id.bannerView)
    BannerView bannerView;
    /**
     * Holds the exact list passed to showActivities. Banner click positions index it directly,
     * because the image list is built with one entry per activity.
     */
    List<Activity> activities;
    /**
     * Replaced as a reference by showNewsType5, unlike the lists created in initAdapters. Ticker
     * click positions index it.
     */
    List<SysNewsReds> headlines;
    /**
     * Created in initAdapters and given to vstarAdapter, then cleared and refilled by
     * showNewsType4.
     */
    List<SysNewsReds> vstars;
    private List<TrainingProduct> courses;
    private List<UserArticle> showArticles;
    private List<UserArticle> shareArticles;
    private List<TeacherIntroduce> teachers;
    private HomeFragmentBiz biz;
    @BindView(R.id.marqueeView)
    MarqueeView marqueeView;
    @BindView(R.id.horizontialListView)
    RecyclerView horizontialListView;
    @BindView(R.id.recyclerViewOfKc)
    ExtendRecycleView recyclerViewOfKc;
    @BindView(R.id.gridView)
    ExtendGridView gridView;
    private HomeKeChengAdapter courseAdapter;
    private HomeVStarAdapter vstarAdapter;
    private HomeStarShowAdapter showAdapter;
    private HomeTeacherAdapter teacherAdapter;
    private ArticleAdapter shareAdapter;
    @BindView(R.id.shareListView)
    ExtendListView shareListView;
    @BindView(R.id.layoutShare)
    RelativeLayout layoutShare;
    @BindView(R.id.layoutTeacher)
    RelativeLayout layoutTeacher;
    @BindView(R.id.teacherListView)
    ExtendListView teacherListView;
    @BindView(R.id.layoutShow)
    RelativeLayout layoutShow;
    @BindView(R.id.hotLayout)
    PercentRelativeLayout hotLayout;
    @BindView(R.id.vstarLayout)
    LinearLayout vstarLayout;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflation happens only on the first call; later calls skip it and hand back the cached
        // rootView.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_home, null);
        }
        // Binding runs on every call, even when rootView is reused, so the annotated fields always
        // point at that layout's views.
        ButterKnife.bind(this, rootView);
        initFocus();
        return rootView;
    }

    /**
     * Turns off focusability on the five embedded list views, so none of them takes focus inside
     * the enclosing layout.
     */
    private void initFocus() {
        recyclerViewOfKc.setFocusable(false);
        horizontialListView.setFocusable(false);
        gridView.setFocusable(false);
        teacherListView.setFocusable(false);
        shareListView.setFocusable(false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The loads start before initAdapters creates the lists and adapters that the show
        // callbacks fill. So those callbacks have to arrive after this method returns.
        initBiz();
        initAdapters();
        initListeners();
        // The guard skips a second registration if onActivityCreated runs again for the same
        // instance, because EventBus rejects registering the same subscriber twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void initBiz() {
        biz = new HomeFragmentBiz(HomeFragment.this);
        biz.loadActivities();
        biz.loadNewsType5();
        biz.loadTrainingProducts();
        biz.loadNewsType4();
        biz.loadArticleType2();
        biz.loadArticleType1();
        biz.loadTeachers();
    }

    /**
     * Each adapter is built on its own empty list, which the matching show method later clears and
     * refills. recyclerViewOfKc gets no layout manager here; showTrainingProducts picks one from
     * the item count.
     */
    private void initAdapters() {
        courses = new ArrayList<>();
        courseAdapter = new HomeKeChengAdapter(getContext(), courses);
        recyclerViewOfKc.setAdapter(courseAdapter);
        // The strip scrolls sideways through a horizontal LinearLayoutManager. setHasFixedSize
        // tells the RecyclerView that its own size does not change with the adapter contents.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        horizontialListView.setLayoutManager(layoutManager);
        horizontialListView.setHasFixedSize(true);
        vstars = new ArrayList<>();
        vstarAdapter = new HomeVStarAdapter(getContext(), vstars);
        horizontialListView.setAdapter(vstarAdapter);
        showArticles = new ArrayList<>();
        showAdapter = new HomeStarShowAdapter(getContext(), showArticles);
        gridView.setAdapter(showAdapter);
        teachers = new ArrayList<>();
        teacherAdapter = new HomeTeacherAdapter(getContext(), teachers);
        teacherListView.setAdapter(teacherAdapter);
        shareArticles = new ArrayList<>();
        shareAdapter = new ArticleAdapter(getContext(), shareArticles);
        shareListView.setAdapter(shareAdapter);
    }

    private void initListeners() {
        bannerView.setOnBannerItemClickListener(new BannerView.OnBannerItemClickListener() {
            @Override
            public void onBannerItemClick(int position) {
                // The banner was filled with one image per activity in the same order, so the
                // banner position picks the matching activity.
                Activity activity = activities.get(position);
                Intent intent = new Intent(getActivity(), BannerActivity.class);
                intent.putExtra("activity", activity);
                startActivity(intent);
            }
        });
        marqueeView.setOnItemClickListener(new MarqueeView.OnItemClickListener() {
            @Override
            public void onItemClick(int position, TextView textView) {
                // The ticker was started with one title per headline, including empty ones, so
                // position selects the matching entry.
                Intent intent = new Intent(getActivity(), HeadlineDetailActivity.class);
                /*点击了最新推荐的新闻*/
                intent.putExtra("SysNewsReds", headlines.get(position));
                startActivity(intent);
            }
        });
        courseAdapter.setOnItemClickListener(new com.lanretro.vstar.listener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                TrainingProduct trainingProduct = courses.get(position);
                // The null check comes first because a real product may have no label. The
                // placeholder added by showTrainingProducts carries this label and opens
                // InviteFriendsActivity. Any other product opens CourseActivity with the product
                // attached.
                if (trainingProduct.getLableName() != null && trainingProduct.getLableName().equals("邀请好友")) {
                    startActivity(new Intent(getContext(), InviteFriendsActivity.class));
                } else {
                    Intent intent = new Intent(getContext(), CourseActivity.class);
                    intent.putExtra("TrainingProduct", trainingProduct);
                    startActivity(intent);
                }
            }
        });
        vstarAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(getActivity(), VStarDetailActivity.class);
                // vstars is the same list the adapter draws from, so the position maps straight to
                // the tapped entry.
                intent.putExtra("SysNewsReds", vstars.get(position));
                startActivity(intent);
            }
        });
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // showArticles backs showAdapter, so the grid position maps straight to the tapped
                // article.
                UserArticle article = showArticles.get(position);
                Intent intent = new Intent(getActivity(), ChoicenessShowDetailActivity.class);
                intent.putExtra("article", article);
                startActivity(intent);
            }
        });
        teacherAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                TeacherIntroduce teacherIntroduce = teachers.get(position);
                Intent intent = new Intent(getActivity(), TeacherDetailActivity.class);
                intent.putExtra("TeacherIntroduce", teacherIntroduce);
                startActivity(intent);
            }
        });
        shareListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // shareArticles backs shareAdapter, so the row position maps to the tapped
                // article.
                UserArticle article = shareArticles.get(position);
                Intent intent = new Intent(getActivity(), StudentShareDetailActivity.class);
                intent.putExtra("article", article);
                startActivity(intent);
            }
        });
    }

    @OnClick({R.id.layout_moreHeadline, R.id.layoutVStar, R.id.layoutShow, R.id.layoutTeacher, R.id.layoutShare})
    public void onClick(View v) {
        // Dispatches on the clicked view's id; each of the five bound views opens the full list
        // screen for its section.
        switch (v.getId()) {
            case R.id.layout_moreHeadline:
                /*查看全部头条*/
                startActivity(new Intent(getActivity(), HeadlineListActivity.class));
                break;
            case R.id.layoutVStar:
                startActivity(new Intent(getActivity(), VStarActivity.class));
                break;
            case R.id.layoutShow:
                /*精彩秀场更多*/
                startActivity(new Intent(getActivity(), ChoicenessShowActivity.class));
                break;
            case R.id.layoutTeacher:
                startActivity(new Intent(getActivity(), TeachersActivity.class));
                break;
            case R.id.layoutShare:
                startActivity(new Intent(getActivity(), StudentsShareActivity.class));
                break;
        }
    }

    /**
     * Shows the banner and keeps the given list for click lookups. It builds one image URL per
     * activity by prefixing FxUrl.serverBaseUrl. An activity without an image gets an empty string
     * so positions stay aligned. For example, three activities whose second has no image give
     * three URLs with an empty middle one.
     */
    @Override
    public void showActivities(List<Activity> activities) {
        bannerView.setVisibility(View.VISIBLE);
        this.activities = activities;
        List<String> list = new ArrayList<>();
        for (Activity activity : this.activities
                ) {
            if (activity.getImages() != null) {
                list.add(FxUrl.serverBaseUrl + activity.getImages());
            } else {
                list.add("");
            }
        }
        bannerView.setList(list);
    }

    @Override
    public void showActivitiesEmpty() {
        bannerView.setVisibility(View.GONE);
    }

    /**
     * Takes the list reference itself as headlines, then starts the ticker with one title per
     * entry. A null title becomes an empty string, so ticker positions still match headlines.
     */
    @Override
    public void showNewsType5(List<SysNewsReds> list) {
        hotLayout.setVisibility(View.VISIBLE);
        this.headlines = list;
        List<String> strList = new ArrayList<>();
        for (SysNewsReds headline : headlines
                ) {
            if (headline.getTitle() != null)
                strList.add(headline.getTitle());
            else {
                strList.add("");
            }
        }
        marqueeView.startWithList(strList);
    }

    @Override
    public void showNewsType5Empty() {
        hotLayout.setVisibility(View.GONE);
    }

    @Override
    public void showTrainingProducts(List<TrainingProduct> list) {
        // Fewer than six products get one extra placeholder carrying the invite label, appended to
        // the list passed in; six or more get none.
        if (list.size() < 6) {
            TrainingProduct product = new TrainingProduct();
            product.setLableName("邀请好友");
            list.add(product);
        }
        courses.clear();
        courses.addAll(list);
        GridLayoutManager twoLayout = new GridLayoutManager(getContext(), 2);
        GridLayoutManager threeLayout = new GridLayoutManager(getContext(), 3);
        // More than two entries use three columns, otherwise two. For example, 4 products become 5
        // entries in three columns; 1 product becomes 2 entries in two columns; an empty list
        // becomes 1 entry in two columns. Both managers are created on each call, but only one is
        // used.
        if (courses.size() > 2) {
            recyclerViewOfKc.setLayoutManager(threeLayout);
        } else {
            recyclerViewOfKc.setLayoutManager(twoLayout);
        }
        courseAdapter.notifyDataSetChanged();
    }

    /**
     * Leaves the course section as it is, unlike the other Empty methods, which hide their
     * section.
     */
    @Override
    public void showTrainingProductsEmpty() {
    }

    /**
     * The strip, grid, teacher and share show methods follow one pattern: make the section
     * visible, replace the adapter's list contents in place, then notify the adapter.
     */
    @Override
    public void showNewsType4(List<SysNewsReds> list) {
        vstarLayout.setVisibility(View.VISIBLE);
        vstars.clear();
        vstars.addAll(list);
        vstarAdapter.notifyDataSetChanged();
    }

    @Override
    public void showNewsType4Empty() {
        vstarLayout.setVisibility(View.GONE);
    }

    @Override
    public void showArticleType2(List<UserArticle> list) {
        layoutShow.setVisibility(View.VISIBLE);
        showArticles.clear();
        showArticles.addAll(list);
        showAdapter.notifyDataSetChanged();
    }

    @Override
    public void showArticleType2Empty() {
        layoutShow.setVisibility(View.GONE);
    }

    @Override
    public void showArticleType1(List<UserArticle> list) {
        layoutShare.setVisibility(View.VISIBLE);
        shareArticles.clear();
        shareArticles.addAll(list);
        shareAdapter.notifyDataSetChanged();
    }

    @Override
    public void showArticleType1Empty() {
        layoutShare.setVisibility(View.GONE);
    }

    @Override
    public void showTeachers(List<TeacherIntroduce> list) {
        layoutTeacher.setVisibility(View.VISIBLE);
        teachers.clear();
        teachers.addAll(list);
        teacherAdapter.notifyDataSetChanged();
    }

    @Override
    public void showTeachersEmpty() {
        layoutTeacher.setVisibility(View.GONE);
    }


    @Override
    public void onDestroy() {
        // Unregistering first means no refresh event can call into biz after its loads are
        // cancelled. The cached rootView is then removed from its parent view.
        EventBus.getDefault().unregister(this);
        biz.cancelAll();
        if (rootView != null && rootView.getParent() != null) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }
        super.onDestroy();
    }


    /**
     * Reloads the home section named by the event's action.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventBusMessage event) {

        // A switch on a String throws NullPointerException for a null action. Unknown actions do
        // nothing, and the banner and courses have no refresh action here.
        switch (event.getAction()) {
            case "refresh_head":
                biz.loadNewsType5();
                break;
            case "refresh_vstar":
                biz.loadNewsType4();
                break;
            case "refresh_show":
                biz.loadArticleType2();
                break;
            case "refresh_share":
                biz.loadArticleType1();
                break;
            case "refresh_teacher":
                biz.loadTeachers();
                break;
            default:
                break;
        }

    }

}
