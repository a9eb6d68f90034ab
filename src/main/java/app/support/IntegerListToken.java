/*
 * Gson type token that keeps the generic type ArrayList<Integer> for deserialization.
 */
package app.support;

import java.util.ArrayList;

public final class IntegerListToken extends com.google.gson.reflect.TypeToken<ArrayList<Integer>> {
    public IntegerListToken() {
    }
}
