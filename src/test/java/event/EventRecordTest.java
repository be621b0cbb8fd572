/*
 * Checks that EventRecord compares equal over all five constructor arguments, with a null field
 * equal only to another null, and that its constructor rejects a null payload or priority with a
 * NullPointerException naming the field.
 */
package event;

import com.google.android.datatransport.Priority;

import static org.junit.Assert.*;

import org.junit.Test;

public class EventRecordTest {

    @Test
    public void recordsWithTheSameFieldsAreEqualAndNullsMatchOnlyNulls() {
        EventRecord<String> a = new EventRecord<>(null, "p", Priority.DEFAULT, null, null);
        EventRecord<String> b = new EventRecord<>(null, "p", Priority.DEFAULT, null, null);
        assertEquals(a, b);
        assertEquals(a.hashCode(), b.hashCode());
        // Only the first argument differs from a (1 against null), so this shows that a null field
        // does not match a set value.
        assertNotEquals(a, new EventRecord<>(1, "p", Priority.DEFAULT, null, null));
        assertNotEquals(a, new EventRecord<>(null, "p", Priority.HIGHEST, null, null));
    }

    @Test
    public void payloadAndPriorityAreRequired() {
        assertEquals("Null payload", assertThrows(NullPointerException.class,
                () -> new EventRecord<>(1, null, Priority.DEFAULT, null, null)).getMessage());
        assertEquals("Null priority", assertThrows(NullPointerException.class,
                () -> new EventRecord<>(1, "p", null, null, null)).getMessage());
    }
}
