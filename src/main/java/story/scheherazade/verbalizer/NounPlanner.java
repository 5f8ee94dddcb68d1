package story.scheherazade.verbalizer;

import story.dbcore.exceptions.Scheherexception;
import story.scheherazade.misc.CharacterGender;
import story.scheherazade.misc.NounType;
import story.scheherazade.misc.PropDiscreteness;
import story.scheherazade.misc.STools;

/**
 * Holds the verbalization plans and instance settings for a noun (e.g. a Prop,
 * a Place or a Character).  The STANDARD_ NounPlanners are shared, fixed
 * planners that can't be altered.<br><br>
 *
 */
public class NounPlanner extends SymbolPlanner {

	/**
	 * Builds a mutable planner: STANDARD_MODE stays 0, so every setter is allowed. The type must
	 * be non-null.
	 */
	public NounPlanner(NounType type,boolean proper) throws Scheherexception {
		
		if(type == null) throw new Scheherexception("Can't work with null type.");
		
		nounType = type;
		this.proper = proper;

	}

	/********* TYPE PLANNING  ********/
	
	/**
	 * The type plan should give the correct noun for things or people of this type,
	 * e.g. "a wizard" or "the soldier" or "the dragon philosopher".<br><br>
	 *
	 * A separate plan is kept for the singular and the plural form.
	 *
	 */
	 public void setTypePlan(DiscourseExecutable plan, NounPlurality plurality) throws Scheherexception {
		if(STANDARD_MODE > 0) throw new Scheherexception("Can't alter a standard planner.");

		plan.intern();

		// Any plurality other than Singular, including null, sets the plural plan.
		if(plurality == NounPlurality.Singular) {
			typePlanSingular = plan;
		} else {
			typePlanPlural = plan;
		}
	}

	/**
	 * Falls back to a plain surface noun built from the menu name. The plural fallback trims the
	 * name and applies the standard plural rule; the singular fallback uses the name untrimmed.
	 */
	public DiscourseExecutable getTypePlan(NounPlurality plurality) throws Scheherexception {
		
		if(plurality == NounPlurality.Singular)  {
			if(typePlanSingular != null) {
				return typePlanSingular;
			} else {
				return (new VerbalizeSurfaceNoun(getMenuName()));
			}
		} else {
			if(typePlanPlural != null) {
				return typePlanPlural;
			} else {
				return (new VerbalizeSurfaceNoun(STools.makeStandardPluralForm(getMenuName().trim())));
			}
		}
	}

	/**
	 * Convenience method; just runs VerbalizeSurfaceNoun on the menu name of the NounType
	 * in the appropriate number.
	 *
	 */
	public static DiscourseExecutable getStandardTypePlan(NounType type, NounPlurality plurality) throws Scheherexception {
		
		// For an incomplete type, the name is the raw string after the first colon, so "x:y" gives
		// "y". With no colon, indexOf returns -1 and the whole raw string is kept.
		String menuName = (type.isCompleteType() ? type.getMenuName().trim() :
			type.toRawString().substring(type.toRawString().indexOf(":") + 1));

		if(plurality == NounPlurality.Singular) {
			return (new VerbalizeSurfaceNoun(menuName));
		} else {
			// An explicit plural form is only consulted for complete types; otherwise the standard
			// plural rule is applied to the name.
			if(type.isCompleteType() && type.getPluralForm() != null) {
				return (new VerbalizeSurfaceNoun(type.getPluralForm()));
			} else {
				return(new VerbalizeSurfaceNoun(STools.makeStandardPluralForm(menuName)));
			}
		}
		
	}

	/****** INSTANCE INFORMATION (SETTINGS SPECIFIC TO THIS INSTANCE OF THIS TYPE) ******/

	/**
	 * Whether this noun has been remarked upon already.<br><br>
	 *
	 * Can be used for determining (in)definiteness.<br><br>
	 */
	public void setGiven(Boolean given) throws Scheherexception {
		if(STANDARD_MODE > 0) throw new Scheherexception("Can't alter a standard planner.");
		// Null means "not yet decided" and is the initial value.
		this.given = given;
	}


	public Boolean getGiven() {
		return given;
	}


	/**
	 * [Not applicable for Verbs, and possibly not for some of the other things we might want
	 * to plan.]
	 *
	 */
	 public void setGender(CharacterGender gender) throws Scheherexception {
		if(STANDARD_MODE > 0) throw new Scheherexception("Can't alter a standard planner.");
		this.gender = gender;
	}
	
	 public CharacterGender getGender() {
		return gender;
	}

	/**
	 * These modes are only passed to the private constructor for the shared planners. All are
	 * above 0, so the setters reject any change to those planners.
	 */
	private static final int DISCRETE_UNGENDERED = 1;
	private static final int CONTINUOUS_UNGENDERED = 2;
	private static final int DISCRETE_MALE = 3;
	private static final int CONTINUOUS_MALE = 4;
	private static final int DISCRETE_FEMALE = 5;
	private static final int CONTINUOUS_FEMALE = 6;
	
	  /**
	   * Sets whether the noun is discrete (countable) or continuous; null
	   * falls back to Discrete.<br><br>
	   *
	   */
	  public void setDiscreteness(PropDiscreteness discreteness) throws Scheherexception {
		if(STANDARD_MODE > 0) throw new Scheherexception("Can't alter a standard planner.");

		if(discreteness == null) {
			discreteness = PropDiscreteness.Discrete;
		}
		this.discreteness = discreteness;
	}

	public PropDiscreteness getDiscreteness() {
		return discreteness;
	}

	/**
	 * Sets a plan for this particular noun, overriding the type plan for the
	 * given plurality.<br><br>
	 *
	 * If no plan is set for a plurality, the type plan is used instead.
	 *
	 */

	public void setPlan(DiscourseExecutable plan, NounPlurality plurality) throws Scheherexception {
		// Unlike setTypePlan, a null plan is rejected here before intern() is called.
		if(STANDARD_MODE > 0) throw new Scheherexception("Can't alter a standard planner.");
		if(plan == null) throw new Scheherexception("Can't work with null plan.");

		plan.intern();

		if(plurality == NounPlurality.Singular) {
			planSingular = plan;
		} else {
			planPlural = plan;
		}
	}

	/**
	 * Lookup order is: instance plan, then type plan, then a surface noun from the menu name. So a
	 * non-null plan is always returned.
	 */
	public DiscourseExecutable getPlan(NounPlurality plurality) throws Scheherexception {
		if(plurality == NounPlurality.Singular)  {
			if(planSingular == null) {
				return getTypePlan(plurality);
			} else {
				return planSingular;
			}
		} else {
			if(planPlural == null) {
				return getTypePlan(plurality);
			} else {
				return planPlural;
			}
		}
	}

	/**
	 * Always true: a plan is always available, falling back to the type plan.
	 */
	public boolean hasPlan() {

		return true;
	}

	/*** ACCESSOR METHODS ***/

	public boolean isProper() {
		return proper;
	}
	
	public NounType getType()  {
		return nounType;
	}

	/**
	 * Used only for the STANDARD_ planners. nounType stays null and proper stays false, so
	 * getType() returns null for them.
	 */
	private NounPlanner(int mode) {
		STANDARD_MODE = mode;
		discreteness = (mode % 2 == 0) ? PropDiscreteness.Continuous : PropDiscreteness.Discrete;
		gender = (mode <= CONTINUOUS_UNGENDERED) ? CharacterGender.Ungendered :
			((mode <= CONTINUOUS_MALE) ? CharacterGender.Male : CharacterGender.Female);
	}

	/*********** FIELDS  ***************/
	private NounType nounType;

	private Boolean given = null;
	private CharacterGender gender = null;
	private PropDiscreteness discreteness = PropDiscreteness.Discrete;

	private DiscourseExecutable typePlanSingular = null;
	private DiscourseExecutable typePlanPlural = null;
	
	private boolean proper = false;
	
	private DiscourseExecutable planSingular = null;
	private DiscourseExecutable planPlural = null;

	/**
	 * Per-instance flag, set only by the private constructor. It is never reset, so a standard
	 * planner stays locked.
	 */
	private int STANDARD_MODE = 0;  // 0 - off, > 0 - some standard form

	/*************   STANDARD PLANNERS  ***************/
	public static final NounPlanner STANDARD_DISCRETE_UNGENDERED = new NounPlanner(DISCRETE_UNGENDERED);
	public static final NounPlanner STANDARD_CONTINUOUS_UNGENDERED = new NounPlanner(CONTINUOUS_UNGENDERED);
	public static final NounPlanner STANDARD_DISCRETE_MALE = new NounPlanner(DISCRETE_MALE);
	public static final NounPlanner STANDARD_CONTINUOUS_MALE = new NounPlanner(CONTINUOUS_MALE);
	public static final NounPlanner STANDARD_DISCRETE_FEMALE = new NounPlanner(DISCRETE_FEMALE);
	public static final NounPlanner STANDARD_CONTINUOUS_FEMALE = new NounPlanner(CONTINUOUS_FEMALE);

}
