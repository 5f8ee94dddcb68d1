/*
 * Holds an ordered, type-restricted list of story-element arguments that can be rendered as a
 * parenthesised, comma-separated list and deep-cloned. Each mutator refuses to act on the shared
 * EMPTY instance. Values entering through addArg, insertArg and replaceArg are screened by
 * checkArgType, which accepts only a fixed set of element, ID, enum-like and boxed types and
 * throws Scheherexception for anything else, while append copies another instance's elements
 * without rechecking them. The indexed accessors check bounds themselves and report failures as
 * Scheherexception instead of the Vector's own exceptions.
 */
package story.scheherazade.parameters;

import java.util.Enumeration;
import java.util.Vector;

import story.dbcore.exceptions.Scheherexception;
import story.dbcore.misc.CloneableObject;
import story.dbcore.misc.NodeID;
import story.dbcore.misc.RenderableObject;
import story.dbcore.misc.Tools;
import story.dbcore.nodes.NodeProxy;
import story.scheherazade.admin.StoryPoint;
import story.scheherazade.elements.Action;
import story.scheherazade.elements.AssignedAction;
import story.scheherazade.elements.AssignedActionAddress;
import story.scheherazade.elements.AssignedCondition;
import story.scheherazade.elements.AssignedConditionAddress;
import story.scheherazade.elements.AssignedGoal;
import story.scheherazade.elements.AssignedInterpNode;
import story.scheherazade.elements.AssignedModifier;
import story.scheherazade.elements.AssignedModifierAddress;
import story.scheherazade.elements.Condition;
import story.scheherazade.elements.Modifier;
import story.scheherazade.elements.Noun;
import story.scheherazade.elements.StateTime;
import story.scheherazade.elements.TimelineType;
import story.scheherazade.elements.TransitionTime;
import story.scheherazade.elements.ValidTimeline;
import story.scheherazade.misc.ActionType;
import story.scheherazade.misc.CharacterGender;
import story.scheherazade.misc.ConditionType;
import story.scheherazade.misc.Conditionality;
import story.scheherazade.misc.GenericScheherID;
import story.scheherazade.misc.InterpNodeID;
import story.scheherazade.misc.InterpretativeArcType;
import story.scheherazade.misc.InterpretativeNodeType;
import story.scheherazade.misc.ModifierScope;
import story.scheherazade.misc.NamedNoun;
import story.scheherazade.misc.NarrativeID;
import story.scheherazade.misc.NounName;
import story.scheherazade.misc.NounType;
import story.scheherazade.misc.NounWithName;
import story.scheherazade.misc.SCHPoint;
import story.scheherazade.misc.TextSpan;
import story.scheherazade.misc.TimelineID;
import story.scheherazade.prologuer.PredicateMode;
import story.scheherazade.prologuer.Preposition;
import story.scheherazade.virgil.VirgilFile;

public class SCHArguments implements RenderableObject, CloneableObject {
  
  /**
   * Shared instance that must stay unchanged: every mutator compares this against EMPTY by
   * identity and throws, so callers can pass it around without copying. makeClone on it returns a
   * new instance that can be modified.
   */
  public static final SCHArguments EMPTY = new SCHArguments();
    
  /**
   * Backing store in insertion order; it may hold null entries, since addArg appends null without
   * a type check.
   */
  private Vector arguments;
  
  public SCHArguments () {
    arguments = new Vector();
  }
  
  /**
   * The one- to four-argument constructors chain down to the no-argument one and add each value
   * through addArg, so values are type-checked in order and the first rejected one aborts
   * construction.
   */
  public SCHArguments (Object firstArgument)
      throws Scheherexception {
    this();
    addArg(firstArgument);
  }
  
  public SCHArguments (Object firstArgument,
                        Object secondArgument)
      throws Scheherexception {
    this(firstArgument);
    addArg(secondArgument);
  }
  
  public SCHArguments (Object firstArgument,
                        Object secondArgument,
                        Object thirdArgument)
      throws Scheherexception {
    this(firstArgument, secondArgument);
    addArg(thirdArgument);
  }
  
  public SCHArguments (Object firstArgument,
                        Object secondArgument,
                        Object thirdArgument,
                        Object fourthArgument)
      throws Scheherexception {
    this(firstArgument, secondArgument, thirdArgument);
    addArg(fourthArgument);
  }
  
  /**
   * Throws Scheherexception naming the class and value when arg is none of the listed types;
   * returning normally means it is accepted. Subclasses of a listed type pass too, because the
   * test uses instanceof.
   */
  public void checkArgType (Object arg)
      throws Scheherexception {
    if ((arg instanceof Action) || (arg instanceof AssignedAction) ||
        (arg instanceof AssignedActionAddress) || (arg instanceof Modifier) ||
        (arg instanceof AssignedModifier) || (arg instanceof AssignedModifierAddress) ||
        (arg instanceof Condition) || (arg instanceof AssignedCondition) ||
        (arg instanceof AssignedConditionAddress) || (arg instanceof NounType) ||
        (arg instanceof NounWithName) || (arg instanceof NounName) ||
        (arg instanceof Noun) || (arg instanceof NamedNoun) || (arg instanceof TimelineID) ||
        (arg instanceof ConditionType) || (arg instanceof AssignedGoal) ||
        (arg instanceof SCHParameterSet) || (arg instanceof SCHArguments) ||
        (arg instanceof StateTime) || (arg instanceof TransitionTime) ||
        (arg instanceof TimelineType) || (arg instanceof ActionType) ||
        (arg instanceof NullSCHArgument) || (arg instanceof Preposition) ||
        (arg instanceof CharacterGender) || (arg instanceof ModifierScope) ||
        (arg instanceof Conditionality) || (arg instanceof NodeID) ||
        (arg instanceof NarrativeID) || (arg instanceof Boolean) ||
        (arg instanceof NodeProxy) || (arg instanceof TextSpan)
        || (arg instanceof InterpretativeNodeType) || (arg instanceof AssignedInterpNode)
        || (arg instanceof SCHPoint) || (arg instanceof InterpretativeArcType)
        || (arg instanceof InterpNodeID) || (arg instanceof PredicateMode)
        || (arg instanceof Preposition) || (arg instanceof ValidTimeline)
        || (arg instanceof VirgilFile) || (arg instanceof StoryPoint)
        || (arg instanceof Integer)) {
      // okay
    }
    else {
      throw new Scheherexception ("SCHArguments can't take objects of type " +
                                  arg.getClass().getName() + ", specifically " + arg + ".");
    }
  }
  
  public void addArg (Object arg)
      throws Scheherexception {
    if (this == EMPTY) throw new Scheherexception ("Can't alter static EMPTY SCHArguments.");
    // A null arg skips the type check and is stored as a null entry, which render later passes to
    // Tools.renderUnknownObject.
    if (arg != null) checkArgType(arg);
    arguments.add (arg);
  }
  
  public void append (SCHArguments other)
      throws Scheherexception {
    if (this == EMPTY) throw new Scheherexception ("Can't alter static EMPTY SCHArguments.");
    if (other == null) throw new Scheherexception ("Can't absorb a null other SCHArgument.");
    // The other instance's elements were checked when they were added there, so they are not
    // checked again; other itself is left unchanged.
    arguments.addAll(other.arguments);
  }

  /**
   * Copies one level deep and recurses through CloneableObject: the Vector is cloned, then each
   * element implementing CloneableObject is replaced by its own makeClone, so nested SCHArguments
   * are copied recursively while other elements stay shared with this instance.
   */
  public SCHArguments makeClone ()
      throws Scheherexception {
    SCHArguments clone = new SCHArguments();
    clone.arguments = (Vector)arguments.clone();
    for (int i = 0; i < clone.arguments.size(); i ++) {
      Object arg = clone.arguments.get(i);
      if (arg instanceof CloneableObject) clone.arguments.set(i, ((CloneableObject)arg).makeClone());
    }
    return clone;
  }
  
  /**
   * Drops the first k elements by removing index 0 k times. A k equal to size empties the list,
   * and a k of zero or less removes nothing. Asking for more than size throws before anything is
   * removed.
   */
  public void removeFirstElements (int k)
      throws Scheherexception {
    if (this == EMPTY) throw new Scheherexception ("Can't alter static EMPTY SCHArguments.");
    if (k > arguments.size())
    	throw new Scheherexception ("Can't remove first " + k + " elements, there are only " + arguments.size() + ".");
    for (int i = 0; i < k; i ++) {
      arguments.removeElementAt(0);
    }
  }
  
  /**
   * Returns a shallow copy: changes to the returned Vector don't affect this list, but its
   * elements are the same objects. elements() instead enumerates the live backing Vector.
   */
  public Vector getVectorCopy () { return (Vector)arguments.clone(); }
  public Enumeration elements () { return arguments.elements(); }
  
  /**
   * position may equal size, which appends; later elements shift right by one. Unlike addArg,
   * checkArgType is called for every arg here.
   */
  public void insertArg (int position, Object arg)
      throws Scheherexception {
    if (this == EMPTY) throw new Scheherexception ("Can't alter static EMPTY SCHArguments.");
    if (position < 0) throw new Scheherexception ("Invalid index: " + position);
    if (position > arguments.size()) throw new Scheherexception ("SCHArguments index out of bounds: " + position);
    checkArgType(arg);
    arguments.insertElementAt(arg, position);
  }

  public void remove (int index)
      throws Scheherexception {
    if (this == EMPTY) throw new Scheherexception ("Can't alter static EMPTY SCHArguments.");
    if (index < 0) throw new Scheherexception ("Invalid index: " + index);
    if (index > arguments.size() - 1) throw new Scheherexception ("SCHArguments index out of bounds: " + index);
    arguments.remove(index);
  }
    
  public void replaceArg (int position, Object arg)
      throws Scheherexception {
    if (this == EMPTY) throw new Scheherexception ("Can't alter static EMPTY SCHArguments.");
    if (position < 0) throw new Scheherexception ("Invalid index: " + position);
    if (position > arguments.size() - 1) throw new Scheherexception ("SCHArguments index out of bounds: " + position);
    // AssignedAction, AssignedCondition and AssignedModifier values are stored without calling
    // checkArgType, which would accept those types anyway; everything else is checked first.
    if (!(arg instanceof AssignedAction) && !(arg instanceof AssignedCondition) && !(arg instanceof AssignedModifier)) checkArgType(arg);
    arguments.setElementAt(arg, position);
  }
  
  public Object get (int index)
      throws Scheherexception {
    if (index < 0) throw new Scheherexception ("Invalid index: " + index);
    if (index > arguments.size() - 1) throw new Scheherexception ("SCHArguments index out of bounds: " + index);
    return arguments.get(index);
  }
    
  public StringBuffer render ()
      throws Scheherexception {
    // A startingIndex of -1 renders every element; see render(int).
    return render(-1);
  }
  
  public StringBuffer render (int startingIndex)
      throws Scheherexception {
    if (arguments.size() < 0) throw new Scheherexception ("Start index out of bounds: " + startingIndex);
    StringBuffer out = new StringBuffer();
    out.append("(");
    // counter starts at -1 and is incremented before the comparison, so it equals the element's
    // index. For arguments a, b, c and startingIndex 1 the output is (b, c), and any startingIndex
    // of 0 or less renders all of them.
    int counter = -1;
    Enumeration e = arguments.elements();
    while (e.hasMoreElements()) {
      Object argument = e.nextElement();
      counter ++;
      if (counter < startingIndex) continue;
      out.append(Tools.renderUnknownObject(argument));
      // The separator depends on whether any element follows, so none trails the last one, and
      // skipped leading elements add nothing.
      if (e.hasMoreElements()) out.append(", ");
    }
    out.append(")");
    return out;
  }
  
  public int size () { return arguments.size(); }

  /**
   * Compares gid by equals against each top-level element that is a GenericScheherID; elements of
   * other types, including nested SCHArguments, are not searched.
   */
  public boolean containsID(GenericScheherID gid)
      throws Scheherexception {
    for (int i = 0; i < arguments.size(); i ++) {
      Object arg = arguments.get(i);
      if (arg instanceof GenericScheherID) {
        if (((GenericScheherID) arg).equals(gid)) return true;
      }
    }
    return false;
  }
}
