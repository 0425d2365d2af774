// Stand-in for com.google.firebase.database.Exclude (Firebase Realtime Database, not served):
// keeps a getter, setter or field out of the mapping between model classes and the database.
package com.google.firebase.database;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD, ElementType.FIELD})
public @interface Exclude {
}
