/*
 * Builds a list of AddressNote from the "friends" array inside "result" when checkResponse returns
 * 0, and returns null otherwise. Each element supplies an id, a nickname, a head image and a
 * relation type.
 */
package believe.can.woxiangwoxing.parser.address;

import android.util.Log;

import believe.can.woxiangwoxing.base.BaseParser;
import believe.can.woxiangwoxing.vo.address.AddressNote;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AddressParser extends BaseParser<List<AddressNote>> {

	@Override
	public List<AddressNote> parserJSON(String jsonString) throws JSONException {
		List<AddressNote> addressNotes = null;
		if (super.checkResponse(jsonString) == 0) {

			JSONObject jsonObject = null;
			jsonObject = new JSONObject(jsonString).optJSONObject("result");
			Log.i("CAO--->","Cao---?>"+jsonObject.toString());
			JSONArray array=jsonObject.optJSONArray("friends");
			addressNotes=new ArrayList<AddressNote>();
			// Missing fields fall back to defaults: uid and relation become 0, nickname becomes an
			// empty string, and head_img becomes the literal text "drawable", which the pic field
			// then holds.
			for(int i=0,len=array.length();i<len;i++){
				AddressNote addressNote = new AddressNote();
				addressNote.setId(array.optJSONObject(i).optInt("uid"));
				addressNote.setName(array.optJSONObject(i).optString("nickname",""));
				addressNote.setPic(array.optJSONObject(i).optString("head_img","drawable"));
				addressNote.setType(array.optJSONObject(i).optInt("relation",0));
				addressNotes.add(addressNote);
			}
		}
		return addressNotes;
	}

}
