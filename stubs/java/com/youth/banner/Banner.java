// Stand-in for the Banner 1.x API (com.youth.banner; no served version has it): a paged view with one
// ImageView per element of setImages, filled by the ImageLoader; after start() it turns to the next page
// (wrapping to the first) every delay while it is on screen and not being dragged, and a tap on a page
// calls the OnBannerListener with that page's index. Built in code on androidx's ViewPager.
package com.youth.banner;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class Banner extends FrameLayout {

    private final ViewPager viewPager;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<Object> images = new ArrayList<>();
    private final List<ImageView> pages = new ArrayList<>();
    private ImageLoader imageLoader;
    private OnBannerListener listener;
    private int delayTime = 2000;
    private boolean started;
    private boolean userDragging;

    private final Runnable nextPage = new Runnable() {
        @Override
        public void run() {
            if (pages.size() > 1) {
                viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % pages.size(), true);
            }
            scheduleNextPage();
        }
    };

    public Banner(Context context) {
        this(context, null);
    }

    public Banner(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Banner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        viewPager = new ViewPager(context);
        viewPager.setId(View.generateViewId());
        addView(viewPager, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
                // no turning while the user drags; the delay starts again once the pages settle
                if (state == ViewPager.SCROLL_STATE_DRAGGING) {
                    userDragging = true;
                    handler.removeCallbacks(nextPage);
                } else if (state == ViewPager.SCROLL_STATE_IDLE && userDragging) {
                    userDragging = false;
                    scheduleNextPage();
                }
            }
        });
    }

    public Banner setImageLoader(ImageLoader imageLoader) {
        this.imageLoader = imageLoader;
        return this;
    }

    /** The elements handed one by one to the ImageLoader; shown from the next start(). */
    public Banner setImages(List<?> imageUrls) {
        images.clear();
        if (imageUrls != null) {
            images.addAll(imageUrls);
        }
        return this;
    }

    /** Milliseconds each page stays before the next one. */
    public Banner setDelayTime(int delayTime) {
        this.delayTime = delayTime;
        return this;
    }

    public Banner setOnBannerListener(OnBannerListener listener) {
        this.listener = listener;
        return this;
    }

    /** Builds the pages from the images, shows the first one and starts turning the pages. */
    public Banner start() {
        pages.clear();
        Context context = getContext();
        for (int i = 0; i < images.size(); i++) {
            ImageView page = imageLoader != null ? imageLoader.createImageView(context) : new ImageView(context);
            if (imageLoader != null) {
                imageLoader.displayImage(context, images.get(i), page);
            }
            final int index = i;
            page.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.OnBannerClick(index);
                    }
                }
            });
            pages.add(page);
        }
        viewPager.setAdapter(new PagesAdapter(new ArrayList<>(pages)));
        viewPager.setCurrentItem(0, false);
        started = true;
        scheduleNextPage();
        return this;
    }

    private void scheduleNextPage() {
        handler.removeCallbacks(nextPage);
        if (started && pages.size() > 1 && delayTime > 0 && isAttachedToWindow() && !userDragging) {
            handler.postDelayed(nextPage, delayTime);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        scheduleNextPage();
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacks(nextPage);
        super.onDetachedFromWindow();
    }

    private static class PagesAdapter extends PagerAdapter {
        private final List<ImageView> views;

        PagesAdapter(List<ImageView> views) {
            this.views = views;
        }

        @Override
        public int getCount() {
            return views.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            View view = views.get(position);
            container.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            return view;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }
    }
}
