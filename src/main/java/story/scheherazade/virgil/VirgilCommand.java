package story.scheherazade.virgil;

import story.dbcore.exceptions.Scheherexception;
import story.dbcore.misc.RenderableObject;
import story.scheherazade.parameters.SCHArguments;

/**
 * Something the window asks Virgil.execute to do: a VirgilCommandType and its arguments, in the
 * order Virgil reads them:
 * <ul>
 * <li>NewState (TimelineID, StateTime new)</li>
 * <li>InsertState (TimelineID, StateTime new, TransitionTime old, Boolean slideLeft)</li>
 * <li>DeleteState (TimelineID, StateTime dead, StateTime previous, StateTime next or null)</li>
 * <li>SetAllVisibleStates (): the story points of every timeline from the story's content</li>
 * <li>ExecuteStoryPoint (StoryPoint)</li>
 * <li>LoadFromFile (VirgilFile)</li>
 * </ul>
 */
public class VirgilCommand implements RenderableObject {

    private VirgilCommandType type;
    private SCHArguments arguments = new SCHArguments();

    /**
     * The arguments are kept in the order given, and getArgument(i) returns the i-th one. Zero
     * arguments is allowed.
     */
    public VirgilCommand(VirgilCommandType type, Object... arguments) throws Scheherexception {
        this.type = type;
        for (Object argument : arguments) {
            this.arguments.addArg(argument);
        }
    }

    public VirgilCommandType getType() {
        return type;
    }

    /**
     * An index out of range throws instead of returning null, so a command built with too few
     * arguments fails when it is read.
     */
    public Object getArgument(int index) throws Scheherexception {
        if (index < 0 || index >= arguments.size())
            throw new Scheherexception("A " + type + " command has no argument " + index + ".");
        return arguments.get(index);
    }

    public StringBuffer render() throws Scheherexception {
        // For NewState this gives "VirgilCommandType.NewState(" followed by the arguments' own
        // rendering and ")".
        return new StringBuffer(type.render()).append("(").append(arguments.render()).append(")");
    }

}
