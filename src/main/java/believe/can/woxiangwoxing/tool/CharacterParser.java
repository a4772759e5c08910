package believe.can.woxiangwoxing.tool;

import android.icu.text.Transliterator;

/**
 * Spells Chinese text in pinyin without tone marks, e.g. "张三" gives "zhang san". Other text
 * passes through as ASCII.
 */
public class CharacterParser {
	private static CharacterParser instance = null;
	private Transliterator transliterator = null;

	private CharacterParser() {
		transliterator = Transliterator.getInstance("Han-Latin; Latin-ASCII");
	}

	public static synchronized CharacterParser getInstance() {
		if (instance == null) {
			instance = new CharacterParser();
		}
		return instance;
	}

	public String getSelling(String text) {
		return transliterator.transliterate(text);
	}
}
