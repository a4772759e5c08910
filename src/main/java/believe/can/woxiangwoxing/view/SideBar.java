/*
 * Vertical index bar that draws a column of letter strings spaced evenly over its height and
 * reports the letter under the finger. updateCharacter replaces the letters and schedules a
 * redraw. dispatchTouchEvent maps the touch Y to an index, stores it in choose, and highlights it
 * in onDraw, shows it in an optional TextView and reports it to an optional listener. Lifting the
 * finger clears the selection and hides the TextView.
 */
package believe.can.woxiangwoxing.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import believe.can.woxiangwoxing.R;

public class SideBar extends View {
	private OnTouchLetterChangedlistener listener = null;
	private String letters[] = { "#" };
	/**
	 * Index of the highlighted letter, or -1 when none is selected.
	 */
	private int choose = -1;
	private Paint paint = new Paint();
	private TextView showLetter = null;

	public SideBar(Context context) {
		super(context);
	}

	public SideBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SideBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void updateCharacter(String[] list) {
		letters = list;
		// postInvalidate lets this be called from a thread other than the UI thread.
		postInvalidate();
	}

	public void setTextView(TextView textView) {
		this.showLetter = textView;
	}


	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int height = getHeight();
		int width = getWidth();
		// With an empty array, a single "#" is centred at size 40, which also avoids dividing the
		// height by zero below.
		if (letters.length == 0) {
			paint.setColor(Color.rgb(33, 65, 98));
			paint.setTypeface(Typeface.DEFAULT_BOLD);
			paint.setAntiAlias(true);
			paint.setTextSize(40);
			float xPos = width / 2 - paint.measureText("#") / 2;
			float yPos = height / 2;
			canvas.drawText("#", xPos, yPos, paint);
			paint.reset();
		} else{
		// Each letter gets height / count pixels, with its baseline at the bottom of its slot. For
		// example, a height of 520 with 26 letters gives 20 px slots, so letter 0 sits at y 20 and
		// letter 25 at y 520.
		int singleHeight = height / letters.length;
		int t = letters.length;
		for (int i = 0; i < t; i++) {
			paint.setColor(Color.rgb(33, 65, 98));
			paint.setTypeface(Typeface.DEFAULT_BOLD);
			paint.setAntiAlias(true);
			paint.setTextSize(20);
			if (i == choose) {
				paint.setColor(Color.parseColor("#3399ff"));
				paint.setFakeBoldText(true);
			}
			float xPos = width / 2 - paint.measureText(letters[i]) / 2;
			float yPos = singleHeight * i + singleHeight;
			canvas.drawText(letters[i], xPos, yPos, paint);
			// The paint is reset so that the highlight colour and fake bold of the chosen letter
			// do not carry over to the next one.
			paint.reset();
		}
		}

	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		final int action = event.getAction();
		final float y = event.getY();
		final int oldChoose = choose;
		final OnTouchLetterChangedlistener listener1 = listener;
		// The index is the touch's fraction of the height times the count, so y 260 of 520 with 26
		// letters gives 13. The int cast truncates toward zero, so a slightly negative y still
		// maps to 0.
		final int c = (int) (y / getHeight() * letters.length);
		switch (action) {
		case MotionEvent.ACTION_UP:
			setBackgroundDrawable(new ColorDrawable(0x00000000));
			choose = -1;
			invalidate();
			if (showLetter != null)
				showLetter.setVisibility(View.INVISIBLE);
			break;

		default:
			setBackgroundResource(R.drawable.ic_launcher);
			// The listener and TextView update only when the index changes and is in range, so
			// moving within one slot does not repeat the callback.
			if (oldChoose != c) {
				if (c >= 0 && c < letters.length) {
					if (listener1 != null) {
						listener1.onTouchLetterChaged(letters[c]);
					}
					if (showLetter != null) {
						showLetter.setText(letters[c]);
						showLetter.setVisibility(View.VISIBLE);
					}
					choose = c;
					invalidate();
				}
			}
			break;
		}
		// Always consumes the event so the bar keeps getting the whole gesture.
		return true;
	}

	public void setOnTouchLetterChangedListener(
			OnTouchLetterChangedlistener listener) {
		this.listener = listener;
	}

	public interface OnTouchLetterChangedlistener {
		public void onTouchLetterChaged(String letter);
	}

}
