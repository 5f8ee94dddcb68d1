package story.scheherazade.prologuer;

public class VerbNetWNRef {
  
  /**
   * With fewer than three colon-separated fields, the member name is used with sense 0. Otherwise
   * the lexeme is the text before "%", without a leading "?", and the sense is the third field.
   * Example: "?run%2:38:04" gives lexeme "run", sense 4.
   */
  public VerbNetWNRef(String member, String ref) throws Exception {
    String[] fields = ref.split(":");
    if (fields.length < 3) {
      System.err.println("Warning: Member " + member + " has no WordNet mapping indicated by VerbNet; assuming sense 0.");
      lexeme = member;
      sense = 0;
    } else {
      lexeme = fields[0].substring(0, fields[0].indexOf("%"));
      if (lexeme.indexOf("?") == 0) {
        lexeme = lexeme.substring(1);
      }
      sense = Integer.parseInt(fields[2]);
    }
  }
  
  public int getSense() {
    return sense;
  }
  
  public String getLexeme() {
    return lexeme;
  }
  
  @Override
  public String toString() {
    return lexeme + ":" + sense;
  }

  private String lexeme;
  private int sense = -1;
  
}
