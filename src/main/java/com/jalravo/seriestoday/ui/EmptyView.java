/*
 * A RelativeLayout that inflates its own message-and-image layout into itself and lets a caller
 * set both at once; CommentsActivity uses it when a loaded comment list comes back empty.
 */
package com.jalravo.seriestoday.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalravo.seriestoday.R;

public class EmptyView extends RelativeLayout {

    @BindView(R.id.imageEmpty)
    ImageView imageEmpty;
    @BindView(R.id.labelEmpty)
    TextView labelEmpty;

    public EmptyView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EmptyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflating into this has to come before binding, because the bound views exist only once
        // the layout has been added as children.
        inflate(context, R.layout.view_empty, this);

        ButterKnife.bind(this);
    }

    public void showEmptyState(String message, int imageResId) {
        labelEmpty.setText(message);
        imageEmpty.setImageResource(imageResId);
    }
}
