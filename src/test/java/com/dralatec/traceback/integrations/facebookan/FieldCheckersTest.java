/*
 * Walks an object whose Uri and String fields are null and whose other field is an int, using
 * DeclaredFieldsGetter. The test checks that neither UriPrefixChecker nor KeywordFieldChecker
 * accepts any of these, so getObjectField returns null.
 */
package com.dralatec.traceback.integrations.facebookan;

import static org.junit.Assert.assertNull;

import android.net.Uri;
import com.dralatec.traceback.IntegrationUtils;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FieldCheckersTest {
    static class Unfilled {
        Uri link;
        String note;
        /**
         * The int field gives the checkers a value that is neither a Uri nor a String.
         */
        int count = 3;
    }

    @Test
    public void checkersPassOverEmptyAndOtherTypedFieldsWithoutDecoding() {
        // The getter is built with null as its only argument, and so is the keyword checker below.
        IntegrationUtils.FieldGetter getter = new DeclaredFieldsGetter(null);
        List<String> here = List.of("com.dralatec.");
        assertNull(IntegrationUtils.getObjectField(new Unfilled(), new UriPrefixChecker(), getter, here, 2));
        assertNull(IntegrationUtils.getObjectField(new Unfilled(), new KeywordFieldChecker(null), getter, here, 2));
    }
}
