/*
 * Process-wide setup that runs before any activity: it keeps itself as a static context,
 * configures the share, push and analytics libraries, and gives the global ImageLoader singleton
 * its caches, placeholders and downloader. MultiDex is installed in attachBaseContext, which runs
 * before onCreate. BaseActivity and BaseFragment read the static networkAvailable flag to choose
 * between network and server error toasts; this class never changes it.
 */
package com.lanretro.vstar;

import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.support.multidex.MultiDex;

import cn.jpush.android.api.JPushInterface;

import com.nostra13.universalimageloader.cache.disc.DiskCache;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.cache.disc.impl.ext.LruDiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.nostra13.universalimageloader.utils.StorageUtils;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.Config;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.UMShareAPI;

import java.io.File;
import java.io.IOException;

public class MyApplication extends Application {
    /**
     * Starts true, so until other code clears it showNetworkError reports a server error.
     */
    public static boolean networkAvailable = true;
    /**
     * Null until onCreate assigns it, including during attachBaseContext.
     */
    public static Context appContext;

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first so getAppContext already works while the libraries below initialise.
        appContext = this;
        Config.DEBUG = false;
        Config.isJumptoAppStore = true;
        UMShareAPI.get(this);
        initSocialConfig();
        initImageLoader();
        JPushInterface.setDebugMode(false);
        JPushInterface.init(this);
        /**
         * 友盟统计
         */
        MobclickAgent.setScenarioType(this, MobclickAgent.EScenarioType.E_UM_NORMAL);
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Must run here, before onCreate, so classes in secondary dex files can be loaded once
        // onCreate starts; on runtimes with built-in multidex it does nothing.
        MultiDex.install(this);
    }

    private void initSocialConfig() {
        //友盟分享配置
        PlatformConfig.setWeixin("YOUR_WEIXIN_APP_ID", "YOUR_WEIXIN_APP_SECRET");
        //友盟分享SinaWeibo配置
        PlatformConfig.setSinaWeibo("YOUR_WEIBO_APP_KEY", "YOUR_WEIBO_APP_SECRET");
        Config.REDIRECT_URL = "https://api.weibo.com/oauth2/default.html";
        PlatformConfig.setQQZone("YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");
    }


    /**
     * Returns the Application instance, which lives as long as the process, so holding it
     * statically keeps no activity alive.
     */
    public static Context getAppContext() {
        return appContext;
    }

    private void initBasicImageLoader() {
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageOnFail(R.drawable.ic_no_photo)
                .showImageForEmptyUri(R.drawable.ic_no_photo)
                .cacheInMemory(false)
                .cacheOnDisk(false)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
        ImageLoaderConfiguration configuration = new ImageLoaderConfiguration.Builder(this)
                .defaultDisplayImageOptions(options)
                .threadPoolSize(3)
                .threadPriority(Thread.NORM_PRIORITY - 2)
                .build();
        ImageLoader.getInstance().init(configuration);
    }

    /**
     * Builds default display options first: the same placeholder for loading, empty and failed
     * URIs, memory and disk caching, RGB_565 at 2 bytes per pixel instead of 4 for ARGB_8888, and
     * a 100 ms delay before each load. Then it builds a disk cache, then the global configuration.
     */
    private void initImageLoader() {
        // imageloader 配置
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.mipmap.no_photo)
                .showImageForEmptyUri(R.mipmap.no_photo) // 设置图片Uri为空或是错误的时候显示的图片
                .showImageOnFail(R.mipmap.no_photo) // 设置图片加载或解码过程中发生错误显示的图片
                .cacheInMemory(true) // 设置下载的图片是否缓存在内存中
                .cacheOnDisk(true) // 设置下载的图片是否缓存在SD卡中
                .imageScaleType(ImageScaleType.NONE) // 设置图片以如何的编码方式显示
                .bitmapConfig(Bitmap.Config.RGB_565)
                .delayBeforeLoading(100).build();

        // StorageUtils returns a directory under the app's own external storage path, or the
        // internal cache directory when external storage cannot be used.
        File cacheDir = StorageUtils.getOwnCacheDirectory(
                getApplicationContext(), "imageloader/Cache"); // 获取到缓存的目录地址
        DiskCache diskCache;
        try {
            // Evicts least recently used files once the cache passes 50 MB (52,428,800 bytes) or
            // 100 files; the null argument means no reserve directory.
            diskCache = new LruDiskCache(cacheDir, null, new Md5FileNameGenerator(), 50 * 1024 * 1024, 100); // 限制大小与文件数
        } catch (IOException e) {
            diskCache = new UnlimitedDiskCache(cacheDir);
        }
        // 创建配置ImageLoader(所有的选项都是可选的,只使用那些你真的想定制)，这个可以设定在APPLACATION里面，设置为全局的配置参数
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
                getApplicationContext())
                .memoryCacheExtraOptions(480, 800)
                // 内存缓存文件的最大长宽
                .threadPoolSize(3)//线程池内加载的数量
                .threadPriority(Thread.NORM_PRIORITY - 2)
                .denyCacheImageMultipleSizesInMemory()
                // 同一图片在内存中只缓存一种尺寸
                .memoryCache(new LruMemoryCache(5 * 1024 * 1024)) // 内存缓存策略
                .memoryCacheSize(5 * 1024 * 1024)//为内存分配的缓存空间
                .diskCacheSize(50 * 1024 * 1024)//为磁盘分配的缓存空间
                .diskCacheFileNameGenerator(new Md5FileNameGenerator())//文件名生成的算法
                .tasksProcessingOrder(QueueProcessingType.LIFO)//定义加载模式，后进先出
                .diskCacheFileCount(100)//磁盘中文件的缓存数量
                .diskCache(diskCache)//本地保存路径
                .defaultDisplayImageOptions(options)
                .imageDownloader(new BaseImageDownloader(
                        getApplicationContext(), 5 * 1000, 30 * 1000)) // connectTimeout (5 s), readTimeout (30 s)超时时间
                .writeDebugLogs() // Remove for release app
                .build();
        // Must run before any image is requested through ImageLoader; calling init again on an
        // already initialised instance is ignored with a warning.
        ImageLoader.getInstance().init(config);// 全局初始化此配置

    }

}
