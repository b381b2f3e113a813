/* Stand-in for the IM SDK (io.rong, not served): the input panel's text field. */
package io.rong.imkit.widget;

import android.content.Context;
import android.util.AttributeSet;

public class RongEditText extends androidx.appcompat.widget.AppCompatEditText {
    public RongEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
