/*
 * RelativeLayout for an empty-state placeholder: each constructor ends in the three-argument one,
 * which inflates view_empty into itself and injects the image and label. Callers then set the
 * message and picture through setContent.
 */
package com.jalravo.seriestoday.customViews;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.jalravo.seriestoday.R;

/**
 * CUSTOM LAYOUT - Empty View
 */
public class EmptyView extends RelativeLayout{

	@InjectView(R.id.imageEmpty)
	ImageView imageEmpty;

	@InjectView(R.id.labelEmpty)
	TextView labelEmpty;


	public EmptyView(Context context){
		this(context, null);
	}

	public EmptyView(Context context, AttributeSet attrs){
		this(context, attrs, 0);
	}

	public EmptyView(Context context, AttributeSet attrs, int defStyle){
		super(context, attrs, defStyle);

		inflate(context, R.layout.view_empty, this);
		ButterKnife.inject(this);
	}

	/**
	 * Sets text and image of empty view
	 *
	 * @param labelText label text
	 * @param imageRes  resource image
	 */
	public void setContent(String labelText, int imageRes){
		// Both views are bound once construction finishes, so setContent works right away;
		// imageRes must be a drawable resource id.
		labelEmpty.setText(labelText);
		imageEmpty.setImageResource(imageRes);
	}
}
