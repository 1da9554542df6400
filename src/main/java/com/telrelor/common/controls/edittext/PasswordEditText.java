/*
 * An EditText that masks its text as a password in the default typeface and empties itself each
 * time it gains focus while visible.
 */
package com.telrelor.common.controls.edittext;

import android.content.Context;
import android.graphics.Typeface;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;

public class PasswordEditText extends EditText implements View.OnFocusChangeListener {
	public PasswordEditText(Context context, AttributeSet attrs) {
		super(context, attrs);

		setTypeface(Typeface.DEFAULT);
		setTransformationMethod(new PasswordTransformationMethod());
		setOnFocusChangeListener(this);
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		// A hidden field that gains focus keeps its text; a visible one is cleared so the value is
		// typed again.
		if (hasFocus && (getVisibility() == View.VISIBLE)) {
			setText(null);
		}
	}
}
