package believe.can.woxiangwoxing.vo.address;

/**
 * A contact's mark state kept by DBAddressBook (detail 0 invite, 1 mark, 2 cancel).
 */
public class AddressBooks {
	private int id = -1;
	private int detail = 0;

	public AddressBooks(){}

	public void setId(int id){
		this.id = id;
	}

	public int getId(){
		return id;
	}

	public void setDetail(int detail){
		this.detail = detail;
	}

	public int getDetail(){
		return detail;
	}
}
