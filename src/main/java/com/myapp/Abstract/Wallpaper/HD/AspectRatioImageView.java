/*
 * ImageView that sizes itself from its drawable's intrinsic aspect ratio. The constructor reads a
 * mode bit mask, an optional ancestor id and width and height ratios from styled attributes.
 * onMeasure starts from the measure-spec sizes minus padding. It may shrink that box to a fraction
 * of the named ancestor's size. Depending on the mode bits, it then fits both sides, derives
 * height from width, or derives width from height, handing EXACTLY specs to ImageView.onMeasure;
 * otherwise default measuring applies.
 */
package com.myapp.Abstract.Wallpaper.HD;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;

public class AspectRatioImageView extends ImageView
{
    private final boolean useHeightRatio;
    private final boolean useWidthRatio;
    private final double heightRatio;
    /**
     * Id of an ancestor whose size caps the image box; NO_ID disables the cap.
     */
    private final int parentId;
    private final double widthRatio;


    public AspectRatioImageView(Context context, AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    public AspectRatioImageView(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);

        TypedArray styles = context.obtainStyledAttributes(attrs, R.styleable.AspectRatioImageView, defStyleAttr, 0);
        // aspectRatioMode is a bit mask where 0x1 enables width-driven sizing and 0x2 enables
        // height-driven sizing; both bits together fit the image inside the available box.
        useWidthRatio = ((styles.getInt(R.styleable.AspectRatioImageView_aspectRatioMode, 0) & 0x1) == 1);
        useHeightRatio = ((styles.getInt(R.styleable.AspectRatioImageView_aspectRatioMode, 0) & 0x2) == 2);
        parentId = styles.getResourceId(R.styleable.AspectRatioImageView_parentId, View.NO_ID);
        // Both ratios default to 1.0; the ancestor cap applies only when parentId is set and at
        // least one ratio differs from 1.
        widthRatio = styles.getFloat(R.styleable.AspectRatioImageView_widthRatio, 1.0F);
        heightRatio = styles.getFloat(R.styleable.AspectRatioImageView_heightRatio, 1.0F);
        styles.recycle();
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        int paddingWidth = getPaddingLeft() + getPaddingRight();
        int paddingHeight = getPaddingTop() + getPaddingBottom();

        double maxWidth = View.MeasureSpec.getSize(widthMeasureSpec) - paddingWidth;
        double maxHeight = View.MeasureSpec.getSize(heightMeasureSpec) - paddingHeight;
        if ((parentId != View.NO_ID) && ((widthRatio != 1.0D) || (heightRatio != 1.0D)))
        {
            ViewParent parent = getParent();
            // The window root that ends the chain is not a View, so the search stops there
            while (parent instanceof View)
            {
                View parentView = (View) parent;
                if (parentView.getId() == parentId)
                {
                    ViewGroup.LayoutParams layoutParams = parentView.getLayoutParams();
                    if (layoutParams != null)
                    {
                        // A positive layout width is a fixed pixel size, while MATCH_PARENT and
                        // WRAP_CONTENT are negative and fall back to the ancestor's last measured
                        // width; e.g. measured 1000, widthRatio 0.5, padding 20 gives a cap of
                        // 480.
                        double parentMaxWidth = layoutParams.width > 0 ? layoutParams.width : parentView.getMeasuredWidth();
                        parentMaxWidth = parentMaxWidth * widthRatio - paddingWidth;
                        double parentMaxHeight = layoutParams.height > 0 ?
                                layoutParams.height * heightRatio - paddingHeight :
                                parentView.getMeasuredHeight() * heightRatio - paddingHeight;
                        // The cap only ever shrinks the box, and a non-positive cap is ignored.
                        if ((parentMaxWidth > 0.0D) && (maxWidth > parentMaxWidth))
                            maxWidth = parentMaxWidth;
                        if ((parentMaxHeight > 0.0D) && (maxHeight > parentMaxHeight)) {
                            maxHeight = parentMaxHeight;
                        }
                    }
                    // Stops at the first ancestor with the matching id, even when it has no layout
                    // params.
                    break;
                }
                parent = parentView.getParent();
            }
        }
        Drawable drawable = getDrawable();
        if (drawable != null)
            if ((useWidthRatio) && (useHeightRatio))
            {
                double width = drawable.getIntrinsicWidth();
                double height = drawable.getIntrinsicHeight();
                if ((width > 0.0D) && (height > 0.0D))
                {
                    // Uses the smaller scale so the image fits both sides; e.g. box 600x400 and
                    // drawable 300x300 give min(2, 1.333), so 400x400 plus padding after +0.5
                    // rounding.
                    double scale = Math.min(Math.abs(maxWidth / width), Math.abs(maxHeight / height));
                    super.onMeasure(
                            View.MeasureSpec.makeMeasureSpec((int) (width * scale + 0.5D) + paddingWidth, View.MeasureSpec.EXACTLY),
                            View.MeasureSpec.makeMeasureSpec((int) (height * scale + 0.5D) + paddingHeight, View.MeasureSpec.EXACTLY));
                }
                else
                {
                    // Drawables without an intrinsic size report -1, so those fall back to default
                    // measuring.
                    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
                }
            }
            else if (useWidthRatio)
            {
                double width = drawable.getIntrinsicWidth();
                if (width > 0.0D)
                {
                    double height = drawable.getIntrinsicHeight();
                    // The width spec passes through unchanged; e.g. maxWidth 500 and drawable
                    // 200x100 give an exact height of 250 plus vertical padding.
                    super.onMeasure(widthMeasureSpec,
                            View.MeasureSpec.makeMeasureSpec((int) (maxWidth * height / width + 0.5D) + paddingHeight, View.MeasureSpec.EXACTLY));
                }
                else
                {
                    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
                }
            }
            else if (useHeightRatio)
            {
                double height = drawable.getIntrinsicHeight();
                if (height > 0.0D)
                {
                    double width = drawable.getIntrinsicWidth();
                    super.onMeasure(
                            View.MeasureSpec.makeMeasureSpec((int) (maxHeight * width / height + 0.5D) + paddingWidth, View.MeasureSpec.EXACTLY),
                            heightMeasureSpec);
                }
                else
                {
                    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
                }
            }
            else
            {
                // Mode 0 leaves the view to ImageView's own measuring; a missing drawable ends in
                // the same call.
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            }
            else
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
