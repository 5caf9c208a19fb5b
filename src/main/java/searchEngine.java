/**
 * Builds a search URL by placing a term between a fixed prefix and postfix; print echoes both
 * parts.
 */
public class searchEngine{
	public String prefix;
	public String postfix;

	searchEngine(String pre, String post){
		prefix = pre;
		postfix = post;
	}
	public String getURL(String term) {
		return prefix + term + postfix;
		
	}
	
	public void print(){
		System.out.println(prefix + "    "  + postfix);
	}
	


}
