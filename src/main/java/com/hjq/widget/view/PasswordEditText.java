/*
 * Masks input as dots by setting the password transformation at the end of construction; the
 * shorter constructors feed into the three-argument one with the platform EditText style.
 */
package com.hjq.widget.view;

import android.content.Context;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/** An input for a password: its text is hidden as dots. */
public class PasswordEditText extends AppCompatEditText {

    public PasswordEditText(Context context) {
        this(context, null);
    }

    public PasswordEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public PasswordEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Set after super, so it replaces whatever transformation the attributes gave.
        setTransformationMethod(PasswordTransformationMethod.getInstance());
    }
}
