/*
 * Exercises the title bar pieces together under Robolectric. BarItemFactory turns a position and
 * content into an item and takes the next free slot id for that position, and BarViewFactory
 * builds the item's view. TitleBarUtils places the bar over an activity's content or a
 * RelativeLayout container and moves that content down with a top margin. The first test lays out
 * a full bar and checks ids, layout rules, sizes and click delivery; the second checks that
 * positions run out of slots and that slots are counted per bar.
 */
package unnamed;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mm.framework.R;
import com.mm.framework.titlebar.TitleBarView;
import com.mm.framework.titlebar.barHelper.BarPosition;
import com.mm.framework.titlebar.barHelper.BarType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TitleBarTest {

    /**
     * A minimal host: its FrameLayout content gives addToActivity something to push down, and its
     * onClick records the last view clicked, which is how the test sees bar clicks reach the
     * screen.
     */
    public static class BarActivity extends Activity implements View.OnClickListener {
        View clicked;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(new FrameLayout(this));
        }

        @Override
        public void onClick(View v) {
            clicked = v;
        }
    }

    private View add(TitleBarView bar, BarItem item) {
        View view = new BarViewFactory().createBarView(bar, item).buildView();
        bar.addView(view);
        return view;
    }

    @Test
    public void buildsItemsInSlotsAndHandsClicksToTheScreen() {
        BarActivity activity = Robolectric.buildActivity(BarActivity.class).setup().get();
        TitleBarView bar = new TitleBarView(activity);
        BarItemFactory factory = new BarItemFactory(bar);

        // A left text item made with both flags true becomes TBackText, the back label that
        // carries a left icon.
        TextBarItem back = factory.createTextItem(BarPosition.Left, "Back", 0, true, true);
        assertEquals(BarType.TBackText, back.type);
        TextView backView = (TextView) add(bar, back);
        assertEquals(R.id.titlebar_left_1, backView.getId());
        assertNotNull(backView.getCompoundDrawables()[0]);
        View image = add(bar, factory.createImageItem(BarPosition.Left, BarResources.backIconRes));
        // The second left item is laid out RIGHT_OF the first, so left items line up from the edge
        // inward.
        assertEquals(R.id.titlebar_left_1, ((RelativeLayout.LayoutParams) image.getLayoutParams()).getRules()[RelativeLayout.RIGHT_OF]);
        TextView title = (TextView) add(bar, factory.createMainSubTextItem(BarPosition.Center, "Room", "12 online", 0));
        // The main and sub text share one view on two lines, and the center title takes no clicks.
        assertEquals("Room\n12 online", title.getText().toString());
        assertFalse(title.isClickable());
        add(bar, factory.createTextItem(BarPosition.Right, "Save", 0, false, true));
        View custom = add(bar, factory.createCustomItem(BarPosition.Right, new TextView(activity)));
        assertEquals(R.id.titlebar_right_2, custom.getId());
        // Right items line up from the right edge inward: the second takes right_2 and sits
        // LEFT_OF right_1.
        assertEquals(R.id.titlebar_right_1, ((RelativeLayout.LayoutParams) custom.getLayoutParams()).getRules()[RelativeLayout.LEFT_OF]);
        assertEquals(5, bar.getChildCount());

        // addToActivity puts the bar first in the content frame and gives the existing content a
        // top margin so it starts below the bar.
        TitleBarUtils.addToActivity(bar, activity);
        FrameLayout content = (FrameLayout) activity.findViewById(android.R.id.content);
        assertSame(bar, content.getChildAt(0));
        FrameLayout.LayoutParams below = (FrameLayout.LayoutParams) content.getChildAt(1).getLayoutParams();
        assertTrue(below.topMargin > 0);
        // Layout is posted to the main looper; idling it lets the views measure before their sizes
        // are read.
        shadowOf(Looper.getMainLooper()).idle();
        // 48dp in pixels: 48 at density 1, 96 at density 2.
        int barHeight = Math.round(48 * activity.getResources().getDisplayMetrics().density);
        assertEquals(0, bar.getTop());
        assertEquals(barHeight, bar.getHeight());
        assertEquals(content.getWidth(), bar.getWidth());
        assertEquals(barHeight, content.getChildAt(1).getTop());
        for (int i = 0; i < bar.getChildCount(); i++) {
            assertTrue(bar.getChildAt(i).getBottom() <= barHeight);
        }

        bar.findViewById(R.id.titlebar_right_1).performClick();
        assertEquals(R.id.titlebar_right_1, activity.clicked.getId());

        // The same LayoutParams object is checked after each call, so setBarVisible edits the
        // content's margin in place: 0 when the bar is GONE, positive again when it is VISIBLE.
        TitleBarUtils.setBarVisible(content, bar, View.GONE);
        assertEquals(View.GONE, bar.getVisibility());
        assertEquals(0, below.topMargin);
        TitleBarUtils.setBarVisible(content, bar, View.VISIBLE);
        assertEquals(View.VISIBLE, bar.getVisibility());
        assertTrue(below.topMargin > 0);
        // Bar text in its normal state is the items' white.
        assertEquals(Color.WHITE, TitleBarUtils.createTextColorStateList().getDefaultColor());
    }

    @Test
    public void aFullPositionGivesNoItemAndEachBarHasItsOwnSlots() {
        Activity activity = Robolectric.buildActivity(Activity.class).get();
        TitleBarView bar = new TitleBarView(activity);
        BarItemFactory factory = new BarItemFactory(bar);
        // resolveItemId hands out the next slot and uses it up; Center has only one, so the next
        // Center item comes back null.
        assertEquals(R.id.titlebar_center, factory.resolveItemId(BarPosition.Center));
        assertNull(factory.createTextItem(BarPosition.Center, "Title", 0, false, false));
        // Right has three slots; a fourth request finds none, and the factory returns null rather
        // than throwing.
        assertEquals(R.id.titlebar_right_1, factory.resolveItemId(BarPosition.Right));
        assertEquals(R.id.titlebar_right_2, factory.resolveItemId(BarPosition.Right));
        assertEquals(R.id.titlebar_right_3, factory.resolveItemId(BarPosition.Right));
        assertNull(factory.createImageItem(BarPosition.Right, BarResources.backIconRes));

        RelativeLayout container = new RelativeLayout(activity);
        View content = new View(activity);
        container.addView(content, new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        TitleBarView other = new TitleBarView(activity);
        // A new bar still gets titlebar_center, so slots are counted per bar.
        assertEquals(R.id.titlebar_center, BarIdProvider.obtainId(other, BarPosition.Center));
        TitleBarUtils.addToContainer(other, container);
        assertSame(other, container.getChildAt(0));
        assertTrue(((RelativeLayout.LayoutParams) content.getLayoutParams()).topMargin > 0);
    }
}
