package app.support;

import java.util.ArrayList;

/**
 * As a subclass, ArrayList<Integer> stays in the generic superclass at runtime despite erasure.
 */
public final class IntegerListToken extends b.f.d.a.e.a<ArrayList<Integer>> {
    public IntegerListToken() {
    }
}
