// Stand-in for youth banner 1.4's ImageLoader (com.youth.banner:banner, not served by a registry):
// the app says how a page's image view is made and how a path is shown in it.
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

public abstract class ImageLoader {
    public abstract void displayImage(Context context, Object path, ImageView imageView);

    public ImageView createImageView(Context context) {
        return new ImageView(context);
    }
}
