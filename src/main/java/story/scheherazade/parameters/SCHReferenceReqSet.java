/*
 * Stores reference requirements in a fixed array whose length is set by the constructor used, and
 * offers no method to add or remove entries afterward. Callers read entries by index through
 * getReq, bounded by numRequirements, and render joins the entries' own renderings in array order.
 */
package story.scheherazade.parameters;

import story.dbcore.exceptions.Scheherexception;

public class SCHReferenceReqSet {

  /**
   * Entries keep the order given to the constructors, and getReq indexes into this order.
   */
  private SCHReferenceReq[] referenceRequirements = null;

  /**
   * At constructor time, reference requirements are added to these objects.
   */
  public SCHReferenceReqSet(SCHReferenceReq req1) {
    this.referenceRequirements = new SCHReferenceReq[1];
    referenceRequirements[0] = req1;
  }

  public SCHReferenceReqSet(SCHReferenceReq req1, SCHReferenceReq req2) {
    this.referenceRequirements = new SCHReferenceReq[2];
    referenceRequirements[0] = req1;
    referenceRequirements[1] = req2;
  }
  public SCHReferenceReqSet(SCHReferenceReq req1, SCHReferenceReq req2,
                            SCHReferenceReq req3) {
    this.referenceRequirements = new SCHReferenceReq[3];
    referenceRequirements[0] = req1;
    referenceRequirements[1] = req2;
    referenceRequirements[2] = req3;
  }
  /**
   * Concatenates the two sets, with reqs1's entries first: sets of two and one give length 3, and
   * reqs2's entry lands at index 2.
   */
  public SCHReferenceReqSet(SCHReferenceReqSet reqs1, SCHReferenceReqSet reqs2) {
    referenceRequirements = new SCHReferenceReq[reqs1.numRequirements() + reqs2.numRequirements()];
    int pointer = 0;
    for (int i=0; i<reqs1.referenceRequirements.length; i++) referenceRequirements[pointer++] = reqs1.referenceRequirements[i];
    for (int i=0; i<reqs2.referenceRequirements.length; i++) referenceRequirements[pointer++] = reqs2.referenceRequirements[i];
  }

  private SCHReferenceReqSet() {
    // This is to define the 'NO_REQUIREMENTS' static below.
    referenceRequirements = new SCHReferenceReq[0];
  }





  /**
   * Static 'NO_REQUIREMENTS' set - this is the value
   * called for by objects that have no reference requirements.
   */
  public static SCHReferenceReqSet NO_REQUIREMENTS =
    new SCHReferenceReqSet();


  public SCHReferenceReq getReq(int i) throws Scheherexception {
    // Valid indices run from 0 to length-1, so a zero-length set such as NO_REQUIREMENTS rejects
    // every index.
    if ((i >= 0) && (i < referenceRequirements.length))
      return referenceRequirements[i];
    else throw new Scheherexception("Can't get requirement " + i + ", only " +
                               referenceRequirements.length);
  }
  public int numRequirements() { return referenceRequirements.length; }


 public StringBuffer render() throws Scheherexception {
    StringBuffer result = new StringBuffer();
    for (int i=0; i<referenceRequirements.length; i++) {
      result.append(referenceRequirements[i].render());
      // The separator goes only between entries, so two requirements render as "a=x, b=y" and an
      // empty set renders as an empty buffer.
      if (i < (referenceRequirements.length-1)) result.append(", ");
    }
    return result;
  }

}
