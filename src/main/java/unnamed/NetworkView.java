/*
 * Snapshots a NetworkGraph into an immutable network. The constructor copies the source's
 * settings, builds one connection record per node and maps each edge to a node, all into FrozenMap
 * instances. createNodeValue picks the record type from whether the source is directed and whether
 * it allows parallel edges, giving four types. asNetwork skips the copy for a network that is
 * already a NetworkView, and NetworkBuilder collects nodes and edges in a mutable graph before
 * handing it to asNetwork.
 */
package unnamed;

import java.util.Map;

/**
 * An immutable copy of a network, built from its node connections and the endpoints of its edges.
 *
 * @param <N> Node parameter type
 * @param <E> Edge parameter type
 */
@ImmutableType(containerOf = {"N", "E"})
@ht1
@NonNullElements
public final class NetworkView<N, E> extends BaseNetwork<N, E> {

    public NetworkView(NetworkGraph<N, E> network) {
        super(NetworkSettings.from(network), nodeConnections(network), edgeToNode(network));
    }

    // Maps each edge to the firstNode of its incident endpoints.
    public static <N, E> Map<E, N> edgeToNode(NetworkGraph<N, E> network) {
        FrozenMap.Builder<E, N> builder = FrozenMap.builder();
        for (E edge : network.edges()) {
            builder.put(edge, network.incidentNodes(edge).firstNode());
        }
        return builder.build();
    }

    public static <N, E> Map<N, NodeConnections<N, E>> nodeConnections(NetworkGraph<N, E> network) {
        FrozenMap.Builder<N, NodeConnections<N, E>> builder = FrozenMap.builder();
        for (N node : network.nodes()) {
            builder.put(node, createNodeValue(network, node));
        }
        return builder.build();
    }

    // In a directed graph, in-edges map to their source and out-edges to their target, so each map
    // yields the node at the other end. selfLoopCount counts edges from node back to itself, e.g.
    // 1 for a single loop. An undirected graph uses one map from each incident edge to the node
    // opposite node.
    public static <N, E> NodeConnections<N, E> createNodeValue(NetworkGraph<N, E> network, N node) {
        if (network.isDirected()) {
            Map<E, N> inEdgeMap = MapViews.asMap(network.inEdges(node), sourceFunction(network));
            Map<E, N> outEdgeMap = MapViews.asMap(network.outEdges(node), targetFunction(network));
            int selfLoopCount = network.edgesConnecting(node, node).size();
            return network.allowsParallelEdges()
                    ? ParallelDirectedConnections.of(inEdgeMap, outEdgeMap, selfLoopCount)
                    : DirectedConnections.of(inEdgeMap, outEdgeMap, selfLoopCount);
        } else {
            Map<E, N> incidentEdgeMap =
                    MapViews.asMap(network.incidentEdges(node), incidentNodeFunction(network, node));
            return network.allowsParallelEdges()
                    ? ParallelUndirectedConnections.of(incidentEdgeMap)
                    : UndirectedConnections.of(incidentEdgeMap);
        }
    }

    public static <N, E> MappingFunction<E, N> sourceFunction(NetworkGraph<N, E> network) {
        return edge -> (N) sourceNode(network, edge);
    }

    // Raw-typed so that one helper serves any network; the lambda in sourceFunction casts the
    // result back to N, and targetNode and oppositeNode follow the same pattern.
    public static Object sourceNode(NetworkGraph network, Object edge) {
        return network.incidentNodes(edge).source();
    }

    public static <N, E> MappingFunction<E, N> targetFunction(NetworkGraph<N, E> network) {
        return edge -> (N) targetNode(network, edge);
    }

    public static Object targetNode(NetworkGraph network, Object edge) {
        return network.incidentNodes(edge).target();
    }

    public static <N, E> MappingFunction<E, N> incidentNodeFunction(
            NetworkGraph<N, E> network, N node) {
        return edge -> (N) oppositeNode(network, node, edge);
    }

    public static Object oppositeNode(NetworkGraph network, Object node, Object edge) {
        return network.incidentNodes(edge).adjacentNode(node);
    }

    /**
     * Returns {@code network} itself after checking that it is not null.
     */
    @Deprecated
    public static <N, E> NetworkView<N, E> copyOf(NetworkView<N, E> network) {
        return Checks.notNull(network);
    }

    /**
     * Returns {@code network} itself if it is already a {@code NetworkView}, otherwise a new copy of it.
     */
    public static <N, E> NetworkView<N, E> asNetwork(NetworkGraph<N, E> network) {
        // The instanceof check stops a NetworkView from being copied a second time.
        return network instanceof NetworkView ? (NetworkView<N, E>) network : new NetworkView<>(network);
    }

    // Wraps the inherited graph view in a FrozenGraph, so callers get that type rather than the
    // plain view from the parent.
    @Override
    public FrozenGraph<N> asGraph() {
        return new FrozenGraph<>(super.asGraph());
    }

    // Accumulates nodes and edges in a MutableNetworkGraph made by settings.build(); each add
    // method delegates to it and returns this for chaining.
    public static class NetworkBuilder<N, E> {

        public final MutableNetworkGraph<N, E> mutableNetwork;

        public NetworkBuilder(NetworkSettings<N, E> settings) {
            this.mutableNetwork = (MutableNetworkGraph<N, E>) settings.build();
        }

        @yf0
        public NetworkBuilder<N, E> addNode(N node) {
            mutableNetwork.addNode(node);
            return this;
        }

        @yf0
        public NetworkBuilder<N, E> addEdge(Endpoints<N> endpoints , E edge) {
            mutableNetwork.addEdge(endpoints, edge);
            return this;
        }

        @yf0
        public NetworkBuilder<N, E> addEdgeBetween(N nodeA,N nodeB, E edge) {
            mutableNetwork.addEdgeBetween(nodeA, nodeB, edge);
            return this;
        }

        /**
         * Passes the builder's graph to asNetwork, which copies it unless it is already a
         * NetworkView; the builder keeps its graph, so adding more and building again gives a
         * snapshot that holds both batches.
         */
        public NetworkView<N, E> build() {
            return NetworkView.asNetwork(mutableNetwork);
        }
    }
}
