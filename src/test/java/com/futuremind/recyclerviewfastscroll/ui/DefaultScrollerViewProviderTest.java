/*
 * Checks that DefaultScrollerViewProvider, attached to a library FastScroller, builds a handle and
 * bubble of the expected size, inset and offset. The loop runs the same checks once for a vertical
 * scroller and once for a horizontal one, where the handle's width and height swap. Sizes come
 * from the app's fastscroll dimension resources, so the test follows whatever values they hold.
 */
package com.futuremind.recyclerviewfastscroll.ui;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.InsetDrawable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalvodex.id.location.gps.maps.phone.number.tracker.mobile.locator.R;
import com.futuremind.recyclerviewfastscroll.FastScroller;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static android.view.View.MeasureSpec.EXACTLY;
import static android.view.View.MeasureSpec.makeMeasureSpec;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

@RunWith(RobolectricTestRunner.class)
public class DefaultScrollerViewProviderTest {

    /**
     * The library's FastScroller builds its handle and bubble through DefaultScrollerViewProvider,
     * either way round.
     */
    @Test
    public void providesHandleBubbleAndOffsetToTheFastScroller() {
        Context context = RuntimeEnvironment.getApplication();
        int inset = context.getResources().getDimensionPixelSize(R.dimen.fastscroll__handle_inset);
        int width = context.getResources().getDimensionPixelSize(R.dimen.fastscroll__handle_clickable_width);
        int height = context.getResources().getDimensionPixelSize(R.dimen.fastscroll__handle_height);
        for (int orientation : new int[]{LinearLayout.VERTICAL, LinearLayout.HORIZONTAL}) {
            boolean vertical = orientation == LinearLayout.VERTICAL;
            FastScroller scroller = new FastScroller(context);
            scroller.setOrientation(orientation);
            DefaultScrollerViewProvider provider = new DefaultScrollerViewProvider();
            scroller.setViewProvider(provider);
            // The scroller adds the bubble first and the handle second, so the child indexes
            // identify them.
            View bubble = scroller.getChildAt(0);
            View handle = scroller.getChildAt(1);

            assertEquals(vertical ? width : height, handle.getLayoutParams().width);
            assertEquals(vertical ? height : width, handle.getLayoutParams().height);
            Rect insets = new Rect();
            ((InsetDrawable) handle.getBackground()).getPadding(insets);
            // The inset pads the handle's background on the two sides across the scroll direction:
            // left and right when vertical, top and bottom when horizontal.
            assertEquals(vertical ? new Rect(inset, 0, inset, 0) : new Rect(0, inset, 0, inset), insets);
            assertSame(bubble, provider.provideBubbleTextView());
            assertEquals(TextView.class, bubble.getClass());

            // Measuring and laying out at 400 by 400 gives the handle and bubble real sizes, which
            // the offset needs.
            scroller.setRecyclerView(new RecyclerView(context));
            scroller.measure(makeMeasureSpec(400, EXACTLY), makeMeasureSpec(400, EXACTLY));
            scroller.layout(0, 0, 400, 400);
            // The offset centres the bubble on the handle: half the handle's length along the
            // axis, less the bubble's extent in that direction.
            int expected = vertical ? handle.getHeight() / 2 - bubble.getHeight()
                    : handle.getWidth() / 2 - bubble.getWidth();
            // This holds only if the laid-out handle keeps its resource length and the bubble's
            // extent along the axis equals its layout width.
            assertEquals(height / 2 - bubble.getLayoutParams().width, expected);
            assertEquals(expected, provider.getBubbleOffset());
        }
    }
}
