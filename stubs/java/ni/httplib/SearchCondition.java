/* Working replacement of the HTTP/Redfish helper library, which cannot be had here. */
package ni.httplib;

public class SearchCondition {
	public String arrayName;
	public String key;
	public String value;

	public SearchCondition(String arrayName, String key, String value) {
		this.arrayName = arrayName;
		this.key = key;
		this.value = value;
	}
}
