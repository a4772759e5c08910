/*
 * Builds a bottom-docked input bar with an edit field, a face button that toggles a paged panel of
 * face images, and a send button whose clicks go to an OnSendListener. The constructor's steps
 * must run in order: the views are inflated and bound, the asset file names under "face" are
 * loaded and split into grid pages with one indicator dot each, the PopupWindow wraps the root
 * view, and only then are the listeners attached. Tapping a face cell inserts a "#[name]#" token,
 * drawn by an ImageSpan, at the cursor. The delete cell removes a whole token or one character.
 * show, showFace and close keep the face panel, the soft keyboard and the popup in step with each
 * other.
 */
package believe.can.woxiangwoxing.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ImageSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.PopupWindow;
import android.widget.TextView;

import believe.can.woxiangwoxing.R;
import believe.can.woxiangwoxing.adapter.FaceAdapter;
import believe.can.woxiangwoxing.adapter.FacePageAdapter;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 输入框的输入键盘PopupWindow
 */
public class CommandPopupWindow implements ViewPager.OnPageChangeListener, View.OnClickListener, TextWatcher {

	// 每页12格：11个表情加一个删除键
	private static final int COLUMN = 6;	// 每行显示6个表情
	private static final int ROW = 2;		// 每页显示两行
	
	/**
	 * Used for inflation, assets, the input method service and the window's soft-input mode, so it
	 * must be an Activity rather than any Context.
	 */
	private Activity activity = null;
	private View content = null;	// PopWindow弹出位置
	
	/** 根布局 */
	private View rootView = null;
	/** 编辑框 */
	private EditText edit = null;
	/** 表情图标 */
	private ImageView face = null;
	/** 发送按钮 */
	private TextView send = null;
	/** 表情面板区域 */
	private LinearLayout yin = null;
	/** 页码 */
	private LinearLayout dots = null;	// 提示点的布局
	/** 表情区 */
	private JazzyViewPager page = null;
	/** 表情适配器 */
	private FacePageAdapter adapter = null;
	/** 页布局 */
	private GridView views = null;
	/** 填充器 */
	private FaceAdapter adapter1 = null;
	
	/**
	 * Created once in initPop. show, showFace and close check it and its showing state, so a
	 * repeated call does nothing.
	 */
	private PopupWindow pop = null;
	
	/** 视图集合，代表每一页中的View */
	private List<View> list = null;
	/** 总的表情集合 */
	private List<String> faces = null;
	
	/** 过渡效果集合 */
	private JazzyViewPager.TransitionEffect[] effect = {JazzyViewPager.TransitionEffect.Standard,
			JazzyViewPager.TransitionEffect.Tablet, JazzyViewPager.TransitionEffect.CubeIn,
			JazzyViewPager.TransitionEffect.CubeOut, JazzyViewPager.TransitionEffect.FlipVertical,
			JazzyViewPager.TransitionEffect.FlipHorizontal, JazzyViewPager.TransitionEffect.ZoomIn,
			JazzyViewPager.TransitionEffect.Accordion};
	
	/** 回调接口 */
	private OnSendListener listener = null;
	
	
	/**
	 * Order matters: init needs the dots and pager bound by findView, and setListener needs the
	 * views bound and the pager filled.
	 */
	public CommandPopupWindow(Activity activity, View content) {
		this.activity = activity;
		this.content = content;
		findView();
		init();
		initPop();
		setListener();
	}
	
	/**
	 * 设置监听器
	 */
	public void setListener(OnSendListener listener) {
		this.listener = listener;
	}
	
	/**
	 * 设置过渡效果
	 */
	public void setEffect(int index) {
		// The index picks from the eight effects above, so only 0 to 7 are valid; any other value
		// throws ArrayIndexOutOfBoundsException.
		page.setTransitionEffect(effect[index]);
	}
	
	public void show() {
		if (rootView != null && pop != null 
				&& !pop.isShowing()) {
			// Opens at the bottom of the content view's window, then forces the soft keyboard up
			// for the edit field.
			pop.showAtLocation(content, Gravity.BOTTOM, 0,0);
			edit.setFocusable(true);
			InputMethodManager im = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);      
			im.showSoftInput(edit, InputMethodManager.SHOW_FORCED);// 键盘弹出
		}
	}
	
	public void close() {
		if (rootView != null && pop != null 
				&& pop.isShowing()) {
			// The face panel is collapsed before dismissing, so the next show opens with only the
			// input row.
			if (yin.getVisibility() == View.VISIBLE) {
				yin.setVisibility(View.GONE);
			}
			hideSoftInputView();
			pop.dismiss();
		}
	}
	
	public void showFace() {
		// Opens with the face panel instead of the keyboard. It does nothing if the popup is
		// already showing, so it cannot switch an open popup over to faces.
		if (rootView != null && pop != null 
				&& !pop.isShowing()) {
			hideSoftInputView();	// 影藏系统软键盘
			if (yin.getVisibility() == View.GONE) {
				yin.setVisibility(View.VISIBLE);
			}
			pop.showAtLocation(content, Gravity.BOTTOM, 0,0);
		}
	}
	
	public EditText getInput() {
		return edit;
	}
	
	private void findView() {
		rootView = LayoutInflater.from(activity).inflate(R.layout.mood_item_input, null);
		edit = (EditText) rootView.findViewById(R.id.input_input);
		face = (ImageView) rootView.findViewById(R.id.input_face);
		send = (TextView) rootView.findViewById(R.id.input_send);
		yin = (LinearLayout) rootView.findViewById(R.id.yn);
		dots = (LinearLayout) rootView.findViewById(R.id.dots);
		page = (JazzyViewPager) rootView.findViewById(R.id.faceTool);
	}
	
	private void init() {
		list = new ArrayList<View>();
		initFace();
		initPage();
		// The first dot is marked at start because onPageSelected only fires when the page
		// changes.
		dots.getChildAt(0).setSelected(true);
	}
	
	private void initPop() {
		pop = new PopupWindow(activity);
		pop.setWidth(LayoutParams.MATCH_PARENT);
		pop.setHeight(LayoutParams.WRAP_CONTENT);
		pop.setContentView(rootView);
		pop.setFocusable(true);
		pop.setOutsideTouchable(true);
		pop.setAnimationStyle(R.style.wantPop);
		// A background drawable, here fully transparent, is set because PopupWindow handles
		// outside touches only when it has one.
		pop.setBackgroundDrawable(new ColorDrawable(0x00000000));
	}
	
	private void setListener() {
		page.setOnPageChangeListener(this);
		face.setOnClickListener(this);
		send.setOnClickListener(this);
		// Clicks on the edit field reach the default branch of onClick, which collapses the face
		// panel.
		edit.setOnClickListener(this);
		edit.addTextChangedListener(this);
	}
	
	/**
	 * 影藏系统键盘
	 */
	private void hideSoftInputView() {
		InputMethodManager manager = ((InputMethodManager) activity
				.getSystemService(Activity.INPUT_METHOD_SERVICE));
		// The keyboard is left alone when the activity window keeps it hidden. With no window
		// token for the edit field there is no window token to pass.
		if (activity.getWindow().getAttributes().softInputMode 
				!= WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
			if (edit.getWindowToken() != null)
				manager.hideSoftInputFromWindow(edit
						.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}
	
	/**
	 * 初始化表情集合
	 */
	private void initFace() {
		try {
			faces = new ArrayList<String>();
			// AssetManager.list gives the file names inside "face". On any exception the trace is
			// printed and faces keeps whatever was already added.
			String[] files = activity.getAssets().list("face");
			for (int i=0; i<files.length; i++) {
				faces.add(files[i]);
			}
			// The delete icon is removed from the face list so that it appears only as the last
			// cell of each page.
			faces.remove("emotion_del_normal.png");
		}
		catch(Exception ex) {
			ex.printStackTrace();
		}
	}
	
	/**
	 * 得到总共页数
	 */
	private int getPageNum() {
		// Ceiling division by 11 faces per page. For 25 faces, 25 % 11 is 3, so 25 / 11 + 1 gives
		// 3 pages. 22 faces give exactly 2 pages, and an empty list gives 0.
		return faces.size() % (ROW*COLUMN-1) == 0 ? faces.size()/(ROW*COLUMN-1) : faces.size()/(ROW*COLUMN-1)+1;
	}
	
	/**
	 * 初始化每一页的数据
	 */
	@SuppressLint("InflateParams")
	private View initPageItem(int position) {
		List<String> temp = new ArrayList<String>();
		// The slice runs from position*11 to the next multiple of 11, clamped to the list size.
		// For 25 faces, page 2 takes indexes 22 to 25, three faces, and the delete key follows
		// them.
		temp.addAll(faces.subList(position*(ROW*COLUMN-1),
				(position+1)*(ROW*COLUMN-1) > faces.size() ? faces.size() : (position+1)*(ROW*COLUMN-1)));
		temp.add("emotion_del_normal.png");
		
		// views and adapter1 are overwritten for every page, so after initPage they refer to the
		// last page only.
		views = (GridView) LayoutInflater.from(activity).inflate(R.layout.mood_face_grid, null)
				.findViewById(R.id.chart_face);
		views.setNumColumns(COLUMN);	// 设置每行显示几个
		adapter1 = new FaceAdapter(activity, temp, position == 0 ? true : false);
		views.setAdapter(adapter1);
		
		views.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				try {
					// The tapped cell is read as a LinearLayout whose third child is a TextView
					// holding the face's file name. Any other cell layout throws here and is
					// caught below.
					String select = ((TextView) ((LinearLayout) view)
									.getChildAt(2)).getText().toString();
					if (select.contains("emotion_del_normal")) {
						delete();
					}
					else {			
						insert(getFace(select));
					}
				}
				catch(Exception ex) {
					ex.printStackTrace();
				}
			}
		});
		return views;
	}
	
	/**
	 * 初始化页面
	 */
	private void initPage() {
		// Each dot is a 17 by 17 pixel ImageView that shares this one LayoutParams and takes its
		// page index as its id.
		LayoutParams params = new LayoutParams(17, 17);
		int len = getPageNum();
		for (int i=0; i<len; i++) {
			list.add(initPageItem(i));
			ImageView dot = new ImageView(activity);
			dot.setLayoutParams(params);
			dot.setImageResource(R.drawable.dot);
			dot.setId(i);
			dots.addView(dot);
		}
		adapter = new FacePageAdapter(page, list);
		page.setAdapter(adapter);
	}
	
	@Override
	public void onPageScrollStateChanged(int arg0) {
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}
	
	@Override
	public void onPageSelected(int position) {
		// 总页数
		int len = getPageNum();
		for (int i=0; i<len; i++) {
			// Every dot's background is reset to white first, then only the selected page's dot
			// turns blue.
			dots.getChildAt(i).setBackgroundResource(R.drawable.dot_white);
		}
		// 当前页
		dots.getChildAt(position).setBackgroundResource(R.drawable.dot_blue);
	}

	@Override
	public void onClick(View view) {
		switch(view.getId()) {
		// Hides the keyboard, then toggles the face panel between VISIBLE and GONE.
		case R.id.input_face:
			hideSoftInputView();	// 影藏系统软键盘
			if (yin.getVisibility() == View.GONE) {
				yin.setVisibility(View.VISIBLE);
			}
			else {
				yin.setVisibility(View.GONE);
			}
			break;
		case R.id.input_send:
			if (listener != null) {
				listener.onSend(view);
			}
			break;
		default:
			// The default branch handles the edit field, the only other view given this listener.
			if (yin.getVisibility() == View.VISIBLE) {
				yin.setVisibility(View.GONE);
			}
			break;
		}
	}	
	
	/**
	 * 根据文件名称得到表情文件
	 * @param select 表情文件名
	 */
	private SpannableStringBuilder getFace(String select) {
		SpannableStringBuilder sb = new SpannableStringBuilder();
		try {
			// The inserted text is the "#[name]#" token, and the ImageSpan covers exactly that
			// token, so it displays as the image while the text itself still holds the token. If
			// opening or decoding the asset throws, the plain token is returned with no image.
			String temp = "#["+select+"]#";
			sb.append(temp);
			InputStream in = activity.getAssets().open(select);
			try {
				sb.setSpan(new ImageSpan(activity , BitmapFactory.decodeStream(in)),
						sb.length() - temp.length(), sb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			} finally {
				// The stream is closed even when decoding or setSpan throws.
				in.close();
			}
		}
		catch(Exception ex) {
			ex.printStackTrace();
		}
		return sb;
	}
	
	/**
	 * 插入表情
	 * @param text 要插入的内容
	 */
	private void insert(CharSequence text) {
		int iCursorStart = Selection.getSelectionStart((edit.getText()));
		int iCursorEnd = Selection.getSelectionEnd((edit.getText()));
		// A selected range is removed first, so the face replaces the selection. The cursor end is
		// read again afterwards because the deletion moved it to the old start.
		if (iCursorStart != iCursorEnd) {
			edit.getText().replace(iCursorStart, iCursorEnd, "");	// 去掉选中要替换的字串
		}
		int iCursor = Selection.getSelectionEnd((edit.getText()));
		edit.getText().insert(iCursor, text);
	}
	
	/**
	 * 删除光标前的表情或字符，有选中内容时删除选中内容
	 */
	private void delete() {
		// Nothing happens on empty text, with the cursor at 0, or with no selection, where
		// getSelectionEnd returns -1.
		if (edit.getText().length() != 0) {
			int iCursorEnd = Selection.getSelectionEnd(edit.getText());	// 光标结束位置
			int iCursorStart = Selection.getSelectionStart(edit.getText());	// 光标开始位置
			if (iCursorEnd > 0) {
				if (iCursorEnd == iCursorStart) {
					// With no selection, a face token ending at the cursor is removed whole. The
					// sample token is 16 characters long, so 16 characters are deleted; otherwise
					// a single character is removed.
					if (isDeletePng(iCursorEnd)) {
						String st = "#[face/f00.png]#";
						edit.getText().delete(
								iCursorEnd - st.length(), iCursorEnd);
					}
					else {
						edit.getText().delete(iCursorEnd-1, iCursorEnd);
					}
				}
				else {
					edit.getText().delete(iCursorStart, iCursorEnd);
				}
			}
		}
	}
	
	/**
	 * 判断即将删除的字符串是否是图片标识字符串 
	 * @param cursor 光标位置
	 */
	private boolean isDeletePng(int cursor) {
		String st = "#[face/f00.png]#";
		// Only the 16 characters right before the cursor are tested. The regex needs "#[face/f",
		// two digits, any one character, then "png]#". Text shorter than 16 characters returns
		// false.
		String content = edit.getText().toString().substring(0, cursor);
		if (content.length() >= st.length()) {
			String checkStr = content.substring(content.length()-st.length(), 
					content.length());
			String regex = "(\\#\\[face/f)\\d{2}(.png\\]\\#)";
			Pattern p = Pattern.compile(regex);
			Matcher m = p.matcher(checkStr);
			return m.matches();
		}
		return false;
	}
	
	/**
	 * 发送表情回调事件
	 */
	public interface OnSendListener {
		/**
		 * Receives the send button view. This class never reads or clears the text, so the
		 * listener does that through getInput.
		 */
		public void onSend(View view);
	}

	@Override
	public void afterTextChanged(Editable s) {
		// Send is disabled whenever the text is empty or only whitespace; for example, "  " trims
		// to "".
		if (TextUtils.isEmpty(edit.getText().toString().trim())) {
			send.setEnabled(false);
		}
		else {
			send.setEnabled(true);
		}
	}
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

}
