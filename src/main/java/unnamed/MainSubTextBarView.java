/*
 * Draws two lines in one TextView: the main text at 16sp and the sub text at 10sp below it. It
 * reuses TextBarView's layout and then, through the applyPositionStyle hook, replaces the plain
 * text with a sized span string.
 */
package unnamed;

import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.util.TypedValue;
import android.view.Gravity;

import com.mm.framework.titlebar.TitleBarView;
import com.mm.framework.titlebar.barHelper.BarPosition;
import com.mm.framework.titlebar.barHelper.BarType;

public class MainSubTextBarView extends TextBarView {
    int mainTextSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, context.getResources().getDisplayMetrics());
    int subTextSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 10, context.getResources().getDisplayMetrics());
    private MainSubTextBarItem item;

    public MainSubTextBarView(TitleBarView titleBarView, MainSubTextBarItem mainSubTextBarItem) {
        super(titleBarView, mainSubTextBarItem);
        type = BarType.TMainSubText;
        this.item = mainSubTextBarItem;
    }

    @Override
    protected void applyPositionStyle(BarPosition position) {
        // This runs after the base class has set centered gravity, so left items end up
        // left-aligned while staying vertically centered.
        if (position == BarPosition.Left) {
            textView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        }
        AbsoluteSizeSpan mainSizeSpan = new AbsoluteSizeSpan(mainTextSize);
        AbsoluteSizeSpan subSizeSpan = new AbsoluteSizeSpan(subTextSize);
        String wholeString = item.mainText + "\n" + item.subText;
        SpannableString spanString = new SpannableString(wholeString);
        // For mainText "Ab" and subText "cde", the joined string ("Ab", a newline, "cde") has
        // length 6. The main span covers 0 to 2 and the sub span covers 3 to 6, leaving the
        // newline at index 2 unstyled.
        spanString.setSpan(mainSizeSpan, 0, item.mainText.length(), SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanString.setSpan(subSizeSpan, item.mainText.length() + 1, wholeString.length(), SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(spanString);
        textView.setLineSpacing(0, 1.2f);
    }
}
