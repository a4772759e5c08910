/*
 * Wraps BaseDBHelper with nothing beyond a constructor passing the context up.
 */
package believe.can.woxiangwoxing.dao;

import android.content.Context;

import believe.can.woxiangwoxing.base.BaseDBHelper;

public class DBTa extends BaseDBHelper {
	public DBTa(Context context) {
		super(context);
	}
}
