// Replacement for the ShapeView (com.hjq.shape) library (no registry serves it), written from the app's calls.
package com.hjq.shape.view;

import android.content.Context;
import android.util.AttributeSet;

import com.hjq.shape.builder.ShapeDrawableBuilder;
import com.hjq.shape.builder.TextColorBuilder;

/** Extends AppCompatRadioButton; its background is built by its ShapeDrawableBuilder (see there for the XML attributes), with state text colours from TextColorBuilder. */
public class ShapeRadioButton extends androidx.appcompat.widget.AppCompatRadioButton {
    private ShapeDrawableBuilder shapeDrawableBuilder;

    public ShapeRadioButton(Context context) {
        super(context);
        init(null);
    }

    public ShapeRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public ShapeRadioButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    private void init(AttributeSet attrs) {
        shapeDrawableBuilder = new ShapeDrawableBuilder(this, attrs);
        if (shapeDrawableBuilder.isSetFromXml()) {
            shapeDrawableBuilder.intoBackground();
        }
        new TextColorBuilder(this, attrs).intoTextColor();
    }

    public ShapeDrawableBuilder getShapeDrawableBuilder() {
        return shapeDrawableBuilder;
    }
}
