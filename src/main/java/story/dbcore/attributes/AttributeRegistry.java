package story.dbcore.attributes;

import java.util.Hashtable;

import story.dbcore.exceptions.Scheherexception;
import story.dbcore.misc.AttributeID;

/** Maps each AttributeID to the Attribute class that holds its values;
 *  IDs with no registered class get a StringAttribute. The core sets and
 *  reads attributes through here.
 */

public class AttributeRegistry{

    /** raw attribute name -> Attribute subclass */
    private Hashtable classes = new Hashtable();

    public void register(AttributeID id, Class attributeClass){
	// Keyed by raw name, so distinct ID objects with the same name share one class.
	classes.put(id.toRawString(), attributeClass);
    }

    /** A new, empty attribute of the class registered for the ID. */
    public Attribute newAttribute(AttributeID id) throws Scheherexception{
	Class c = (Class) classes.get(id.toRawString());
	// Unregistered IDs fall back to free text.
	if(c == null)
	    return new StringAttribute();
	try{
	    // The class needs an accessible no-argument constructor. Any reflection failure becomes a
	    // Scheherexception.
	    return (Attribute) c.getDeclaredConstructor().newInstance();
	}catch(Exception e){
	    throw new Scheherexception("Can't make an attribute of class " + c.getName() + " for " + id + ": " + e);
	}
    }

    /** Sets the attribute from a live value or its flattened text. */
    public static void set(Attribute attribute, AttributeValue value) throws Scheherexception{
	attribute.set(value);
    }

    public static AttributeValue value(Attribute attribute) throws Scheherexception{
	return attribute.value();
    }
}
