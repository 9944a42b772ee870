// A stand-in for com.polyak.iconswitch.IconSwitch (library not served by the registry): a plain
// View; the app only inflates it and calls setVisibility.
package com.polyak.iconswitch;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class IconSwitch extends View {

    public IconSwitch(Context context) {
        super(context);
    }

    public IconSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public IconSwitch(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
