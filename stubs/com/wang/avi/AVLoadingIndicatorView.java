// Stand-in for the AVLoadingIndicatorView library's loading indicator: a plain view with no animation.
// b() shows it and a() hides it, the names the app calls.
package com.wang.avi;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AVLoadingIndicatorView extends View {

    public AVLoadingIndicatorView(Context context) {
        super(context);
    }

    public AVLoadingIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    // Shows the indicator.
    public void b() {
        setVisibility(VISIBLE);
    }

    // Hides the indicator.
    public void a() {
        setVisibility(GONE);
    }
}
