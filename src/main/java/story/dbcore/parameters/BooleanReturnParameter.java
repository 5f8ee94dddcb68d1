package story.dbcore.parameters;

/** Superclass of the Parameters that test the references bound by earlier Parameters, and so
 *  filter the bindings of a query, instead of matching nodes. */
public abstract class BooleanReturnParameter extends Parameter {
}
