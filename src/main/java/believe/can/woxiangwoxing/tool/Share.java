/*
 * Keeps the app's profile fields, saved account lists, on/off switches and values passed between
 * screens in one Android SharedPreferences file, one key per value. Every setter writes through
 * the single editor made in the constructor and commits at once, so the value is stored before the
 * setter returns and any later getter on the same file sees it. Every getter returns a fixed
 * default when its key has never been written. Some method pairs read and write the same key, so
 * they act as one stored value; the comments at those methods name them. Each key must be read
 * with the type it was written with, because a SharedPreferences getter throws ClassCastException
 * on a value of another type.
 */
package believe.can.woxiangwoxing.tool;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

/**
 * The annotation silences the lint check on editors taken from edit() without being applied; here
 * the editor is kept in a field and every setter ends with its own commit().
 */
@SuppressLint("CommitPrefEdits")
public class Share {
	/**
	 * Backing store opened by the constructor; getters read straight from it, so they reflect
	 * every committed write.
	 */
	private SharedPreferences sp = null;
	/**
	 * One editor shared by all setters; because each setter commits right after its put, no write
	 * is left pending for a later call to flush.
	 */
	private SharedPreferences.Editor edit = null;
	
	/**
	 * file selects the preferences file and MODE_PRIVATE limits it to this app; instances built
	 * with the same file name read and write the same stored values.
	 */
	public Share(Context c, String file) {
		sp = c.getSharedPreferences(file, Context.MODE_PRIVATE);
		edit = sp.edit();
	}

	public void setFirst(boolean first) {
		// Key isFirst is a separate flag from the key first used by setIsFirst and getIsFirst; the
		// two change independently.
		edit.putBoolean("isFirst", first);
		// commit() writes on the calling thread and returns a success flag that is dropped here,
		// as in every setter below.
		edit.commit();
	}
	
	public boolean getFisrt() {
		// Defaults to true, so an unwritten flag reads true until setFirst(false) is committed.
		return sp.getBoolean("isFirst", true);
	}
	
	public void setAutoLogin(boolean auto) {
		edit.putBoolean("auto", auto);
		edit.commit();
	}
	
	public boolean getAutoLogin() {
		// Defaults to false, so nothing is on until setAutoLogin(true) has been committed.
		return sp.getBoolean("auto", false);
	}
	
	public void setRunInBack(boolean back) {
		// Key back is unrelated to backWhat used by setWhat.
		edit.putBoolean("back", back);
		edit.commit();
	}
	
	public boolean getRunInBack() {
		return sp.getBoolean("back", false);
	}
	
	public void setIsLogout(boolean isLogout) {
		edit.putBoolean("isLogout", isLogout);
		edit.commit();
	}
	
	public boolean getIsLogout() {
		return sp.getBoolean("isLogout", false);
	}
	
	public void setName(String name) {
		edit.putString("name", name);
		edit.commit();
	}
	
	public String getName() {
		// Returns an empty string, not null, when unset; getOppsiteId is the only string getter
		// here that differs.
		return sp.getString("name", "");
	}
	
	public void setId(String id) {
		edit.putString("id", id);
		edit.commit();
	}
	
	public String getId() {
		// Returns "12" rather than an empty string when no id was stored, so an unset id reads the
		// same as a stored "12".
		return sp.getString("id", "12");
	}
	
	public void setUsuallyLoc(String loc) {
		edit.putString("usuallyLoc", loc);
		edit.commit();
	}

	public String getUsuallyLoc() {
		return sp.getString("usuallyLoc", "");
	}

	
	public void setPassword(String password) {
		edit.putString("password", password);
		edit.commit();
	}
	
	public String getPassword() {
		return sp.getString("password", "");
	}
	
	public void setImage(String img) {
		edit.putString("img", img);
		edit.commit();
	}
	
	public String getImage() {
		return sp.getString("img", "");
	}
	
	//以","号分隔
	public void setMoreAccount(String name) {
		// Builds the new value as old list, then a comma, then the name; starting from nothing,
		// adding alice then bob stores ",alice" and then ",alice,bob", so the value begins with a
		// comma and splitting on "," gives an empty first entry.
		StringBuffer buffer = new StringBuffer();
		buffer.append(getMoreAccount());
		buffer.append(",");
		// StringBuffer.append turns a null name into the text "null"; repeated names are not
		// checked, so adding the same name twice stores it twice.
		buffer.append(name);
		edit.putString("moreAccount", buffer.toString());
		edit.commit();
	}
	
	public String getMoreAccount() {
		return sp.getString("moreAccount", "");
	}
	
	//以","号分隔
	public void setMorePassword(String password) {
		// Same comma-append scheme as setMoreAccount; an entry here lines up with an account by
		// position only if callers append both lists in the same order.
		StringBuffer buffer = new StringBuffer();
		buffer.append(getMorePassword());
		buffer.append(",");
		buffer.append(password);
		edit.putString("morePassword", buffer.toString());
		edit.commit();
	}
	
	public String getMorePassword() {
		return sp.getString("morePassword", "");
	}
	
	//以","号分隔
	public void setMorePic(String pic) {
		// A third comma-joined list built the same way, starting with a comma once written.
		StringBuffer buffer = new StringBuffer();
		buffer.append(getMorePic());
		buffer.append(",");
		buffer.append(pic);
		edit.putString("morePic", buffer.toString());
		edit.commit();
		
	}

	public String getMorePic() {
		return sp.getString("morePic", "");
	}

	
	
	public void setPics(String pics) {
		// Replaces the whole value under key pics, unlike setMorePic, which appends to a separate
		// key.
		edit.putString("pics", pics);
		edit.commit();
	}
	
	public String getPics() {
		return sp.getString("pics", "");
	}
	
	public void setTelNum(String num) {
		edit.putString("telNum", num);
		edit.commit();
	}
	
	public String getTelNum() {
		return sp.getString("telNum", "");
	}
	
	public void setEmail(String email) {
		edit.putString("email", email);
		edit.commit();
	}
	
	public String getEmail() {
		return sp.getString("email", "");
	}
	
	public void setAge(String age) {
		edit.putString("age", age);
		edit.commit();
	}
	
	public String getAge() {
		return sp.getString("age", "");
	}
	
	public void setSex(String sex) {
		edit.putString("sex", sex);
		edit.commit();
	}
	
	public String getSex() {
		return sp.getString("sex", "");
	}
	
	public void setConstellation(String cons) {
		edit.putString("cons", cons);
		edit.commit();
	}
	
	public String getConstellation() {
		return sp.getString("cons", "");
	}
	
	public void setIdentity(String identity) {
		edit.putString("identity", identity);
		edit.commit();
	}
	
	public String getIdentity() {
		return sp.getString("identity", "");
	}
	
	public void setCom_Sch(String cs) {
		edit.putString("cs", cs);
		edit.commit();
	}
	
	public String getCom_Sch() {
		return sp.getString("cs", "");
	}
	
	public void setWork(String work) {
		edit.putString("work", work);
		edit.commit();
	}
	
	public String getWork() {
		return sp.getString("work", "");
	}
	
	public void setBooks(String books) {
		edit.putString("books", books);
		edit.commit();
	}
	
	public String getBooks() {
		return sp.getString("books", "");
	}
	
	public void setMusic(String music) {
		edit.putString("music", music);
		edit.commit();
	}
	
	public String getMusic() {
		return sp.getString("music", "");
	}
	
	public void setMovie(String movie) {
		edit.putString("movie", movie);
		edit.commit();
	}
	
	public String getMovie() {
		return sp.getString("movie", "");
	}
	
	public void setIntroduce(String introduce) {
		edit.putString("introduce", introduce);
		edit.commit();
	}
	
	public String getIntroduce() {
		return sp.getString("introduce", "");
	}
	
	public void setAuthentication(String authentication) {
		edit.putString("authentication", authentication);
		edit.commit();
	}
	
	public String getAuthentication() {
		return sp.getString("authentication", "");
	}
	
	public void setKingLevel(int kingLevel) {
		// Integer counters and levels in this group are stored with putInt and read back with
		// getInt.
		edit.putInt("kingLevel", kingLevel);
		edit.commit();
	}
	
	public int getKingLevel() {
		// These int getters return 0 when unset, so an unset value reads the same as a stored 0.
		return sp.getInt("kingLevel", 0);
	}
	
	public void setLightNum(int lightNum) {
		edit.putInt("lightNum", lightNum);
		edit.commit();
	}
	
	public int getLightNum() {
		return sp.getInt("lightNum", 0);
	}
	
	public void setBlackNum(int blackNum) {
		edit.putInt("blackNum", blackNum);
		edit.commit();
	}
	
	public int getBlackNum() {
		return sp.getInt("blackNum", 0);
	}
	
	public void setGrayNum(int grayNum) {
		edit.putInt("grayNum", grayNum);
		edit.commit();
	}
	
	public int getGrayNum() {
		return sp.getInt("grayNum", 0);
	}
	
	public void setGlod(int glod) {
		edit.putInt("glod", glod);
		edit.commit();
	}
	
	public int getGlod() {
		return sp.getInt("glod", 0);
	}
	
	public void setMasonry(int masonry) {
		edit.putInt("masonry", masonry);
		edit.commit();
	}
	
	public int getMasonry() {
		return sp.getInt("masonry", 0);
	}
	
	public void setSivle(int sivle) {
		edit.putInt("sivle", sivle);
		edit.commit();
	}
	
	public int getSivle() {
		return sp.getInt("sivle", 0);
	}
	
	public void setRedHeart(int redHeart) {
		edit.putInt("redHeart", redHeart);
		edit.commit();
	}
	
	public int getRedHeart() {
		return sp.getInt("redHeart", 0);
	}
	
	/**
	 * The six labels use separate keys lable1 through lable6, each defaulting to an empty string.
	 */
	public void setLable1(String lable1) {
		edit.putString("lable1", lable1);
		edit.commit();
	}
	
	public void setLable2(String lable2) {
		edit.putString("lable2", lable2);
		edit.commit();
	}
	
	public void setLable3(String lable3) {
		edit.putString("lable3", lable3);
		edit.commit();
	}
	
	public void setLable4(String lable4) {
		edit.putString("lable4", lable4);
		edit.commit();
	}
	
	public void setLable5(String lable5) {
		edit.putString("lable5", lable5);
		edit.commit();
	}
	
	public void setLable6(String lable6) {
		edit.putString("lable6", lable6);
		edit.commit();
	}
	
	public String getLable1() {
		return sp.getString("lable1", "");
	}
	
	public String getLable2() {
		return sp.getString("lable2", "");
	}
	
	public String getLable3() {
		return sp.getString("lable3", "");
	}
	
	public String getLable4() {
		return sp.getString("lable4", "");
	}
	
	public String getLable5() {
		return sp.getString("lable5", "");
	}
	
	public String getLable6() {
		return sp.getString("lable6", "");
	}
	
	public void setManagerName(String name) {
		edit.putString("manager", name);
		edit.commit();
	}
	
	public String getManagerName() {
		// Falls back to a fixed non-empty name rather than an empty string when none was set.
		return sp.getString("manager", "管家");
	}
	
	public void setChatBg(int bgId) {
		// Stores the int as given; getChatBg returns 0 when nothing was stored.
		edit.putInt("chatBg", bgId);
		edit.commit();
	}
	
	public int getChatBg() {
		return sp.getInt("chatBg", 0);
	}
	
	public void setNewsTip(boolean newTip) {
		edit.putBoolean("newTip", newTip);
		edit.commit();
	}
	
	public boolean getNewsTip() {
		// Defaults to true, as do noticeTop, voice and vibrate, so these switches read as on until
		// set false.
		return sp.getBoolean("newTip", true);
	}
	
	public void setNoticeTop(boolean notice) {
		edit.putBoolean("noticeTop", notice);
		edit.commit();
	} 
	
	public boolean getNoticeTop() {
		return sp.getBoolean("noticeTop", true);
	}
	
	public void setVoice(boolean voice) {
		edit.putBoolean("voice", voice);
		edit.commit();
	}
	
	public boolean getVoice() {
		return sp.getBoolean("voice", true);
	}
	
	public void setSetVoice(String setVoice) {
		edit.putString("setVoice", setVoice);
		edit.commit();
	}
	
	public String getSetVoice() {
		return sp.getString("setVoice", "");
	}
	
	public void setVibrate(boolean vibrate) {
		edit.putBoolean("vibrate", vibrate);
		edit.commit();
	}
	
	public boolean getVibrate() {
		return sp.getBoolean("vibrate", true);
	}
	
	public void setHasEdit(boolean has) {
		// Key has is separate from hasHead used by setHasHead.
		edit.putBoolean("has", has);
		edit.commit();
	}
	
	public boolean getHasEdit() {
		return sp.getBoolean("has", false);
	}
	
	public void setShowAll(boolean isAll) {
		edit.putBoolean("isAll", isAll);
		edit.commit();
	}
	
	public boolean getShowAll() {
		return sp.getBoolean("isAll", false);
 	}
	
	public void setISayOk(boolean sayOk) {
		edit.putBoolean("sayOk", sayOk);
		edit.commit();
	}
	
	public boolean getISayOk() {
		return sp.getBoolean("sayOk", false);
	}
	
	public void setISayNo(boolean sayNo) {
		// Writes key sayNo, shared with setTaSayNo, so either setter changes what both getters
		// return.
		edit.putBoolean("sayNo", sayNo);
		edit.commit();
	}
	
	public boolean getISayNo() {
		return sp.getBoolean("sayNo", false);
	}
	
	public void setICommandOk(boolean commandOk) {
		edit.putBoolean("commandOk", commandOk);
		edit.commit();
	}
	
	public boolean getICommandOk() {
		return sp.getBoolean("commandOk", false);
	}
	
	public void setICommandNo(boolean commandNo) {
		edit.putBoolean("commandNo", commandNo);
		edit.commit();
	}
	
	public boolean getICommandNo() {
		return sp.getBoolean("commandNo", false);
	}
	
	public void setFeedbackOk(boolean feedbackOk) {
		edit.putBoolean("feedbackOk", feedbackOk);
		edit.commit();
	}
	
	public boolean getFeedbackOk() {
		return sp.getBoolean("feedbackOk", false);
	}
	
	public void setFeedbackNo(boolean feedbackNo) {
		edit.putBoolean("feedbackNo", feedbackNo);
		edit.commit();
	}
	
	public boolean getFeedbackNo() {
		return sp.getBoolean("feedbackNo", false);
	}
	
	public void setISayNoContent(String noContent) {
		// Key noContent is also written by the ICommandNo, TaSayNo and TaCommandNo content
		// setters, so all four pairs share one string and the last write wins.
		edit.putString("noContent", noContent);
		edit.commit();
	}
	
	public String getISayNoContent() {
		return sp.getString("noContent", "");
	}
	
	public void setICommandNoContent(String noContent) {
		// Same noContent key as setISayNoContent, so this overwrites that value too.
		edit.putString("noContent", noContent);
		edit.commit();
	}
	
	public String getICommandNoContent() {
		return sp.getString("noContent", "");
	}
	
	public void setTaSayNoContent(String noContent) {
		// Same shared noContent key; reading it returns whichever of the four setters ran last.
		edit.putString("noContent", noContent);
		edit.commit();
	}
	
	public String getTaSayNoContent() {
		return sp.getString("noContent", "");
	}
	
	public void setTaCommandNoContent(String noContent) {
		// Same shared noContent key as the other three content setters.
		edit.putString("noContent", noContent);
		edit.commit();
	}
	
	public String getTaCommandNoContent() {
		return sp.getString("noContent", "");
	}
	
	public void setTaSayOk(boolean sayOk) {
		// Same sayOk key as setISayOk.
		edit.putBoolean("sayOk", sayOk);
		edit.commit();
	}
	
	public boolean getTaSayOk() {
		return sp.getBoolean("sayOk", false);
	}
	
	public void setTaSayNo(boolean sayNo) {
		// Same sayNo key as setISayNo.
		edit.putBoolean("sayNo", sayNo);
		edit.commit();
	}
	
	public boolean getTaSayNo() {
		return sp.getBoolean("sayNo", false);
	}
	
	public void setStates(boolean states) {
		edit.putBoolean("states", states);
		edit.commit();
	}
	
	public boolean getStates() {
		return sp.getBoolean("states", false);
	}
	
	public void setGo(int which) {
		edit.putInt("go", which);
		edit.commit();
	}
	
	public int getGo() {
		// Defaults to -1, so a stored 0 can still be told apart from unset; getPostion, getWhat,
		// getComeWhat, getI, getU and getOppsiteLa do the same.
		return sp.getInt("go", -1);
	}
	
	public void setChatOppsite(boolean oppsite) {
		edit.putBoolean("isOppsite", oppsite);
		edit.commit();
	}
	
	public boolean getChatOppsite() {
		return sp.getBoolean("isOppsite", false);
	}
	
	public void setOption(boolean show) {
		edit.putBoolean("isOption", show);
		edit.commit();
	}
	
	public boolean getOption() {
		return sp.getBoolean("isOption", false);
	}
	
	public void setToken(String token) {
		edit.putString("token", token);
		edit.commit();
	}
	
	public String getToken() {
		return sp.getString("token", "");
	}
	
	public void setShow(boolean isShow) {
		edit.putBoolean("isShow", isShow);
		edit.commit();
	}
	
	public boolean getShow() {
		return sp.getBoolean("isShow", false);
	}
	
	public void setHasStore(boolean add) {
		// Stored under key add, which no other method here uses.
		edit.putBoolean("add", add);
		edit.commit();
	}
	
	public boolean getHasStore() {
		return sp.getBoolean("add", false);
	}
	
	public void setOppsiteId(String id) {
		edit.putString("oppsiteId", id);
		edit.commit();
	}
	
	public String getOppsiteId() {
		// The only string getter here that defaults to null, so callers must check for null before
		// using the result.
		return sp.getString("oppsiteId", null);
	}
	
	public void setPosition(int position) {
		edit.putInt("position", position);
		edit.commit();
	}

	public int getPostion() {
		// Reads key position written by setPosition, -1 when unset.
		return sp.getInt("position", -1);
	}
	
	public void setLoad(boolean isLoad) {
		edit.putBoolean("isLoad", isLoad);
		edit.commit();
	}
	
	public boolean getLoad() {
		return sp.getBoolean("isLoad", false);
	}
	
	public void setUpPic(boolean upPic) {
		edit.putBoolean("upPic", upPic);
		edit.commit();
	}
	
	public boolean getUpPic() {
		return sp.getBoolean("upPic", false);
	}
	
	public void setEditPic(boolean editPic) {
		edit.putBoolean("editPic", editPic);
		edit.commit();
	}
	
	public boolean getEditPic() {
		return sp.getBoolean("editPic", false);
	}
	
	public void setChange(boolean change) {
		edit.putBoolean("change", change);
		edit.commit();
	}
	
	public boolean getChange() {
		return sp.getBoolean("change", false);
	}
	
	public void setLat(String lat) {
		// Coordinates are kept as strings, so callers parse them; an empty string means none was
		// stored, and keys lat and lng are separate from outLat and outLng.
		edit.putString("lat", lat);
		edit.commit();
	}
	
	public String getLat() {
		return sp.getString("lat", "");
	}
	
	public void setLng(String lng) {
		edit.putString("lng", lng);
		edit.commit();
	}
	
	public String getLng() {
		return sp.getString("lng", "");
	}
	
	public void setIsFirst(boolean first) {
		// Key first is separate from isFirst used by setFirst and getFisrt.
		edit.putBoolean("first", first);
		edit.commit();
	}
	
	public boolean getIsFirst() {
		return sp.getBoolean("first", true);
	}
	
	public void setSearchFirst(boolean first) {
		edit.putBoolean("sFirst", first);
		edit.commit();
	}
	
	public boolean getSearchFirst() {
		// Defaults to true like the other first-use flags here, until set false.
		return sp.getBoolean("sFirst", true);
	}
	
	public void setSearch(String search) {
		edit.putString("search", search);
		edit.commit();
	}
	
	public String getSearch() {
		return sp.getString("search", "");
	}
	
	public void setOutLat(String lat) {
		edit.putString("outLat", lat);
		edit.commit();
	}
	
	public String getOutLat() {
		return sp.getString("outLat", "");
	}
	
	public void setOutLng(String lng) {
		edit.putString("outLng", lng);
		edit.commit();
	}
	
	public String getOutLng() {
		return sp.getString("outLng", "");
	}
	
	public void setMapLevel(float last) {
		// Stored as a float under key last.
		edit.putFloat("last", last);
		edit.commit();
	}
	
	public float getMapLevel() {
		// Returns 5 when no level has been stored.
		return sp.getFloat("last", 5);
	}
	
	public void setEditAble(boolean editAble) {
		edit.putBoolean("editAble", editAble);
		edit.commit();
	}
	
	public boolean getEditAble() {
		return sp.getBoolean("editAble", false);
	}
	
	public void setHeadNum(int num) {
		edit.putInt("headNum", num);
		edit.commit();
	}
	
	public int getHeadNun() {
		// Reads key headNum written by setHeadNum, 0 when unset.
		return sp.getInt("headNum", 0);
	}
	
	public void setPicsUrl(String pics) {
		// Key picUrl is separate from pics, so setPics and setPicsUrl never overwrite each other.
		edit.putString("picUrl", pics);
		edit.commit();
	}
	
	public String getPicsUrl() {
		return sp.getString("picUrl", "");
	}
	
	public void setPic1(boolean p1) {
		edit.putBoolean("p1", p1);
		edit.commit();
	}
	
	public boolean getPic1() {
		return sp.getBoolean("p1", false);
	}
	
	public void setPic2(boolean p2) {
		edit.putBoolean("p2", p2);
		edit.commit();
	}
	
	public boolean getPic2() {
		return sp.getBoolean("p2", false);
	}
	
	public void setPic3(boolean p3) {
		edit.putBoolean("p3", p3);
		edit.commit();
	}
	
	public boolean getPic3() {
		return sp.getBoolean("p3", false);
	}
	
	public void setPic4(boolean p4) {
		edit.putBoolean("p4", p4);
		edit.commit();
	}
	
	public boolean getPic4() {
		return sp.getBoolean("p4", false);
	}
	
	public void setHasHead(boolean has) {
		edit.putBoolean("hasHead", has);
		edit.commit();
	}
	
	public boolean getHasHead() {
		return sp.getBoolean("hasHead", false);
	}
	
	public void setGet(boolean show) {
		edit.putBoolean("get", show);
		edit.commit();
	}
	
	public boolean getGet() {
		return sp.getBoolean("get", false);
	}
	
	public void setShowI(boolean showI) {
		edit.putBoolean("showI", showI);
		edit.commit();
	}
	
	public boolean getShowI() {
		return sp.getBoolean("showI", false);
	}
	
	public void setLightLevel(String lightLevel) {
		edit.putString("lightLevel", lightLevel);
		edit.commit();
	}
	
	public String getLightLevel() {
		return sp.getString("lightLevel", "");
	}
	
	public void setBlackLevel(String blackLevel) {
		edit.putString("blackLevel", blackLevel);
		edit.commit();
	}
	
	public String getBlackLevel() {
		return sp.getString("blackLevel", "");
	}
	
	public void setBlockI(String blockI) {
		edit.putString("blockI", blockI);
		edit.commit();
	}
	
	public String getBlockI() {
		return sp.getString("blockI", "");
	}
	
	public void setIBlock(String iBlock) {
		edit.putString("iBlock", iBlock);
		edit.commit();
	}
	
	public String getIBlock() {
		return sp.getString("iBlock", "");
	}
	
	public void setSName(String name) {
		edit.putString("sName", name);
		edit.commit();
	}
	
	public String getSName() {
		return sp.getString("sName", "");
	}
	
	public void setSAddress(String address) {
		// Key address, without the s prefix that sName, sScope, sTel and sId carry.
		edit.putString("address", address);
		edit.commit();
	}
	
	public String getSAddress() {
		return sp.getString("address", "");
	}
	
	public void setSScope(String scope) {
		edit.putString("sScope", scope);
		edit.commit();
	}
	
	public String getSScope() {
		return sp.getString("sScope", "");
	}
	
	public void setSTime(String time) {
		// Key time is separate from tTime used by setTime and getTime, so the two times are stored
		// apart.
		edit.putString("time", time);
		edit.commit();
	}
	
	public String getSTime() {
		return sp.getString("time", "");
	}
	
	public void setSTel(String tel) {
		edit.putString("sTel", tel);
		edit.commit();
	}
	
	public String getSTel() {
		return sp.getString("sTel", "");
	}
	
	public void setSId(String id) {
		edit.putString("sId", id);
		edit.commit();
	}
	
	public String getSId() {
		return sp.getString("sId", "");
	}
	
	public void setWhat(int what) {
		// Stored under key backWhat; getWhat returns -1 when unset.
		edit.putInt("backWhat", what);
		edit.commit();
	}
	
	public int getWhat() {
		return sp.getInt("backWhat", -1);
	}
	
	public void setEId(String eid) {
		edit.putString("eid", eid);
		edit.commit();
	}
	
	public String getEId() {
		return sp.getString("eid", "");
	}
	
	public void setTName(String name) {
		edit.putString("tName", name);
		edit.commit();
	}
	
	public String getTName() {
		return sp.getString("tName", "");
	}
	
	public void setLastChat(boolean lastChat) {
		edit.putBoolean("lastChat", lastChat);
		edit.commit();
	}
	
	public boolean getLastChat() {
		return sp.getBoolean("lastChat", true);
	}
	
	public void setTId(String tId) {
		edit.putString("tId", tId);
		edit.commit();
	}
	
	public String getTId() {
		return sp.getString("tId", "");
	}
	
	public void setComeWhat(int what) {
		edit.putInt("comeWhat", what);
		edit.commit();
	}
	
	public int getComeWhat() {
		return sp.getInt("comeWhat", -1);
	}
	
	public void setOpen(boolean open) {
		edit.putBoolean("open", open);
		edit.commit();
	}
	
	public boolean getOpen() {
		return sp.getBoolean("open", false);
	}
	
	public void setTaInfoShow(boolean show) {
		edit.putBoolean("taInfo", show);
		edit.commit();
	}
	
	public boolean getTaInfoShow() {
		return sp.getBoolean("taInfo", false);
	}
	
	public void setTime(String time) {
		// Stored under key tTime, not under time used by setSTime.
		edit.putString("tTime", time);
		edit.commit();
	}
	
	public String getTime() {
		return sp.getString("tTime", "");
	}
	
	public void setI(int i) {
		edit.putInt("i", i);
		edit.commit();
	}
	
	public int getI() {
		return sp.getInt("i", -1);
	}
	
	public void setU(int u) {
		edit.putInt("u", u);
		edit.commit();
	}
	
	public int getU() {
		return sp.getInt("u", -1);
	}
	
	public void setOppsiteLa(int oppsite) {
		// Int key oppsite is separate from the boolean key isOppsite used by setChatOppsite.
		edit.putInt("oppsite", oppsite);
		edit.commit();
	}
	
	public int getOppsiteLa() {
		return sp.getInt("oppsite", -1);
	}
	
	public void setCanNot(boolean can) {
		// Stored under key can as passed, with no inversion; getCanNot returns false when unset.
		edit.putBoolean("can", can);
		edit.commit();
	}
	
	public boolean getCanNot() {
		return sp.getBoolean("can", false);
	}
	
	public void setLastTime(long lastTime) {
		// Stored with putLong; getLastTime returns 0 when unset.
		edit.putLong("lastTime", lastTime);
		edit.commit();
	}
	
	public long getLastTime() {
		return sp.getLong("lastTime", 0);
	}
	
	public void setTitle(String title) {
		edit.putString("title", title);
		edit.commit();
	}
	
	public String getTitle() {
		return sp.getString("title", "");
	}
}
