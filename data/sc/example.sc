// A small core: two action frames, a link, a query. Run with the SC console (see README).
#story# = new document();
@frames = new repository(RepositoryType.FrameRep);
@frames [act] = new NodeType.Action;
walk = newSubtypeNode(@frames [walk], @frames [act]);
@frames [run] = new NodeType.Action;
@frames [run] -> LinkType.DBCORE_SubtypeOf -> walk;
walk.*comment* = "moves on foot";
echo query(<x = nodeOfType(NodeType.Action), y = node(), nodesRelated(x, LinkType.DBCORE_SubtypeOf, y, false)>);
if (@frames [run] ~> LinkType.DBCORE_SubtypeOf ~> @frames [act]) { echo "run is a kind of act"; }
examine walk;
vars;
printsequence;
