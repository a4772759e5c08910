package believe.can.woxiangwoxing.vo;

/**
 * Element type fastjson builds in AcceptIParser; no member of it is read.
 */
public class ITrade {
	public ITrade(){}
}
