/*
 * Declares a hook that builds an interpreter wrapper from a model file.
 */
package app.label.automl;

import java.io.File;

public interface InterpreterFactory
{
  TfLiteInterpreterWrapper createInterpreter(File modelFile);
}
