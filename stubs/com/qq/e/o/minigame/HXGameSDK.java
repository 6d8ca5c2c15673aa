// Stand-in for the mini-game SDK (not served by any registry): its entry point, here only the image loader.
package com.qq.e.o.minigame;

import android.content.Context;
import android.widget.ImageView;

public class HXGameSDK {
    private static final GameImageLoader IMAGE_LOADER = new GameImageLoader();

    public static GameImageLoader getGameImageLoader() {
        return IMAGE_LOADER;
    }

    public static class GameImageLoader {
        /** The images live on the SDK's image server, out of reach here: the view shows the placeholder. */
        public void loadImage(Context context, String url, ImageView imageView, int placeholderId, int errorId) {
            imageView.setImageResource(placeholderId);
        }
    }
}
