package story.scheherazade.verbalizer;

import story.dbcore.exceptions.Scheherexception;
import story.scheherazade.admin.StoryInterpreter;
import story.scheherazade.virgil.DegreeCategory;

/**
 * Says the degree of a predicate's truth before its predicate: "very", "somewhat",
 * "extremely", or nothing for the plain degree. A truth degree is an integer whose sign is the
 * polarity (negative: the predicate does not hold) and whose size is the category: 1 plain,
 * 2 very, 3 somewhat, 4 extremely, in the order of the DegreeCategory members.
 */
public class VerbalizeDegree implements DiscourseExecutable {

    public VerbalizeDegree(int degree) {
	this.degree = degree;
    }

    /** Positive gives 1, PositiveVery 2, ... Negative -1, NegativeVery -2 ... */
    public static int getDegreeOfCategory(DegreeCategory category) {
	int number = category.getUniqueID();
	// Members 0 to 3 are the positive categories and 4 on the negative ones: member 1 gives 2,
	// member 5 gives -(5 - 4 + 1) = -2.
	return (number < NUM_POSITIVE) ? number + 1 : -(number - NUM_POSITIVE + 1);
    }

    public static DegreeCategory getCategoryOfDegree(int degree) throws Scheherexception {
	DegreeCategory category = null;
	// This is the inverse of getDegreeOfCategory: -2 gives member 4 + 2 - 1 = 5. Zero, or a size
	// above 4, finds no category.
	if ((degree > 0) && (degree <= NUM_POSITIVE)) category = DegreeCategory.get(degree - 1);
	else if ((degree < 0) && (-degree <= NUM_POSITIVE)) category = DegreeCategory.get(NUM_POSITIVE - degree - 1);
	if (category == null) throw new Scheherexception("No degree category has the truth degree " + degree + ".");
	return category;
    }

    public void intern() {}

    public Verbalization execute(Verbalizer verbalizer, StoryInterpreter story, Style style, VerbalizerState state)
	throws Scheherexception {
	// Called only to throw for a degree of zero or beyond 4 either way, which would index outside
	// ADVERBS.
	getCategoryOfDegree(degree);
	// Only the size is said here; the negation is left to the verb group.
	return new Serialization(ADVERBS[Math.abs(degree) - 1], null);
    }

    /*---- data ----*/
    private static final int NUM_POSITIVE = 4;
    private static final String[] ADVERBS = {"", "very", "somewhat", "extremely"};
    private int degree;

}
