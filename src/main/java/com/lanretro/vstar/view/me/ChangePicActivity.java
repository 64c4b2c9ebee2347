/*
 * Lets the user pick photos by hosting a MultiImageSelectorFragment in R.id.image_grid and
 * returning the chosen file paths to the caller. onCreate reads the max count, the mode, the
 * camera flag and, in multi mode, a default list from the launching intent. It passes them to the
 * fragment in a Bundle under the same keys. The fragment's callbacks update selectedPaths and the
 * title2 confirm button. A single selection, a camera shot or a confirm tap sets RESULT_OK with
 * the list under EXTRA_SELECT_RESULT and finishes, while back sets RESULT_CANCELED.
 */
package com.lanretro.vstar.view.me;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanretro.vstar.BaseActivity;
import com.lanretro.vstar.R;

import java.io.File;
import java.util.ArrayList;

import me.nereo.multi_image_selector.MultiImageSelectorFragment;

public class ChangePicActivity extends BaseActivity implements MultiImageSelectorFragment.Callback {

  /** Max image count，int，default 9 */
  public static final String EXTRA_MAX_SELECT_COUNT = "max_select_count";
  /** Select mode，{@link #MODE_SINGLE} by default */
  public static final String EXTRA_SELECT_COUNT_MODE = "select_count_mode";
  /** Whether show camera，true by default */
  public static final String EXTRA_SHOW_CAMERA = "show_camera";
  /** Selected results，{@link ArrayList<String>} */
  public static final String EXTRA_SELECT_RESULT = "select_result";
  /** Default results，{@link ArrayList<String>} */
  public static final String EXTRA_DEFAULT_LIST = "default_list";

  /** Single choice */
  public static final int MODE_SINGLE = 0;
  /** Multiple choice */
  public static final int MODE_MULTI = 1;

  /**
   * Starts empty and may be replaced by the caller's default list in multi mode;
   * getStringArrayListExtra can give null, which the null checks at start-up and in the confirm
   * handler cover.
   */
  private ArrayList<String> selectedPaths = new ArrayList<>();
  @BindView(R.id.title)
  TextView title;
  @BindView(R.id.title2)
  TextView title2;
  /**
   * Upper bound shown in the confirm label; it defaults to 9 when the intent has no
   * EXTRA_MAX_SELECT_COUNT.
   */
  private int maxSelectCount;
  public ProgressDialog progressDialog;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    setContentView(R.layout.activity_changepic);
    setupScreen();
    setupScreen();
    ButterKnife.bind(this);
    initTitleBar();
    Intent intent = getIntent();
    maxSelectCount = intent.getIntExtra(EXTRA_MAX_SELECT_COUNT, 9);
    int selectedMode = intent.getIntExtra(EXTRA_SELECT_COUNT_MODE, MODE_SINGLE);
    boolean showCamera = intent.getBooleanExtra(EXTRA_SHOW_CAMERA, true);

    // Only multi mode seeds the selection from EXTRA_DEFAULT_LIST; in single mode a default list
    // in the intent is ignored.
    if (selectedMode == MODE_MULTI && intent.hasExtra(EXTRA_DEFAULT_LIST)) {
      selectedPaths = intent.getStringArrayListExtra(EXTRA_DEFAULT_LIST);
    }

    Bundle bundle = new Bundle();
    bundle.putInt(EXTRA_MAX_SELECT_COUNT, maxSelectCount);
    bundle.putInt(EXTRA_SELECT_COUNT_MODE, selectedMode);
    bundle.putBoolean(EXTRA_SHOW_CAMERA, showCamera);
    bundle.putStringArrayList(EXTRA_DEFAULT_LIST, selectedPaths);

    getSupportFragmentManager().beginTransaction()
            .add(R.id.image_grid, Fragment.instantiate(this, MultiImageSelectorFragment.class.getName(), bundle))
            .commit();

    // 完成按钮
    title2 = (TextView)findViewById(R.id.title2);
    // With a preselected list of 2 paths and the default max of 9, the button reads "完成(2/9)" and
    // is enabled; with none, it shows plain "完成" and is disabled.
    if (selectedPaths != null && selectedPaths.size() > 0) {
      updateConfirmButton();
      title2.setEnabled(true);
    } else {
      title2.setText("完成");
      title2.setEnabled(false);
    }

    title2.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // A tap while no path is selected does nothing.
        if (selectedPaths != null && selectedPaths.size() > 0) {
          ProgressDialog dialog = ProgressDialog.show(ChangePicActivity.this,
              "提示", "图片上传中，请稍候...", false, false);

          // 返回已选择的图片数据
          Intent data = new Intent();
          data.putStringArrayListExtra(EXTRA_SELECT_RESULT, selectedPaths);
          setResult(RESULT_OK, data);
          dialog.dismiss();
          finish();
        }
      }
    });
  }
  private void initTitleBar() {
    title.setText("选择照片");
    title2.setVisibility(View.INVISIBLE);
  }
  private void updateConfirmButton() {
    // Example: 3 selected with maxSelectCount 9 gives "完成(3/9)".
    title2.setText(String.format("%s(%d/%d)", "完成" , selectedPaths.size(), maxSelectCount));
  }

  @Override
  public void onSingleImageSelected(String path) {
    // 直接返回图片地址
    Intent data = new Intent();
    // Appends rather than replaces, so the result holds this path after any entries already in the
    // list.
    selectedPaths.add(path);
    data.putStringArrayListExtra(EXTRA_SELECT_RESULT, selectedPaths);
    setResult(RESULT_OK, data);
    finish();
  }

  @Override
  public void onImageSelected(String path) {
    // 选择图片回调
    if (!selectedPaths.contains(path)) {
      selectedPaths.add(path);
    }
    if (selectedPaths.size() > 0) {
      updateConfirmButton();
      if (!title2.isEnabled()) {
        title2.setEnabled(true);
      }
    }
  }

  @Override
  public void onImageUnselected(String path) {
    // 取消选择图片回调
    if (selectedPaths.contains(path)) {
      selectedPaths.remove(path);
    }
    // The label is refreshed first, so on the last removal it reads "完成(0/9)" until the branch
    // below resets it to plain "完成" and disables the button.
    updateConfirmButton();
    if (selectedPaths.size() == 0) {
      title2.setText("完成");
      title2.setEnabled(false);
    }
  }

  @Override
  public void onCameraShot(File file) {
    // 通知媒体库扫描该文件，并返回其路径
    if (file != null) {
      // The media-scanner broadcast asks the system to index the new photo so it shows in the
      // device gallery; a null file leaves the activity open with no result set.
      Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file));
      sendBroadcast(intent);

      Intent data = new Intent();
      selectedPaths.add(file.getAbsolutePath());
      data.putStringArrayListExtra(EXTRA_SELECT_RESULT, selectedPaths);
      setResult(RESULT_OK, data);
      finish();
    }
  }

  @OnClick(R.id.backLayout)
  public void onClick() {
    setResult(RESULT_CANCELED);
    finish();
  }
}
