/* Stand-in for the multi-image-selector library (me.nereo.multi_image_selector, not served here): a grid of the phone's
 * images (MediaStore), newest first, with a camera cell first if asked. The hosting activity implements Callback.
 * Arguments: "max_select_count" (int, 9), "select_count_mode" (0 single / 1 multi), "show_camera" (boolean, true),
 * "default_list" (paths already selected). */
package me.nereo.multi_image_selector;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class MultiImageSelectorFragment extends Fragment {

    public interface Callback {

        void onSingleImageSelected(String path);

        void onImageSelected(String path);

        void onImageUnselected(String path);

        void onCameraShot(File imageFile);
    }

    public static final String EXTRA_SELECT_COUNT = "max_select_count";
    public static final String EXTRA_SELECT_MODE = "select_count_mode";
    public static final String EXTRA_SHOW_CAMERA = "show_camera";
    public static final String EXTRA_DEFAULT_SELECTED_LIST = "default_list";
    public static final int MODE_SINGLE = 0;
    public static final int MODE_MULTI = 1;

    private static final int REQUEST_CAMERA = 100;
    private static final String STATE_CAMERA_FILE = "camera_file";

    private Callback callback;
    private int maxCount;
    private int mode;
    private boolean showCamera;
    private final List<String> images = new ArrayList<>();
    private final ArrayList<String> selected = new ArrayList<>();
    private File cameraFile;
    private ImageAdapter adapter;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (!(context instanceof Callback)) {
            throw new IllegalStateException("The Activity must implement MultiImageSelectorFragment.Callback");
        }
        callback = (Callback) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle args = getArguments() != null ? getArguments() : new Bundle();
        maxCount = args.getInt(EXTRA_SELECT_COUNT, 9);
        mode = args.getInt(EXTRA_SELECT_MODE, MODE_SINGLE);
        showCamera = args.getBoolean(EXTRA_SHOW_CAMERA, true);
        selected.clear();
        if (mode == MODE_MULTI && args.getStringArrayList(EXTRA_DEFAULT_SELECTED_LIST) != null) {
            selected.addAll(args.getStringArrayList(EXTRA_DEFAULT_SELECTED_LIST));
        }
        if (savedInstanceState != null && savedInstanceState.getString(STATE_CAMERA_FILE) != null) {
            cameraFile = new File(savedInstanceState.getString(STATE_CAMERA_FILE));
        }

        GridView grid = new GridView(getActivity());
        grid.setNumColumns(3);
        int gap = Math.round(2 * getResources().getDisplayMetrics().density);
        grid.setHorizontalSpacing(gap);
        grid.setVerticalSpacing(gap);
        grid.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
        adapter = new ImageAdapter();
        grid.setAdapter(adapter);
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (showCamera && position == 0) {
                    openCamera();
                } else {
                    onImageClick(adapter.getItem(position));
                }
            }
        });
        loadImages();
        return grid;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (cameraFile != null) {
            outState.putString(STATE_CAMERA_FILE, cameraFile.getAbsolutePath());
        }
    }

    /** 读取媒体库中的图片，最新的在前 */
    private void loadImages() {
        // Queries MediaStore synchronously on the main thread each time the view is created and
        // lists every image in one grid. The library instead loads in the background through a
        // LoaderManager and lets the user switch between image folders.
        images.clear();
        Cursor cursor = null;
        try {
            cursor = getActivity().getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    new String[] { MediaStore.Images.Media.DATA }, null, null,
                    MediaStore.Images.Media.DATE_ADDED + " DESC");
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    String path = cursor.getString(0);
                    if (path != null && new File(path).exists()) {
                        images.add(path);
                    }
                }
            }
        } catch (SecurityException e) {
            //没有读取存储的权限
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        adapter.notifyDataSetChanged();
    }

    private void onImageClick(String path) {
        if (mode == MODE_SINGLE) {
            callback.onSingleImageSelected(path);
            return;
        }
        if (selected.contains(path)) {
            selected.remove(path);
            callback.onImageUnselected(path);
        } else {
            if (selected.size() >= maxCount) {
                Toast.makeText(getActivity(), "最多选择" + maxCount + "张图片", Toast.LENGTH_SHORT).show();
                return;
            }
            selected.add(path);
            callback.onImageSelected(path);
        }
        adapter.notifyDataSetChanged();
    }

    private void openCamera() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (intent.resolveActivity(getActivity().getPackageManager()) == null) {
            Toast.makeText(getActivity(), "没有可用的相机", Toast.LENGTH_SHORT).show();
            return;
        }
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        if (!dir.exists() && !dir.mkdirs()) {
            Toast.makeText(getActivity(), "无法保存照片", Toast.LENGTH_SHORT).show();
            return;
        }
        cameraFile = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cameraFile));
        startActivityForResult(intent, REQUEST_CAMERA);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_CAMERA || cameraFile == null) {
            return;
        }
        File file = cameraFile;
        cameraFile = null;
        if (resultCode == Activity.RESULT_OK && file.exists()) {
            callback.onCameraShot(file);
        } else if (file.exists() && file.length() == 0) {
            file.delete();
        }
    }

    private class ImageAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return images.size() + (showCamera ? 1 : 0);
        }

        @Override
        public String getItem(int position) {
            return images.get(showCamera ? position - 1 : position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getViewTypeCount() {
            return 2;
        }

        @Override
        public int getItemViewType(int position) {
            return showCamera && position == 0 ? 0 : 1;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            int size = ((GridView) parent).getColumnWidth();
            if (getItemViewType(position) == 0) {
                TextView camera = convertView != null ? (TextView) convertView : new TextView(getActivity());
                camera.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, size));
                camera.setGravity(Gravity.CENTER);
                camera.setBackgroundColor(Color.DKGRAY);
                camera.setTextColor(Color.WHITE);
                camera.setText("拍摄照片");
                return camera;
            }

            FrameLayout cell = (FrameLayout) convertView;
            if (cell == null) {
                cell = new FrameLayout(getActivity());
                ImageView image = new ImageView(getActivity());
                image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                cell.addView(image, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.MATCH_PARENT));
                TextView mark = new TextView(getActivity());
                mark.setText("✓");
                mark.setTextColor(Color.WHITE);
                mark.setBackgroundColor(0x88000000);
                mark.setGravity(Gravity.CENTER);
                cell.addView(mark, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.MATCH_PARENT));
            }
            cell.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, size));
            String path = getItem(position);
            ImageView image = (ImageView) cell.getChildAt(0);
            if (ImageLoader.getInstance().isInited()) {
                ImageLoader.getInstance().displayImage("file://" + path, image);
            } else {
                image.setImageURI(Uri.fromFile(new File(path)));
            }
            cell.getChildAt(1).setVisibility(mode == MODE_MULTI && selected.contains(path) ? View.VISIBLE : View.GONE);
            return cell;
        }
    }
}
