/*
 * Checks what TableManager.convert derives from a class: the table name, from @TableMapping or
 * else the simple class name; the single primary key with its attributes; and the other fields
 * with their mapping names, attributes, length and default. Also checks that fields of a @JavaBean
 * parent are added after the subclass's own, and that a second key is refused.
 */
package com.solvetro.database.tools;

import com.solvetro.data.annotation.JavaBean;
import com.solvetro.database.User;
import com.solvetro.database.annotation.PrimaryKey;
import com.solvetro.database.entity.DatabaseField;
import com.solvetro.database.entity.DatabaseTable;
import com.solvetro.database.entity.FieldAttribute;
import org.junit.jupiter.api.Test;

import java.util.List;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

class TableManagerTest {
    @JavaBean
    public static class Stamped {
        public String created;
    }

    public static class Post extends Stamped {
        /**
         * A static field, which must not become a column; the size check of 2 confirms it.
         */
        private static final long serialVersionUID = 1L;
        public String title;
    }

    public static class TwoKeys {
        @PrimaryKey
        public Integer a;
        @PrimaryKey
        public Integer b;
    }

    @Test
    void annotationsDescribeTheTable() {
        DatabaseTable table = TableManager.convert(User.class);
        assertEquals("t_user", table.TABLE_NAME);
        assertEquals("id", table.PRIMARY_KEY.mappingName);
        assertEquals(List.of(FieldAttribute.auto_increment), table.PRIMARY_KEY.attributes);
        // The @Preclude field note is left out, leaving name and age.
        assertEquals(2, table.OTHER_FIELD.size());
        DatabaseField name = table.OTHER_FIELD.get(0);
        assertEquals("name", name.displayName);
        assertEquals("user_name", name.mappingName);
        assertEquals(List.of(FieldAttribute.non_null), name.attributes);
        assertEquals(20, name.length);
        DatabaseField age = table.OTHER_FIELD.get(1);
        assertEquals("age", age.mappingName);
        assertEquals("18", age.defaultValue);
    }

    @Test
    void javaBeanParentFieldsFollowTheClassName() {
        DatabaseTable table = TableManager.convert(Post.class);
        // Without @TableMapping the simple class name is used, and without @PrimaryKey the key is
        // null.
        assertEquals("Post", table.TABLE_NAME);
        assertNull(table.PRIMARY_KEY);
        // The subclass's own field comes first, then the inherited one.
        assertEquals("title", table.OTHER_FIELD.get(0).displayName);
        assertEquals("created", table.OTHER_FIELD.get(1).displayName);
        assertEquals(2, table.OTHER_FIELD.size());
    }

    @Test
    void aSecondKeyIsRefused() {
        assertThrows(RuntimeException.class, () -> TableManager.convert(TwoKeys.class));
    }
}
