package story.scheherazade.admin;

import story.dbcore.exceptions.Scheherexception;
import story.dbcore.misc.RenderableObject;
import story.dbcore.misc.Tools;

/** One step of a story, as the StoryInterpreter carries it out: a StoryPointType and its
 *  arguments, in the order the interpreter reads them (see StoryPointType). Its text
 *  form, "type(argument, ...);", is one point of a story script.
 */
public class StoryPoint implements RenderableObject {

    /*---- data ----*/
    private StoryPointType type;
    private Object[] arguments;

    public StoryPoint(StoryPointType type, Object... arguments) {
	this.type = type;
	// A lone null passed as the arguments arrives as a null array. It becomes one null argument,
	// so numArguments() is 1 and render() gives "type(null);".
	this.arguments = (arguments == null) ? new Object[] { null } : arguments;
    }

    /*---- methods ----*/
    public StoryPointType getType() {
	return type;
    }

    public int numArguments() {
	return arguments.length;
    }

    public Object getArgument(int index) throws Scheherexception {
	if ((index < 0) || (index >= arguments.length))
	    throw new Scheherexception("A " + type + " story point has no argument " + index + ".");
	return arguments[index];
    }

    public StringBuffer render() throws Scheherexception {
	StringBuffer out = new StringBuffer(type.toString()).append("(");
	for (int i = 0; i < arguments.length; i++) {
	    if (i > 0)
		out.append(", ");
	    // A null argument is written as the word null and is never handed to Tools.
	    out.append((arguments[i] == null) ? new StringBuffer("null") : Tools.renderUnknownObject(arguments[i]));
	}
	return out.append(");");
    }

}
