/*
 * Shows a static praise page whose back text and back key both open MenuI; progressLoading is left
 * empty.
 */
package believe.can.woxiangwoxing.i;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import believe.can.woxiangwoxing.R;
import believe.can.woxiangwoxing.activity.MenuI;
import believe.can.woxiangwoxing.base.BaseActivity;

public class Priase extends BaseActivity implements View.OnClickListener
{
	private TextView back = null;
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.wo_priase);
		findView();
		setListener();
	}
	
	@Override
    //初始化组件
    protected void findView()
    {
        back = (TextView)findViewById(R.id.back);
    }
	
	@Override
    //设置组件监听器
    protected void setListener()
    {
        back.setOnClickListener(this);
    }
	
	@Override
    protected void progressLoading()
    {
        
    }
	
	@Override
    public void onClick(View arg0)
    {
        // The only registered click is the back text, so any click opens MenuI.
        open(MenuI.class);
    }
	
	@Override
    //重写返回键
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // Only the back key opens MenuI; returning false leaves every key event unconsumed.
        if(keyCode == KeyEvent.KEYCODE_BACK)
        {
            open(MenuI.class);
        }
        return false;
    }
	@Override
    //注销资源
    protected void release()
    {
        // Drops the view reference; System.gc() is only a hint to the runtime.
        back = null;
        System.gc();
    }
	@Override
    protected void onDestroy()
    {
        super.onDestroy();
        release();
    }
}
