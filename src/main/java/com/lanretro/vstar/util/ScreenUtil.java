/*
 * Gathers static helpers for screen size, dp conversion, status bar height and appearance,
 * measuring a view that is not yet shown, and showing or hiding the soft keyboard. Each method
 * works only on the Context, Activity or View passed in and keeps no state of its own.
 */
package com.lanretro.vstar.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

/**
 * *************
 * Description：屏幕、状态栏、软键盘相关
 * ***********
 */
public class ScreenUtil {

    public static int getScreenWidth(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.widthPixels;
    }

    public static int getScreenHeight(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.heightPixels;
    }

    public static int dp2px(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        // Adds 0.5 before truncating so the result rounds to the nearest pixel; 1dp at density
        // 2.75 gives 3.25, which becomes 3.
        return (int) (dp * density + 0.5f);
    }

    /**
     * 状态栏高度
     */
    public static int getStatusBarHeight(Context context) {
        // Looks up the platform's status_bar_height dimension by name; if it is absent, the height
        // falls back to 25dp converted with dp2px.
        int resId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resId > 0) {
            return context.getResources().getDimensionPixelSize(resId);
        }
        return dp2px(context, 25);
    }

    /**
     * 测量一个尚未显示的 View 的高度（宽度按屏幕宽度）
     */
    public static int getViewHeight(View view) {
        int width = getScreenWidth(view.getContext());
        // Width is forced to the full screen width and height is left unconstrained, so the result
        // is the view's natural height at that width, which is meaningful only if the view will be
        // laid out that wide.
        int widthSpec = View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY);
        int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(widthSpec, heightSpec);
        return view.getMeasuredHeight();
    }

    /**
     * 全屏（隐藏状态栏）
     */
    public static void setFullScreen(Activity activity) {
        Window window = activity.getWindow();
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /**
     * 退出全屏，显示状态栏
     */
    public static void showStatusBar(Activity activity) {
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /**
     * 透明状态栏（内容延伸到状态栏下）
     */
    public static void setTranslucentStatus(Activity activity) {
        Window window = activity.getWindow();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // On Lollipop and later the translucent flag is cleared and the decor view is laid out
            // under the status bar, and FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is needed for
            // setStatusBarColor to take effect. Below Lollipop, KitKat uses the translucent flag,
            // and older versions are left unchanged.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    /**
     * 弹出软键盘
     */
    public static void showSoftInput(View view, Context context) {
        if (view == null || context == null) return;
        // Focus is requested first because the input method shows only for the focused view.
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    /**
     * 隐藏软键盘
     */
    public static void hideSoftKeyboard(Activity activity) {
        if (activity == null) return;
        View view = activity.getCurrentFocus();
        if (view == null) {
            // Falls back to the decor view when nothing has focus, so a window token is still
            // available.
            view = activity.getWindow().getDecorView();
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
