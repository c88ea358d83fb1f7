package oiz.labs.motlepluslong.tool;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.Reader;

/**
 * WordReader : reads a word list, one word a line
 */

class WordReader
{
	private BufferedReader in;

	WordReader(Reader reader)
	{
		in=new BufferedReader(reader);
	}

	/**
	 * Returns the next word, or null at the end of the list (or when it can't be read)
	 */
	String read()
	{
		try
		{
			return in.readLine();
		}
		catch(IOException e)
		{
			return null;
		}
	}

	void close() throws IOException
	{
		in.close();
	}
}
