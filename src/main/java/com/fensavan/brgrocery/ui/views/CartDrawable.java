/*
 * Builds a cart icon with a quantity badge. getLayers stacks the cart drawable under a CartBubble
 * in a LayerDrawable. CartBubble draws the quantity as centred white text inside whatever bounds
 * the layer gives it. On API 23 and up, the bubble layer is anchored to the right; on older
 * versions it keeps the layer's default placement.
 */
package com.fensavan.brgrocery.ui.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Build;
import android.view.Gravity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.fensavan.brgrocery.R;

public class CartDrawable {
    public static LayerDrawable getLayers(Context context, int quantity) {
        // Array order sets both the drawing order and the layer indexes used below. Index 0 is the
        // cart icon, drawn first. Index 1 is the bubble, drawn on top.
        Drawable[] mDrawableArray = new Drawable[]{ContextCompat.getDrawable(context, R.drawable.ic_cart_without_bg_new), new CartBubble(quantity, 10)};

        LayerDrawable layerDrawable = new LayerDrawable(mDrawableArray);
        // With all four insets at 0, the icon layer fills the whole LayerDrawable bounds.
        layerDrawable.setLayerInset(0, 0, 0, 0, 0);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // setLayerGravity exists only from API 23, so older devices skip it and the bubble is
            // laid out without gravity.
            layerDrawable.setLayerGravity(1, Gravity.RIGHT);
        }
        return layerDrawable;
    }

    public static class CartBubble extends Drawable {
        private int mQuantity, mColor;
        private Paint mTextPaint, mPaint;

        public CartBubble(int quantity, int color) {
            this.mQuantity = quantity;
            this.mColor = color;
            initPaint();
        }

        private void initPaint() {
            mPaint = new Paint();
            mPaint.setColor(Color.BLACK);
            mPaint.setAntiAlias(true);
            mPaint.setStyle(Paint.Style.FILL);

            mTextPaint = new Paint();
            mTextPaint.setColor(Color.WHITE);
            mTextPaint.setAntiAlias(true);
            mTextPaint.setTextSize(20);
            mTextPaint.setFakeBoldText(true);
            mTextPaint.setStyle(Paint.Style.FILL);
            mTextPaint.setTextAlign(Paint.Align.CENTER);
        }

        @Override
        public void draw(@NonNull Canvas canvas) {
            // Picks the badge text: 0 shows nothing, 1 to 99 show the number, and anything over 99
            // shows "99+". A negative quantity falls through both checks and is printed as is,
            // e.g. "-2".
            String text = String.valueOf(mQuantity);
            if (mQuantity == 0)
                text = "";
            if (mQuantity > 99)
                text = "99+";

            Rect textBounds = new Rect();
            mTextPaint.getTextBounds(text, 0, text.length(), textBounds);
            // Centred in the layer: the baseline sits half the text height below the middle.
            canvas.drawText(text, getBounds().exactCenterX(), getBounds().exactCenterY() + textBounds.height() / 2f, mTextPaint);
        }

        @Override
        public void setAlpha(int alpha) {

        }

        @Override
        public void setColorFilter(@Nullable ColorFilter colorFilter) {

        }

        @Override
        public int getOpacity() {
            // Reports that the drawable does not cover every pixel of its bounds, so whatever lies
            // behind it, such as the cart icon, still has to be drawn.
            return PixelFormat.TRANSLUCENT;
        }
    }
}
