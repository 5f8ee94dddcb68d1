package story.dbcore.attributes;

import story.dbcore.exceptions.Scheherexception;

/** The plain attribute used for every AttributeID with no registered
 *  class (e.g. "comment"). It holds free text; a live object given to it is
 *  kept as it is and compared by its text.
 */

public class StringAttribute extends Attribute{

    private Object text;

    public StringAttribute(){
	text = null;
    }

    protected void set(AttributeValue value) throws Scheherexception{
	// Keeps the very object the wrapper holds.
	text = value.value();
    }

    protected AttributeValue value() throws Scheherexception{
	return new AttributeValue(text);
    }

    public boolean greaterThan(AttributeValue other) throws Scheherexception{
	check(other);
	// Compared by text, so ordering is lexicographic: "9" is greater than "10".
	return text.toString().compareTo(other.value().toString()) > 0;
    }

    public boolean equals(AttributeValue other) throws Scheherexception{
	check(other);
	return text.toString().equals(other.value().toString());
    }

    private void check(AttributeValue other) throws Scheherexception{
	// A null on either side throws rather than giving false.
	if(text == null || other.nullValue())
	    throw new Scheherexception("Can't compare a null attribute.");
    }

    public int maxLength(){
	return 10000;
    }
}
