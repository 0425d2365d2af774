/*
 * Declares one method that receives a row's move from one position to another.
 */
package app.image

/**
 * An adapter whose rows can be dragged to a new place; ItemDragCallback reports each move.
 */
interface ReorderableAdapter {
    fun onItemMove(fromPosition: Int, toPosition: Int)
}
