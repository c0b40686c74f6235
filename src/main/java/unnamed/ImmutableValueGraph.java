/*
 * Builds an immutable value graph from a graph ij8: the constructor takes the graph's settings
 * through jj8.g, maps each node to an adjacency kz2 whose edge values come from a lookup function
 * over the source graph, and records graph.c().size(). Z returns an instance that is already an
 * ImmutableValueGraph unchanged and copies any other graph. The builder a_2 adds nodes and valued
 * edges to a mutable zr4 whose settings come from the given jj8, then freezes it through Z.
 */
package unnamed;

import java.util.Objects;

@fb3(containerOf = {"N", "V"})
@ht1
@nw
public final class ImmutableValueGraph<N, V> extends hg7<N, V> {

    public static class a_2<N, V> {

        public final zr4<N, V> a;
        public a_2(final jj8<N, V> graph) {

            this.a = (zr4<N, V>) graph.d().i(xs1.g()).b();
        }

        @yf0
        public a_2<N, V> a(N node) {

            this.a.q(node);
            return this;
        }

        @yf0
        public a_2<N, V> c(dw1<N> edge, V value) {

            this.a.J(edge, value);
            return this;
        }

        @yf0
        public a_2<N, V> d(N nodeU, N nodeV, V value) {

            this.a.I(nodeU, nodeV, value);
            return this;
        }

        public ImmutableValueGraph<N, V> b() {

            return ImmutableValueGraph.Z(this.a);
        }
    }

    public static <N, V> kz2<N,V> X(ij8<N, V> graph, N node)
    {
        iu2 function = n-> b0(graph, node, n);

        kz2 ret = graph.e()
                ? vl1.y(node, graph.l(node), function)
                : pa8.m(sb4.j(graph.k(node), function));
        return ret;
    }

    @SuppressWarnings("unchecked")
    public static <N, V> ub3<N, kz2<N, V>> a0(ij8<N, V> graph) {
        ub3.b builder = ub3.b();
        for (N node : graph.m()) {
            builder.i(node, X(graph, node));
        }
        return builder.d();
    }

    public ImmutableValueGraph(ij8<N, V> graph) {
        super(jj8.g(graph),
                a0(graph),
                graph.c().size());
    }

    @Deprecated
    public static <N, V> ImmutableValueGraph<N, V> Y(ImmutableValueGraph<N, V> value) {
        return ss5.E(value);
    }

    public static <N, V> ImmutableValueGraph<N, V> Z(final ij8<N, V> value) {
        return (value instanceof ImmutableValueGraph)
                ? (ImmutableValueGraph<N, V>) value
                : new ImmutableValueGraph<>(value);
    }

    public static Object b0(final ij8 graph, Object firstNode, final Object secondNode) {

        // A is asked with a null default, so an absent edge makes requireNonNull throw
        // NullPointerException instead of storing null.
        return Objects.requireNonNull(graph.A(firstNode, secondNode, (Object) null));
    }

    @Override
    public xs1<N> p() {
        return xs1.g();
    }

    @Override
    public ob3<N> t() {
        return new ob3<>(this);
    }
}
