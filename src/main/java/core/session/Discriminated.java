/*
 * Annotation that carries a discriminator string; RUNTIME retention makes it readable through
 * reflection.
 */
package core.session;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface Discriminated {
    String discriminator();
}
