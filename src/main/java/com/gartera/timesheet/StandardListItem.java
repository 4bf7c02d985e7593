package com.gartera.timesheet;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewParent;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.gartera.android.widget.CheckedRelativeLayout;
import com.gartera.timesheet.resources.ViewIds;

/**
 * Checkable list row built on CheckedRelativeLayout. It finds its text, icon, context button and
 * custom child by well-known ids once inflation finishes. The text and icon setters hide a view
 * when its content is empty. The context button opens the enclosing ListView's context menu for
 * this row. There is no Context-only constructor, so the row is inflated from XML, and the fields
 * stay null until onFinishInflate.
 */
public class StandardListItem extends CheckedRelativeLayout implements View.OnClickListener
{
	private ImageButton contextButton;
	private ImageView icon;
	private TextView text1;
	private TextView text2;
	private View custom;

	public StandardListItem (Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public StandardListItem (Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
	}

	public ImageButton getContextButton ()
	{
		return contextButton;
	}

	public View getCustom ()
	{
		return custom;
	}

	public ImageView getIcon ()
	{
		return icon;
	}

	public TextView getText1 ()
	{
		return text1;
	}

	public TextView getText2 ()
	{
		return text2;
	}

	@Override
	public void onClick (View view)
	{
		if (ViewIds.contextButton == view.getId()) {
			// Open the context menu of the nearest enclosing ListView for this item
			for (ViewParent parent = getParent(); parent != null; parent = parent.getParent()) {
				if (parent instanceof ListView) {
					((ListView) parent).showContextMenuForChild(this);
					break;
				}
			}
		}
	}

	@Override
	protected void onFinishInflate ()
	{
		super.onFinishInflate();
		// Any view missing from the layout leaves its field null, and its setter then cannot be
		// used.
		text1 = (TextView) findViewById(android.R.id.text1);
		text2 = (TextView) findViewById(android.R.id.text2);
		icon = (ImageView) findViewById(android.R.id.icon);
		contextButton = (ImageButton) findViewById(ViewIds.contextButton);
		if (contextButton != null)
			contextButton.setOnClickListener(this);
		custom = findViewById(android.R.id.custom);
	}

	public void setIcon (int resId)
	{
		icon.setImageResource(resId);
		// Unlike the Drawable overload, this always shows the icon.
		icon.setVisibility(VISIBLE);
	}

	public void setIcon (Drawable drawable)
	{
		icon.setImageDrawable(drawable);
		icon.setVisibility(drawable == null ? GONE : VISIBLE);
	}

	public void setText1 (int resId)
	{
		setText1(getContext().getText(resId));
	}

	public void setText1 (CharSequence charSequence)
	{
		text1.setText(charSequence);
		// TextUtils.isEmpty treats both null and "" as empty, so either hides the view.
		text1.setVisibility(TextUtils.isEmpty(charSequence) ? GONE : VISIBLE);
	}

	public void setText2 (int resId)
	{
		setText2(getContext().getText(resId));
	}

	public void setText2 (CharSequence charSequence)
	{
		text2.setText(charSequence);
		// Same rule as setText1: null or "" gives GONE.
		text2.setVisibility(TextUtils.isEmpty(charSequence) ? GONE : VISIBLE);
	}
}
