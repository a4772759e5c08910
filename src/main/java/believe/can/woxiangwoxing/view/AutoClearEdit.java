/*
 * Autocomplete edit box that shows a clear icon in its right compound-drawable slot only while it
 * is focused and non-empty. Releasing a touch over that icon empties the text. Every constructor
 * calls init. init takes the right drawable set in XML, or falls back to the launcher icon, hides
 * it, and registers the view as its own focus and text listener. flag records focus and gates icon
 * updates while typing. setSharke shakes the view 17 px sideways n times over 1.2 s.
 */
package believe.can.woxiangwoxing.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.CycleInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.AutoCompleteTextView;

import believe.can.woxiangwoxing.R;

/**
 * 带清除按钮的编辑框
 */

public class AutoClearEdit extends AutoCompleteTextView implements
		TextWatcher, View.OnFocusChangeListener {

	private boolean flag = false;
	private Drawable img = null;

	public AutoClearEdit(Context context) {
		super(context);
		init();
	}

	public AutoClearEdit(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public AutoClearEdit(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		img = this.getCompoundDrawables()[2];
		if (img == null)
			img = getResources().getDrawable(R.drawable.ic_launcher);
		// Bounds must be set because setCompoundDrawables, unlike the WithIntrinsicBounds variant,
		// draws with the drawable's existing bounds.
		img.setBounds(0, 0, img.getIntrinsicWidth(), img.getIntrinsicHeight());
		setIconVisiable(false);
		this.setOnFocusChangeListener(this);
		this.addTextChangedListener(this);
	}

	private void setIconVisiable(boolean vis) {
		Drawable drawable = vis ? img : null;
		this.setCompoundDrawables(this.getCompoundDrawables()[0], this
				.getCompoundDrawables()[1], drawable, this
				.getCompoundDrawables()[3]);
	}

	@Override
	public void onFocusChange(View v, boolean focus) {
		flag = focus;
		if (focus) {
			setIconVisiable(getText().length() > 0);
		} else {
			setIconVisiable(false);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return onTouch(event);
	}

	public boolean onTouch(MotionEvent event) {

		// 抬起位置落在右侧图标区域时清空内容
		if (event.getAction() == MotionEvent.ACTION_UP) {
			// The icon zone lies between the total right padding (padding plus drawable and gap)
			// and the plain right padding, both measured from the right edge.
			if ((event.getX() > this.getWidth() - this.getTotalPaddingRight())
					&& (event.getX() < this.getWidth() - this.getPaddingRight())) {
				this.setText("");
			}
		}
		return super.onTouchEvent(event);
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	private static Animation setAnimation(int n) {
		TranslateAnimation animation = new TranslateAnimation(0, 17, 0, 0);
		animation.setInterpolator(new CycleInterpolator(n));
		animation.setDuration(1200);
		return animation;
	}

	public void setSharke(int n) {
		this.startAnimation(setAnimation(n));
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		if (flag) {
			setIconVisiable(s.length() > 0);
		}
	}

	@Override
	public void afterTextChanged(Editable s) {
	}

}
