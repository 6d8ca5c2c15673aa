// Stand-in for the mini-game SDK (not served by any registry): the SDK's rounded image view, here a plain ImageView.
package com.qq.e.o.minigame.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class HXRoundImageView extends ImageView {
    public HXRoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
