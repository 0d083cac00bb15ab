/*
 * Checks through reflection that every declared field of ViewIds and DimenIds holds the app
 * resource id of the same name, using type "id" for ViewIds and "dimen" for DimenIds. The total of
 * 72 makes the test fail when fields are added or removed and the count is not updated.
 */
package de.torvatec.android.commons;

import android.content.res.Resources;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

import static org.junit.Assert.assertEquals;

/**
 * Every constant of ViewIds and DimenIds equals the resource id of that name.
 */
@RunWith(RobolectricTestRunner.class)
public class ResourceIdsTest {

    @Test
    public void fixedIdsMatchResources() throws Exception {
        Resources resources = RuntimeEnvironment.getApplication().getResources();
        int checked = 0;
        for (Class<?> ids : new Class<?>[] {ViewIds.class, DimenIds.class}) {
            String type = ids == ViewIds.class ? "id" : "dimen";
            for (Field field : ids.getDeclaredFields()) {
                // The field name serves as the failure message, so a mismatch names the constant
                // at fault.
                assertEquals(field.getName(), field.getInt(null), resources.getIdentifier(field.getName(), type, "com.torvatec.remote"));
                checked++;
            }
        }
        assertEquals(72, checked);
    }
}
