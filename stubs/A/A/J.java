// Stand-in for the JSON tokeniser the program reads image search answers with: org.json's JSONTokener.
package A.A;

import java.io.Reader;

import org.json.JSONTokener;

public class J extends JSONTokener {
	public J(Reader reader) {
		super(reader);
	}
}
