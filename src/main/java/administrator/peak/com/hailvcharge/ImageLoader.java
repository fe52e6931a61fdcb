package administrator.peak.com.hailvcharge;

import android.graphics.drawable.Drawable;
import android.support.v4.app.Fragment;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.ViewTarget;

/**
 * Loads pictures with Glide, bound to a page's lifecycle; the request takes its options in a
 * chain: ImageLoader.with(fragment).load(url).centerCrop().error(id).into(view).
 */
public class ImageLoader {
    private final RequestManager manager;

    private ImageLoader(RequestManager manager) {
        this.manager = manager;
    }

    public static ImageLoader with(Fragment fragment) {
        return new ImageLoader(Glide.with(fragment));
    }

    public Request load(String url) {
        return new Request(manager.load(url));
    }

    public static class Request {
        private final RequestBuilder<Drawable> builder;
        private RequestOptions options = new RequestOptions();

        Request(RequestBuilder<Drawable> builder) {
            this.builder = builder;
        }

        public Request centerCrop() {
            options = options.centerCrop();
            return this;
        }

        public Request fitCenter() {
            options = options.fitCenter();
            return this;
        }

        public Request placeholder(int drawableRes) {
            options = options.placeholder(drawableRes);
            return this;
        }

        public Request error(int drawableRes) {
            options = options.error(drawableRes);
            return this;
        }

        public Request diskCacheStrategy(DiskCacheStrategy strategy) {
            options = options.diskCacheStrategy(strategy);
            return this;
        }

        public ViewTarget<ImageView, Drawable> into(ImageView view) {
            return builder.apply(options).into(view);
        }
    }
}
