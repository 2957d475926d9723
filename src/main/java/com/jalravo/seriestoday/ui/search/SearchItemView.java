/*
 * A list row that shows one show's poster, its "title (year)" line and its overview. bind resets
 * the row's text, image and retry counter, stores the show and the highlight flag, then starts a
 * poster load and fills in the text. A failed poster load retries itself with a higher attempt
 * number up to a limit, then falls back to a placeholder image. getShow lets click handlers
 * recover the bound show from the row view.
 */
package com.jalravo.seriestoday.ui.search;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.jalravo.seriestoday.R;
import com.jalravo.seriestoday.data.backend.models.trakt.Show;
import com.jalravo.seriestoday.image.ImageLoader;
import com.jalravo.seriestoday.transform.RoundedTransformation;
import com.squareup.picasso.Callback;

public class SearchItemView extends RelativeLayout{

    @BindView(R.id.seriesImage)
    ImageView seriesImage;

    @BindView(R.id.seriesTitle)
    TextView seriesTitle;

    @BindView(R.id.seriesDescription)
    TextView seriesDescription;

    private Show show;
    /**
     * Attempt number handed to ImageLoader; it starts at 1 and is reset on each bind.
     */
    private int posterAttempt = 1;
    private boolean highlighted = true;

    /**
     * Built once per row from Glide's shared bitmap pool and reused for every poster load of this
     * row.
     */
    private final RoundedTransformation posterTransform = new RoundedTransformation(
            Glide.get(getContext().getApplicationContext()).getBitmapPool(), 8, 0);

    public SearchItemView(Context context) {
        this(context, null);
    }

    public SearchItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SearchItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.view_search_item, this);
        ButterKnife.bind(this);
    }

    private void resetViews(){
        posterAttempt = 1;
        seriesTitle.setText("");
        seriesDescription.setText("");
        seriesImage.setImageResource(R.drawable.placeholder_transparent);
    }

    private void bindText(){
        seriesTitle.setText(show.getTitle() + " (" + show.getYear() + ")");
        seriesDescription.setText(show.getOverview());
    }

    private void loadImage(){
        ImageLoader.loadPosterTransformed(highlighted, seriesImage, show.getIds().getTvdb(), posterAttempt, posterTransform, new Callback() {
            @Override
            public void onSuccess() {

            }

            @Override
            public void onError(Exception e) {
                // Retries while the attempt is at most 3, so attempts 1, 2, 3 and 4 are tried; a
                // failure of attempt 4 shows the poster placeholder.
                if(posterAttempt <= 3){
                    posterAttempt++;
                    loadImage();
                }else{
                    seriesImage.setImageResource(R.drawable.placeholder_poster);
                }
            }
        },false);
    }

    public void bind(Show show, boolean highlighted){
        resetViews();

        this.show = show;
        this.highlighted = highlighted;

        loadImage();
        bindText();
    }

    public Show getShow() {
        return show;
    }

}
