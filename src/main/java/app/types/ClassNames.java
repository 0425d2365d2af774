/*
 * Holds a shared QualifiedName for java.lang.Class, exposed through a static field and a matching
 * getter.
 */
package app.types;

import names.QualifiedName;

public abstract class ClassNames {

  public final static QualifiedName classType = new QualifiedName("java.lang.Class");

  public final static QualifiedName getClassType() {
    return  ClassNames.classType;
  }
}
