package com.bravetia.customuicomponent.views;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.widget.ImageView;

import com.makeramen.roundedimageview.RoundedDrawable;

/**
 * An ImageView that draws its image, and optionally its background, with rounded corners or as an oval.
 */
public class CRoundedImageView extends ImageView {
    /**
     * Indexed by the integer scaleType attribute, so this order must match the attribute's values.
     */
    private final static ImageView.ScaleType[] scaleTypes =
            new ImageView.ScaleType[]
                    {
                            ImageView.ScaleType.MATRIX,
                            ImageView.ScaleType.FIT_XY,
                            ImageView.ScaleType.FIT_START,
                            ImageView.ScaleType.FIT_CENTER,
                            ImageView.ScaleType.FIT_END,
                            ImageView.ScaleType.CENTER,
                            ImageView.ScaleType.CENTER_CROP,
                            ImageView.ScaleType.CENTER_INSIDE
                    };

    private float cornerRadius = 0; //px

    private float borderWidth = 0; //px

    /**
     * -16777216 is 0xFF000000, opaque black, the fallback border color.
     */
    private ColorStateList borderColors = ColorStateList.valueOf(-16777216);

    private ScaleType scaleType;

    private boolean oval = false;

    private boolean mutateBackground = false;

    private int imageResourceId;

    private Drawable imageDrawable;

    private Drawable backgroundDrawable;

    public CRoundedImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CRoundedImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        //Parse xml attributes
        ScaleType scaleType = ScaleType.FIT_CENTER;

        // A missing attribute gives -1 and keeps FIT_CENTER.
        int scaleTypeInt = attrs.getAttributeIntValue(null, "scaleType", -1);
        if (scaleTypeInt >= 0) {
            scaleType = CRoundedImageView.scaleTypes[scaleTypeInt];
        }
        // The field starts null, so this first call always runs the full update.
        setScaleType(scaleType);

        // Values are in dp; for example 8 at xdpi 320 gives round(8 * 2) = 16 px. A missing
        // attribute gives -1, a negative px that is clamped to 0 below.
        cornerRadius = dpToPx(attrs.getAttributeIntValue(null, "corner_radius", -1));
        borderWidth = dpToPx(attrs.getAttributeIntValue(null, "border_width", -1));


        if (cornerRadius < 0f) {
            cornerRadius = 0f;
        }

        if (borderWidth < 0f) {
            borderWidth = 0f;
        }

        // Read as a color resource id; 0 means absent and black stays.
        int border_color = attrs.getAttributeResourceValue(null, "border_color", 0);
        if (0 != border_color) {
            ColorStateList colors = this.borderColors;
            this.borderColors = ColorStateList.valueOf(context.getResources().getColor(border_color));
        }
        if (this.borderColors == null) {
            this.borderColors = ColorStateList.valueOf(-16777216);
        }

        mutateBackground = attrs.getAttributeBooleanValue(null, "mutate_background", false);
        oval = attrs.getAttributeBooleanValue(null, "oval", false);

        // Applies the parsed attributes to whatever image and background are already set.
        updateDrawable();
        updateBackground(true);
        super.setBackgroundDrawable(backgroundDrawable);
    }

    @Override
    public void setBackground(Drawable background) {
        setBackgroundDrawable(background);
    }

    @Override
    @Deprecated
    public void setBackgroundDrawable(Drawable background) {
        backgroundDrawable = background;
        // The background is wrapped before it reaches super, so the view draws the rounded
        // version.
        updateBackground(true);
        super.setBackgroundDrawable(backgroundDrawable);
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        // Redraws so state-dependent border colors follow the new state.
        invalidate();
    }

    /**
     * @return the corner radius in pixels.
     */
    public float getCornerRadius() {
        return cornerRadius;
    }

    /**
     * @param resId the resource ID of the dimension to use as the corner radius.
     * @see #setCornerRadius(float)
     */
    public void setCornerRadius(int resId) {
        setCornerRadius(getResources().getDimension(resId));
    }

    /**
     * @param radius the corner radius in pixels for all four corners.
     */
    public void setCornerRadius(float radius) {
        if (cornerRadius == radius) {
            return;
        }

        cornerRadius = radius;

        updateDrawable();
        updateBackground(false);
    }

    /**
     * @return the size of the border around this view in pixels.
     */
    public float getBorderWidth() {
        return borderWidth;
    }

    /**
     * @param resId the resource ID of the dimension to use to outline the ImageView with a border.
     * @see #setBorderWidth(float)
     */
    public void setBorderWidth(int resId) {
        setBorderWidth(getResources().getDimension(resId));
    }

    /**
     * @param width the size in pixels of the border around this view.
     */
    public void setBorderWidth(float width) {
        if (borderWidth == width) {
            return;
        }

        borderWidth = width;

        updateDrawable();
        updateBackground(false);
        invalidate();
    }

    /**
     * @param resId the color value to use for the border of the {@link CRoundedImageView}.
     * @see #setBorderColor(ColorStateList)
     */
    public void setBorderColor(int resId) {
        // The int is used as a color value directly; it is not looked up as a resource.
        setBorderColor(ColorStateList.valueOf(resId));
    }

    /**
     * @return the border color of this view as an int.
     */
    public int getBorderColor() {
        return borderColors.getDefaultColor();
    }

    /**
     * @return the border colors of this view as a ColorStateList.
     */
    public ColorStateList getBorderColors() {
        return borderColors;
    }

    /**
     * @param colors the {@link ColorStateList} with which to outline the
     *               {@link CRoundedImageView}.
     * @see #setBorderColor(ColorStateList)
     */
    public void setBorderColor(ColorStateList colors) {
        // equals(null) is false, so null still gets through and falls back to black.
        if (this.borderColors.equals(colors)) {
            return;
        }

        borderColors = (colors != null) ? colors : ColorStateList.valueOf(-16777216);

        updateDrawable();
        updateBackground(false);

        // A zero-width border shows no color, so there is nothing to redraw.
        if (borderWidth > 0) {
            invalidate();
        }
    }

    /**
     * Sets whether the background drawable is rounded as well.
     *
     * @param mutate true to round the background, otherwise false
     */
    public void setMutateBackground(boolean mutate) {
        if (mutateBackground == mutate) {
            return;
        }

        mutateBackground = mutate;

        updateBackground(true);
        super.setBackgroundDrawable(backgroundDrawable);
        invalidate();
    }

    /**
     * Specify whether the image is drawn as an oval.
     *
     * @param oval true to draw an oval, otherwise false
     */
    public void setOval(boolean oval) {
        // No equality check, so every call refreshes and redraws.
        this.oval = oval;

        updateDrawable();
        updateBackground(false);
        invalidate();
    }

    @Override
    public ScaleType getScaleType() {
        return scaleType;
    }

    @Override
    public void setScaleType(ScaleType scaleType) {
        if (this.scaleType != scaleType) {
            this.scaleType = scaleType;

            // ImageView only sees FIT_XY or MATRIX; the real type reaches RoundedDrawable in
            // applyAttributes, and getScaleType returns the stored value, not super's.
            switch (scaleType) {
                case CENTER:
                case CENTER_CROP:
                case CENTER_INSIDE:
                case FIT_CENTER:
                case FIT_START:
                case FIT_END:
                case FIT_XY:
                    super.setScaleType(ScaleType.FIT_XY);
                    break;

                default:
                    super.setScaleType(scaleType);
                    break;
            }

            updateDrawable();
            updateBackground(false);
            invalidate();
        }
    }

    /**
     * Applies the current attributes to the image drawable.
     */
    private void updateDrawable() {
        applyAttributes(imageDrawable);
    }

    /**
     * source true re-wraps the background, false only reapplies attributes; nothing happens unless
     * mutateBackground is set.
     */
    private void updateBackground(boolean source) {
        if (mutateBackground) {
            if (source) {
                backgroundDrawable = RoundedDrawable.fromDrawable(backgroundDrawable);
            }

            applyAttributes(backgroundDrawable);
        }
    }

    private void applyAttributes(Drawable ddRawable) {
        if (ddRawable == null) {
            return;
        }

        // Drawables that are neither rounded nor layered are left unchanged.
        if (ddRawable instanceof RoundedDrawable) {
            RoundedDrawable drawable = (RoundedDrawable) ddRawable;

            drawable.setScaleType(scaleType);
            drawable.setCornerRadius(cornerRadius);
            drawable.setBorderWidth(borderWidth);
            drawable.setBorderColor(borderColors);
            drawable.setOval(oval);
        } else if (ddRawable instanceof LayerDrawable) {
            // loop through layers to and set drawable attributes
            LayerDrawable layers = (LayerDrawable) ddRawable;
            for (int i = 0, layers_size = layers.getNumberOfLayers(); i < layers_size; i++) {
                applyAttributes(layers.getDrawable(i));
            }
        }
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        // Cleared so a later setImageResource with the previous id still reloads.
        imageResourceId = 0;
        imageDrawable = RoundedDrawable.fromBitmap(bm);
        updateDrawable();
        super.setImageDrawable(imageDrawable);
    }

    @Override
    public void setImageDrawable(Drawable ddRawable) {
        imageResourceId = 0;
        imageDrawable = RoundedDrawable.fromDrawable(ddRawable);
        updateDrawable();
        super.setImageDrawable(imageDrawable);
    }

    @Override
    public void setImageResource(int resId) {
        // The resource has not changed so do nothing
        if (imageResourceId == resId) {
            return;
        }

        imageResourceId = resId;
        imageDrawable = loadResourceDrawable();

        updateDrawable();
        super.setImageDrawable(imageDrawable);
    }

    @Override
    public void setImageURI(Uri uri) {
        super.setImageURI(uri);
        // super decodes the Uri, then the result is routed through setImageDrawable so it is
        // wrapped like the other images.
        setImageDrawable(getDrawable());
    }

    private Drawable loadResourceDrawable() {
        Resources rsrc = getResources();
        if (null == rsrc) {
            return null;
        }

        Drawable d = null;

        if (imageResourceId != 0) {
            try {
                d = rsrc.getDrawable(imageResourceId);
            } catch (Exception drawable) {
                Log.w("RoundedImageView", "Unable to find resource: " + imageResourceId, drawable);

                // Don't try again.
                imageResourceId = 0;
            }
        }
        return RoundedDrawable.fromDrawable(d);

    }

    /**
     * Converts dp to px
     *
     * @param dp dp
     * @return px
     */
    public int dpToPx(int dp) {
        DisplayMetrics displayMetrics = this.getContext().getResources().getDisplayMetrics();
        // Uses the horizontal density; at xdpi 160 one dp is one px.
        int px = Math.round(dp * (displayMetrics.xdpi / 160f));
        return px;
    }
}
