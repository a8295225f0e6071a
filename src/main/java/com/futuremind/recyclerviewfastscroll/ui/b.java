package com.futuremind.recyclerviewfastscroll.ui;

import android.graphics.drawable.InsetDrawable;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalvodex.id.location.gps.maps.phone.number.tracker.mobile.locator.R;

public class b extends c {

    private View b;
    private View a;

    /**
     * Builds the handle view. When f().a() is true, the drawable is inset left and right and sized
     * clickable_width by handle_height. Otherwise the insets move to top and bottom and the two
     * sizes swap.
     */
    @Override
    public View a(ViewGroup parent) {
        b = new View(e());
        int borderWidth;
        int h;
        InsetDrawable handleDrawable;
        if(f().a())
            borderWidth = 0;
        else
            borderWidth = e().getResources().getDimensionPixelSize(R.dimen.fastscroll__handle_inset);
        if(f().a())
            h = e().getResources().getDimensionPixelSize(R.dimen.fastscroll__handle_inset);
        else
            h = 0;
        // InsetDrawable takes left, top, right and bottom, so h pads the sides and borderWidth the
        // top and bottom.
        handleDrawable = new InsetDrawable(ContextCompat.getDrawable(e(), R.drawable.fastscroll__default_handle), h, borderWidth, h, borderWidth);
        com.futuremind.recyclerviewfastscroll.d.a(b, handleDrawable);
        int handleDimension;
        int handleOtherDimension;
        if(f().a()) {
            handleDimension = R.dimen.fastscroll__handle_clickable_width;
            handleOtherDimension = R.dimen.fastscroll__handle_height;
        }
        else {
            handleDimension = R.dimen.fastscroll__handle_height;
            handleOtherDimension = R.dimen.fastscroll__handle_clickable_width;
        }
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(e().getResources().getDimensionPixelSize(handleDimension), e().getResources().getDimensionPixelSize(handleOtherDimension));
        b.setLayoutParams(lp);
        return b;
    }

    @Override
    public View b(ViewGroup parent) {
        a = LayoutInflater.from(e()).inflate(R.layout.fastscroll__default_bubble, parent, false);
        return a;
    }

    /**
     * The cast needs the root of fastscroll__default_bubble to be a TextView. b(ViewGroup) must
     * run first or a is null.
     */
    @Override
    public TextView a() {
        return (TextView) a;
    }

    /**
     * Half the handle's size minus the bubble's size on the same axis. For example, a 40 px handle
     * and a 100 px bubble give 20 - 100 = -80. Before layout both sizes are 0, giving 0.
     */
    @Override
    public int b() {
        float focusedPosition;
        int size;
        if(f().a()) {
            focusedPosition = b.getHeight() / 2.0F;
            size = a.getHeight();
        }  else {
            focusedPosition = b.getWidth() / 2.0F;
            size = a.getWidth();
        }

        return (int) (focusedPosition - size);
    }

    @Override
    protected d d() {
        return new a_2(new e.b(a)
                .a(1f)
                .b(1f)
                .a());
    }

    @Override
    protected d c() {
        return null;
    }
}
