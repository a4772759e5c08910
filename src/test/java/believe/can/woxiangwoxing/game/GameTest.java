package believe.can.woxiangwoxing.game;

import static believe.can.woxiangwoxing.Run.lastToast;
import static believe.can.woxiangwoxing.Run.login;
import static believe.can.woxiangwoxing.Run.named;
import static believe.can.woxiangwoxing.Run.ok;
import static believe.can.woxiangwoxing.Run.popup;
import static believe.can.woxiangwoxing.Run.started;
import static believe.can.woxiangwoxing.Run.text;
import static believe.can.woxiangwoxing.Run.toasted;
import static believe.can.woxiangwoxing.Run.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;

import believe.can.woxiangwoxing.R;
import believe.can.woxiangwoxing.Run;
import believe.can.woxiangwoxing.activity.Chat;
import believe.can.woxiangwoxing.activity.MenuI;
import believe.can.woxiangwoxing.adapter.InfosAdapter;
import believe.can.woxiangwoxing.conf.Constanst;
import believe.can.woxiangwoxing.dao.DBGame;
import believe.can.woxiangwoxing.img.ImageTool;
import believe.can.woxiangwoxing.tool.Share;
import believe.can.woxiangwoxing.vo.FindPlayer;
import believe.can.woxiangwoxing.vo.GameData;

import java.io.File;
import java.time.Duration;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import stubserver.Games;
import stubserver.StubServer;
import stubserver.Users.User;

/** The game: lobby, players near, invite, invitations, rock-paper-scissors and the game options. */
@RunWith(RobolectricTestRunner.class)
public class GameTest {

	@BeforeClass
	public static void server() throws Exception {
		StubServer.start();
	}

	/** A user of the server replacement at (lat, lng); 0, 0 is no position. */
	static User user(String nickname, double lat, double lng) {
		User u = named(nickname);
		u.lat = lat;
		u.lng = lng;
		return u;
	}

	static Games.Invite invite(User from, User to, int state) {
		Games.Invite i = new Games.Invite();
		i.from = from.uid;
		i.to = to.uid;
		i.state = state;
		Games.INVITES.add(i);
		return i;
	}

	static Intent game(boolean game) {
		Bundle b = new Bundle();
		b.putBoolean("game", game);
		return new Intent().putExtras(b);
	}

	@Test
	public void lobbyShowsTheInvitationCountTheRulesAndLeadsOn() throws Exception {
		User me = user("lobby", 0, 0);
		invite(user("a", 0, 0), me, 0);
		invite(user("b", 0, 0), me, 0);
		invite(me, user("c", 0, 0), 0);
		login(me);
		G_Relax relax = Robolectric.buildActivity(G_Relax.class).setup().get();
		relax.findViewById(R.id.chats).performClick();
		Intent toChats = started(relax, G_Chats.class);

		final G_Chats chats = Robolectric.buildActivity(G_Chats.class, toChats).setup().get();
		assertEquals("聊天", text(chats.getWindow().getDecorView(), R.id.titles));
		until(() -> "2".equals(text(chats.getWindow().getDecorView(), R.id.nums)));
		chats.findViewById(R.id.save).performClick();
		assertTrue(text(popup().getContentView(), R.id.messages)
				.startsWith("夸到吐介绍"));
		chats.findViewById(R.id.finds).performClick();
		assertFalse(started(chats, G_Finds.class).getBooleanExtra("game", true));
		chats.findViewById(R.id.o).performClick();
		started(chats, G_Infos.class);
		chats.findViewById(R.id.back).performClick();
		started(chats, G_Relax.class);
		relax.findViewById(R.id.backMotion).performClick();
		started(relax, MenuI.class);

		G_Chats game = Robolectric.buildActivity(G_Chats.class, game(true)).setup().get();
		assertEquals("游戏", text(game.getWindow().getDecorView(), R.id.titles));
	}

	@Test
	public void findsThePlayersNearAndOpensOne() throws Exception {
		User me = user("me", -45.10, 170.50);
		User near = user("near", -45.11, 170.50);
		User nearer = user("nearer", -45.10, 170.51);
		user("far", -46.10, 170.50);
		user("nowhere", 0, 0);
		login(me);
		final G_Finds finds = Robolectric.buildActivity(G_Finds.class, game(false)).setup().get();
		final GridView grid = (GridView) finds.findViewById(R.id.chatMore);
		until(() -> grid.getAdapter().getCount() > 0);
		assertEquals(2, grid.getAdapter().getCount());
		// A row recycled for nearer before near's new avatar arrives keeps nearer's icon.
		String url = StubServer.keep(System.nanoTime() + ".png", Run.PNG);
		((FindPlayer) grid.getAdapter().getItem(1)).setPic(url);
		View row = grid.getAdapter().getView(0, grid.getAdapter().getView(1, null, grid), grid);
		assertEquals("nearer", text(row, R.id.findName));
		assertEquals("0.78", text(row, R.id.findDis));
		File avatar = new File(Constanst.CACHE_PATH.concat(ImageTool.md5(url)));
		until(() -> avatar.exists());
		Thread.sleep(200);
		shadowOf(Looper.getMainLooper()).idle();
		ImageView pic = (ImageView) row.findViewById(R.id.findPic);
		assertEquals(R.drawable.icon, (int) ReflectionHelpers.getField(pic, "mResource"));
		assertEquals("near", text(grid.getAdapter().getView(1, null, grid), R.id.findName));

		grid.performItemClick(null, 1, 1);
		FindPlayer p = started(finds, G_Player.class).getParcelableExtra("player");
		assertEquals(near.uid, p.getId());
		assertEquals("near", p.getName());
	}

	@Test
	public void findsRefusedForAnUnknownUserShowsTheFailure() throws Exception {
		User ghost = new User();
		ghost.uid = 99999;
		login(ghost);
		Robolectric.buildActivity(G_Finds.class, game(true)).setup();
		until(() -> lastToast() != null);
		assertEquals("服务器未响应，亲，请稍后重试哦！", lastToast());
	}

	@Test
	public void invitesAPlayerOnce() throws Exception {
		User me = user("host", 0, 0);
		User ta = user("guest", 0, 0);
		login(me);
		FindPlayer p = new FindPlayer();
		p.setId(ta.uid);
		p.setName(ta.nickname);
		p.setPic(ta.headImg);
		Bundle b = new Bundle();
		b.putBoolean("game", true);
		b.putParcelable("player", p);
		G_Player player = Robolectric.buildActivity(G_Player.class, new Intent().putExtras(b)).setup().get();
		assertEquals("guest", text(player.getWindow().getDecorView(), R.id.playName));

		player.findViewById(R.id.invite).performClick();
		toasted("您的邀请已发送，等待对方回应");
		Games.Invite sent = Games.INVITES.get(Games.INVITES.size() - 1);
		assertEquals(me.uid, sent.from);
		assertEquals(ta.uid, sent.to);
		assertEquals(0, sent.state);
		// An open invitation between the two is refused.
		player.findViewById(R.id.invite).performClick();
		toasted("服务器未响应，亲，请稍后重试哦！");
		assertTrue(player.findViewById(R.id.invite).isEnabled());
		player.findViewById(R.id.back).performClick();
		assertNotNull(started(player, G_Finds.class).getParcelableExtra("player"));
	}

	@Test
	public void invitationsTellTheirStateOpenChatWithThePlayerAndRefuse() throws Exception {
		User me = user("me", 0, 0);
		User accepted = user("accepted", 0, 0), playing = user("playing", 0, 0), waiting = user("waiting", 0, 0);
		User asks = user("asks", 0, 0), pest = user("pest", 0, 0);
		invite(me, accepted, 1);
		invite(me, playing, 3);
		invite(me, waiting, 0);
		Games.Invite asked = invite(asks, me, 0);
		Games.Invite stale = invite(pest, me, 0);
		Share sp = login(me);
		final G_Infos infos = Robolectric.buildActivity(G_Infos.class, game(false)).setup().get();
		final ListView list = (ListView) infos.findViewById(R.id.info);
		final InfosAdapter adapter = (InfosAdapter) ((android.widget.HeaderViewListAdapter) list.getAdapter())
				.getWrappedAdapter();
		until(() -> adapter.getCount() == 5);
		// Newest first: pest (4), asks (4), waiting (0), playing (3), accepted (1).
		assertEquals("pest", adapter.getItem(0).getName());
		int[] types = { 4, 4, 0, 3, 1 };
		for (int i = 0; i < 5; i++) {
			assertEquals(types[i], adapter.getItem(i).getType());
		}

		adapter.getView(2, null, list).performClick();
		assertEquals("对方还没有同意哦，请耐心等待哈！", lastToast());
		adapter.getView(4, null, list).performClick();
		started(infos, Chat.class);
		assertEquals(accepted.uid + "", sp.getTId());
		adapter.getView(4, null, list).findViewById(R.id.start).performClick();
		started(infos, Chat.class);
		adapter.getView(3, null, list).findViewById(R.id.jixu).performClick();
		assertEquals(playing.uid + "", sp.getTId());
		started(infos, Chat.class);
		adapter.getView(1, null, list).findViewById(R.id.accept).performClick();
		assertEquals(asks.uid + "", sp.getTId());
		started(infos, Chat.class);

		// Refusing asks first: cancel closes the dialog and brings the pair back, then OK makes the
		// server keep the refusal and the row goes.
		View row = adapter.getView(1, null, list);
		row.findViewById(R.id.refuse).performClick();
		assertEquals(View.VISIBLE, row.findViewById(R.id.refuseTip).getVisibility());
		popup().getContentView().findViewById(R.id.noBtn).performClick();
		assertFalse(popup().isShowing());
		assertEquals(View.GONE, row.findViewById(R.id.refuseTip).getVisibility());
		row.findViewById(R.id.refuse).performClick();
		ok();
		// The refusal is sent off the UI thread: the row goes when the reply comes.
		assertEquals(5, adapter.getCount());
		until(() -> adapter.getCount() == 4);
		assertEquals("pest", adapter.getItem(0).getName());
		for (int i = 0; i < 4; i++) {
			assertEquals(new int[] { 4, 0, 3, 1 }[i], adapter.getItem(i).getType());
		}
		assertEquals(2, asked.state);

		// An invitation no longer open is refused by the server: the row stays.
		stale.state = 2;
		adapter.getView(0, null, list).findViewById(R.id.refuse).performClick();
		ok();
		toasted("服务器未响应，亲，请稍后重试哦！");
		assertEquals(4, adapter.getCount());

		// A reload still asks for the list: the refused invitations come back as refused by me, and
		// a row that showed the accept/refuse pair before shows only the refusal.
		View open = adapter.getView(0, null, list);
		infos.onRefresh();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
		until(() -> adapter.getCount() == 5 && adapter.getItem(1).getType() == 5);
		assertEquals(5, adapter.getItem(0).getType());
		View refused = adapter.getView(0, open, list);
		assertEquals(View.GONE, refused.findViewById(R.id.yl2).getVisibility());
		assertEquals(View.VISIBLE, refused.findViewById(R.id.refuseTip).getVisibility());
		infos.findViewById(R.id.back).performClick();
		started(infos, G_Chats.class);
	}

	@Test
	public void rockPaperScissorsSendsEachMove() throws Exception {
		login(user("player", 0, 0));
		Intent in = game(true).putExtra("name", "Bob");
		Game game = Robolectric.buildActivity(Game.class, in).setup().get();
		assertEquals("VSBob", text(game.getWindow().getDecorView(), R.id.gName));
		assertEquals(0, ((ListView) game.findViewById(R.id.chatRoom)).getAdapter().getCount());
		int[] ids = { R.id.bu, R.id.shitou, R.id.jiandao, R.id.gOptions };
		String[] moves = { "1", "3", "2", "1" };
		for (int i = 0; i < ids.length; i++) {
			int before = Games.MOVES.size();
			game.findViewById(ids[i]).performClick();
			until(() -> Games.MOVES.size() == before + 1);
			assertEquals(moves[i], Games.MOVES.get(before));
		}
		assertEquals(null, ShadowToast.getLatestToast());

		game.findViewById(R.id.back).performClick();
		G_Chats chats = Robolectric.buildActivity(G_Chats.class, started(game, G_Chats.class)).setup().get();
		assertEquals("游戏", text(chats.getWindow().getDecorView(), R.id.titles));
	}

	@Test
	public void gameOptionsClearThatGameEndItAndGoBackToChat() throws Exception {
		login(user("opt", 0, 0));
		DBGame db = new DBGame(RuntimeEnvironment.getApplication());
		db.addGame(7, "drawable", 3, "1", true);
		db.addGame(7, "drawable", 2, "2", false);
		db.addGame(8, "drawable", 1, "3", true);
		Intent in = game(false).putExtra("chat", "7");
		G_Option option = Robolectric.buildActivity(G_Option.class, in).setup().get();
		option.findViewById(R.id.clearIt).performClick();
		List<GameData> left = db.findAll();
		assertEquals(1, left.size());
		assertEquals(8, left.get(0).getId());

		option.findViewById(R.id.over).performClick();
		Intent toInfos = started(option, G_Infos.class);
		assertEquals("7", toInfos.getStringExtra("chat"));
		G_Infos infos = Robolectric.buildActivity(G_Infos.class, toInfos).setup().get();
		infos.findViewById(R.id.back).performClick();
		Robolectric.buildActivity(G_Chats.class, started(infos, G_Chats.class)).setup();

		option = Robolectric.buildActivity(G_Option.class, in).setup().get();
		option.findViewById(R.id.back).performClick();
		started(option, Chat.class);
	}
}
