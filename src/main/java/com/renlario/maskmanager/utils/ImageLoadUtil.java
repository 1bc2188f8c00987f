/*
 * Sets up the Universal Image Loader singleton once and shows images through it. getInstance
 * creates this holder on its first call and runs init, which builds the shared DisplayImageOptions
 * and the global loader configuration. loadImage goes straight to ImageLoader.getInstance(), so
 * getInstance must have been called with a Context before any loadImage call. The lazy null check
 * is not synchronized, so first use should happen on one thread.
 */
package com.renlario.maskmanager.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.renlario.maskmanager.R;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.UsingFreqLimitedMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

import java.io.File;

/**
 * 加载图片
 *
 */
public class ImageLoadUtil {
    public static DisplayImageOptions options;
    public static ImageLoadUtil imageLoadUtil = null;

    public static ImageLoadUtil getInstance(Context cxt) {
        if (imageLoadUtil == null) {
            imageLoadUtil = new ImageLoadUtil();
            init(cxt);
        }
        return imageLoadUtil;
    }

    /**
     * 初始化图片加载属性 每次只能加载一张图片，如果加载多张图片，建议用imageLoader.displayImage(imgUrl,
     * imageView)去加载，如果单独加载某张图片建议用imageLoader.loadImage来加载,防止出现错位的问题
     *
     * @param cxt
     */
    private static void init(Context cxt) {
        // RGB_565 stores two bytes per pixel instead of four, EXACTLY scales the decoded image
        // down to the target size, and the two drawables show while loading and on failure.
        options = new DisplayImageOptions.Builder()
                .cacheOnDisk(true)// 图片存储在磁卡缓存
                .cacheInMemory(true)
                .imageScaleType(ImageScaleType.EXACTLY)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .showImageOnLoading(R.drawable.loading_big_small).showImageOnFail(R.drawable.default_bg_shibai).build();// 设置图片的显示方式
        // 配置为缓存图片的路径
        ImageLoaderConfiguration configuration = new ImageLoaderConfiguration.Builder(cxt)
                .threadPriority(Thread.NORM_PRIORITY - 2)// 加载图片的线程优先级
                .diskCacheExtraOptions(1080, 1920, null)// 存在本地的图片大小
                .defaultDisplayImageOptions(options)
                .denyCacheImageMultipleSizesInMemory()
                .diskCacheSize(50 * 1024 * 1024)// 磁卡缓存大小
                .diskCache(new UnlimitedDiskCache(new File("/mnt/sdcard/c-uk")))
                // 存储在磁卡显示名称是md5转换之后的名称
                .diskCacheFileNameGenerator(new Md5FileNameGenerator())
                .memoryCache(new UsingFreqLimitedMemoryCache(2 * 1024 * 1024))// 内存缓存大小
                .tasksProcessingOrder(QueueProcessingType.LIFO) // 先进后出
                .build();
        // The configuration caps the memory cache at 2 * 1024 * 1024 = 2,097,152 bytes, keeps disk
        // copies at most 1080 by 1920, holds one size per image in memory, and uses LIFO so the
        // newest request loads first; the null check in getInstance makes this init run once.
        ImageLoader.getInstance().init(configuration);
    }

    public static void loadImage(String path, ImageView imageView) {
        ImageLoader.getInstance().displayImage(path, imageView);
    }
}
