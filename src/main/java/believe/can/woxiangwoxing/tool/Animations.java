/*
 * Builds view animations for two uses: getAnimation turns an index into a staggered
 * LayoutAnimationController for a container's children, while show and disappear move a central
 * word view and fan five count views out of it or pull them back toward it. The offsets come from
 * word's window position and size, read at call time, so word has to be laid out already or they
 * collapse to zero. Each call makes fresh animation objects and no state is kept between calls.
 */
package believe.can.woxiangwoxing.tool;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LayoutAnimationController;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

import believe.can.woxiangwoxing.R;

public class Animations {
	/**
	 * Every controller uses delay 0.5, so each child starts half the animation's duration after
	 * the previous one; for the single 200 ms effects in cases 0 to 3 that is 100 ms apart.
	 */
	public static LayoutAnimationController getAnimation(int itemPosition)
	{
		LayoutAnimationController controller = null;
		// AnimationSet(false) lets each child keep its own interpolator; only cases 4 to 8 and
		// default use the set, while cases 0 to 3 hand their single animation straight to the
		// controller.
		AnimationSet set = new AnimationSet(false);
		Animation aa = null;
		switch (itemPosition) {
		case 0:// 淡入
			aa = new AlphaAnimation(0.1f, 1.0f);
			aa.setDuration(200);
			controller = new LayoutAnimationController(aa, 0.5f);
			break;
		case 1:// 上
			// Y values are fractions of the child's own height: -1 starts it one full height above
			// its slot and 0 ends it in place, so it slides down; X stays 0.
			aa = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f,
					Animation.RELATIVE_TO_SELF, 0.0f,
					Animation.RELATIVE_TO_SELF, -1f,
					Animation.RELATIVE_TO_SELF, 0.0f);
			aa.setDuration(200);
			controller = new LayoutAnimationController(aa, 0.5f);
			break;
		case 2:// 旋转
			// The pivot is the middle of the parent, not of the child, so each child swings half a
			// turn around the container's centre.
			aa = new RotateAnimation(0, 180,
					Animation.RELATIVE_TO_PARENT, 0.5f,
					Animation.RELATIVE_TO_PARENT, 0.5f);
			aa.setDuration(200);
			controller = new LayoutAnimationController(aa, 0.5f);
			break;
		case 3: // 放大
			// Grows from 20% to full size around the child's own centre.
			aa = new ScaleAnimation(0.2f, 1.0f, 0.2f, 1.0f,
					Animation.RELATIVE_TO_SELF, 0.5f,
					Animation.RELATIVE_TO_SELF, 0.5f);
			aa.setDuration(200);
			controller = new LayoutAnimationController(aa, 0.5f);
			break;
		case 4: // 淡入、移动
			aa = new AlphaAnimation(0.1f, 1.0f);
			aa.setDuration(200);
			set.addAnimation(aa);
			aa = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f,
					Animation.RELATIVE_TO_SELF, 0.0f,
					Animation.RELATIVE_TO_SELF, -1f,
					Animation.RELATIVE_TO_SELF, 0.0f);
			// Both effects of a pair start together, so this 100 ms one finishes halfway through
			// the 200 ms fade; only case 7 gives both parts 200 ms.
			aa.setDuration(100);
			set.addAnimation(aa);
			controller = new LayoutAnimationController(set, 0.5f);
			break;
		case 5: // 淡入、旋转
			aa = new AlphaAnimation(0.1f, 1.0f);
			aa.setDuration(200);
			set.addAnimation(aa);
			aa = new RotateAnimation(0, 180,
					Animation.RELATIVE_TO_PARENT, 0.5f,
					Animation.RELATIVE_TO_PARENT, 0.5f);
			aa.setDuration(100);
			set.addAnimation(aa);
			controller = new LayoutAnimationController(set, 0.5f);
			break;
		case 6: // 淡入、放大
			aa = new AlphaAnimation(0.1f, 1.0f);
			aa.setDuration(200);
			set.addAnimation(aa);
			aa = new ScaleAnimation(0.2f, 1.0f, 0.2f, 1.0f,
					Animation.RELATIVE_TO_SELF, 0.5f,
					Animation.RELATIVE_TO_SELF, 0.5f);
			aa.setDuration(100);
			set.addAnimation(aa);
			controller = new LayoutAnimationController(set, 0.5f);
			break;
		case 7: // 移动、旋转
			aa = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f,
					Animation.RELATIVE_TO_SELF, 0.0f,
					Animation.RELATIVE_TO_SELF, -1f,
					Animation.RELATIVE_TO_SELF, 0.0f);
			aa.setDuration(200);
			set.addAnimation(aa);
			aa = new RotateAnimation(0, 180,
					Animation.RELATIVE_TO_PARENT, 0.5f,
					Animation.RELATIVE_TO_PARENT, 0.5f);
			aa.setDuration(200);
			set.addAnimation(aa);
			controller = new LayoutAnimationController(set, 0.5f);
			break;
		case 8: // 移动、放大
			aa = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f,
					Animation.RELATIVE_TO_SELF, 0.0f,
					Animation.RELATIVE_TO_SELF, -1f,
					Animation.RELATIVE_TO_SELF, 0.0f);
			aa.setDuration(200);
			set.addAnimation(aa);
			aa = new ScaleAnimation(0.2f, 1.0f, 0.2f, 1.0f,
					Animation.RELATIVE_TO_SELF, 0.5f,
					Animation.RELATIVE_TO_SELF, 0.5f);
			aa.setDuration(100);
			set.addAnimation(aa);
			controller = new LayoutAnimationController(set, 0.5f);
			break;
		default: // 旋转、放大
			aa = new RotateAnimation(0, 180,
					Animation.RELATIVE_TO_PARENT, 0.5f,
					Animation.RELATIVE_TO_PARENT, 0.5f);
			aa.setDuration(200);
			set.addAnimation(aa);
			aa = new ScaleAnimation(0.2f, 1.0f, 0.2f, 1.0f,
					Animation.RELATIVE_TO_SELF, 0.5f,
					Animation.RELATIVE_TO_SELF, 0.5f);
			aa.setDuration(100);
			set.addAnimation(aa);
			controller = new LayoutAnimationController(set, 0.5f);
			break;
		}
		// Never null, because default catches every index outside 0 to 8, negatives included.
		return controller;
	}
	
	/**
	 * TranslateAnimation with four floats takes pixel offsets from each view's own layout
	 * position, so feeding it window coordinates shifts every view by where word sits in the
	 * window.
	 */
	public static void show(final TextView word, final TextView count1, final TextView count2,
			final TextView count3, final TextView count4, final TextView count5)
	{
		int[]location = new int[2];
		word.getLocationInWindow(location);
		int toX = location[0];
		int toY = location[1];
		final int width = word.getWidth();
		final int height = word.getHeight();
		
		Animation ANIMALPHA = null;
		Animation ANIMATION = null;
		Animation ANIMATION_TO_TOP = null;
		Animation ANIMATION_TO_LEFT_TOP = null;
		Animation ANIMATION_TIO_RIGHT_TOP = null;
		Animation ANIMATION_TO_LEFT_DOWN = null;
		Animation ANIMATION_TO_RIGHT_DOWN = null;
		
		// word travels from offset (x, y) to (x + width, y + height).
		ANIMATION = new TranslateAnimation(location[0], toX+width, location[1], toY+height);
		
		AnimationSet set1 = new AnimationSet(true);
		AnimationSet set2 = new AnimationSet(true);
		AnimationSet set3 = new AnimationSet(true);
		AnimationSet set4 = new AnimationSet(true);
		AnimationSet set5 = new AnimationSet(true);
		
		ANIMATION.setDuration(200);
		// Keeps word drawn at the end offset instead of snapping back; disappear later replaces
		// this animation.
		ANIMATION.setFillAfter(true);
		word.startAnimation(ANIMATION);
		
		// Posted once to the UI thread, which alone may change the views.
		word.post(new Runnable()
		{

			@Override
			public void run() {
				// This runs only after show has returned, when all five count animations below are
				// already started, so the counts appear already animating.
				count1.setVisibility(View.VISIBLE);
				count2.setVisibility(View.VISIBLE);
				count3.setVisibility(View.VISIBLE);
				count4.setVisibility(View.VISIBLE);
				count5.setVisibility(View.VISIBLE);
			}
			
		});
		
		LinearInterpolator li = new LinearInterpolator();
		
		// The six-float constructor takes the pivot in pixels, so 0.5 sits near the top-left
		// corner and each count grows out of that corner.
		ANIMALPHA = new ScaleAnimation(0, 1, 0, 1, 0.5f, 0.5f);
		ANIMALPHA.setDuration(200);
		ANIMALPHA.setInterpolator(li);
		
		set1.setInterpolator(li);
		// One scale object is shared by all five sets; AnimationSet(true) also pushes the set's
		// linear interpolator onto its children.
		set1.addAnimation(ANIMALPHA);
		
		set2.setInterpolator(li);
		set2.addAnimation(ANIMALPHA);
		
		set3.setInterpolator(li);
		set3.addAnimation(ANIMALPHA);
		
		set4.setInterpolator(li);
		set4.addAnimation(ANIMALPHA);
		
		set5.setInterpolator(li);
		set5.addAnimation(ANIMALPHA);
		
		// Each count starts at word's end offset (x + width, y + height) and ends at that offset
		// scaled per axis by 0.05, 1 or 1.95. Example: x 100, width 200, y 300, height 100 gives
		// start (300, 400); this set ends at (15, 20), set3 at (585, 20), set4 at (15, 780), set5
		// at (585, 780).
		ANIMATION_TO_TOP = new TranslateAnimation(location[0]+width, (location[0] + width)*0.05f, location[1]+height, (location[1]+height)*0.05f);
		ANIMATION_TO_TOP.setDuration(200);
		ANIMATION_TO_TOP.setInterpolator(li);
		
		set1.setInterpolator(li);
		set1.addAnimation(ANIMATION_TO_TOP);
		
		
		
		// Keeps x and cuts y to 2%, so in the example this count ends at (300, 8), straight up.
		ANIMATION_TO_LEFT_TOP = new TranslateAnimation(location[0]+width, location[0]+width, location[1]+height, (location[1]+height)*0.02f);
		ANIMATION_TO_LEFT_TOP.setDuration(200);
		ANIMATION_TO_LEFT_TOP.setInterpolator(li);
		
		set2.setInterpolator(li);
		set2.addAnimation(ANIMATION_TO_LEFT_TOP);
		
		ANIMATION_TIO_RIGHT_TOP = new TranslateAnimation(location[0]+width, (location[0] + width)*1.95f, location[1]+height, (location[1]+height)*0.05f);
		ANIMATION_TIO_RIGHT_TOP.setDuration(200);
		ANIMATION_TIO_RIGHT_TOP.setInterpolator(li);
		
		set3.setInterpolator(li);
		set3.addAnimation(ANIMATION_TIO_RIGHT_TOP);
		
		ANIMATION_TO_LEFT_DOWN = new TranslateAnimation(location[0]+width, (location[0] + width)*0.05f, location[1]+height, (location[1]+height)*1.95f);
		ANIMATION_TO_LEFT_DOWN.setDuration(200);
		ANIMATION_TO_LEFT_DOWN.setInterpolator(li);
		
		set4.setInterpolator(li);
		set4.addAnimation(ANIMATION_TO_LEFT_DOWN);
		
		ANIMATION_TO_RIGHT_DOWN = new TranslateAnimation(location[0]+width, (location[0] + width)*1.95f, location[1]+height, (location[1]+height)*1.95f);
		ANIMATION_TO_RIGHT_DOWN.setDuration(200);
		ANIMATION_TO_RIGHT_DOWN.setInterpolator(li);
		
		set5.setInterpolator(li);
		set5.addAnimation(ANIMATION_TO_RIGHT_DOWN);
		
		// No set has fillAfter, so each count is drawn back at its layout position after its 200
		// ms run.
		count1.startAnimation(set1);
		count2.startAnimation(set2);
		count3.startAnimation(set3);
		count4.startAnimation(set4);
		count5.startAnimation(set5);
	}
	
	/**
	 * The counts shrink to nothing while converging on word's window offset (x, y), then word
	 * slides up and left by its own size; when isCorrect is false word first gets oldWrod back and
	 * the yellow background.
	 */
	public static void disappear(final TextView word, final TextView count1, final TextView count2,
			final TextView count3, final TextView count4, final TextView count5, String oldWrod
			, boolean isCorrect)
	{
		int[]location = new int[2];
		word.getLocationInWindow(location);
		int toX = location[0];
		int toY = location[1];
		final int width = word.getWidth();
		final int height = word.getHeight();
		
		Animation ANIMALPHA = null;
		Animation ANIMATION = null;
		Animation ANIMATION_TO_TOP = null;
		Animation ANIMATION_TO_LEFT_TOP = null;
		Animation ANIMATION_TIO_RIGHT_TOP = null;
		Animation ANIMATION_TO_LEFT_DOWN = null;
		Animation ANIMATION_TO_RIGHT_DOWN = null;
		
		LinearInterpolator li = new LinearInterpolator();
		
		AnimationSet set1 = new AnimationSet(true);
		AnimationSet set2 = new AnimationSet(true);
		AnimationSet set3 = new AnimationSet(true);
		AnimationSet set4 = new AnimationSet(true);
		AnimationSet set5 = new AnimationSet(true);
		
		// Shrinks from full size to 0 around the same pixel pivot near the top-left corner; one
		// object is shared by all five sets.
		ANIMALPHA = new ScaleAnimation(1, 0, 1, 0, 0.5f, 0.5f);
		ANIMALPHA.setDuration(200);
		ANIMALPHA.setInterpolator(li);
		set1.addAnimation(ANIMALPHA);
		set2.addAnimation(ANIMALPHA);
		set3.addAnimation(ANIMALPHA);
		set4.addAnimation(ANIMALPHA);
		set5.addAnimation(ANIMALPHA);
		
		// Each count ends on (x, y) and starts one width and/or height away: set1 from (x - width,
		// y - height), set2 from (x, y - height), set3 from (x + width, y - height), set4 from (x
		// - width, y + height), set5 from (x + width, y + height). Example: x 100, width 200, y
		// 300, height 100 starts set1 at (-100, 200).
		ANIMATION_TO_RIGHT_DOWN = new TranslateAnimation(location[0]-width, toX, location[1]-height, toY);
		ANIMATION_TO_RIGHT_DOWN.setDuration(200);
		ANIMATION_TO_RIGHT_DOWN.setInterpolator(li);
		set1.addAnimation(ANIMATION_TO_RIGHT_DOWN);
		set1.setInterpolator(li);
		
		ANIMATION_TO_TOP = new TranslateAnimation(toX, toX, location[1]-height, toY);
		ANIMATION_TO_TOP.setDuration(200);
		ANIMATION_TO_TOP.setInterpolator(li);
		set2.addAnimation(ANIMATION_TO_TOP);
		set2.setInterpolator(li);
		
		ANIMATION_TO_LEFT_TOP = new TranslateAnimation(toX+width, toX, location[1]-height, toY);
		ANIMATION_TO_LEFT_TOP.setDuration(200);
		ANIMATION_TO_LEFT_TOP.setInterpolator(li);
		set3.addAnimation(ANIMATION_TO_LEFT_TOP);
		set3.setInterpolator(li);
		
		ANIMATION_TO_LEFT_DOWN = new TranslateAnimation(location[0]-width, toX, location[1]+height, toY);
		ANIMATION_TO_LEFT_DOWN.setDuration(200);
		ANIMATION_TO_LEFT_DOWN.setInterpolator(li);
		set4.addAnimation(ANIMATION_TO_LEFT_DOWN);
		set4.setInterpolator(li);
		
		ANIMATION_TIO_RIGHT_TOP = new TranslateAnimation(toX+width, toX, location[1]+height, toY);
		ANIMATION_TIO_RIGHT_TOP.setDuration(200);
		ANIMATION_TIO_RIGHT_TOP.setInterpolator(li);
		set5.addAnimation(ANIMATION_TIO_RIGHT_TOP);
		set5.setInterpolator(li);
		
		count1.startAnimation(set1);
		count2.startAnimation(set2);
		count3.startAnimation(set3);
		count4.startAnimation(set4);
		count5.startAnimation(set5);
		
		if (!isCorrect)
		{
			word.setText(oldWrod);
			word.setBackgroundResource(R.drawable.yellow);
		}
		
		
		// There is no fillAfter here, so word returns to its place after the 200 ms run.
		ANIMATION = new TranslateAnimation(location[0], location[0]-width, location[1], location[1]-height);
		ANIMATION.setDuration(200);
		// A final copy so the anonymous Runnable can capture it.
		final Animation ANIMATIONS = ANIMATION;
		// Posted once to the UI thread, which alone may start the animation.
		word.post(new Runnable()
		{

			@Override
			public void run() {
				word.startAnimation(ANIMATIONS);
			}
			
		});
	}
}
