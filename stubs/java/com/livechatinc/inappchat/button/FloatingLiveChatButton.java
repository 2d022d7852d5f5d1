// Stand-in for LiveChat's floating chat button (com.livechatinc:chat-window-android, which no registry
// serves): a round-looking image button that sits in a FloatingLiveChatMenu; its icon, background and
// click come from the layout and the code that inflates it.
package com.livechatinc.inappchat.button;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageButton;

public class FloatingLiveChatButton extends AppCompatImageButton {

    public FloatingLiveChatButton(Context context) {
        this(context, null);
    }

    public FloatingLiveChatButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setElevation(6 * context.getResources().getDisplayMetrics().density);
    }
}
