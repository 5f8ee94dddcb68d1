package story.scheherazade.elements;

import story.dbcore.exceptions.Scheherexception;
import story.dbcore.misc.RenderableObject;
import story.scheherazade.misc.InterpretativeNodeType;

/** A node of the interpretative layer (a goal, plan, belief, ...) held by a character.
 */
public class AssignedInterpNode implements RenderableObject {

    private Object character;
    private InterpretativeNodeType nodeType;

    /** The character is given by its ID (a NounName). */
    public AssignedInterpNode(Object character, InterpretativeNodeType nodeType) {
	this.character = character;
	this.nodeType = nodeType;
    }

    public Object getCharacter() {
	return character;
    }

    public InterpretativeNodeType getInterpretativeNodeType() {
	return nodeType;
    }

    public StringBuffer render() throws Scheherexception {
	// A renderable character writes its own text form. Any other object writes its String.valueOf
	// form, and a null character writes "null".
	StringBuffer out = (character instanceof RenderableObject) ?
	    ((RenderableObject) character).render() : new StringBuffer(String.valueOf(character));
	// The result reads "character: node type".
	return out.append(": ").append(nodeType.render());
    }

}
