// Stand-in for the JSON array the program reads image search answers with: hands on to org.json's JSONArray.
package A.A;

import org.json.JSONArray;

public class L {
	private final JSONArray array;

	L(JSONArray array) {
		this.array = array;
	}

	// the object at i
	public O F(int i) {
		return new O(array.getJSONObject(i));
	}
}
