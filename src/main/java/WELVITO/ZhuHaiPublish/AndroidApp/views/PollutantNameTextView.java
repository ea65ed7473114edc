/*
 * Behaves exactly like TextView; the two-argument constructor lets layout XML inflate it.
 */
package welvito.zhuhaipublish.androidapp.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * @describe：污染物名称及浓度的文本控件
 */
public class PollutantNameTextView extends TextView {

    public PollutantNameTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
