package story.dbcore.attributes;

import story.dbcore.exceptions.Scheherexception;
import story.dbcore.misc.GenericID;
import story.dbcore.misc.RenderableObject;

/** Wrapper round the value of an attribute, which may be null. The value
 *  is held live; its flattened text is what the GUI shows and edits.
 */

public class AttributeValue implements RenderableObject{

    /*-----data-----*/
    private Object value;

    public AttributeValue(Object value){
	this.value = value;
    }

    /*-----methods-----*/
    public boolean nullValue(){
	return value == null;
    }

    public Object value(){
	return value;
    }

    /** The value is always held live, so this is the value itself. */
    public AttributeValue unintern(){
	return this;
    }

    /** The flattened text of the value, with newlines stored as "<BR>";
     *  an empty string for a null value.
     */
    public String toRawString(){
	String text;
	if(value == null)
	    text = "";
	else if(value instanceof GenericID)
	    text = ((GenericID) value).toRawString();
	else if(value instanceof RenderableObject){
	    try{
		text = ((RenderableObject) value).render().toString();
	    }catch(Scheherexception s){
		// If rendering fails, toString is used instead.
		text = value.toString();
	    }
	}
	else
	    text = value.toString();
	// This matches both "\n" and "\r\n", so "a\r\nb" becomes "a<BR>b".
	return text.replaceAll("\r?\n", "<BR>");
    }

    /** A literal scripts can read back: the quoted flattened text, or
     *  "null".
     */
    public StringBuffer render(){
	// Unquoted, which keeps a null value apart from an empty string, which renders as "".
	if(value == null)
	    return new StringBuffer("null");
	// Inner quotes are escaped: he said "hi" renders as "he said \"hi\"".
	return new StringBuffer("\"" + toRawString().replaceAll("\"", "\\\\\"") + "\"");
    }
}
