/*
 * Set view over an edge-to-node map that holds only the edges mapped to targetNode. The map is
 * kept by reference, so contains and iteration read it at call time and later map changes show
 * through.
 */
package unnamed;

import java.util.AbstractSet;
import java.util.Iterator;
import java.util.Map;

@Beta
public abstract class NodeEdgeSet<E> extends AbstractSet<E> {
  private final Map<E, ?> outEdgeToNode;
  private final Object targetNode;

  public NodeEdgeSet(Map<E, ?> outEdgeToNode, Object targetNode) {
    this.outEdgeToNode = Preconditions2.checkNotNull(outEdgeToNode);
    this.targetNode = Preconditions2.checkNotNull(targetNode);
  }

  @Override
  public boolean contains(@PossiblyNull Object edge) {
    // An edge missing from the map gives null from get, and targetNode.equals(null) is false, so
    // absent edges are never contained.
    return targetNode.equals(outEdgeToNode.get(edge));
  }

  @Override
  public ImmutableIterator<E> iterator() {
    Iterator<?> entries = outEdgeToNode.entrySet().iterator();
    return new ComputingIterator<E>() {
      @Override
      @PossiblyNull
      public E computeNext() {
        // Skips entries mapped to other nodes. With entries a to X, b to Y and c to X and target
        // X, it yields a then c in the map's entry order, then ends.
        while (entries.hasNext()) {
          Map.Entry<?, ?> entry = (Map.Entry<?, ?>) entries.next();
          if (targetNode.equals(entry.getValue())) {
            return (E) entry.getKey();
          }
        }
        return endOfData();
      }
    };
  }
}
