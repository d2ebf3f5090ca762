/*
 * ViewPager banner. start builds one ImageView per URL, or per local resource when urls is null,
 * plus one dot per page in the given container. It then installs a PagerAdapter over those views
 * and posts mTurnRunnable, which moves forward one page every interval and reschedules itself. Any
 * page change, by swipe or by timer, refreshes the dots. The timer is removed when start runs
 * again and when the view leaves the window. URL images are fetched on background threads and set
 * on the UI thread through mActivity.
 */
package com.elvidor.food.mvp.ui.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

/**
 * 自动轮播的广告图：从网址加载图片（无网址时用本地图片），定时翻页，下方圆点标出当前页
 */
public class MyPagerGalleryView extends ViewPager {

    private Activity mActivity;
    private ImageView[] mImageViews;
    /**
     * Parallel to mImageViews: index i in both arrays is page i.
     */
    private ImageView[] mDots;
    private int mDotOn;
    private int mDotOff;
    private int mInterval;
    private MyOnItemClickListener mOnItemClickListener;
    /**
     * Bound to the looper of the thread that creates the view, so the turn runnable runs on that
     * thread.
     */
    private Handler mHandler = new Handler();

    // 定时翻到下一页，最后一页后回到第一页
    private Runnable mTurnRunnable = new Runnable() {
        @Override
        public void run() {
            // The modulo wraps around: with 3 pages the order is 0, 1, 2, 0. Only start posts this
            // runnable, so mImageViews is already set when it runs.
            setCurrentItem((getCurrentItem() + 1) % mImageViews.length);
            mHandler.postDelayed(this, mInterval);
        }
    };

    public MyPagerGalleryView(Context context) {
        super(context);
    }

    public MyPagerGalleryView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * @param urls     图片网址，为 null 时用 ids
     * @param ids      本地图片
     * @param interval 翻页间隔（毫秒）
     * @param dots     圆点容器
     * @param dotOn    当前页圆点
     * @param dotOff   其他页圆点
     * @param banners  对应的广告数据
     */
    public void start(Activity activity, String[] urls, int[] ids, int interval, LinearLayout dots,
                      int dotOn, int dotOff, List<?> banners) {
        mActivity = activity;
        mInterval = interval;
        mDotOn = dotOn;
        mDotOff = dotOff;
        // urls wins when both arrays are given; ids is read only when urls is null.
        int count = urls != null ? urls.length : ids.length;
        // Dots are 8dp with half-size margins on each side. Example: at density 2 the dots are
        // 16px with a 16px gap between them.
        int dotSize = (int) (8 * getResources().getDisplayMetrics().density);
        mImageViews = new ImageView[count];
        mDots = new ImageView[count];
        dots.removeAllViews();
        for (int i = 0; i < count; i++) {
            // i is copied into a final local so each click reports its own page index.
            // setMyOnItemClickListener must be called before the user taps.
            final int index = i;
            ImageView imageView = new ImageView(activity);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            if (urls != null) {
                loadImage(imageView, urls[i]);
            } else {
                imageView.setImageResource(ids[i]);
            }
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnItemClickListener.onItemClick(index);
                }
            });
            mImageViews[i] = imageView;

            ImageView dot = new ImageView(activity);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(dotSize, dotSize);
            lp.leftMargin = dotSize / 2;
            lp.rightMargin = dotSize / 2;
            dots.addView(dot, lp);
            mDots[i] = dot;
        }
        setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return mImageViews.length;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // Each page's ImageView is created once in start and is added to or removed from
                // the container as the pager brings it in and out. Because the view itself is the
                // page key, isViewFromObject is an identity check.
                container.addView(mImageViews[position]);
                return mImageViews[position];
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        addOnPageChangeListener(new SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                setDots(position);
            }
        });
        setDots(0);
        // Removing first keeps a second call to start from running two timers at once.
        mHandler.removeCallbacks(mTurnRunnable);
        mHandler.postDelayed(mTurnRunnable, mInterval);
    }

    private void setDots(int position) {
        for (int i = 0; i < mDots.length; i++) {
            mDots[i].setImageResource(i == position ? mDotOn : mDotOff);
        }
    }

    /**
     * 后台线程下载图片，主线程显示
     */
    private void loadImage(final ImageView imageView, final String url) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                    // The bitmap is decoded off the UI thread and only setImageBitmap is posted
                    // back, because views may only be touched on the UI thread. An IOException is
                    // only logged, so that page stays without an image.
                    final Bitmap bitmap = BitmapFactory.decodeStream(connection.getInputStream());
                    connection.disconnect();
                    mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            imageView.setImageBitmap(bitmap);
                        }
                    });
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the timer so it no longer changes pages after the view leaves the window.
        mHandler.removeCallbacks(mTurnRunnable);
        super.onDetachedFromWindow();
    }

    public void setMyOnItemClickListener(MyOnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public interface MyOnItemClickListener {
        void onItemClick(int curIndex);
    }
}
