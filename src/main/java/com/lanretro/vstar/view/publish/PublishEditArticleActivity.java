/*
 * Lets the user build or edit an article as a list of text and image items, optionally grouped by
 * day, then uploads changed images and sends the article. contents is kept newest first: new items
 * go to index 0 with currentDay as their sort, and when day grouping is on, title rows with a
 * dateTitle mark the earlier days. Submitting strips the title rows and uploads the cover first
 * when a new article needs one. It then uploads each changed image one at a time, with each upload
 * callback messaging the handler to scan again, and finally posts the reversed list. Picking,
 * cropping and text editing come back through onActivityResult and pendingPosition, where -1 means
 * a new item.
 */
package com.lanretro.vstar.view.publish;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanretro.vstar.BaseActivity;
import com.lanretro.vstar.R;
import com.lanretro.vstar.adapter.PublishContentAdapter;
import com.soundcloud.android.crop.Crop;
import com.lanretro.vstar.entity.UserArticle;
import com.lanretro.vstar.entity.UserArticleContent;
import com.lanretro.vstar.listener.PublishContentListener;
import com.lanretro.vstar.util.CacheUtil;
import com.lanretro.vstar.util.ImageUtil;
import com.lanretro.vstar.util.StringUtil;
import com.lanretro.vstar.view.ChoicenessShowDetailActivity;
import com.lanretro.vstar.view.StudentShareDetailActivity;
import com.lanretro.vstar.view.me.ChangePicActivity;
import com.lanretro.vstar.widget.ConfirmDialog;
import com.lanretro.vstar.widget.ExtendSlideListView;
import com.yydcdut.sdlv.DragListView;
import com.yydcdut.sdlv.Menu;
import com.yydcdut.sdlv.SlideAndDragListView;

import quavevex.fx.core.model.FxCommonResult;
import quavevex.fx.core.model.FxReqBody;
import quavevex.fx.core.net.FxNetClient;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PublishEditArticleActivity extends BaseActivity {
    /**
     * Handler message codes: MSG_UPLOAD_IMAGES rescans for the next image to upload, and
     * MSG_SUBMIT sends the article.
     */
    private static final int MSG_UPLOAD_IMAGES = 0;
    private static final int MSG_SUBMIT = 1;
    private static final int MSG_RESERVED = 2;

    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.share)
    ImageView share;
    @BindView(R.id.listView)
    ExtendSlideListView listView;
    @BindView(R.id.content)
    TextView contentTextView;
    @BindView(R.id.layout_content)
    LinearLayout layoutContent;
    @BindView(R.id.bt_saveDraft)
    Button btSaveDraft;
    @BindView(R.id.bt_publish)
    Button btPublish;
    @BindView(R.id.tv_date)
    TextView tvDate;

    /** 当前拖拽item的位置 */
    private int dragFromPosition;
    /** 是否是新建还是修改 */
    private boolean isCreate;
    /** 当前天数 */
    private int currentDay = 1;
    /**
     * Ids given to locally created items and day titles, counting up from 1000 so each new row
     * gets a distinct id; reorderContent compares ids to tell the dragged item apart from others
     * on the same day.
     */
    private long nextTempId = 1000;
    /** 用于操作的handler */
    private Handler handler;
    /** 发布文章内容的list */
    private List<UserArticleContent> contents;
    /** 当前操作的文章 */
    private UserArticle article;
    /** 发布的类型，草稿还是提交 */
    private int publishType;
    /** 是否按天编排内容 */
    private boolean isChoiceness;

    private PublishContentAdapter contentAdapter;
    /**
     * Set when the article request starts, and MSG_SUBMIT is ignored while it is true; submit()
     * resets it to false for each new attempt.
     */
    boolean isSubmitting = false;
    /**
     * Incremented after each applied crop, so the next crop writes to a new cache file name.
     */
    private int cropCounter = 0;
    /**
     * Index in contents that the next picker, crop or text-editor result applies to; -1 means a
     * new item is added at the top for currentDay.
     */
    private int pendingPosition;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // ButterKnife must bind before the init methods, which use the bound views; initData
        // creates contentAdapter, which initListeners then configures.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publishcontent);
        ButterKnife.bind(this);
        setupScreen();
        initTitleBar();
        initData();
        initListeners();
        initHandler();
    }

    private void initData() {
        contents = new ArrayList<>();
        // The adapter shares the contents list, so changes to contents are made in place and
        // followed by notifyDataSetChanged.
        contentAdapter = new PublishContentAdapter(this, contents);

        // Two slide menu entries, with ids 0 and 1, for the rows of the slide list.
        List<Menu> menus = new ArrayList<Menu>(2);
        Menu menu = new Menu(true, false, 0);
        Menu menu1 = new Menu(true, false, 1);
        menus.add(menu);
        menus.add(menu1);
        //滑动菜单
        listView.setMenu(menus);
        listView.setAdapter(contentAdapter);

        // Without the create extra, isCreate stays false and the article is handled as an existing
        // one.
        if (getIntent().hasExtra("create")) {
            isCreate = getIntent().getBooleanExtra("create", false);
        }

        if (getIntent().hasExtra("article")) {
            article = (UserArticle) getIntent().getSerializableExtra("article");
            int type = article.getType();
            // Type 1 is edited as a flat list: the day header, the add button and its label are
            // hidden, and the add-day layout is made non-clickable.
            if (type == 1) {
                isChoiceness = false;

                findViewById(R.id.layout_date).setVisibility(View.GONE);
                share.setVisibility(View.GONE);
                findViewById(R.id.shareLabel).setVisibility(View.GONE);
                findViewById(R.id.searchLayout).setClickable(false);
                contentTextView.setText("请分享你的故事");
            } else if (type == 2) {
                isChoiceness = true;
            }

            // Stored items are reversed into the newest-first order used here; submitArticle
            // reverses them back before sending.
            if (article.getTags2() != null && article.getTags2().size() > 0) {
                List<UserArticleContent> cds = article.getTags2();
                Collections.reverse(cds);
                // Only day-grouped articles are sorted and get title rows inserted.
                if (isChoiceness) {
                    normalizeSortAndDates(cds);
                }
                contents.clear();
                contents.addAll(cds);
                contentAdapter.notifyDataSetChanged();
            }
        }

        if (!isCreate) {
            // For an existing article with isDraft 0, the draft button is relabelled, and onClick
            // treats that label as a delete action.
            if (article.getIsDraft() != null && article.getIsDraft() == 0) {
                btSaveDraft.setText("删除");
            }
        }

    }

    private void initHandler() {
        // Created without a Looper argument, so it is tied to the thread running onCreate, and its
        // messages and posted runnables run there.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case MSG_UPLOAD_IMAGES:
                        uploadPendingImages();
                        break;
                    case MSG_SUBMIT:
                        // Keeps the article from being sent twice if MSG_SUBMIT arrives again
                        // after the request has started.
                        if (!isSubmitting) {
                            submitArticle();
                        }
                        break;
                }
            }
        };
    }

    private void initListeners() {
        // Drag start records the source index, and the drop passes both indexes to reorderContent,
        // which fixes the day numbers.
        listView.setOnDragListener(new DragListView.OnDragListener() {
            @Override
            public void onDragViewStart(int position) {
                dragFromPosition = position;
            }

            @Override
            public void onDragViewMoving(int position) {
            }

            @Override
            public void onDragViewDown(int position) {
                reorderContent(dragFromPosition, position);
            }
        }, contents);

        listView.setOnListItemLongClickListener(new SlideAndDragListView.OnListItemLongClickListener() {
            @Override
            public void onListItemLongClick(View view, int position) {
            }
        });

        // Row actions from the adapter: a picture tap picks an image for that row, a text tap
        // opens the editor, and delete removes the row.
        contentAdapter.setListener(new PublishContentListener() {

            @Override
            public void onPictureClick(int position) {
                pickImageAt(position);
            }

            @Override
            public void onContentClick(int position) {
                // Exceptions from opening the editor are printed and swallowed, so they do not
                // leave this callback.
                try {
                    openTextEditor(position);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onDeleteClick(int position) {
                removeContent(position);
            }
        });
    }

    /**
     * 重排内容
     */
    private void reorderContent(int dragFromPosition, int toPosition) {
        // The item now at toPosition is treated as the dragged one, and its sort before the move
        // is its old day.
        UserArticleContent dragToContent = contents.get(toPosition);
        int dragToContentSort = dragToContent.getSort();

        //判断该日期下是否还有其他内容
        boolean hasSort = false;
        // Looks for another real item (no dateTitle, different id) still on the old day; if there
        // is none, that day becomes empty and must be removed.
        for (UserArticleContent content : contents) {
            if (content.getSort() == dragToContentSort && content.getDateTitle() == null
                    && content.getId().longValue() != dragToContent.getId().longValue()) {
                hasSort = true;
            }
        }
        //取上一条内容的sort
        int previous = toPosition - 1;
        // A dropped item joins the day of the row just above it, or currentDay when dropped at the
        // top. Example: [A(2), t1(1), B(1)] with B dropped at index 0 gives B sort 2.
        if (previous >= 0) {
            UserArticleContent previousContent = contents.get(previous);
            dragToContent.setSort(previousContent.getSort());
        } else {
            dragToContent.setSort(currentDay);
        }

        //如果当前日期还有内容， 不需要排序日标题
        if (hasSort) {
            contentAdapter.notifyDataSetChanged();
            return;
        } else {
            // The old day is empty, so its title rows are removed and later days shift down by
            // one; in the example t1 is removed, and A and B go from day 2 to day 1.
            for (int i = 0; i < contents.size(); i++) {
                UserArticleContent cContent = contents.get(i);
                if (cContent.getSort() == dragToContentSort && cContent.getDateTitle() != null) {
                    contents.remove(i);
                    i--;
                }
            }
            //之后日期的sort减一
            for (UserArticleContent ct : contents) {
                if (ct.getSort() > dragToContentSort) {
                    ct.setSort(ct.getSort() - 1);
                }
            }
            // currentDay drops by one when the drag did not start at the top; in the example B
            // came from index 2, so currentDay becomes 1.
            if (dragFromPosition != 0) {
                currentDay--;
                tvDate.setText("第" + StringUtil.toChineseNumber(currentDay) + "天");
            }
        }
        contentAdapter.notifyDataSetChanged();
    }

    /**
     * 排序内容，补充日期标题
     */
    private void normalizeSortAndDates(List<UserArticleContent> cds) {
        //按照内容的sort排序
        Collections.sort(cds, new Comparator() {
            @Override
            public int compare(Object o1, Object o2) {
                return compareBySort((UserArticleContent) o1, (UserArticleContent) o2);
            }

            // Sorts by descending sort, so the latest day comes first; a pair with a null sort
            // compares equal and keeps its order, since Collections.sort is stable.
            public int compareBySort(UserArticleContent lhs, UserArticleContent rhs) {
                if (lhs.getSort() != null && rhs.getSort() != null)
                    return rhs.getSort() - lhs.getSort();
                else
                    return 0;
            }
        });

        //补充空的日期
        for (int i = 0; i < cds.size(); i++) {
            // Items still without a sort get their 1-based index as their day.
            if (cds.get(i).getSort() == null) {
                cds.get(i).setSort(i + 1);
            }
        }

        //设置当前天数
        if (cds.get(0).getSort() != null) {
            // After sorting, the first item holds the highest day, which becomes currentDay and
            // the header label.
            currentDay = cds.get(0).getSort();
            tvDate.setText("第" + StringUtil.toChineseNumber(currentDay) + "天");
        }
        // Title rows are needed only when there is more than one day, and the highest day is left
        // out because the header already shows it. Example: sorts [3,2,1,1] give currentDay 3 and
        // titles for days 1 and 2.
        if (currentDay > 1) {
            Set<Integer> days = new HashSet<>();
            for (UserArticleContent cd : cds) {
                days.add(cd.getSort());
            }
            List<Integer> dayList = new ArrayList<>(days);

            //从1开始
            Collections.sort(dayList);
            dayList.remove(dayList.size() - 1);

            // Titles are inserted at the front, and the stable second sort then places each one
            // ahead of its day's items: [3, t2, 2, t1, 1, 1].
            for (Integer day : dayList) {
                UserArticleContent dateTitle = new UserArticleContent();
                dateTitle.setDateTitle("第" + StringUtil.toChineseNumber(day) + "天");
                dateTitle.setSort(day);
                dateTitle.setId(nextTempId);
                nextTempId++;
                cds.add(0, dateTitle);
            }

            Collections.sort(cds, new Comparator() {
                @Override
                public int compare(Object o1, Object o2) {
                    return compareBySort((UserArticleContent) o1, (UserArticleContent) o2);
                }

                public int compareBySort(UserArticleContent lhs, UserArticleContent rhs) {
                    if (lhs.getSort() != null && rhs.getSort() != null)
                        return rhs.getSort() - lhs.getSort();
                    else
                        return 0;
                }
            });
        }
    }

    private void initTitleBar() {
        title.setText("编辑文章");
        share.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_add));
    }

    /**
     * Single handler for all bound clicks, dispatched by view id.
     */
    @OnClick({
            R.id.searchLayout, R.id.backLayout, R.id.pic, R.id.content, R.id.bt_saveDraft,
            R.id.bt_publish})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.backLayout:
                finish();
                break;
            case R.id.searchLayout:
                addDay();
                break;
            case R.id.pic:
                // -1 makes the crop result add a new image item instead of replacing an existing
                // one.
                pendingPosition = -1;
                checkPermissionAndPick();
                break;
            case R.id.content:
                // -1 opens the editor empty and makes its result add a new text item.
                openTextEditor(-1);
                break;
            case R.id.bt_saveDraft:
                // The label set in initData decides whether this button deletes the article or
                // saves a draft.
                if (btSaveDraft.getText().toString().equals("删除")) {
                    new ConfirmDialog(this, "确认删除吗？") {
                        @Override
                        public void onConfirm() {
                            deleteArticle();
                        }
                    };
                } else {
                    // publishType 1 marks a draft and 0 a published article; submit copies it into
                    // isDraft.
                    publishType = 1;
                    submit();
                }
                break;
            case R.id.bt_publish:
                publishType = 0;
                submit();
                break;
        }
    }

    /**
     * 删除文章
     */
    private void deleteArticle() {
        // Only the id, the delete flag and the author id are sent, in a new object rather than the
        // edited article.
        UserArticle deletedArticle = new UserArticle();
        deletedArticle.setId(article.getId());
        deletedArticle.setIsDel(1);
        deletedArticle.setReleaseUserId(article.getReleaseUserId());
        FxReqBody<UserArticle> param = new FxReqBody<>();
        param.setData(deletedArticle);
        new FxNetClient<>().deleteUserArticle(param).enqueue(new Callback<FxCommonResult<Object>>() {
            @Override
            public void onResponse(Call<FxCommonResult<Object>> call, Response<FxCommonResult<Object>> response) {
                // On success, RESULT_OK tells the caller the article is gone; a failure body shows
                // its message only when that message is non-empty.
                if (response.body() != null && response.body().isSuccess()) {
                    showToast("删除成功");
                    setResult(RESULT_OK);
                    finish();
                } else if (response.body() != null) {
                    if (StringUtil.isNotEmpty(response.body().getMsg()))
                        showToast(response.body().getMsg());
                }
            }

            @Override
            public void onFailure(Call<FxCommonResult<Object>> call, Throwable t) {
                showNetworkError();
            }
        });
    }

    /**
     * 添加一天
     */
    private void addDay() {
        // A new day starts only when the current day already has an item at the top, so repeated
        // taps add no empty days. Example: currentDay 2 with contents[0] on day 2 inserts the day
        // 2 title and moves currentDay to 3.
        if (contents.size() > 0 && contents.get(0).getSort() == currentDay) {
            //添加上一天的日期标题
            UserArticleContent content = new UserArticleContent();
            content.setSort(currentDay);
            content.setId(nextTempId);
            nextTempId++;
            content.setDateTitle("第" + StringUtil.toChineseNumber(currentDay) + "天");
            contents.add(0, content);
            currentDay++;
            tvDate.setText("第" + StringUtil.toChineseNumber(currentDay) + "天");
            contentAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 提交文章
     */
    private void submit() {
        // Both buttons stay disabled for 5000 ms, and the delayed runnable re-enables them even if
        // the chain stops early.
        isSubmitting = false;
        btSaveDraft.setClickable(false);
        btPublish.setClickable(false);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                btSaveDraft.setClickable(true);
                btPublish.setClickable(true);
            }
        }, 5000);
        //发布类型
        article.setIsDraft(publishType);

        //去掉日期标题
        for (int i = 0; i < contents.size(); i++) {
            // Title rows exist only for display and are removed before upload; i steps back after
            // each removal so the next row is not skipped.
            if (contents.get(i).getDateTitle() != null) {
                contents.remove(i);
                i--;
            }
        }
        contentAdapter.notifyDataSetChanged();
        //新建且封面图需上传时，先上传封面图
        if (isCreate && article.isNeedLoadImage()) {
            uploadImage(-1, null, article.getImages());
        } else {
            uploadPendingImages();
        }
    }

    /**
     * 上传未上传的图片，全部上传后提交内容
     */
    private void uploadPendingImages() {
        // Starts at most one upload per call, for the first item with a changed local image. Its
        // success callback messages the handler, which calls this again, so images go up one at a
        // time; when none is left, MSG_SUBMIT sends the article.
        boolean allUploaded = true;
        for (int i = 0; i < contents.size(); i++) {
            UserArticleContent ct = contents.get(i);
            if (ct.isImageChanged() && ct.getImages() != null) {
                allUploaded = false;
                uploadImage(i, ct, ct.getImages());
                break;
            }
        }
        if (allUploaded) {
            handler.sendEmptyMessage(MSG_SUBMIT);
        }
    }

    /**
     * 发布内容
     */
    private void submitArticle() {
        // Set first, so a duplicate MSG_SUBMIT is ignored. A copy of contents is reversed back to
        // oldest first, the order the items were loaded in.
        isSubmitting = true;
        article.setTags2(new ArrayList<>(contents));
        Collections.reverse(article.getTags2());

        showProgressDialog(null, true);
        new FxNetClient<>().publishArticle(article, new Callback<FxCommonResult<UserArticle>>() {
            @Override
            public void onResponse(Call<FxCommonResult<UserArticle>> call,
                    Response<FxCommonResult<UserArticle>> response) {
                dismissProgressDialog();

                if (response != null && response.body() != null && response.body().isSuccess()) {
                    // isDraft 1 gives the save toast, and any other value gives the publish toast.
                    if (article.getIsDraft() != null && article.getIsDraft() == 1) {
                        showToast("保存成功");
                    } else {
                        showToast("发布成功");
                    }
                    // Type 1 and type 2 each open their own detail screen with the returned
                    // article; other types only close this screen.
                    if (response.body().getData() != null) {
                        UserArticle article = response.body().getData();
                        if (article.getType() != null && article.getType() == 1) {
                            Intent intent = new Intent(PublishEditArticleActivity.this,
                                    StudentShareDetailActivity.class);
                            intent.putExtra("article", article);
                            startActivity(intent);
                        } else if (article.getType() != null && article.getType() == 2) {
                            Intent intent = new Intent(PublishEditArticleActivity.this,
                                    ChoicenessShowDetailActivity.class);
                            intent.putExtra("article", article);
                            startActivity(intent);
                        }
                    }
                    finish();
                } else if (response != null && response.body() != null) {
                    showToast(response.body().getMsg());
                }
            }

            @Override
            public void onFailure(Call<FxCommonResult<UserArticle>> call, Throwable t) {
                dismissProgressDialog();
                showNetworkError();
            }
        });
    }

    /**
     * i is -1 for the cover and otherwise the index of ct in contents; the cover is compressed
     * with 400, 400 and content images with 200, 200 before upload.
     */
    private void uploadImage(final int i, final UserArticleContent ct, String url) {
        File srcFile = new File(url);
        File middleFile;
        try {
            if (i == -1) {
                middleFile = ImageUtil.compressImage(PublishEditArticleActivity.this, srcFile.getPath(),
                        srcFile.getName(), 400, 400);
            } else {
                middleFile = ImageUtil.compressImage(PublishEditArticleActivity.this, srcFile.getPath(),
                        srcFile.getName(), 200, 200);
            }
        } catch (Exception e) {
            // If compression fails, the chain stops here, the progress dialog is never shown, and
            // no submit happens.
            e.printStackTrace();
            showToast("图片处理失败");
            return;
        }

        showProgressDialog(null, true);
        new FxNetClient<>().uploadFile(middleFile, new Callback<FxCommonResult<String>>() {
            @Override
            public void onResponse(Call<FxCommonResult<String>> call,
                    Response<FxCommonResult<String>> response) {
                dismissProgressDialog();

                if (response != null && response.body() != null && response.body().isSuccess()) {
                    if (response.body().getData() != null) {
                        String imgUrl = response.body().getData();
                        // A cover upload clears needLoadImage. An item upload replaces the local
                        // path with the returned url and clears imageChanged, so the next scan
                        // skips that item.
                        if (i == -1) {
                            article.setImages(imgUrl);
                            //上传成功
                            article.setNeedLoadImage(false);
                        } else {
                            ct.setImages(imgUrl);
                            ct.setImageChanged(false);
                            contents.set(i, ct);
                        }
                    }
                    // The next step of the chain runs through the handler rather than being called
                    // directly.
                    handler.sendEmptyMessage(MSG_UPLOAD_IMAGES);
                } else if (response != null && response.body() != null) {
                    // A server error shows its message and ends the chain, so the article is not
                    // sent.
                    showToast(response.body().getMsg());
                }
            }

            @Override
            public void onFailure(Call<FxCommonResult<String>> call, Throwable t) {
                dismissProgressDialog();
                showNetworkError();
            }
        });
    }

    private void pickImageAt(int position) {
        this.pendingPosition = position;
        checkPermissionAndPick();
    }

    /**
     * 删除当前日期下的内容
     */
    private void removeContent(int position) {
        // If the removed row was the last real item on its day, every row with that sort (its
        // title) is removed too, and later days shift down. Example: in [A(2), t1(1), B(1)],
        // deleting B at index 2 removes t1, moves A to day 1 and, since the index is not 0, lowers
        // currentDay to 1.
        int sortContent = contents.get(position).getSort();
        contents.remove(position);

        //判断该日期下是否还有其他内容
        boolean hasSort = false;
        for (UserArticleContent content : contents) {
            if (content.getSort() == sortContent && content.getDateTitle() == null) {
                hasSort = true;
            }
        }

        //如果当前日期还有内容， 不需要排序日标题
        if (hasSort) {
            contentAdapter.notifyDataSetChanged();
            return;
        } else {
            for (int i = 0; i < contents.size(); i++) {
                UserArticleContent cContent = contents.get(i);
                if (cContent.getSort() == sortContent) {
                    contents.remove(i);
                    i--;
                }
            }
            //之后日期的sort减一
            for (UserArticleContent ct : contents) {
                if (ct.getSort() > sortContent) {
                    ct.setSort(ct.getSort() - 1);
                }
            }
            if (position != 0) {
                currentDay--;
                tvDate.setText("第" + StringUtil.toChineseNumber(currentDay) + "天");
            }
        }
        contentAdapter.notifyDataSetChanged();
    }

    /**
     * 打开文章编辑界面
     */
    private void openTextEditor(int position) {
        // Stored so applyArticleText knows whether to update this row or add a new one.
        this.pendingPosition = position;
        Intent intent = new Intent(PublishEditArticleActivity.this, PublishTextActivity.class);
        // isShow tells the editor whether the article is grouped by day.
        intent.putExtra("isShow", isChoiceness);
        if (position != -1) {
            final UserArticleContent content = contents.get(pendingPosition);
            if (content.getArticleIontent() != null) {
                intent.putExtra("content", content.getArticleIontent());
            }
        }
        startActivityForResult(intent, 1);
    }

    private void checkPermissionAndPick() {
        // From API 23 the camera permission is requested at runtime with request code 2, which
        // onRequestPermissionsResult handles.
        if (Build.VERSION.SDK_INT >= 23) {
            //判断是否已拥有权限，若没有则申请权限
            if (ContextCompat.checkSelfPermission(PublishEditArticleActivity.this, Manifest.permission.CAMERA)
                    != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[] { Manifest.permission.CAMERA }, 2);
            } else {
                startImagePicker();
            }
        } else {
            startImagePicker();
        }
    }

    private void startImagePicker() {
        Intent intent = new Intent(PublishEditArticleActivity.this, ChangePicActivity.class);
        // The picker extras ask for one image and show the camera option.
        intent.putExtra("show_camera", true);
        intent.putExtra("max_select_count", 1);
        intent.putExtra("select_count_mode", 0);
        startActivityForResult(intent, 0);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
            @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 2:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    startImagePicker();
                } else {
                    //提示用户权限被禁止
                    showToast("权限被禁止");
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results without data are ignored; code 0 is the picker, Crop.REQUEST_CROP the cropper,
        // and 1 the text editor.
        if (data != null) {
            switch (requestCode) {
                case 0:
                    // The first selected path is cropped to a square into a cache file whose name
                    // includes cropCounter.
                    ArrayList<String> images = data.getStringArrayListExtra("select_result");
                    Uri destination = Uri.fromFile(CacheUtil.getCacheFile(PublishEditArticleActivity.this,
                            "cropped1" + cropCounter + ".png"));
                    Uri source = Uri.parse("file://" + images.get(0));
                    new Crop(source).output(destination).asSquare().start(PublishEditArticleActivity.this);
                    break;
                case Crop.REQUEST_CROP:
                    applyCropResult(data);
                    break;
                case 1:
                    applyArticleText(data);
                    break;
            }
        }
    }

    private void applyArticleText(Intent data) {
        if (data.hasExtra("article")) {
            String text = data.getStringExtra("article");
            // pendingPosition from openTextEditor decides between editing that row and adding a
            // new top item on currentDay.
            if (pendingPosition != -1) {
                UserArticleContent articleContent = contents.get(pendingPosition);
                articleContent.setArticleIontent(text);
            } else {
                UserArticleContent content = new UserArticleContent();
                content.setSort(currentDay);
                content.setId(nextTempId);
                nextTempId++;
                content.setArticleIontent(text);
                contents.add(0, content);
            }
            contentAdapter.notifyDataSetChanged();
        }
    }

    private void applyCropResult(Intent data) {
        if (data != null && Crop.getOutput(data) != null) {
            // Advancing the counter gives the next crop a new output file name.
            cropCounter++;
            Uri uri = Crop.getOutput(data);
            if (pendingPosition != -1) {
                final UserArticleContent articleContent = contents.get(pendingPosition);
                // The local path is stored with imageChanged set to true; uploadPendingImages
                // later replaces it with the uploaded url.
                articleContent.setImageChanged(true);
                articleContent.setImages(uri.getPath());
            } else {
                //是当天添加
                UserArticleContent content = new UserArticleContent();
                content.setSort(currentDay);
                content.setId(nextTempId);
                nextTempId++;
                content.setImageChanged(true);
                content.setImages(uri.getPath());
                contents.add(0, content);
            }

            contentAdapter.notifyDataSetChanged();
        }
    }
}
