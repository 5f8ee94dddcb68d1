package story.scheherazade.parameters;

import story.dbcore.grammars.VariableID;

/** 
 * A SCHReferenceReq corresponds to a Scheherazade database reference
 * requested when a query is performed. For example, imagine the query
 * <I>Retrieve (parametername).</I>  A SCHReferenceReq would be a
 * <I>(parametername)=(typename)</I> entry.
 */

public class SCHReferenceReq {

  private VariableID refID = null;
  private SCHVariableType refType = null;

   /**
    * SCHReferenceReq constructor.
    *
    * @param refID  The ID of the requested reference.
    * @param refType  The type of the requested reference.
    */
  public SCHReferenceReq(VariableID refID, SCHVariableType refType) {
    this.refID = refID;
    this.refType = refType;
  }

  public VariableID getID() { return refID; }
  public SCHVariableType getType() { return refType; }


  public StringBuffer render() {
    // Uses toString of both fields, so the type shows by its plain name, such as character rather
    // than SCHVariableType.Character; a null field renders as "null".
    return new StringBuffer(refID + "=" + refType);
    
  }


}
