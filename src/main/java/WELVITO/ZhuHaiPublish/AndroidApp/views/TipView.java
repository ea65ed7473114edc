/*
 * A dialog in the app's dialog style that shows the given layout and closes when a touch is
 * lifted.
 */
package welvito.zhuhaipublish.androidapp.views;

import android.app.Dialog;
import android.content.Context;
import android.view.MotionEvent;

import welvito.zhuhaipublish.androidapp.R;

/**
 * @describe：弹出提示框（关于），点击即关闭
 */
public class TipView extends Dialog {

    public TipView(Context context, int layoutId) {
        super(context, R.style.dialog);
        setContentView(layoutId);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            dismiss();
        }
        // Every touch is reported as handled, including down and move events.
        return true;
    }
}
