/*
 * Collects a cover image, a title of at most 15 characters, up to three topic labels and, for
 * course articles, one course, then builds a draft UserArticle from them. On creation it fetches
 * the label and course lists from the server into labelList and courseList; the two picker dialogs
 * toggle the checked flag on those shared objects, and their confirm buttons copy the checked
 * items into selectedLabels and selectedCourses, which back the chip lists on the page. A
 * pseudo-label "星训秀" placed first in the label list is never copied into selectedLabels; checking
 * it only sets hasStarTraining, which makes a course mandatory and switches the article type from
 * 1 to 2. Choosing a cover runs through a camera permission check, ChangePicActivity and a square
 * crop whose output file becomes coverImagePath. The Next button hands the draft to
 * PublishEditArticleActivity, while leaving a complete form can instead compress and upload the
 * cover, then publish the article with the returned URL.
 */
package com.lanretro.vstar.view.publish;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.reflect.TypeToken;
import com.lanretro.vstar.BaseActivity;
import com.lanretro.vstar.R;
import com.lanretro.vstar.adapter.LabelOfArticleAdapter;
import com.lanretro.vstar.adapter.LabelOfCourseAdapter;
import com.lanretro.vstar.adapter.PublishCoursesDialogAdapter;
import com.lanretro.vstar.adapter.PublishLabelDialogAdapter;
import com.soundcloud.android.crop.Crop;
import com.lanretro.vstar.entity.SysLabel;
import com.lanretro.vstar.entity.TrainingProduct;
import com.lanretro.vstar.entity.UserArticle;
import com.lanretro.vstar.entity.UserInfo;
import com.lanretro.vstar.listener.OnItemClickListener;
import com.lanretro.vstar.util.ACache;
import com.lanretro.vstar.util.CacheUtil;
import com.lanretro.vstar.util.ImageUtil;
import com.lanretro.vstar.util.ScreenUtil;
import com.lanretro.vstar.view.me.ChangePicActivity;
import com.lanretro.vstar.widget.PublishConfirmDialog;
import com.nostra13.universalimageloader.core.ImageLoader;

import quavevex.fx.core.annotation.FxRange;
import quavevex.fx.core.model.FxCommonResult;
import quavevex.fx.core.model.FxQuery;
import quavevex.fx.core.net.FxCallback;
import quavevex.fx.core.net.FxNetClient;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Relies on BaseActivity for showToast, showNetworkError, the progress dialog helpers and the
 * onCameraPermissionGranted hook used below.
 */
public class PublishCoverActivity extends BaseActivity {

    @BindView(R.id.title)
    TextView title;

    @BindView(R.id.title2)
    TextView title2;

    @BindView(R.id.img)
    ImageView img;

    @BindView(R.id.layout_addLable)
    RelativeLayout layoutAddLable;

    @BindView(R.id.layout_addkecheng)
    TextView layoutAddkecheng;

    @BindView(R.id.layout_label)
    LinearLayout layoutLabel;

    @BindView(R.id.recyclerView_label)
    RecyclerView recyclerViewLabel;

    @BindView(R.id.layout_kecheng)
    LinearLayout layoutKecheng;

    @BindView(R.id.recyclerView_kecheng)
    RecyclerView recyclerViewKecheng;

    @BindView(R.id.tv_title)
    EditText tvTitle;

    /**
     * Full label list shown in the label dialog; each item's checked flag is the dialog's working
     * selection. It is replaced only when the server returns a non-empty list, so a failed load
     * leaves it empty.
     */
    private List<SysLabel> labelList;
    /**
     * Full course list for the course dialog; its checked flags are the dialog's working
     * selection, as with labelList.
     */
    private List<TrainingProduct> courseList;
    /**
     * Confirmed labels, without the pseudo-label, sorted by name length. The same instance is
     * handed to articleLabelAdapter, so it must be changed in place (clear/add), never reassigned.
     */
    private List<SysLabel> selectedLabels = new ArrayList<>();
    /**
     * Confirmed course; the course dialog lets at most one through, and buildArticle reads index 0
     * when hasStarTraining is true.
     */
    private List<TrainingProduct> selectedCourses = new ArrayList<>();
    /**
     * Local file path of the cropped cover; null until a crop result arrives, and while null the
     * Next button refuses to continue.
     */
    private String coverImagePath;
    private LabelOfArticleAdapter articleLabelAdapter;
    private LabelOfCourseAdapter courseLabelAdapter;

    @BindView(R.id.scrollView)
    ScrollView scrollView;
    /**
     * Serves as both the CAMERA permission request code and the picker's activity request code.
     */
    private static final int REQUEST_PICK_IMAGE = 1;
    /**
     * Recomputed on every confirmed label dialog: true only when the pseudo-label was checked.
     */
    private boolean hasStarTraining;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publishcover);
        // Binding must come first because initViews writes to the bound views; initViews in turn
        // creates both adapters before setupAdapterListeners attaches listeners to them, so
        // swapping these calls fails on null adapters.
        ButterKnife.bind(this);
        setupScreen();
        initViews();
        setupAdapterListeners();
    }


    /**
     * Tapping any chip on the page reopens the matching dialog. Before it does, the checked flags
     * of the full list are rebuilt from the confirmed selection, so toggles made in an earlier
     * dialog that was cancelled are discarded.
     */
    private void setupAdapterListeners() {
        articleLabelAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                for (int i = 0; i < labelList.size(); i++) {
                    SysLabel label = labelList.get(i);
                    label.setChecked(false);
                    // Matching is by tag name, not object identity, so a label is rechecked even
                    // if the list was reloaded with new objects.
                    for (SysLabel selected : selectedLabels) {
                        if (label.getTagName().equals(selected.getTagName())) {
                            label.setChecked(true);
                        }
                    }
                }
                showLabelDialog();
            }
        });
        courseLabelAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                for (int i = 0; i < courseList.size(); i++) {
                    TrainingProduct course = courseList.get(i);
                    course.setChecked(false);
                    // Courses are matched by getLableName in the same way.
                    for (TrainingProduct selected : selectedCourses) {
                        if (course.getLableName().equals(selected.getLableName())) {
                            course.setChecked(true);
                        }
                    }
                }
                showCourseDialog();
            }
        });
    }

    private void initViews() {
        title.setText("封面");
        title2.setText("下一步");
        labelList = new ArrayList<>();
        courseList = new ArrayList<>();

        // Both loads are asynchronous; until their callbacks run, the lists are empty and a dialog
        // opened early shows no items.
        loadLabels();
        loadCourses();

        // Span count is a pixel width, so each item's span is its own width capped at the row width
        int maxWidth = ScreenUtil.dp2px(this, 184);
        final GridLayoutManager labelLayoutManager = new GridLayoutManager(this, maxWidth);
        labelLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Position indexes selectedLabels because that list backs articleLabelAdapter.
                String labelName = selectedLabels.get(position).getTagName();
                // A 4-character name gives 4 * 10 + 28 = 68 dp, so two such chips (136 dp) fit in
                // the 184 dp row and a third wraps. The cap matters because GridLayoutManager
                // throws when one item asks for more spans than the span count.
                int width = ScreenUtil.dp2px(PublishCoverActivity.this, labelName.length() * 10 + 28);
                if (width > maxWidth) {
                    width = maxWidth;
                }
                return width;
            }
        });
        recyclerViewLabel.setLayoutManager(labelLayoutManager);
        articleLabelAdapter = new LabelOfArticleAdapter(this, selectedLabels);
        recyclerViewLabel.setAdapter(articleLabelAdapter);

        GridLayoutManager courseLayoutManager = new GridLayoutManager(this, maxWidth);
        courseLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Same sizing for course chips, read from selectedCourses, which backs
                // courseLabelAdapter.
                String labelName = selectedCourses.get(position).getLableName();
                int width = ScreenUtil.dp2px(PublishCoverActivity.this, labelName.length() * 10 + 28);
                if (width > maxWidth) {
                    width = maxWidth;
                }
                return width;
            }
        });
        recyclerViewKecheng.setLayoutManager(courseLayoutManager);
        courseLabelAdapter = new LabelOfCourseAdapter(this, selectedCourses);
        recyclerViewKecheng.setAdapter(courseLabelAdapter);


    }

    /**
     * Asks the "syslabel" endpoint for the first 50 entries with tagType 3 and tagStatus 1. The
     * TypeToken keeps the generic FxCommonResult<List<SysLabel>> type that erasure would otherwise
     * lose during parsing.
     */
    private void loadLabels() {
        FxNetClient<SysLabel> labelClient = new FxNetClient<>("syslabel");
        Type resultType = new TypeToken<FxCommonResult<List<SysLabel>>>() {
        }.getType();
        labelClient.listQueryTyped(new FxQuery(true, FxRange.LIST)
                .eq("tagType", "3")
                .eq("tagStatus", "1")
                .pageNo(1)
                .pageSize(50), resultType, new FxCallback<List<SysLabel>>() {
            @Override
            public void onSuccess(Call<ResponseBody> call, FxCommonResult<List<SysLabel>> data) {
                if (data != null) {
                    if (data.isSuccess() && data.getData() != null) {
                        List<SysLabel> list = data.getData();
                        // An empty success leaves labelList untouched, so the dialog shows the
                        // previous contents, or nothing on the first load.
                        if (list.size() > 0) {
                            labelList.clear();
                            // Pseudo-label at the top that marks the article as a course article
                            SysLabel fakeLabel = new SysLabel();
                            fakeLabel.setTagName("星训秀");
                            labelList.addAll(list);
                            // Inserting at index 0 after addAll puts the pseudo-label first in the
                            // dialog; it appears only when the server returned at least one label.
                            labelList.add(0, fakeLabel);
                        }
                    } else {
                        // A null response object is ignored silently; only an unsuccessful or
                        // dataless result shows the server message.
                        showToast(data.getMsg());
                    }
                }
            }

            @Override
            public void onError(Call<ResponseBody> call, Throwable t) {
                showNetworkError();
            }
        });
    }

    /**
     * Loads the first 50 "trainingproduct" entries with stutas 1; unlike labels, no pseudo-entry
     * is added.
     */
    private void loadCourses() {
        FxNetClient<TrainingProduct> courseClient = new FxNetClient<>("trainingproduct");
        Type resultType = new TypeToken<FxCommonResult<List<TrainingProduct>>>() {
        }.getType();
        courseClient.listQueryTyped(new FxQuery(false, FxRange.LIST)
                .eq("stutas", "1")
                .pageNo(1)
                .pageSize(50), resultType, new FxCallback<List<TrainingProduct>>() {
            @Override
            public void onSuccess(Call<ResponseBody> call, FxCommonResult<List<TrainingProduct>> data) {
                if (data != null) {
                    if (data.isSuccess() && data.getData() != null) {
                        List<TrainingProduct> list = data.getData();
                        if (list.size() > 0) {
                            courseList.clear();
                            courseList.addAll(list);
                        }
                    } else {
                        showToast(data.getMsg());
                    }
                }
            }

            @Override
            public void onError(Call<ResponseBody> call, Throwable t) {
                showNetworkError();
            }
        });
    }


    @OnClick({R.id.backLayout, R.id.title2, R.id.img, R.id.layout_addLable, R.id.layout_addkecheng})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.backLayout:
                confirmLeave();
                break;
            // Checks run in order, and only the first failure is reported: cover, non-empty title,
            // title length, at least one label, then a course if the pseudo-label was chosen. A
            // title "  abc  " is trimmed to 3 characters and passes.
            case R.id.title2:
                if (coverImagePath == null) {
                    showToast("请添加封面图片");
                } else if (tvTitle.getText().toString().trim().isEmpty()) {
                    showToast("请先输入标题");
                } else if (tvTitle.getText().toString().trim().length() > 15) {
                    showToast("标题字数不能超过15个");
                } else if (selectedLabels.size() == 0) {
                    showToast("请先选择标签");
                } else if (hasStarTraining && selectedCourses.size() == 0) {
                    showToast("请先选择课程标签");
                } else {
                    UserArticle article = buildArticle();
                    Intent intent = new Intent(this, PublishEditArticleActivity.class);
                    intent.putExtra("article", article);
                    intent.putExtra("create", true);
                    startActivity(intent);
                    // Finishing means returning from the editor does not land back on this screen.
                    finish();
                }
                break;
            case R.id.img:
                pickCoverImage();
                break;
            case R.id.layout_addLable:
                showLabelDialog();
                break;
            case R.id.layout_addkecheng:
                showCourseDialog();
                break;
        }
    }

    @NonNull
    private UserArticle buildArticle() {
        UserArticle article = new UserArticle();
        article.setArticleTitle(tvTitle.getText().toString().trim());
        // At this point images holds the local crop path; uploadCoverImage later swaps it for the
        // server URL.
        article.setImages(coverImagePath);
        UserInfo userInfo = (UserInfo) ACache.getInstance().getAsObject("userinfo");
        if (userInfo.getTags2() != null && userInfo.getTags2().size() > 0) {
            if (userInfo.getTags2().get(0).getId() != null) {
                article.setCity((userInfo.getTags2().get(0).getId()));
            }
        }
        if (userInfo.getId() != null) {
            article.setReleaseUserId((userInfo.getId()));
        }
        article.setTags(selectedLabels);
        // isDraft 1 is set on every article built here, whether it goes to the editor or is saved
        // directly.
        article.setIsDraft(1);
        // Course articles are type 2 and carry the single selected course's id; all others are
        // type 1.
        if (hasStarTraining) {
            article.setType(2);
            if (selectedCourses.get(0).getId() != null) {
                article.setProductId(selectedCourses.get(0).getId());
            }
        } else {
            article.setType(1);
        }
        return article;
    }

    /**
     * An incomplete form just closes with nothing saved. A complete one shows a confirmation whose
     * confirm action saves the article through submitArticle. The title length limit is not
     * checked here, so submitArticle repeats it.
     */
    private void confirmLeave() {
        if (coverImagePath == null
                || tvTitle.getText().toString().trim().isEmpty()
                || selectedLabels.size() == 0
                || (hasStarTraining && selectedCourses.size() == 0)) {
            finish();
            return;
        }
        new PublishConfirmDialog(this, "你要放弃封面编辑吗?") {

            @Override
            public void onConfirm() {
                submitArticle();
            }
        };
    }

    private void submitArticle() {
        // A title over 15 characters keeps the user on the page with a toast instead of saving.
        if (tvTitle.getText().toString().trim().length() > 15) {
            showToast("标题字数不能超过15个");
        } else {
            UserArticle article = buildArticle();
            uploadCoverImage(article);
        }
    }

    private void uploadCoverImage(final UserArticle article) {
        // coverImagePath is non-null here because confirmLeave only reaches this path with a cover
        // set. Compression is called with 400, 400, and any exception aborts with a toast before
        // any network call.
        File file = new File(article.getImages());
        File compressedFile = null;
        try {
            compressedFile = ImageUtil.compressImage(this, file.getPath(), file.getName(), 400, 400);
        } catch (Exception e) {
            e.printStackTrace();
            showToast("图片处理失败");
            return;
        }

        // The progress dialog appears only after compression succeeds, so the early return never
        // leaves it showing.
        showProgressDialog(null, true);
        new FxNetClient<>().uploadFile(compressedFile, new Callback<FxCommonResult<String>>() {
            @Override
            public void onResponse(Call<FxCommonResult<String>> call, Response<FxCommonResult<String>> response) {
                dismissProgressDialog();
                if (response != null
                        && response.body() != null
                        && response.body().isSuccess()) {
                    // Only a successful response with non-null data continues to saveArticle,
                    // after the local path has been replaced by the returned URL. A success
                    // without data just dismisses the progress dialog.
                    if (response.body().getData() != null) {
                        String coverUrl = response.body().getData();
                        article.setImages(coverUrl);
                        saveArticle(article);
                    }
                } else {
                    // A failed response without a body shows nothing; one with a body shows the
                    // server's message.
                    if (response != null && response.body() != null) {
                        showToast(response.body().getMsg());
                    }
                }
            }

            @Override
            public void onFailure(Call<FxCommonResult<String>> call, Throwable t) {
                dismissProgressDialog();
                showNetworkError();
            }
        });
    }

    /**
     * Second request of the leave-and-save chain; it opens its own progress dialog because the
     * upload's dialog was already dismissed.
     */
    private void saveArticle(final UserArticle article) {
        showProgressDialog(null, true);
        new FxNetClient<>().publishArticle(article, new Callback<FxCommonResult<UserArticle>>() {
            @Override
            public void onResponse(Call<FxCommonResult<UserArticle>> call, Response<FxCommonResult<UserArticle>> response) {
                dismissProgressDialog();
                if (response != null
                        && response.body() != null
                        && response.body().isSuccess()) {
                    showToast("保存成功");
                    // Closing one second later leaves the success toast visible before the screen
                    // goes away.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            finish();
                        }
                    }, 1000);
                } else {
                    if (response != null && response.body() != null) {
                        showToast(response.body().getMsg());
                    }
                }
            }

            @Override
            public void onFailure(Call<FxCommonResult<UserArticle>> call, Throwable t) {
                dismissProgressDialog();
                showNetworkError();
            }
        });
    }

    @Override
    public void onBackPressed() {
        confirmLeave();
    }

    private void pickCoverImage() {
        // Runtime permissions exist from API 23. Without CAMERA granted, this only issues the
        // request; the picker is then opened by the onCameraPermissionGranted override below.
        // Older versions and granted permission open the picker directly.
        if (Build.VERSION.SDK_INT >= 23) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{Manifest.permission.CAMERA}, REQUEST_PICK_IMAGE);
            } else {
                startImagePicker();
            }
        } else {
            startImagePicker();
        }
    }

    @Override
    public void onCameraPermissionGranted() {
        // The superclass hook runs first, then the picker opens.
        super.onCameraPermissionGranted();
        startImagePicker();
    }

    private void startImagePicker() {
        // Asks ChangePicActivity for a camera option and one selected image; the result returns to
        // onActivityResult under REQUEST_PICK_IMAGE.
        Intent intent = new Intent(this, ChangePicActivity.class);
        intent.putExtra("show_camera", true);
        intent.putExtra("max_select_count", 1);
        intent.putExtra("select_count_mode", 0);
        startActivityForResult(intent, REQUEST_PICK_IMAGE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // A null Intent, such as from a cancelled picker or crop, is ignored. The request code
        // tells which stage finished: the picker result starts a crop, and the crop result sets
        // the cover.
        if (data != null) {
            switch (requestCode) {
                case REQUEST_PICK_IMAGE:
                    ArrayList<String> imagePaths = data.getStringArrayListExtra("select_result");
                    // The crop is written to a new cache file whose name includes the thread clock
                    // to vary it between crops.
                    Uri destination = Uri.fromFile(CacheUtil.getCacheFile(this, "cropped" + SystemClock.currentThreadTimeMillis() + ".png"));
                    // Only the first returned path is used, matching the one-image limit requested
                    // in startImagePicker.
                    Uri source = Uri.parse("file://" + imagePaths.get(0));
                    new Crop(source).output(destination).asSquare().start(this);
                    break;
                case Crop.REQUEST_CROP:
                    Uri resultUri = Crop.getOutput(data);
                    // The path part of the crop's file URI is a plain file path, which
                    // uploadCoverImage later opens with new File.
                    coverImagePath = resultUri.getPath();
                    ImageLoader.getInstance().displayImage("file://" + resultUri.getPath(), img);
                    break;
            }
        }
    }

    private void showCourseDialog() {
        View dialogPublish = getLayoutInflater().inflate(R.layout.layout_dialog_addlabel, null);
        RecyclerView labels = (RecyclerView) dialogPublish.findViewById(R.id.recyclerView);
        // The dialog grid is 86 dp narrower than the screen, and chips are wider than on the page:
        // a 5-character name gives 5 * 12 + 32 = 92 dp, capped at the row width.
        int maxWidth = ScreenUtil.getScreenWidth(this) - ScreenUtil.dp2px(this, 86);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, maxWidth);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                String labelName = courseList.get(position).getLableName();
                int width = ScreenUtil.dp2px(PublishCoverActivity.this, labelName.length() * 12 + 32);
                if (width > maxWidth) {
                    width = maxWidth;
                }
                return width;
            }
        });
        labels.setLayoutManager(gridLayoutManager);
        final PublishCoursesDialogAdapter coursesDialogAdapter = new PublishCoursesDialogAdapter(this, courseList);
        labels.setAdapter(coursesDialogAdapter);
        // Single choice: unchecking is always allowed, but checking is refused while any course is
        // already checked, so the user must clear the old one first.
        coursesDialogAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                TrainingProduct trainingProduct = courseList.get(position);
                if (trainingProduct.isChecked()) {
                    trainingProduct.setChecked(false);
                } else {
                    int count = 0;
                    for (TrainingProduct course : courseList) {
                        if (course.isChecked()) {
                            count++;
                        }
                    }
                    if (count == 0) {
                        trainingProduct.setChecked(true);
                    } else {
                        showToast("只能选一门课程");
                    }
                }
                coursesDialogAdapter.notifyDataSetChanged();
            }
        });
        // The dialog fills the screen over a transparent background; the size is set only when the
        // window exists.
        final Dialog dialog = new Dialog(this, R.style.MyDialog);
        dialog.setContentView(dialogPublish);
        dialog.setCancelable(true);
        Window win = dialog.getWindow();
        if (win != null) {
            win.setBackgroundDrawable(ContextCompat.getDrawable(this, R.color.colorTransparency));
            final WindowManager.LayoutParams lp = win.getAttributes();
            lp.height = ScreenUtil.getScreenHeight(this);
            lp.width = ScreenUtil.getScreenWidth(this);
            dialog.getWindow().setAttributes(lp);
        }
        dialog.show();
        dialogPublish.findViewById(R.id.confirm).setOnClickListener(
                new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Confirm needs at least one checked course, and the later count also
                        // rejects more than one.
                        boolean hasSelected = false;
                        for (TrainingProduct course : courseList) {
                            if (course.isChecked()) {
                                hasSelected = true;
                            }
                        }
                        if (!hasSelected) {
                            showToast("请选择标签");
                        } else {
                            int count = 0;
                            for (TrainingProduct course : courseList) {
                                if (course.isChecked()) {
                                    count++;
                                }
                            }
                            if (count > 1) {
                                showToast("只能选一门课程");
                            } else {
                                // The add-course prompt is swapped for the chip list, and
                                // selectedCourses is rebuilt from the checked flags.
                                layoutAddkecheng.setVisibility(View.GONE);
                                layoutKecheng.setVisibility(View.VISIBLE);
                                selectedCourses.clear();
                                for (int i = 0; i < courseList.size(); i++) {
                                    if (courseList.get(i).isChecked()) {
                                        selectedCourses.add(courseList.get(i));
                                    }
                                }
                                // The raw Comparator delegates to a typed helper; lhs minus rhs
                                // orders names shortest first.
                                Collections.sort(selectedCourses, new Comparator() {
                                    @Override
                                    public int compare(Object lhs, Object rhs) {
                                        return compareProducts((TrainingProduct) lhs, (TrainingProduct) rhs);
                                    }

                                    public int compareProducts(TrainingProduct lhs, TrainingProduct rhs) {
                                        return lhs.getLableName().length() - rhs.getLableName().length();
                                    }
                                });
                                // notifyDataSetChanged redraws the page's course chips from the
                                // rebuilt list.
                                courseLabelAdapter.notifyDataSetChanged();
                                dialog.dismiss();
                            }
                        }
                    }
                });
        dialogPublish.findViewById(R.id.cancel).setOnClickListener(
                new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Cancel leaves selectedCourses as it was, but any flags toggled in the
                        // dialog stay set until a page chip tap resyncs them.
                        dialog.dismiss();
                    }
                });
    }

    private void showLabelDialog() {
        // The label dialog opens only after a title has been entered.
        if (tvTitle.getText().toString().trim().isEmpty()) {
            showToast("你还未输入标题");
            return;
        }
        View dialogPublish = getLayoutInflater().inflate(R.layout.layout_dialog_addlabel, null);
        RecyclerView labels = (RecyclerView) dialogPublish.findViewById(R.id.recyclerView);
        int maxWidth = ScreenUtil.getScreenWidth(this) - ScreenUtil.dp2px(this, 86);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, maxWidth);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                String labelName = labelList.get(position).getTagName();
                int width = ScreenUtil.dp2px(PublishCoverActivity.this, labelName.length() * 12 + 32);
                if (width > maxWidth) {
                    width = maxWidth;
                }
                return width;
            }
        });
        labels.setLayoutManager(gridLayoutManager);
        final PublishLabelDialogAdapter adapter = new PublishLabelDialogAdapter(this, labelList);
        labels.setAdapter(adapter);
        // Up to three checked items, the pseudo-label included: with two checked a third is
        // allowed, and at three any further check is refused.
        adapter.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(View v, int position) {
                SysLabel sysLabel = labelList.get(position);
                if (sysLabel.isChecked()) {
                    sysLabel.setChecked(false);
                } else {
                    int count = 0;
                    for (SysLabel label : labelList) {
                        if (label.isChecked()) {
                            count++;
                        }
                    }
                    if (count < 3) {
                        sysLabel.setChecked(true);
                    } else {
                        showToast("最多只能选3个标签");
                    }
                }
                adapter.notifyDataSetChanged();
            }
        });
        final Dialog dialog = new Dialog(this, R.style.MyDialog);
        dialog.setContentView(dialogPublish);
        dialog.setCancelable(true);
        Window win = dialog.getWindow();
        if (win != null) {
            win.setBackgroundDrawable(ContextCompat.getDrawable(this, R.color.colorTransparency));
            final WindowManager.LayoutParams lp = win.getAttributes();
            lp.height = ScreenUtil.getScreenHeight(this);
            lp.width = ScreenUtil.getScreenWidth(this);
            dialog.getWindow().setAttributes(lp);
        }
        dialog.show();
        dialogPublish.findViewById(R.id.confirm).setOnClickListener(
                new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // The pseudo-label alone is not enough; at least one real label must be
                        // checked.
                        boolean hasCorrectLabel = false;
                        for (SysLabel label : labelList) {
                            if (label.isChecked()
                                    && !label.getTagName().equals("星训秀")) {
                                hasCorrectLabel = true;
                            }
                        }
                        if (!hasCorrectLabel) {
                            showToast("请选择标签");
                        } else {
                            // Reset first so that unchecking the pseudo-label turns course mode
                            // off again.
                            hasStarTraining = false;
                            for (int i = 0; i < labelList.size(); i++) {
                                SysLabel sysLabel = labelList.get(i);
                                if (sysLabel.isChecked() && sysLabel.getTagName().equals("星训秀")) {
                                    hasStarTraining = true;
                                }
                            }
                            int count = 0;
                            for (SysLabel label : labelList) {
                                if (label.isChecked()) {
                                    count++;
                                }
                            }
                            // The count includes the pseudo-label, so at most three checked items
                            // in total are accepted.
                            if (count > 3) {
                                showToast("最多只能选3个标签");
                            } else {
                                layoutAddLable.setVisibility(View.GONE);
                                layoutLabel.setVisibility(View.VISIBLE);
                                // The add-course prompt appears only in course mode and only while
                                // no course chips are shown yet.
                                if (hasStarTraining && layoutKecheng.getVisibility() == View.GONE) {
                                    layoutAddkecheng.setVisibility(View.VISIBLE);
                                }
                                selectedLabels.clear();
                                for (int i = 0; i < labelList.size(); i++) {
                                    // The pseudo-label is left out here, so it is never sent in
                                    // the article's tags.
                                    if (labelList.get(i).isChecked() && !labelList.get(i).getTagName().equals("星训秀")) {
                                        selectedLabels.add(labelList.get(i));
                                    }
                                }
                                Collections.sort(selectedLabels, new Comparator() {
                                    @Override
                                    public int compare(Object lhs, Object rhs) {
                                        return compareLabels((SysLabel) lhs, (SysLabel) rhs);
                                    }

                                    public int compareLabels(SysLabel lhs, SysLabel rhs) {
                                        return lhs.getTagName().length() - rhs.getTagName().length();
                                    }
                                });
                                articleLabelAdapter.notifyDataSetChanged();
                                // Waiting 300 ms gives the RecyclerView time to lay out the new
                                // chips, so the scroll to the bottom reaches them.
                                new Handler().postDelayed(new Runnable() {
                                    public void run() {
                                        scrollView.fullScroll(ScrollView.FOCUS_DOWN);
                                    }
                                }, 300);
                                dialog.dismiss();
                            }
                        }
                    }
                });
        dialogPublish.findViewById(R.id.cancel).setOnClickListener(
                new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Cancel keeps the previously confirmed labels and hasStarTraining
                        // unchanged.
                        dialog.dismiss();
                    }
                });
    }

}
