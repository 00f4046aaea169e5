/*
 * Test bean for t_user: id is the auto-increment key, name maps to the non-null user_name column
 * of length 20, age defaults to 18, and note is marked @Preclude, so TableManagerTest counts only
 * two non-key fields.
 */
package com.solvetro.database;

import com.solvetro.database.annotation.AutoIncrement;
import com.solvetro.database.annotation.DefaultValue;
import com.solvetro.database.annotation.FieldLength;
import com.solvetro.database.annotation.FieldMapping;
import com.solvetro.database.annotation.NonNull;
import com.solvetro.database.annotation.Preclude;
import com.solvetro.database.annotation.PrimaryKey;
import com.solvetro.database.annotation.TableMapping;

@TableMapping("t_user")
public class User {
    @PrimaryKey
    @AutoIncrement
    public Integer id;
    @NonNull
    @FieldMapping("user_name")
    @FieldLength(20)
    public String name;
    @DefaultValue("18")
    public Integer age;
    @Preclude
    public String note;

    public User() {
    }

    public User(Integer id, String name, Integer age) {
        this.id = id;
        this.name = name;
        this.age = age;
    }

    @Override
    public String toString() {
        // Prints id:name:age, for example 2:bob:30, the form every test compares against; null
        // fields print as null.
        return id + ":" + name + ":" + age;
    }
}
