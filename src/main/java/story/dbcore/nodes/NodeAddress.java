package story.dbcore.nodes;

import story.dbcore.misc.NodeID;
import story.dbcore.misc.NodeRepositoryID;
import story.dbcore.misc.RenderableObject;

/** A stable reference to a node of the current document: the repository
 *  that holds it and its ID, rendered as "@repository [node]". Addresses
 *  are equal when they render alike.
 */

public class NodeAddress implements Comparable, RenderableObject{

    /*------data--------*/
    private NodeRepositoryID repository;
    private NodeID node;

    public NodeAddress(NodeRepositoryID repository, NodeID node){
	this.repository = repository;
	this.node = node;
    }

    /*------methods-------*/
    public NodeRepositoryID getRepositoryID(){
	return repository;
    }

    public NodeID getNodeID(){
	return node;
    }

    /** Declares no exception: LinkSets key their nodes by this text. */
    public StringBuffer render(){
	// Equality, hashing and ordering all go through this text. Two addresses are therefore equal
	// exactly when their repository and node print alike with a space between.
	return new StringBuffer(repository + " " + node);
    }

    public String toString(){
	return render().toString();
    }

    public boolean equals(Object other){
	return (other instanceof NodeAddress) && toString().equals(other.toString());
    }

    public int hashCode(){
	return toString().hashCode();
    }

    public int compareTo(Object other) throws ClassCastException{
	if(!(other instanceof NodeAddress))
	    throw new ClassCastException();
	// Sorted as strings of that text.
	return toString().compareTo(other.toString());
    }
}
