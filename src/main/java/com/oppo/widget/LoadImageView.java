package com.oppo.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.airbnb.lottie.LottieAnimationView;
import com.heytap.store.platform.imageloader.ImageLoader;

import java.util.Locale;

/**
 * Image view that shows either a picture or a Lottie animation from a URL: a URL ending in ".json"
 * is played as an animation, anything else is loaded as an image.
 *
 * <p>Usage: {@code view.setUrl(url).setAutoPlay(true).load()}; {@code start()}, {@code show()} and
 * {@code display()} do the same as {@code load()}.</p>
 */
public class LoadImageView extends LottieAnimationView {

    public LoadImageView(Context context) {
        super(context);
    }

    public LoadImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LoadImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public Request setUrl(String url) {
        return new Request(url);
    }

    public Request withUrl(String url) {
        return new Request(url);
    }

    public Request loadUrl(String url) {
        return new Request(url);
    }

    public Request source(String url) {
        return new Request(url);
    }

    /** Loads [url] right away. */
    public void setImageResource(String url) {
        new Request(url).load();
    }

    static boolean isAnimation(String url) {
        if (url == null) {
            return false;
        }
        String path = url;
        int query = path.indexOf('?');
        if (query >= 0) {
            path = path.substring(0, query);
        }
        return path.toLowerCase(Locale.ROOT).endsWith(".json");
    }

    /** One pending load of this view. */
    public class Request {
        private final String url;
        private boolean autoPlay = true;
        private boolean loop = true;

        Request(String url) {
            this.url = url;
        }

        public Request options() {
            return this;
        }

        /** Whether an animation starts as soon as it is loaded (default true). */
        public Request setAutoPlay(boolean autoPlay) {
            this.autoPlay = autoPlay;
            return this;
        }

        /** Whether an animation repeats (default true). */
        public Request setLoop(boolean loop) {
            this.loop = loop;
            return this;
        }

        public void load() {
            LoadImageView view = LoadImageView.this;
            if (TextUtils.isEmpty(url)) {
                view.cancelAnimation();
                view.setImageDrawable(null);
                return;
            }
            if (isAnimation(url)) {
                view.setAnimationFromUrl(url);
                view.setRepeatCount(loop ? com.airbnb.lottie.LottieDrawable.INFINITE : 0);
                if (autoPlay) {
                    view.playAnimation();
                }
            } else {
                view.cancelAnimation();
                ImageLoader.INSTANCE.load(url).loadInto(view);
            }
        }

        public void start() {
            load();
        }

        public void show() {
            load();
        }

        public void display() {
            load();
        }
    }
}
