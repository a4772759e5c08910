/*
 * Orders Contactor objects by comparing their names with String.compareTo after passing each name
 * through getPingYin.
 */
package believe.can.woxiangwoxing.tool;

import believe.can.woxiangwoxing.vo.address.Contactor;

import java.util.Comparator;

/*
 * sort the name
 * comparator
 * pinyin comparator
 */
public class PinYinSort implements Comparator {

	public int compare(Object o1, Object o2) {
		// Any object that is not a Contactor throws ClassCastException here.
		Contactor contact1 = (Contactor)o1;
		Contactor contact2 = (Contactor)o2;
		String str1 = getPingYin(contact1.getName());
		String str2 = getPingYin(contact2.getName());
		int flag = str1.compareTo(str2);
		 return flag;  
	}
	
	/**
	 * Trims the name and copies it character by character. Each capital A to Z lowercases
	 * everything collected so far, so "AbC" becomes "abc". Chinese characters stay unchanged and
	 * so sort by UTF-16 code value. A null name throws NullPointerException on trim, which runs
	 * before the try block.
	 */
	private String getPingYin(String str){//获取用于排序的字符串
    	char[] ch = str.trim().toCharArray();//将字符串转换为字符串的字符数组
		String pinyin = "";
		try{
			for(int i=0;i<ch.length;i++){
    			
				//非汉字且为大写字母时，先连接该字母再整体转为小写
				if(!Character.toString(ch[i]).matches("[\\u4E00-\\u9FA5]+") && ch[i]>='A' && ch[i]<='Z'){
					pinyin = pinyin + Character.toString(ch[i]);
					pinyin = pinyin.toLowerCase();
				}else{
    			
					pinyin = pinyin + Character.toString(ch[i]);
				}
			}
		}catch(Exception e){
			e.printStackTrace();
		}
		return pinyin;
    }
}
