// Stand-in for the JSON object the program reads image search answers with: hands on to org.json's JSONObject.
package A.A;

import org.json.JSONObject;

public class O {
	private final JSONObject object;

	public O(J tokener) {
		this(new JSONObject(tokener));
	}

	O(JSONObject object) {
		this.object = object;
	}

	// the object under key
	public O I(String key) {
		return new O(object.getJSONObject(key));
	}

	// the array under key
	public L K(String key) {
		return new L(object.getJSONArray(key));
	}

	// the string under key
	public String B(String key) {
		return object.getString(key);
	}
}
