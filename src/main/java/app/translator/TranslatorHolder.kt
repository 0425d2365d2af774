/*
 * Holds a mutable list of translation model configurations given at construction.
 */
package app.translator

class TranslatorHolder(val translators: MutableList<TranslateModelWithConfig>) {


}
