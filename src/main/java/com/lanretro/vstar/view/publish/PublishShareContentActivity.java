/*
 * Lets the user build a multi-day article as a list of text and image items, each tagged with a
 * day number in its sort field, with header rows (items whose date title is set) marking where
 * each earlier day begins. The list is kept in descending day order, with currentSort holding the
 * newest day shown in tvDate; adding, dragging and deleting items renumber days and add or drop
 * header rows. Text and images come back from PublishTextActivity or from ChangePicActivity plus a
 * square crop. Submitting strips headers, uploads the cover and each changed image one at a time,
 * then posts the article.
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
import com.lanretro.vstar.widget.ExtendSlideListView;
import com.yydcdut.sdlv.DragListView;
import com.yydcdut.sdlv.Menu;
import com.yydcdut.sdlv.SlideAndDragListView;

import quavevex.fx.core.model.FxCommonResult;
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

public class PublishShareContentActivity extends BaseActivity {

    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.share)
    ImageView share;
    @BindView(R.id.listView)
    ExtendSlideListView listView;
    @BindView(R.id.shareContentEditText)
    TextView shareContentEditText;
    @BindView(R.id.content)
    TextView contentTextView;
    @BindView(R.id.layout_content)
    LinearLayout layoutContent;
    private PublishContentAdapter adapter;
    /**
     * Shared with the adapter and the drag listener, so every change here must be followed by
     * notifyDataSetChanged.
     */
    private List<UserArticleContent> contents;
    /**
     * List index where the current drag began, recorded at drag start and read when the item is
     * dropped.
     */
    private int dragFromPosition;
    /**
     * Index of the item that the next picker or text editor result applies to; -1 means a new
     * item. The picture and text flows share it, so only the most recent launch counts.
     */
    private int pendingPosition;
    @BindView(R.id.tv_date)
    TextView tvDate;
    /**
     * 1 saves a draft, 0 publishes; set by the button just before submit.
     */
    private int isDraft;
    private String type;
    /**
     * Newest day number; new items take it and tvDate shows it.
     */
    private int currentSort = 1;
    private UserArticle article;
    /**
     * Item made from the bottom text box, kept so a later save or publish replaces it instead of
     * adding a second copy.
     */
    private UserArticleContent textItem;
    private Handler handler;
    private static final int MSG_PUBLISH_NEXT = 0;
    private static final int REQUEST_TEXT_EDIT = 1;
    boolean isShow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publishsharecontent);
        ButterKnife.bind(this);
        setupScreen();

        initViews();
        initData();
        initListeners();
        initHandler();
    }

    private void initHandler() {
        // Created on the UI thread in onCreate, so messages sent from upload callbacks run
        // prepareAndPublish on that thread.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case MSG_PUBLISH_NEXT:
                        prepareAndPublish();
                        break;
                    default:
                        break;
                }
            }
        };
    }

    /**
     * Counter giving local ids to new items and headers; moveItem compares ids to tell the moved
     * item apart from others of the same day.
     */
    private long nextId = 1000;

    private void initListeners() {
        // The drop position goes to moveItem together with the start position saved here.
        listView.setOnDragListener(new DragListView.OnDragListener() {
            @Override
            public void onDragViewStart(int position) {
                PublishShareContentActivity.this.dragFromPosition = position;
            }

            @Override
            public void onDragViewMoving(int position) {

            }

            @Override
            public void onDragViewDown(int position) {
                moveItem(dragFromPosition, position);
            }
        }, contents);
        listView.setOnListItemLongClickListener(new SlideAndDragListView.OnListItemLongClickListener() {
            @Override
            public void onListItemLongClick(View view, int position) {
            }
        });

        adapter.setListener(new PublishContentListener() {
            @Override
            public void onPictureClick(int position) {
                // Each row action reuses the screen's own flows, passing the row index so results
                // update that row.
                pickImageForItem(position);
            }

            @Override
            public void onContentClick(int position) {
                startTextEdit(position);
            }

            @Override
            public void onDeleteClick(int position) {
                deleteItem(position);
            }
        });
    }

    /**
     * Treats the item now at the drop position as the moved one and gives it the day of the row
     * above it, or currentSort at the top. If its old day has no other content left, that day's
     * header is removed and all later days shift down by one. Example: [A day2, header day1, B
     * day1] with B dropped at top (from 2, to 0) gives B day 2, drops the day-1 header, renumbers
     * A and B to day 1, and currentSort goes from 2 to 1.
     */
    private void moveItem(int from, int to) {
        UserArticleContent toContent = contents.get(to);
        int beMove = toContent.getSort();
        boolean hasOthers = false;
        for (UserArticleContent item : contents) {
            // Headers are skipped, so only real content keeps the old day alive.
            if (item.getSort() == beMove && item.getDateTitle() == null
                    && item.getId().longValue() != toContent.getId().longValue()) {
                hasOthers = true;
            }
        }

        int toSort;
        if (to - 1 >= 0) {
            toSort = contents.get(to - 1).getSort();
        } else {
            toSort = currentSort;
        }
        toContent.setSort(toSort);


        if (!hasOthers) {
            for (int i = 0; i < contents.size(); i++) {
                UserArticleContent item = contents.get(i);
                if (item.getSort() == beMove && item.getDateTitle() != null) {
                    contents.remove(i);
                    // Step back so the element shifted into index i is also checked.
                    i--;
                }
            }
            for (UserArticleContent item : contents) {
                if (item.getSort() > beMove) {
                    item.setSort(item.getSort() - 1);
                }
            }

            // A move starting at index 0 keeps currentSort unchanged.
            if (from != 0){
                currentSort--;
                tvDate.setText("第" + StringUtil.toChineseNumber(currentSort) + "天");
            }
        }
        adapter.notifyDataSetChanged();
    }

    private void initData() {
        contents = new ArrayList<>();
        adapter = new PublishContentAdapter(this, contents);
        // Two slide menus are attached to each row.
        List<Menu> menus = new ArrayList<>(2);
        Menu menuDelete = new Menu(true, false, 0);
        Menu menuModify = new Menu(true, false, 1);
        menus.add(menuDelete);
        menus.add(menuModify);
        listView.setMenu(menus);
        listView.setAdapter(adapter);

        if (getIntent().hasExtra("type")) {
            type = getIntent().getStringExtra("type");
        }

        if (getIntent().hasExtra("article")) {
            article = (UserArticle) getIntent().getSerializableExtra("article");
            // A loaded article's items get their day headers before they replace the list; an
            // article without items leaves the list empty.
            if (article.getTags2() != null && article.getTags2().size() > 0) {
                List<UserArticleContent> list = article.getTags2();
                insertDateHeaders(list);
                contents.clear();
                contents.addAll(list);
                adapter.notifyDataSetChanged();
            }
        }

        // The date, picture, share and label views are hidden only when the extra is present and
        // false; without the extra they stay visible.
        if (getIntent().hasExtra("isShow")) {
            isShow = getIntent().getBooleanExtra("isShow", false);
            if (!isShow) {
                findViewById(R.id.layout_date).setVisibility(View.GONE);
                findViewById(R.id.pic).setVisibility(View.GONE);
                share.setVisibility(View.GONE);
                findViewById(R.id.shareLabel).setVisibility(View.GONE);
                contentTextView.setText("请分享你的故事");
            }
        }
    }

    /**
     * Sorts items newest day first, sets currentSort to the largest day, and, when there is more
     * than one day, adds one header for every day except the newest. Example: days {1,2,3} get
     * headers for days 1 and 2. Headers are put at the front before a second stable sort, so each
     * ends up just above its own day's items. The caller must pass a non-empty list.
     */
    private void insertDateHeaders(List<UserArticleContent> list) {
        Collections.sort(list, new Comparator<UserArticleContent>() {
            @Override
            public int compare(UserArticleContent o1, UserArticleContent o2) {
                // Items without a sort compare as equal to anything.
                if (o1.getSort() == null || o2.getSort() == null) {
                    return 0;
                }
                return o2.getSort() - o1.getSort();
            }
        });
        currentSort = list.get(0).getSort();
        tvDate.setText("第" + StringUtil.toChineseNumber(currentSort) + "天");

        if (currentSort > 1) {
            Set sorts = new HashSet<>();
            for (UserArticleContent item : list) {
                sorts.add(item.getSort());
            }

            List<Integer> others = new ArrayList<Integer>(sorts);
            Collections.sort(others);
            others.remove(others.size() - 1);
            for (Integer sort : others) {
                UserArticleContent content = new UserArticleContent();
                content.setDateTitle("第" + StringUtil.toChineseNumber(sort) + "天");
                content.setSort(sort);
                content.setId(nextId++);
                list.add(0, content);
            }

            Collections.sort(list, new Comparator<UserArticleContent>() {
                @Override
                public int compare(UserArticleContent o1, UserArticleContent o2) {
                    if (o1.getSort() == null || o2.getSort() == null) {
                        return 0;
                    }
                    return o2.getSort() - o1.getSort();
                }
            });
        }
    }

    private void initViews() {
        title.setText("编辑文章");
        share.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_add));
    }

    /**
     * Save and publish both need text in the bottom box, add it as an item, and differ only in the
     * draft flag.
     */
    @OnClick({R.id.backLayout, R.id.searchLayout, R.id.bt_saveDraft, R.id.bt_publish, R.id.content, R.id.pic})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.backLayout:
                this.finish();
                break;
            case R.id.searchLayout:
                addDateHeader();
                break;
            case R.id.pic:
                // -1 makes the cropped image a new item.
                pendingPosition = -1;
                showImagePicker();
                break;
            case R.id.content:
                startTextEdit(-1);
                break;
            case R.id.bt_saveDraft:
                if (StringUtil.isEmpty(shareContentEditText.getText().toString())) {
                    showToast("内容不能为空");
                    return;
                }
                addTextItem(shareContentEditText.getText().toString());
                isDraft = 1;
                submit();
                break;
            case R.id.bt_publish:
                if (StringUtil.isEmpty(shareContentEditText.getText().toString())) {
                    showToast("内容不能为空");
                    return;
                }
                addTextItem(shareContentEditText.getText().toString());
                isDraft = 0;
                submit();
                break;
            default:
                break;
        }
    }

    private void addTextItem(String text) {
        // The first call removes nothing because textItem is still null.
        contents.remove(textItem);
        UserArticleContent content = new UserArticleContent();
        content.setSort(currentSort);
        content.setId(nextId++);
        content.setArticleIontent(text);
        contents.add(0, content);
        textItem = content;
    }

    /**
     * Starts a new day only when the top item already belongs to the current day, so a day cannot
     * be left empty. Example: currentSort 2 with a day-2 item on top adds a "day 2" header above
     * it and moves currentSort to 3.
     */
    private void addDateHeader() {
        if (contents.size() > 0 && contents.get(0).getSort() == currentSort) {
            UserArticleContent content = new UserArticleContent();
            content.setSort(currentSort);
            content.setId(nextId++);
            content.setDateTitle("第" + StringUtil.toChineseNumber(currentSort) + "天");
            contents.add(0, content);
            currentSort++;
            tvDate.setText("第" + StringUtil.toChineseNumber(currentSort) + "天");
            adapter.notifyDataSetChanged();
        }
    }

    private void submit() {
        // A new article that still needs its cover image uploads it first; that upload's success
        // then resumes through the handler.
        if (type != null && type.equals("create") && article.isNeedLoadImage()) {
            uploadImage(-1, null, article.getImages());
        } else {
            prepareAndPublish();
        }
    }

    /**
     * Runs again after every image upload. Each pass uploads only the first changed image that has
     * a path and stops; the upload clears the flag, so the next pass moves on. Once none remain,
     * the article is posted.
     */
    private void prepareAndPublish() {
        article.setIsDraft(isDraft);
        // Headers exist only for display, so they are removed before sending; the adapter shares
        // this list, so they leave the screen too.
        for (int i = 0; i < contents.size(); i++) {
            if (contents.get(i).getDateTitle() != null) {
                contents.remove(i);
                i--;
            }
        }
        adapter.notifyDataSetChanged();
        boolean needPublish = true;
        for (int i = 0; i < contents.size(); i++) {
            UserArticleContent content = contents.get(i);
            if (content.isImageChanged()) {
                if (content.getImages() != null) {
                    uploadImage(i, content, content.getImages());
                    needPublish = false;
                    break;
                }
            }
        }
        if (needPublish) {
            publishArticle();
        }
    }

    private void publishArticle() {
        // The article is sent with the same list object the adapter shows.
        article.setTags2(contents);
        showProgressDialog(null, true);
        FxNetClient<UserArticle> client = new FxNetClient<>();
        client.publishArticle(article, new Callback<FxCommonResult<UserArticle>>() {
            @Override
            public void onResponse(Call<FxCommonResult<UserArticle>> call, Response<FxCommonResult<UserArticle>> response) {
                dismissProgressDialog();
                if (response != null && response.body() != null && response.body().isSuccess()) {
                    if (article.getIsDraft() != null && article.getIsDraft() == 1) {
                        showToast("保存成功");
                    } else {
                        showToast("发布成功");
                    }
                    if (response.body().getData() != null) {
                        UserArticle article = response.body().getData();
                        // The returned type picks the detail screen: 1 opens the student share
                        // view, 2 the showcase view, and any other type opens nothing. The screen
                        // closes in all these success cases.
                        if (article.getType() != null && article.getType() == 1) {
                            Intent intent = new Intent(PublishShareContentActivity.this, StudentShareDetailActivity.class);
                            intent.putExtra("article", article);
                            startActivity(intent);
                        } else
                        if(article.getType() != null && article.getType() == 2) {
                            Intent intent = new Intent(PublishShareContentActivity.this, ChoicenessShowDetailActivity.class);
                            intent.putExtra("article", article);
                            startActivity(intent);
                        }
                    }
                    finish();
                } else {
                    // A failed response without a body only closes the progress dialog.
                    if (response != null && response.body() != null) {
                        showToast(response.body().getMsg());
                    }
                }
            }

            @Override
            public void onFailure(Call<FxCommonResult<UserArticle>> call, Throwable e) {
                dismissProgressDialog();
                showNetworkError();
            }
        });
    }

    /**
     * Position -1 means the article cover, compressed with limits of 400 by 400; item images use
     * 200 by 200. A compression failure shows a message and ends the whole submit chain.
     */
    private void uploadImage(final int position, final UserArticleContent content, final String imagePath) {
        File f = new File(imagePath);
        try {
            if (position == -1) {
                f = ImageUtil.compressImage(this, f.getPath(), f.getName(), 400, 400);
            } else {
                f = ImageUtil.compressImage(this, f.getPath(), f.getName(), 200, 200);
            }
        } catch (Exception e) {
            e.printStackTrace();
            showToast("图片处理失败");
            return;
        }

        showProgressDialog(null, true);
        FxNetClient<String> client = new FxNetClient<>();
        client.uploadFile(f, new Callback<FxCommonResult<String>>() {
            @Override
            public void onResponse(Call<FxCommonResult<String>> call, Response<FxCommonResult<String>> response) {
                dismissProgressDialog();
                if (response != null && response.body() != null && response.body().isSuccess()) {
                    if (response.body().getData() != null) {
                        String url = response.body().getData();
                        // The uploaded URL replaces the local path, and clearing the change flag
                        // stops prepareAndPublish from uploading it again.
                        if (position == -1) {
                            article.setImages(url);
                            article.setNeedLoadImage(false);
                        } else {
                            content.setImages(url);
                            content.setImageChanged(false);
                            contents.set(position, content);
                        }
                        // Posting a message instead of calling directly lets this callback return
                        // before the next step starts.
                        handler.sendEmptyMessage(MSG_PUBLISH_NEXT);
                    }
                } else {
                    if (response != null && response.body() != null) {
                        showToast(response.body().getMsg());
                    }
                }
            }

            @Override
            public void onFailure(Call<FxCommonResult<String>> call, Throwable e) {
                dismissProgressDialog();
                showNetworkError();
            }
        });
    }

    private void pickImageForItem(int position) {
        this.pendingPosition = position;
        showImagePicker();
    }

    /**
     * Removes the row; if no other content of its day remains, every row of that day (its header)
     * is removed and later days shift down by one. Example: [A day2, header day1, B day1],
     * deleting B at index 2 removes the header, makes A day 1, and currentSort drops from 2 to 1.
     * Deleting at index 0 keeps currentSort.
     */
    private void deleteItem(int position) {
        int sort = contents.get(position).getSort();
        contents.remove(position);
        boolean hasOthers = false;
        for (UserArticleContent item : contents) {
            if (item.getSort() == sort && item.getDateTitle() == null) {
                hasOthers = true;
            }
        }
        if (!hasOthers) {
            for (int i = 0; i < contents.size(); i++) {
                UserArticleContent item = contents.get(i);
                if (item.getSort() == sort) {
                    contents.remove(i);
                    i--;
                }
            }
            for (UserArticleContent item : contents) {
                if (item.getSort() > sort) {
                    item.setSort(item.getSort() - 1);
                }
            }
            if(position != 0){
                currentSort--;
                tvDate.setText("第" + StringUtil.toChineseNumber(currentSort) + "天");
            }
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Position -1 adds a new text item when the result comes back; any other value overwrites that
     * row.
     */
    private void startTextEdit(int position) {
        this.pendingPosition = position;
        Intent intent = new Intent(this, PublishTextActivity.class);
        intent.putExtra("isShow", isShow);
        startActivityForResult(intent, REQUEST_TEXT_EDIT);
    }

    private static final int REQUEST_CAMERA_PERMISSION = 2;

    /**
     * From API 23 the camera permission is requested first, and onRequestPermissionsResult opens
     * the picker if it is granted.
     */
    private void showImagePicker() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            boolean needPermission = (ContextCompat.checkSelfPermission(this,
                    Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED);
            if (needPermission) {
                requestPermissions(new String[]{Manifest.permission.CAMERA}, REQUEST_CAMERA_PERMISSION);
            } else {
                startImagePicker();
            }
        } else {
            startImagePicker();
        }
    }

    private void startImagePicker() {
        Intent intent = new Intent(this, ChangePicActivity.class);
        /**
         * 是否显示相机
         */
        intent.putExtra("show_camera", true);

        /**
         * 最大选择图片数量
         */
        intent.putExtra("max_select_count", 1);

        /**
         * 选择模式
         */
        intent.putExtra("select_count_mode", 0);

        // Request code 0 is handled in onActivityResult, which sends the chosen image on to
        // cropping.
        startActivityForResult(intent, 0);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case REQUEST_CAMERA_PERMISSION:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    startImagePicker();
                } else {
                    showToast("权限被禁止");
                }
                break;
            default:
                break;
        }
    }

    /**
     * Makes each crop output file name different; it rises after every successful crop.
     */
    private int cropCount = 0;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results without data are ignored whatever the result code.
        if (data == null)
            return;

        switch (requestCode) {
            case 0:
                // Only the first selected path is used, and it is cropped to a square in the
                // cache; the crop result comes back under Crop.REQUEST_CROP.
                ArrayList<String> array = data.getStringArrayListExtra("select_result");
                Uri destination = Uri.fromFile(CacheUtil.getCacheFile(this, "cropped1" + cropCount + ".png"));
                Uri source = Uri.parse("file://" + array.get(0));
                new Crop(source).output(destination).asSquare().start(this);
                break;
            case REQUEST_TEXT_EDIT:
                handleTextResult(data);
                break;
            case Crop.REQUEST_CROP:
                handleCropResult(data);
                break;
            default:
                break;
        }

    }

    /**
     * Articles of type 1 get new text appended at the end; others, or no type, get it inserted at
     * the top.
     */
    private void handleTextResult(Intent data) {
        if (data.hasExtra("article")) {
            String text = data.getStringExtra("article");
            if (pendingPosition != -1) {
                UserArticleContent content = contents.get(pendingPosition);
                content.setArticleIontent(text);
            } else {
                UserArticleContent content = new UserArticleContent();
                content.setSort(currentSort);
                content.setId(nextId++);
                content.setArticleIontent(text);
                if (article.getType() != null) {
                    if (article.getType() == 1) {
                        contents.add(content);
                    } else
                        contents.add(0, content);
                } else {
                    contents.add(0, content);
                }
            }
            adapter.notifyDataSetChanged();
        }
    }

    private void handleCropResult(Intent data) {
        if (data == null || Crop.getOutput(data) == null) {
            return;
        }
        // The count rises only after a crop succeeds, so the next crop writes to a new file.
        cropCount++;
        Uri resultUri = Crop.getOutput(data);
        // The image is stored as a local path with the change flag set, and prepareAndPublish
        // uploads it later.
        if (pendingPosition != -1) {
            UserArticleContent content = contents.get(pendingPosition);
            content.setImageChanged(true);
            content.setImages(resultUri.getPath());
        } else {
            UserArticleContent content = new UserArticleContent();
            content.setSort(currentSort);
            content.setId(nextId++);
            content.setImageChanged(true);
            content.setImages(resultUri.getPath());
            contents.add(0, content);
        }
        adapter.notifyDataSetChanged();
    }
}
