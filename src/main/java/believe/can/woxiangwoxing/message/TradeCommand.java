/*
 * Screen where the user and the other party each settle how their exchange ends: a satisfactory
 * ending, or a non-satisfactory one with a written reason. progressLoading rebuilds the screen
 * from choices saved in Share "MY". Only when the relevant choice is missing does getResult ask
 * the server, and it saves the answer back into sp. The click handlers open a confirm dialog, then
 * lock the buttons and save the choice. send posts a choice as a "x;y;reason" content string
 * through GetAndPost.
 */
package believe.can.woxiangwoxing.message;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import believe.can.woxiangwoxing.R;
import believe.can.woxiangwoxing.activity.Chat;
import believe.can.woxiangwoxing.base.BaseActivity;
import believe.can.woxiangwoxing.conf.Constanst;
import believe.can.woxiangwoxing.net.GetAndPost;
import believe.can.woxiangwoxing.parser.TaSayFeedbackParser;
import believe.can.woxiangwoxing.tool.RequestVo;
import believe.can.woxiangwoxing.tool.Share;
import believe.can.woxiangwoxing.util.DataCallback;
import believe.can.woxiangwoxing.view.CustomDialog;

import java.util.HashMap;

public class TradeCommand extends BaseActivity implements View.OnClickListener {

	private TextView back = null;
	private TextView fei = null;
	private TextView ren = null;
	private TextView iOk = null;
	private TextView iNo = null;
	private TextView iOkTip = null;
	private TextView taOk = null;
	private TextView taNo = null;
	private TextView noI = null;
	private TextView noTip = null;
	private Button ok = null;
	private Button no = null;
	private Button dui = null;
	// 没有该状态就不显示
	private LinearLayout yin1 = null;
	private LinearLayout yin2 = null;
	private LinearLayout yin3 = null;
	private CustomDialog dialog = null;

	/**
	 * Parameter map handed to vo; send clears and refills it before each post.
	 */
	private HashMap<String, String> map = null;
	private RequestVo vo = null;

	/**
	 * Store for each side's choices and their reason texts, so a later visit can show them without
	 * asking the server.
	 */
	private Share sp = null;

	private boolean isIOk = false; // 我是否同意对方的可圆满完结的意见
	private boolean isINo = false;
	private boolean isICNo = false; // Feedback时不同意对方完结
	private boolean isICOk = false; // Feedback时同意对方完结

	private String[] str = null; // 处理返回数据

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.xiaoxi_option);

		// findView must run before setListener, which dereferences the view fields it fills.
		findView();
		setListener();
	}

	@Override
	protected void findView() {
		back = (TextView) findViewById(R.id.back);
		fei = (TextView) findViewById(R.id.fei);
		ren = (TextView) findViewById(R.id.ren);
		taOk = (TextView) findViewById(R.id.opYin3);
		iOkTip = (TextView) findViewById(R.id.pleaseTxt);
		iOk = (TextView) findViewById(R.id.pReason);
		iNo = (TextView) findViewById(R.id.uReason);
		noI = (TextView) findViewById(R.id.unpleaseTxt);
		noTip = (TextView) findViewById(R.id.opYin5);
		taNo = (TextView) findViewById(R.id.opYin4);
		ok = (Button) findViewById(R.id.please);
		no = (Button) findViewById(R.id.unplease);
		dui = (Button) findViewById(R.id.pk);
		yin1 = (LinearLayout) findViewById(R.id.opYin1);
		yin2 = (LinearLayout) findViewById(R.id.opYin2);
		yin3 = (LinearLayout) findViewById(R.id.opYin6);
	}

	@Override
	protected void setListener() {
		back.setOnClickListener(this);
		ok.setOnClickListener(this);
		no.setOnClickListener(this);
		dui.setOnClickListener(this);
		fei.setOnClickListener(this);
		ren.setOnClickListener(this);
	}

	@Override
	protected void progressLoading() {
		// getResult and send both read vo, map and sp, so these are created before any branch
		// below can call getResult.
		map = new HashMap<String, String>();
		vo = new RequestVo(R.string.url_addLable, map,
				new TaSayFeedbackParser(), this);
		sp = new Share(this, "MY");
		// My own choices win: my agreement is checked first, then my refusal, and only when
		// neither is saved does the other party's saved request decide the display.
		if (sp.getISayOk()) {// 已经申请可圆满完结
			setDisable();
			yin2.setVisibility(View.VISIBLE);
			iOkTip.setVisibility(View.VISIBLE);
			if (sp.getFeedbackOk()) {// 对方同意我发起可圆满完结
				taOk.setVisibility(View.VISIBLE);
			} else if (sp.getFeedbackNo()) {
				// 对方不同意我发起圆满完结,选择不可圆满完结
				taNo.setVisibility(View.VISIBLE);
				taNo.setText(sp.getTaCommandNoContent());
				yin3.setVisibility(View.VISIBLE);
			} else {
				// 查询对方是否Feedback
				getResult();
			}
		} else if (sp.getISayNo()) {// 发起不可圆满完结
			setDisable();
			yin3.setVisibility(View.VISIBLE);
			noI.setVisibility(View.VISIBLE);
			noI.setText(sp.getISayNoContent());
		} else {
			if (sp.getTaSayOk()) {// 对方申请可圆满完结
				setDisable();
				yin1.setVisibility(View.VISIBLE);
				// If the other party asked but neither of my replies is saved, only yin1 is shown
				// and fei/ren stay usable, since setDisable touches only ok and no.
				if (sp.getICommandOk()) {
					// 同意可圆满完结
					iOk.setVisibility(View.VISIBLE);
				} else if (sp.getICommandNo()) {
					// 不同意可圆满完结
					iNo.setVisibility(View.VISIBLE);
					iNo.setText(sp.getICommandNoContent());
					yin3.setVisibility(View.VISIBLE);
				}
			} else if (sp.getTaSayNo()) {
				// 对方不同意我发起圆满完结,选择不可圆满完结
				setDisable();
				taNo.setVisibility(View.VISIBLE);
				taNo.setText(sp.getTaSayNoContent());
				yin3.setVisibility(View.VISIBLE);
			} else {
				// 都没有进行操作,查询对方及自己的操作
				getResult();
			}
		}
	}

	/**
	 * Greys out and disables the two first-choice buttons so a choice already made cannot be
	 * repeated from this screen.
	 */
	private void setDisable() {
		ok.setBackgroundColor(Color.GRAY);
		no.setBackgroundColor(Color.GRAY);
		ok.setTextColor(Color.BLACK);
		no.setTextColor(Color.BLACK);
		ok.setEnabled(false);
		no.setEnabled(false);
	}

	/**
	 * Fetches the other party's state with a GET through vo and parses it as "a;b;reason".
	 * Example: "1;0;busy" splits into {"1","0","busy"}. noTip shows the prefix plus "busy", and
	 * TaSayNo is saved with the same text, so the next progressLoading takes the getTaSayNo branch
	 * and does not query again.
	 */
	private void getResult() {
		getDataFromServer(Constanst.GET, vo, new DataCallback<String>() {

			@Override
			public void loadData(String result, Boolean isSuccess) {
				// A null result leaves the screen unchanged and saves nothing, so the next visit
				// queries again.
				if (result != null) {
					str = result.split(";");
					if ("1".equals(str[0])) { // 对方已申请可圆满完结
						if ("1".equals(str[1])) { // 对方同意发起可圆满完结;
							yin1.setVisibility(View.VISIBLE);
							sp.setTaSayOk(true);
						} else {// 不同意发起可圆满完结;
							noTip.setVisibility(View.VISIBLE);
							noTip
									.setText("对方选择“非圆满完结”以结束本次交往，理由如下："
											+ str[2]);
							sp.setTaSayNo(true);
							sp
									.setTaSayNoContent("对方选择“非圆满完结”以结束本次交往，理由如下："
											+ str[2]);
						}
					} else { // 对方没申请可圆满完结
						// Here str[1] is the other party's answer to my own request. "0;1" shows
						// taOk and saves FeedbackOk, which progressLoading later reads under
						// getISayOk.
						if ("1".equals(str[1])) { // 对方同意我圆满完结
							taOk.setVisibility(View.VISIBLE);
							sp.setFeedbackOk(true);
						} else {// 不同意发起可圆满完结;
							taNo.setVisibility(View.VISIBLE);
							taNo
									.setText("对方不认可圆满完结，选择非圆满完结，理由如下："
											+ str[2]);
							sp.setFeedbackNo(true);
							sp
									.setTaCommandNoContent("对方不认可圆满完结，选择非圆满完结，理由如下："
											+ str[2]);
						}
					}
				}
			}
		});
	}

	/**
	 * Greys out and disables only fei and ren, the replies to the other party's request, and
	 * leaves ok and no as they are.
	 */
	private void setUnenable() {
		fei.setBackgroundColor(Color.GRAY);
		ren.setBackgroundColor(Color.GRAY);
		fei.setEnabled(false);
		ren.setEnabled(false);
	}

	@Override
	public void onClick(View v) {
		// Each choice case follows the same order: show the dialog, then, only when its flag is
		// set, lock the buttons and save the choice to sp so progressLoading can restore it.
		switch (v.getId()) {
		case R.id.please:
			// 同意对方结束交往请求
			showDialog(1, R.string.hotHint, R.string.duiTip1, R.string.ok1,
					R.string.cancel, -1);
			if (isIOk) {
				setDisable();
				iOkTip.setVisibility(View.VISIBLE);
				sp.setISayOk(true);
			}
			break;
		case R.id.unplease:
			// 不同意结束交往请求，选择非圆满完结,填写理由
			showDialog(3, R.string.hotHint, R.string.duiTip2, R.string.ok1,
					R.string.reThink, 0);
			if (isINo) {
				setDisable();
				noTip.setVisibility(View.VISIBLE);
				// The reason is saved with its prefix already added, so progressLoading can show
				// getISayNoContent word for word.
				noTip.setText("你选择了非圆满完结以结束本次交往，理由如下：" + dialog.getText());
				sp.setISayNo(true);
				sp.setISayNoContent("你选择了非圆满完结以结束本次交往，理由如下："
						+ dialog.getText());
			}
			break;
		case R.id.fei:
			// 圆满完结被拒绝，填写理由
			showDialog(4, R.string.hotHint, R.string.duiTip2, R.string.ok1,
					R.string.reThink, 0);
			if (isICNo) {
				setUnenable();
				// iNo is only given text here; its visibility is set by progressLoading when the
				// saved ICommandNo flag is read back.
				iNo.setText("你不认可圆满完结，选择非圆满完结，理由如下：" + dialog.getText());
				sp.setICommandNo(true);
				sp.setICommandNoContent("你不认可圆满完结，选择非圆满完结，理由如下："
						+ dialog.getText());
			}
			break;
		case R.id.ren:
			// 圆满完结被认可
			showDialog(2, R.string.hotHint, R.string.duiTip3,
					R.string.ok1, R.string.reThink, -1);
			if (isICOk) {
				setUnenable();
				iOk.setVisibility(View.VISIBLE);
				sp.setICommandOk(true);
			}
			break;
		case R.id.pk:
			// 打开聊天页面
			open(Chat.class);
			break;

		// The back view has no case of its own, so tapping it also opens Chat.
		default:
			open(Chat.class);
			break;
		}
	}

	private void showDialog(int type, int title, int message, int success,
			int fail, int text) {
	}

	/**
	 * Posts one choice for the pair: the own id comes from sp and taId from the launching intent's
	 * "id" extra. Types 1 to 3 choose fixed flags, and any other type sends "0;0;" plus the dialog
	 * text. Any result other than Boolean.TRUE, including null on failure, shows a toast.
	 */
	private void send(int type) {
		switch (type) {
		case 1:
			map.clear();
			map.put("id", sp.getId());
			map.put("taId", getIntent().getExtras().getString("id"));
			// The trailing space keeps a third field present, so split(";") on this string gives
			// three parts rather than two.
			map.put("content", "1;1; ");
			if (!Boolean.TRUE.equals(GetAndPost.post(vo))) {
				toast();
			}
			break;
		case 2:
			map.clear();
			map.put("id", sp.getId());
			map.put("taId", getIntent().getExtras().getString("id"));
			map.put("content", "0;1; ");
			if (!Boolean.TRUE.equals(GetAndPost.post(vo))) {
				toast();
			}
			break;
		case 3:
			map.clear();
			map.put("id", sp.getId());
			map.put("taId", getIntent().getExtras().getString("id"));
			map.put("content", "1;0;" + dialog.getText());
			if (!Boolean.TRUE.equals(GetAndPost.post(vo))) {
				toast();
			}
			break;

		default:
			map.clear();
			map.put("id", sp.getId());
			map.put("taId", getIntent().getExtras().getString("id"));
			map.put("content", "0;0;" + dialog.getText());
			if (!Boolean.TRUE.equals(GetAndPost.post(vo))) {
				toast();
			}
			break;
		}
	}

	@Override
	protected void release() {
		back = null;
		fei = null;
		ren = null;
		iOk = null;
		iNo = null;
		iOkTip = null;
		taOk = null;
		taNo = null;
		noI = null;
		noTip = null;
		ok = null;
		no = null;
		dui = null;
		yin1 = null;
		yin2 = null;
		yin3 = null;
		dialog = null;
		map = null;
		vo = null;
		sp = null;
		isIOk = false;
		isINo = false;
		isICNo = false;
		isICOk = false;
		str = null;
		System.gc();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		release();
	}

}
