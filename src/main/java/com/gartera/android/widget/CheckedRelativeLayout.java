/*
 * A RelativeLayout that implements Checkable and adds the platform checked state to its drawable
 * state, so state-list drawables can show the flag. The flag and a propagation switch are first
 * read from styled attributes. setChecked and toggle call refreshDrawableState, which comes back
 * through onCreateDrawableState to merge in the checked state. While propagation is off, pressed,
 * selected and activated changes stay on this layout and are not passed to its children.
 */
package com.gartera.android.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.Checkable;
import android.widget.RelativeLayout;

import com.gartera.timesheet.resources.Styleable;

public class CheckedRelativeLayout extends RelativeLayout implements Checkable
{
	/**
	 * Merged into the drawable state only while checked is true.
	 */
	private static final int[] CHECKED_STATE_SET = { android.R.attr.state_checked };

	/**
	 * True unless the layout attribute or setPropagateState turns it off.
	 */
	private boolean propagateState = true;
	private boolean checked;

	public CheckedRelativeLayout (Context context)
	{
		super(context);
		initAttributes(context, null, 0);
	}

	public CheckedRelativeLayout (Context context, AttributeSet attrs)
	{
		super(context, attrs, 0);
		initAttributes(context, attrs, 0);
	}

	public CheckedRelativeLayout (Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		initAttributes(context, attrs, defStyle);
	}

	private void initAttributes (Context context, AttributeSet attrs, int defStyle)
	{
		// With the one-argument constructor attrs is null, so both reads below return their
		// defaults: propagate true, checked false.
		TypedArray a = context.obtainStyledAttributes(attrs, Styleable.CheckedLayout, defStyle, 0);
		// Each falls back to its default when the attribute is absent.
		propagateState = a.getBoolean(Styleable.CheckedLayout_propagateState, true);
		checked = a.getBoolean(Styleable.CheckedLayout_android_checked, false);
		// The TypedArray must be recycled after the last read.
		a.recycle();
	}

	// Children only receive activated/pressed/selected state while propagation is enabled
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	@Override
	public void dispatchSetActivated (boolean activated)
	{
		if (propagateState)
			super.dispatchSetActivated(activated);
	}

	@Override
	protected void dispatchSetPressed (boolean pressed)
	{
		if (propagateState)
			super.dispatchSetPressed(pressed);
	}

	@Override
	public void dispatchSetSelected (boolean selected)
	{
		if (propagateState)
			super.dispatchSetSelected(selected);
	}

	@Override
	public boolean isChecked ()
	{
		return checked;
	}

	@Override
	protected int[] onCreateDrawableState (int extraSpace)
	{
		// Asks the parent for one spare slot so mergeDrawableStates has room for state_checked
		// without growing the array.
		final int[] drawableState = super.onCreateDrawableState(extraSpace + 1);
		if (checked)
			mergeDrawableStates(drawableState, CHECKED_STATE_SET);
		return drawableState;
	}

	public void setChecked (boolean checked)
	{
		// An unchanged value skips the drawable refresh.
		if (this.checked != checked) {
			this.checked = checked;
			refreshDrawableState();
		}
	}

	/**
	 * Affects only later dispatches; state already passed to children is left as it is.
	 */
	public void setPropagateState (boolean propagate)
	{
		propagateState = propagate;
	}

	public void toggle ()
	{
		// Unlike setChecked, this always flips the flag and always refreshes.
		checked = !checked;
		refreshDrawableState();
	}
}
