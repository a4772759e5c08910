package believe.can.woxiangwoxing.vo;

/**
 * Element type of HasStoreParser's result; it carries no data.
 */
public class HasStoreData {
	public HasStoreData(){}
}
