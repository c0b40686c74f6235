/*
 * Radio button that can change its checked state without notifying its listener. It keeps its own
 * reference to the listener so the listener can be detached and reattached around setChecked.
 */
package com.sysabex.sesplus.components;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.CompoundButton;
import android.widget.RadioButton;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

@SuppressLint("AppCompatCustomView")
public class UpCallRadioButton extends RadioButton {

	private CompoundButton.OnCheckedChangeListener mOnCheckedChangeListener;

	public UpCallRadioButton(Context context) {
		super(context);
	}

	public UpCallRadioButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public UpCallRadioButton(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	@RequiresApi(21)
	public UpCallRadioButton(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
	}

	@Override
	public void setOnCheckedChangeListener(@Nullable CompoundButton.OnCheckedChangeListener listener) {
		// Stored so that setSilentChecked can restore the same listener after muting it.
		mOnCheckedChangeListener = listener;
		super.setOnCheckedChangeListener(listener);
	}

	/**
	 * Setting setOnCheckedChangeListener null while changing check status and then
	 * use setChecked method
	 */
	public void setSilentChecked(boolean checked) {
		// Calling super directly clears the listener without overwriting the stored field; going
		// through the override here would lose it. Reattaching through the override afterwards
		// re-stores the same reference.
		super.setOnCheckedChangeListener(null);
		setChecked(checked);
		setOnCheckedChangeListener(mOnCheckedChangeListener);
	}
}
