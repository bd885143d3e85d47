// Stand-in for the XML tokeniser the program reads the Hot Trends feed with: org.json's XMLTokener.
package A.A;

import org.json.XMLTokener;

public class K extends XMLTokener {
	public K(String text) {
		super(text);
	}

	// skips past the next s
	public void C(String s) {
		skipPast(s);
	}

	// the next content: the text up to the following '<'
	public Object H() {
		return nextContent();
	}
}
