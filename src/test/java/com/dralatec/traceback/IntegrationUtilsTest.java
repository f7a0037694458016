/*
 * Exercises IntegrationUtils' reflection and JSON helpers against a small Base/Holder hierarchy
 * whose field types and modifiers are picked to tell the lookup rules apart. The field lookups,
 * the pattern match and the depth-limited object walk all read these fixtures. The walk test also
 * writes back through the returned ObjectField, then closes a reference cycle to check that the
 * search still returns.
 */
package com.dralatec.traceback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.List;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class IntegrationUtilsTest {
    /**
     * Base adds an instance CharSequence and a static StringBuilder, so lookups can be checked for
     * superclass and static-modifier handling.
     */
    static class Base {
        static StringBuilder shared = new StringBuilder();
        CharSequence text = "base";
    }

    static class Holder extends Base {
        String name = "plain";
        String id = "id-42";
        /**
         * Left null by default; the walk test links holders through it into a chain of three.
         */
        Object inner;
    }

    /**
     * Field getter handed to getObjectField; it passes each visited object to getFields with the
     * flag set to true.
     */
    static final IntegrationUtils.FieldGetter ALL = o -> IntegrationUtils.getFields(o, true);

    @Test
    public void firstFieldOfTypeHonoursExactTypeModifiersAndSuperclasses() throws Exception {
        Holder holder = new Holder();
        // The instance lookup is expected to give name, a String and so a subtype match. The class
        // lookup with the flag set is expected to give text, which is declared on Base.
        assertEquals("name", IntegrationUtils.getFirstFieldOfType(holder, CharSequence.class).getName());
        assertEquals("text", IntegrationUtils.getFirstFieldOfType(Holder.class, CharSequence.class, true).getName());
        // Base.shared is the only static field in the hierarchy, so the field found must read back
        // the same StringBuilder when given a null receiver.
        Field shared = IntegrationUtils.getFirstFieldOfType(Holder.class, Object.class, Modifier.STATIC, 0);
        assertSame(Base.shared, shared.get(null));
        // No field is Integer-typed, and the lookup returns null rather than throwing.
        assertNull(IntegrationUtils.getFirstFieldOfType(holder, Integer.class));
    }

    @Test
    public void firstStringMatchesTheWholePattern() {
        // "id-\\d+" matches "id-42" in full, while "id" matches only its start, and the null
        // result shows that a partial match does not count.
        assertEquals("id-42", IntegrationUtils.getFirstString(new Holder(), "id-\\d+"));
        assertNull(IntegrationUtils.getFirstString(new Holder(), "id"));
    }

    @Test
    public void objectFieldIsFoundWithinDepthInsideListedPackagesAndCanBeSet() throws Exception {
        Holder outer = new Holder();
        Holder middle = new Holder();
        Holder deepest = new Holder();
        outer.inner = middle;
        middle.inner = deepest;
        deepest.id = "id-7";
        IntegrationUtils.ObjectFieldChecker seven = f -> "id-7".equals(f.getValue());
        List<String> here = List.of("com.dralatec.");
        // The id-7 holder is three objects deep (outer, middle, deepest), so depth 2 stops short
        // of it. A package list that leaves out this package also gives null, even at depth 5.
        assertNull(IntegrationUtils.getObjectField(outer, seven, ALL, here, 2));
        assertNull(IntegrationUtils.getObjectField(outer, seven, ALL, List.of("org.other."), 5));
        IntegrationUtils.ObjectField found = IntegrationUtils.getObjectField(outer, seven, ALL, here, 3);
        // setValue writes to the live field of the deepest holder, which the next assertion reads
        // directly.
        found.setValue("id-8");
        assertEquals("id-8", deepest.id);

        middle.inner = outer; // a cycle ends the search instead of looping
        // Reassigning middle.inner also detaches deepest, so the id-7 field can no longer be
        // reached. Null is the only correct result, and the assertion also needs the walk to
        // return at all.
        assertNull(IntegrationUtils.getObjectField(outer, seven, ALL, here, 50));
    }

    @Test
    public void jsonCopiesAreIndependentAndNullCopiesNothing() throws Exception {
        JSONObject source = new JSONObject().put("a", 1);
        JSONObject copy = IntegrationUtils.copyJSONObject(source);
        copy.put("b", 2);
        // Adding b to the copy leaves the source with its one entry, so the copy does not share
        // the source's map.
        assertEquals(1, source.length());
        IntegrationUtils.copyJSONEntries(copy, null);
        IntegrationUtils.copyJSONEntries(copy, new JSONObject().put("a", 3));
        // Copying from null changed nothing, while copying {a:3} overwrote a and kept b.
        assertEquals("{\"a\":3,\"b\":2}", copy.toString());
        // A null source gives an empty object, not null.
        assertEquals(0, IntegrationUtils.copyJSONObject(null).length());
    }

    @Test
    public void queryParameterIsDecoded() {
        // The u value is percent-decoded (%3A, %2F and %20 become a colon, slashes and a space),
        // and the z parameter after it is ignored.
        assertEquals("https://x.test/a b", IntegrationUtils.getQueryParameter(
                "https://127.0.0.1/c?u=https%3A%2F%2Fx.test%2Fa%20b&z=1", "u"));
    }
}
