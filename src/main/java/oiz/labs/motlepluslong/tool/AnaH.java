package oiz.labs.motlepluslong.tool;

import java.util.HashMap;
import java.util.LinkedList;

/**
 * AnaH : Hashtables computation
 */

class AnaH
{
	/**
	 * Compute 'key->anagram' hashtable (based on 'mot->anagram')
	 */
	static HashMap<String,LinkedList<String>> read(WordReader in)
	{
		/* Main word hashtable */
		HashMap<String,LinkedList<String>> t=
			new HashMap<String,LinkedList<String>>();
		/* Computes the set of signatures */
		for(String w=in.read();w!=null;w=in.read())
		{
			// Words equal after case and accent mapping and sorting share one key, so each list
			// holds anagrams in reading order.
			String sig=Signature.compute(w);
			/* Creates the list if doesn't exists */
			if(!t.containsKey(sig))
				t.put(sig,new LinkedList<String>());
			/* Adds the word in the list */
			t.get(sig).add(w);
		}
		return t;
	}
}
