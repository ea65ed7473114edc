/*
 * Draws a bar chart from items of {label, number}. BindDatas copies the list and invalidates the
 * view. onDraw scales every bar against the largest value, never less than 100. It colours each
 * bar by finding AQITool's Chinese level name in Levels.
 */
package welvito.zhuhaipublish.androidapp.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import welvito.zhuhaipublish.androidapp.R;
import welvito.zhuhaipublish.androidapp.common.AQITool;

/**
 * @describe：24小时 AQI 柱状图，每项 {小时, AQI}，柱高按数值，颜色按 AQI 级别，柱下标小时
 */
public class MyChartViewEx extends View {

    /**
     * Levels and LevelColors line up by index. A level name not found in Levels is drawn with
     * aqi_na.
     */
    static final List<String> Levels = Arrays.asList("优", "良", "轻度污染", "中度污染", "重度污染", "严重污染");
    static final int[] LevelColors = {R.color.aqi_1g, R.color.aqi_2g, R.color.aqi_3g,
            R.color.aqi_4g, R.color.aqi_5g, R.color.aqi_6g};

    List<Object[]> datas = new ArrayList<Object[]>();
    Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public MyChartViewEx(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void BindDatas(List<Object[]> items) {
        datas = new ArrayList<Object[]>(items);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (datas.size() == 0) {
            return;
        }
        // The floor of 100 keeps small values from filling the height. If the peak is 40, that bar
        // uses 40% of the bar area.
        int max = 100;
        for (Object[] item : datas) {
            // item[1] must be a Number, or onDraw throws ClassCastException.
            max = Math.max(max, ((Number) item[1]).intValue());
        }
        float textSize = getHeight() / 20f;
        // The bottom 1.5 text heights are kept for labels. On a 400px-high view, textSize is 20
        // and the bars end at 370.
        float bottom = getHeight() - textSize * 1.5f;
        float slot = getWidth() * 1f / datas.size();
        paint.setTextSize(textSize);
        paint.setTextAlign(Paint.Align.CENTER);
        for (int i = 0; i < datas.size(); i++) {
            int value = ((Number) datas.get(i)[1]).intValue();
            int level = Levels.indexOf(AQITool.GetAQIChineseLevel(value));
            paint.setColor(getResources().getColor(level < 0 ? R.color.aqi_na : LevelColors[level]));
            // Each bar takes the middle two thirds of its slot, leaving a sixth on each side. left
            // + slot/3 is the bar's centre, where the label goes.
            float left = slot * i + slot / 6;
            canvas.drawRect(left, bottom - bottom * value / max, left + slot * 2 / 3, bottom, paint);
            paint.setColor(Color.WHITE);
            canvas.drawText(String.valueOf(datas.get(i)[0]), left + slot / 3, getHeight() - textSize / 3, paint);
        }
    }
}
