/*
 * Keeps one incident node per edge key in a map supplied by the caller and answers the
 * incident-graph queries from it. In-edges, out-edges and incident edges are all the same key set,
 * and predecessors and successors both return adjacentNodes().
 */
package unnamed;

import java.util.Collections;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

@Beta
public abstract class AbstractIncidentEdgeMap<N, E> implements IncidentEdgeGraph<N, E>
{

    /** Maps each edge key to its incident node. */
    public final Map<E, N> incidentEdgeMap;

    public AbstractIncidentEdgeMap(Map<E, N> incidentEdgeMap)
    {
        this.incidentEdgeMap = Preconditions.checkNotNull(incidentEdgeMap);
    }

    @Override
    public N get(E edge)
    {
        // A missing edge makes the map return null, which requireNonNull turns into a
        // NullPointerException instead of returning it.
        N incidentNode = incidentEdgeMap.get(edge);
        Objects.requireNonNull(incidentNode);
        return incidentNode;
    }

    @Override
    public void put(E edge, N node)
    {
        // The check fails when the edge already had a node, because Map.put then returns that
        // previous value instead of null.
        Preconditions.checkArgument(incidentEdgeMap.put(edge, node) == null);
    }

    @Override
    public N remove(E edge)
    {
        N incidentNode = incidentEdgeMap.remove(edge);
        Objects.requireNonNull(incidentNode);
        return incidentNode;
    }

    @Override
    public Set<N> predecessors()
    {
        return adjacentNodes();
    }

    @Override
    public Set<N> successors()
    {
        return adjacentNodes();
    }

    @Override
    public Set<E> outEdges()
    {
        return incidentEdges();
    }

    @Override
    public Set<E> incidentEdges()
    {
        return Collections.unmodifiableSet(incidentEdgeMap.keySet());
    }

    @Override
    public Set<E> inEdges()
    {
        return incidentEdges();
    }

    /**
     * Removes only when the flag is false; when it is true, this returns null and leaves the map
     * as it was.
     */
    @Override
    public @Nullable2 N removeIfPresent(E edge, boolean requireNonNull)
    {
        if (!requireNonNull)
        {
            return remove(edge);
        }
        else
        {
            return null;
        }
    }

    @Override
    public void putIfAbsent(E edge, N node, boolean requireNonNull)
    {
        if (!requireNonNull)
        {
            put(edge, node);
        }
    }

  
}
