/*
 * A TextView whose text is painted through a horizontal gradient that slides across it, making a
 * moving highlight. onSizeChanged builds the gradient and matrix once the width is first known.
 * Each onDraw then shifts the gradient and schedules the next frame 100 ms later.
 */
package believe.can.woxiangwoxing.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.widget.TextView;

public class LightRunText extends TextView{
	private LinearGradient linear=null;
	private Paint p=null;
	private Matrix matrix=null;
	private int width=0;
	private int translate=0;
	private boolean run=true;
	
	public LightRunText(Context context) {
		super(context);
	}

	public LightRunText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public LightRunText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if(run&&matrix!=null){
			// Each frame moves width/20 pixels; with width 200 the offset steps 10, 20, and so on
			// until it passes 400, then jumps to -200, so the band restarts left of the text.
			translate+=(width/20);
			if(translate>2*width){//移到尽头后重新开始
				translate=(-width);
			}
			matrix.setTranslate(translate, 0);
			linear.setLocalMatrix(matrix);
			postInvalidateDelayed(100);
		}
	}
	
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		if(width==0){
			width=getMeasuredWidth();
			if(width>0){
				p=getPaint();
				linear=new LinearGradient(-width,0,0,0,new int[]{0xffff00ff,0xffffffff,0xffff00ff},new float[]{0,0.5F,1},Shader.TileMode.CLAMP);
				p.setShader(linear);
				matrix=new Matrix();
			}
		}
	}

}
