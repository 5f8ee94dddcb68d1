/*
 * Checks three rules of story.dbcore.misc. NodeID may accept or refuse a name. Configuration reads
 * key=value files. IDType and CommandType constants resolve back to registered instances, whether
 * from their rendered text or after Java serialization.
 */
package story.dbcore.misc;

import static org.junit.Assert.*;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import org.junit.Test;

import story.dbcore.admin.CommandType;
import story.dbcore.exceptions.Scheherexception;

/** The rules of story.dbcore.misc that the rest of the core rests on. */
public class MiscRulesTest{

    /**
     * Passes only if the constructor throws a Scheherexception; any other exception propagates and
     * fails the test.
     */
    private static void refused(String id){
	try{
	    new NodeID(id);
	    fail("accepted " + id);
	}catch(Scheherexception expected){ }
    }

    @Test
    public void idNameRules() throws Scheherexception{
	// Brackets around a name are stripped from its raw form, while an inner space is kept.
	assertEquals("door", new NodeID("[door]").toRawString());
	assertEquals("a b", new NodeID("a b").toRawString());
	refused("");
	refused("1door");
	refused("_door");
	refused("door ");
	refused("[Node]");
	refused("do]or");
	// The length limit is tested exactly one character past maxLength.
	refused("x".repeat(GenericID.maxLength() + 1));
    }

    private static File write(String text) throws IOException{
	File f = File.createTempFile("config", ".txt");
	f.deleteOnExit();
	// try-with-resources closes the writer, and so flushes it, before Configuration reads the
	// file.
	try(FileWriter w = new FileWriter(f)){ w.write(text); }
	return f;
    }

    @Test
    public void configurationParsing() throws Exception{
	// Keys match regardless of case, and only the first '=' splits a line, so "format=a=b" yields
	// "a=b". Comment and blank lines define no key, and "empty=" yields the empty string.
	Configuration c = new Configuration(write("# a comment\n\nShow Debugger=true\nformat=a=b\nempty=\n"));
	assertEquals("true", c.getValue("show debugger"));
	assertEquals("a=b", c.getValue("FORMAT"));
	assertEquals("", c.getValue("empty"));
	assertFalse(c.valueSet("comment"));
	try{
	    // Keys that differ only in case count as duplicates.
	    new Configuration(write("key=1\nKEY=2\n"));
	    fail("duplicate key accepted");
	}catch(Scheherexception expected){
	    assertTrue(expected.getMessage().contains("Duplicate"));
	}
	try{
	    new Configuration(write("no equals sign\n"));
	    fail("bad line accepted");
	}catch(Scheherexception expected){ }
    }

    @Test
    public void constantsParseBackFromTheirRenderedForm(){
	for(java.util.Iterator i = IDType.getAllTypes().iterator(); i.hasNext(); ){
	    IDType t = (IDType) i.next();
	    // assertSame requires the identical registered instance, both from render() text and from
	    // the upper-cased toString.
	    assertSame(t, IDType.get(t.render().toString()));
	    assertSame(t, IDType.get(t.toString().toUpperCase()));
	}
	// Exactly four types are registered, and an unknown name yields null rather than an exception.
	assertEquals(4, IDType.getAllTypes().size());
	assertNull(IDType.get("IDType.Nothing"));
    }

    @Test
    public void constantsReadBackAreFound() throws Exception{
	for(CommandType t : new CommandType[]{ CommandType.Undo, CommandType.ValidateNodeInstancing }){
	    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
	    // The constant is written and read back through Java serialization. contains compares with
	    // equals, so the check holds whether the read copy is the same instance or an equal one.
	    new ObjectOutputStream(bytes).writeObject(t);
	    Object copy = new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();
	    assertTrue(copy.toString(), CommandType.getAllTypes().contains(copy));
	}
    }
}
