/*
 * Supplies the fast scroller's handle and bubble views and their behaviours, laying each out along
 * the axis that getScroller().isVertical() reports. provideHandleView and provideBubbleView store
 * the views in fields that getBubbleOffset, provideBubbleTextView and provideBubbleBehavior later
 * read, so those must run afterwards. The handle gets no behaviour; the bubble gets a visibility
 * animation.
 */
package com.futuremind.recyclerviewfastscroll.ui;

import android.graphics.drawable.InsetDrawable;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.futuremind.recyclerviewfastscroll.Utils;
import com.futuremind.recyclerviewfastscroll.viewprovider.DefaultBubbleBehavior;
import com.futuremind.recyclerviewfastscroll.viewprovider.ScrollerViewProvider;
import com.futuremind.recyclerviewfastscroll.viewprovider.ViewBehavior;
import com.futuremind.recyclerviewfastscroll.viewprovider.VisibilityAnimationManager;

import com.dalvodex.id.location.gps.maps.phone.number.tracker.mobile.locator.R;

public class DefaultScrollerViewProvider extends ScrollerViewProvider {

    /**
     * Set by provideHandleView; getBubbleOffset reads its laid-out size.
     */
    private View handle;
    /**
     * Set by provideBubbleView and read by the offset, text view and behaviour methods.
     */
    private View bubble;

    /**
     * Builds the handle view. When getScroller().isVertical() is true, the drawable is inset left
     * and right and sized clickable_width by handle_height. Otherwise the insets move to top and
     * bottom and the two sizes swap.
     */
    @Override
    public View provideHandleView(ViewGroup parent) {
        handle = new View(getContext());
        int verticalInset;
        int horizontalInset;
        InsetDrawable handleDrawable;
        if(getScroller().isVertical())
            verticalInset = 0;
        else
            verticalInset = getContext().getResources().getDimensionPixelSize(R.dimen.fastscroll__handle_inset);
        if(getScroller().isVertical())
            horizontalInset = getContext().getResources().getDimensionPixelSize(R.dimen.fastscroll__handle_inset);
        else
            horizontalInset = 0;
        // InsetDrawable takes left, top, right and bottom, so horizontalInset pads the sides and
        // verticalInset the top and bottom.
        handleDrawable = new InsetDrawable(ContextCompat.getDrawable(getContext(), R.drawable.fastscroll__default_handle), horizontalInset, verticalInset, horizontalInset, verticalInset);
        Utils.setBackground(handle, handleDrawable);
        int handleDimension;
        int handleOtherDimension;
        if(getScroller().isVertical()) {
            handleDimension = R.dimen.fastscroll__handle_clickable_width;
            handleOtherDimension = R.dimen.fastscroll__handle_height;
        }
        else {
            handleDimension = R.dimen.fastscroll__handle_height;
            handleOtherDimension = R.dimen.fastscroll__handle_clickable_width;
        }
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(getContext().getResources().getDimensionPixelSize(handleDimension), getContext().getResources().getDimensionPixelSize(handleOtherDimension));
        handle.setLayoutParams(lp);
        return handle;
    }

    @Override
    public View provideBubbleView(ViewGroup parent) {
        // attachToRoot is false: parent only supplies layout params, and the view is returned
        // unattached.
        bubble = LayoutInflater.from(getContext()).inflate(R.layout.fastscroll__default_bubble, parent, false);
        return bubble;
    }

    /**
     * The cast needs the root of fastscroll__default_bubble to be a TextView. provideBubbleView
     * must run first or bubble is null.
     */
    @Override
    public TextView provideBubbleTextView() {
        return (TextView) bubble;
    }

    /**
     * Half the handle length minus the bubble length, along the scroll axis, and negative whenever
     * the bubble is longer than half the handle. With a 40 px handle and a 60 px bubble it is 20 -
     * 60 = -40; with a 41 px handle, 20.5 - 60 = -39.5 truncates toward zero to -39.
     */
    @Override
    public int getBubbleOffset() {
        float focusedPosition;
        int size;
        if(getScroller().isVertical()) {
            // Reads laid-out sizes, so before layout both are 0 and the offset is 0.
            focusedPosition = handle.getHeight() / 2.0F;
            size = bubble.getHeight();
        }  else {
            focusedPosition = handle.getWidth() / 2.0F;
            size = bubble.getWidth();
        }

        return (int) (focusedPosition - size);
    }

    @Override
    protected ViewBehavior provideBubbleBehavior() {
        // Needs bubble from provideBubbleView; the animation manager gets pivot 1 on both axes.
        return new DefaultBubbleBehavior(new VisibilityAnimationManager.Builder(bubble)
                .withPivotX(1f)
                .withPivotY(1f)
                .build());
    }

    @Override
    protected ViewBehavior provideHandleBehavior() {
        // Returning null gives the handle no behaviour, unlike the bubble.
        return null;
    }
}
