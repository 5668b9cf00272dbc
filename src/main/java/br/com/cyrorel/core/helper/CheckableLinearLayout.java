/*
 * A LinearLayout implementing Checkable that shows one of two styled background drawables, one for
 * the checked state and one for the unchecked state. Both drawables are read once at construction.
 * setChecked() and toggle() change the flag and then reapply the matching background through
 * setBackground().
 */
package br.com.cyrorel.core.helper;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.Checkable;
import android.widget.LinearLayout;

import br.com.cyrorel.R;

public class CheckableLinearLayout extends LinearLayout implements Checkable {

    private boolean mChecked = false;

    private Drawable mSelectedBackground;
    private Drawable mNormalBackground;

    public CheckableLinearLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs);

        // Attribute values come from the XML first, then from the default style attribute, then
        // from CheckableLinearLayoutStyle. The TypedArray must be recycled once both drawables are
        // read.
        final TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.CheckableLinearLayout, defStyle, R.style.CheckableLinearLayoutStyle);
        mSelectedBackground = attributes.getDrawable(R.styleable.CheckableLinearLayout_selected_background);
        mNormalBackground = attributes.getDrawable(R.styleable.CheckableLinearLayout_normal_background);
        attributes.recycle();

        // mChecked is still false at this point, so construction applies the normal background.
        if (isChecked())
            setBackgroundDrawable(mSelectedBackground);
        else
            setBackgroundDrawable(mNormalBackground);
    }

    public CheckableLinearLayout(Context context, AttributeSet attrs) {
        // The shorter constructors chain down to the three-argument one, passing the
        // background_style theme attribute as the default style.
        this(context, attrs, R.attr.background_style);
    }

    public CheckableLinearLayout(Context context) {
        this(context, null);
    }

    @Override
    public boolean isChecked() {
        return mChecked;
    }

    @Override
    public void setChecked(boolean checked) {
        mChecked = checked;
        setBackground();
    }

    @Override
    public void toggle() {
        mChecked = !mChecked;
        setBackground();
    }

    private void setBackground() {
        if (isChecked())
            setBackgroundDrawable(mSelectedBackground);
        else
            setBackgroundDrawable(mNormalBackground);
    }
}
